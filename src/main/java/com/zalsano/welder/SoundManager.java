/*
 * Plays and tracks sound effects, looping ambience and a single background music track, all
 * fetched from the shared asset manager. Volume and mute state are read from settings when the
 * object is built and are saved back whenever they change. Effects are cached in sfxMap by file
 * name. Ambience is tracked in ambMap by file name, so the same file is not started twice and can
 * be stopped by name. bgMusic holds the current music track. Every fetch goes through verifyAsset,
 * which forces a synchronous load if the asset is not ready. Mute and volume changes are pushed to
 * every tracked ambience and to the music. A separate silenced flag lets setSilence quiet
 * everything without touching the saved mute setting.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Maintains the music and sound effects for Welder.
 * 
 * Sounds are initialized with a volume level based on user settings.
 */
public class SoundManager {

  public static final float MIN_VOLUME = 0f;
  public static final float MAX_VOLUME = 1f;

  private static final String DEBUG_TAG = "SoundManager";

  private static final String PREF_KEY_SFX_VOLUME = "soundVolume";
  private static final String PREF_KEY_AMB_VOLUME = "ambienceVolume";
  private static final String PREF_KEY_MUTED = "mute";
  
  private static final String AUDIO_DIR = "audio/";
  private static final String MUSIC_DIR = AUDIO_DIR + "music/";
  private static final String SFX_DIR = AUDIO_DIR + "sfx/";
  
  // Default volume levels.
  private static final float DEFAULT_SFX_VOLUME = 0.5f;
  private static final float DEFAULT_AMB_VOLUME = 0.5f;
  
  /**
   * Read at construction, so Welder.settings must exist before a SoundManager is created. With
   * nothing stored, volumes start at 0.5 and the manager starts unmuted.
   */
  private float sfxVolume = Welder.settings.getFloat(PREF_KEY_SFX_VOLUME, DEFAULT_SFX_VOLUME);
  private float ambVolume = Welder.settings.getFloat(PREF_KEY_AMB_VOLUME, DEFAULT_AMB_VOLUME);
  private boolean muted = Welder.settings.getBoolean(PREF_KEY_MUTED, false);
  
  private boolean silenced; // whether everything should be silent
  
  /**
   * Each Sound is cached once fetched. stopAllSounds empties this cache, so the next play fetches
   * from the asset manager again.
   */
  ObjectMap<String, Sound> sfxMap = new ObjectMap<String, Sound>();
  /**
   * Holds one entry per ambience file that is currently started. The entry is removed on stop,
   * which lets playAmbience start that file again.
   */
  ObjectMap<String, Music> ambMap = new ObjectMap<String, Music>();
  /**
   * The last track passed to playMusic. stopMusic stops it but keeps the reference, so later
   * volume changes still reach it.
   */
  Music bgMusic;
  
  private Sound getSound(AssetDescriptor<Sound> soundDesc) {
    verifyAsset(soundDesc);
    return Welder.assetMgr.get(soundDesc);
  }
  
  private Music getAmbientSound(AssetDescriptor<Music> musicDesc) {
      verifyAsset(musicDesc);
      return Welder.assetMgr.get(musicDesc);
  }

  public Sound playSoundEffect(GameSound gameSound) {
      return playSoundEffect(gameSound, false);
  }
  
  /**
   * Plays a sound effect immediately and returns it if desired.
   */
  public Sound playSoundEffect(GameSound gameSound, boolean looping) {
    Sound sound = null;
    
    if (gameSound != null) {
      AssetDescriptor<Sound> soundDesc = gameSound.assetDesc;
      if (soundDesc != null) {
        if (sfxMap.containsKey(soundDesc.fileName)) {
          sound = sfxMap.get(soundDesc.fileName);
        } else {
          sound = getSound(soundDesc);
          sfxMap.put(soundDesc.fileName, sound);
        }
        
        if (!muted) {
          if (looping) {
              sound.loop(sfxVolume);
          } else {
              sound.play(sfxVolume);
          }
        }
      }
    }
    
    return sound;
  }

  /**
   * Plays the given audio loop indefinitely and will track it by file
   * name. The loop will continue until stopAmbience() is called on the
   * same file.
   */
  public void playAmbience(GameMusic music) {
      playAmbience(music, true);
  }
  
  /**
   * If the file is already tracked the call does nothing, even when shouldLoop differs from the
   * running loop. When muted, the sound starts at volume 0 instead of being skipped, so a later
   * unmute can raise it through updateAmbSoundVolume.
   */
  public void playAmbience(GameMusic music, boolean shouldLoop) {
      if (music != null) {
          AssetDescriptor<Music> soundDesc = music.assetDesc;
          if (soundDesc != null) {
              if (!ambMap.containsKey(soundDesc.fileName)) {
                  Gdx.app.log(DEBUG_TAG, "Playing ambience " + soundDesc.fileName);
                  Music ambSound = getAmbientSound(soundDesc);
                  // With muted true the volume is 0. Otherwise it is ambVolume, for example 0.5 by
                  // default.
                  float ambVol = (muted ? 0 : ambVolume);

                  ambSound.setLooping(shouldLoop);
                  ambSound.setVolume(ambVol);
                  ambSound.play();
                  ambMap.put(soundDesc.fileName, ambSound);
              }
          }
      }
  }
  
  public void stopAllSounds() {
      // stop all sfx
      for (Sound s : sfxMap.values()) {
          s.stop();
      }
      sfxMap.clear();
  }
  
  public void stopAllAmbience() {
      // stop all amb; the map is cleared after the loop, as removing entries while iterating
      // its keys would skip some
      for (Music ambSound : ambMap.values()) {
          ambSound.stop();
      }
      
      ambMap.clear();
  }

  public void stopAmbience(GameMusic music) {
      stopAmbience(music, false);
  }
  
  /**
   * music and its asset descriptor must be non-null, because both are dereferenced before any
   * lookup.
   */
  public void stopAmbience(GameMusic music, boolean stopImmediately) {
      stopAmbience(music.assetDesc.fileName, stopImmediately);
  }

  /**
   * Unknown file names are ignored. The entry is removed in both branches, so a sound left to
   * finish its loop is no longer tracked, and volume or mute changes stop reaching it.
   */
  private void stopAmbience(String ambFilename, boolean stopImmediately) {
      if (ambMap.containsKey(ambFilename)) {
          Music ambSound = ambMap.get(ambFilename);
          if (stopImmediately) {
              ambSound.stop();
          } else {
              // let it finish its loop.
              ambSound.setLooping(false);
          }
          
          ambMap.remove(ambFilename);
      }
  }
  
  /**
   * While muted, the whole call is ignored: the old track keeps playing at whatever volume muting
   * gave it, and the new track is not started. Otherwise the previous track is stopped before
   * being replaced, and the new one loops at ambVolume.
   */
  public void playMusic(GameMusic music) {
      if (!muted) {
          AssetDescriptor<Music> musicDesc = music.assetDesc;
          verifyAsset(musicDesc);
          
          if (bgMusic != null) {
              bgMusic.stop();
          }
          bgMusic = Welder.assetMgr.get(musicDesc);
          
          bgMusic.setVolume(ambVolume);
          bgMusic.setLooping(true);
          bgMusic.play();
      }
  }

  
  /**
   * First finishes any loads already queued, since the asset may simply be pending. Only if it is
   * still missing is it queued itself and loaded with a blocking call, with a warning logged.
   */
  private void verifyAsset(AssetDescriptor<?> assetDesc) {
      // manually invoke loading system in case it wasn't
      if (!Welder.assetMgr.isLoaded(assetDesc.fileName)) {
          Welder.assetMgr.finishLoading();
          if (!Welder.assetMgr.isLoaded(assetDesc.fileName)) {
              Gdx.app.log(DEBUG_TAG, "warning: synchronously loading " + assetDesc.fileName);
              Welder.assetMgr.load(assetDesc);
              Welder.assetMgr.finishLoading();
          }
      }
  }
  
  /**
   * Playing effects keep their old volume, and the new value applies from the next play. Neither
   * setter clamps the value to MIN_VOLUME..MAX_VOLUME.
   */
  public void setSfxVolume(float volume) {
    sfxVolume = volume;
    Welder.settings.setFloat(PREF_KEY_SFX_VOLUME, volume);
  }
  
  public float getSfxVolume() {
    return sfxVolume;
  }
  
  /**
   * Unlike the effects volume, this applies at once to every tracked ambience and to the
   * background music.
   */
  public void setAmbVolume(float volume) {
    ambVolume = volume;
    Welder.settings.setFloat(PREF_KEY_AMB_VOLUME, volume);
    updateAmbSoundVolume(volume);
  }
  
  public float getAmbVolume() {
    return ambVolume;
  }
  
  /**
   * True when either the user mute or the silence flag is on.
   */
  public boolean isMuted() {
      return silenced || muted;
  }
  
  /**
   * Muting stops every cached effect and sets ambience and music to volume 0. Unmuting restores
   * them to ambVolume. The new state is saved either way.
   */
  public void setMuted(boolean muted) {
    this.muted = muted;
    
    if (muted) {
      muteAllSounds();
    } else {
      unmuteAllSounds();
    }
    
    Welder.settings.setBoolean(PREF_KEY_MUTED, muted);
    Gdx.app.log(DEBUG_TAG, (muted ? "muted" : "umuted"));
  }

  private void updateAmbSoundVolume(float newVolume) {
      // update volume for all sounds
      for (Music as : ambMap.values()) {
        as.setVolume(newVolume);
      }
      
      if (bgMusic != null) {
          bgMusic.setVolume(newVolume);
      }
  }
  
  /**
   * Effects stopped by muting are not restarted. Only ambience and music volumes come back.
   */
  private void unmuteAllSounds() {
      updateAmbSoundVolume(ambVolume);
  }
  
  private void muteAllSounds() {
    // stop all sfx and set volume 0 for all ambience and music
    for (Sound s : sfxMap.values()) {
        s.stop();
    }
    
    updateAmbSoundVolume(MIN_VOLUME);
  }

  public void stopMusic() {
    if (bgMusic != null) {
        bgMusic.stop();
    }
  }
  
  /**
   * The directory prefix is added to the name. For example, "click.ogg" becomes
   * "audio/sfx/click.ogg", and createMusicDescriptor uses "audio/music/" the same way.
   */
  public static AssetDescriptor<Sound> createSoundDescriptor(String fileName) {
      return new AssetDescriptor<Sound>(SFX_DIR + fileName, Sound.class);
  }
  
  public static AssetDescriptor<Music> createMusicDescriptor(String fileName) {
      return new AssetDescriptor<Music>(MUSIC_DIR + fileName, Music.class);
  }
  
  /**
   * These calls only queue loads. Loading completes on a later finishLoading call, such as the one
   * in verifyAsset.
   */
  public void loadSoundList(GameSound[] soundList) {
      for (GameSound sound : soundList) {
          loadSound(sound);
      }
  }
  
  public void unloadSoundList(GameSound[] soundList) {
      for (GameSound sound : soundList) {
          unloadSound(sound);
      }
  }
  
  public void loadSound(GameSound sound) {
      Welder.assetMgr.load(sound.assetDesc);
  }
  
  public void unloadSound(GameSound sound) {
      Welder.assetMgr.unload(sound.assetDesc.fileName);
  }
  
  public void loadMusicList(GameMusic[] musicList) {
      for (GameMusic music : musicList) {
          Welder.assetMgr.load(music.assetDesc);
      }
  }
  
  public void unloadMusicList(GameMusic[] musicList) {
      for (GameMusic music: musicList) {
          Welder.assetMgr.unload(music.assetDesc.fileName);
      }
  }
  
  /**
   * Restores both volumes to 0.5 and saves them. The mute setting is left unchanged.
   */
  public void resetToDefaults() {
    setSfxVolume(DEFAULT_SFX_VOLUME);
    setAmbVolume(DEFAULT_AMB_VOLUME);
  }

  /** Tells the sound system to silence all sounds. */
  public void setSilence(boolean shouldSilence) {
      silenced = shouldSilence;
      
      // Lifting silence restores sound only if the user has not muted. With muted true,
      // setSilence(false) leaves every volume at 0.
      if (silenced) {
          muteAllSounds();
      } else if (!muted) {
          unmuteAllSounds();
      }
  }
}
