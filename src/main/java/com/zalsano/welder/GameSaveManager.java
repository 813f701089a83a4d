/*
 * Saves, loads and deletes the current game as a local file named from the game type plus the wsg
 * extension. Saving writes the level manager, board, word tube, player and gigawatt manager to one
 * object stream in that order. Loading must read them back in exactly the same order, since each
 * reader starts where the previous one stopped. Deletion works for the current type or for the
 * three listed types at once.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class GameSaveManager {
	private static final String DEBUG_TAG = "GameStateManager";
	private static final String SAVE_GAME_EXT = "wsg";
	
	private static String buildGameFileName(GameType gameType){
		// %s uses the game type's toString, so the file name follows whatever that returns.
		return String.format("%s.%s", gameType, SAVE_GAME_EXT);
	}

	private static String getGameFileName(){
		return buildGameFileName(GameSystems.gametype);
	}
	
	private static FileHandle getGameSaveFile(){
		String filename = getGameFileName(); 
		// Gdx.files.local is writable storage, which saving needs.
		return Gdx.files.local(filename);
	}
	
	public static boolean isSavedGameAvailable(){
		FileHandle saveFile = getGameSaveFile();
		return saveFile.exists();
	}
	
	public static void saveGameState(){
		FileHandle file = getGameSaveFile();
		Gdx.app.log(DEBUG_TAG, "saving game state...");
		// Passing false to write() truncates any earlier save instead of appending to it.
		try (ObjectOutputStream out = new ObjectOutputStream(file.write(false))) {  // overwrite
			GameSystems.levelMgr.saveData(out);
			GameSystems.board.saveData(out);
			GameSystems.wordTube.saveData(out);
			GameSystems.player.saveData(out);
			Welder.gigawattMgr.saveData(out);
		} catch (IOException e) {
			e.printStackTrace();
			// A half-written file would count as a saved game and then fail to load.
			file.delete();
		}
	}
	
	/**
	 * Returns false when the save can't be read; the game systems may then be partly loaded.
	 */
	public static boolean loadGameState(){
		FileHandle file = getGameSaveFile();
		assert(file.exists()) : "cannot load non-existent save file";
		try (ObjectInputStream in = new ObjectInputStream(file.read())) {
			GameSystems.levelMgr.loadData(in);
			GameSystems.board.loadData(in);
			GameSystems.wordTube.loadData(in);
			GameSystems.player.loadData(in);
			Welder.gigawattMgr.loadData(in);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} 
		return false;
	}
	
	public static void deleteGameSave(){
		// With no game type chosen there is no file name to build, so nothing is deleted.
		if(GameSystems.gametype != null){
			deleteSaveFileForGametype(GameSystems.gametype);
		}
	}
	
	/**
	 * Only these three types are cleared, and any other game type keeps its save file.
	 */
	public static void deleteAllSaveFiles(){
		deleteSaveFileForGametype(GameType.NORMAL);
		deleteSaveFileForGametype(GameType.SANDBOX);
		deleteSaveFileForGametype(GameType.BROKEN);
	}
	
	private static void deleteSaveFileForGametype(GameType gametype){
		String filename = buildGameFileName(gametype);
		FileHandle file = Gdx.files.local(filename);
		// FileHandle.delete returns false instead of failing when the file is absent, and that
		// result is ignored here.
		file.delete();
	}
}
