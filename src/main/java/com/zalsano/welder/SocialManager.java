/*
 * Sends word shares, friend invites, app ratings, Facebook feed posts and tweets to the platform
 * request handler or TwitterManager, and handles their result callbacks by showing alerts or
 * refreshing the social popup. Word shares and app ratings first check for a network connection
 * and show a shared no-network alert when there is none. Word shares and invites also bump
 * cumulative stats that unlock achievements at fixed counts. Feed posts are built in two steps: a
 * public method fills the post-specific fields, then the private fbPublishFeed adds the fields
 * common to every post and hands the map on.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.zalsano.welder.popup.AlertPopupSuggestTweet;

import java.util.Map;
import java.util.TreeMap;

/**
 * Manages Twitter and Facebook posts and authentications
 */
public class SocialManager {
  public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
  public static final int VIA_FACEBOOK = 0;
  public static final int VIA_TWITTER = 1;

  /**
   * serviceNum is VIA_FACEBOOK or VIA_TWITTER. Any other value still counts the share and can
   * unlock the achievement, but posts nothing.
   */
  public void shareWord(int serviceNum, String word, int points) {
    // don't allow posting anything if we don't have a network connection
    if (!Welder.getRequestHandler().isNetworkAvailable()) {
      showNoNetworkAlert();
    } else {
      // The increment comes before the threshold check so the current share counts. On the third
      // share the count goes from 2 to 3, meets the >= 3 test and unlocks. unlock() is called
      // again on every later share.
      Welder.stats.increment(Stat.numWordsSharedCum);
      // have they shared words enough times?
      if (Welder.stats.getInteger(Stat.numWordsSharedCum) >= 3) {
        Cheeve.SHOW_OFF.unlock();
      }

      if (serviceNum == VIA_FACEBOOK) {
        Welder.flurry.logEvent(FlurryEvent.PRESSED_FACEBOOK_FROM_WORDLOOKUP);
        Welder.getRequestHandler().fbPostWord(word);
      } else if (serviceNum == VIA_TWITTER) {
        Welder.flurry.logEvent(FlurryEvent.PRESSED_TWITTER_FROM_WORDLOOKUP);

        // Sandbox games use their own template and pass points before the word. Other game types
        // pass the word first.
        if (GameSystems.gametype == GameType.SANDBOX) {
          String tweet = Welder.strings.get("alert_tweet_sandboxloopup", points, word, word);
          TwitterManager.tweet(tweet);
        } else {
          String tweet = Welder.strings.get("alert_tweet_lookup", word, points, word);
          TwitterManager.tweet(tweet);
        }
      }
    }
  }

  /**
   * Counts the invite before handing off. There is no network check here, unlike shareWord. The
   * second invite takes the count to 2 and unlocks the achievement, and every later invite calls
   * unlock() again.
   */
  public void inviteFriend() {
    Welder.stats.increment(Stat.numFriendsInvitedCum);
    // have they invited friends enough times for us to award a cheeve?
    if (Welder.stats.getInteger(Stat.numFriendsInvitedCum) >= 2) {
      Cheeve.WELD_WITH_FRIENDS.unlock();
    }
    Welder.getRequestHandler().doTellFriends();
  }

  public void rateApp() {
    if (!Welder.getRequestHandler().isNetworkAvailable()) {
      showNoNetworkAlert();
    } else {
      // The flag is set as soon as the store page is opened, whether or not the user goes on to
      // rate.
      Welder.settings.setBoolean("hasRatedApp", true);
      Welder.getRequestHandler().openUri("market://details?id=com.zalsano.welder");
    }
  }

  /** Facebook callback when user's login status changes. */
  public void fbOnLoginStatusChanged() {
    Gdx.app.log("SocialManager", "Facebook LOGIN");
    Welder.popupMgr.updateSocialPopup();
  }

  /** Facebook callback when the user logs out of facebook. */
  public void fbOnLogout() {
    Gdx.app.log("SocialManager", "Facebook LOGOUT");
    Welder.popupMgr.updateSocialPopup();
  }

  /** Facebook callback when login fails. */
  public void fbLoginFail() {
  }

  /**
   * Picks the completion or loss template. Both receive the same four values from the current
   * game's stats: points scored, words formed, the best word and its value.
   */
  public void fbPublishGameFeed(boolean completedGame) {
    Map<String, String> params = new TreeMap<String, String>();

    if (completedGame) {
        String desc = Welder.strings.get("alert_fb_complete", Welder.stats.getInteger(Stat.numPointsScored),
                Welder.stats.getInteger(Stat.numWordsFormed), Welder.stats.getBestWordString(), Welder.stats.getBestWordValue() );
      params.put("description", desc);
    } else {
        String desc = Welder.strings.get("alert_fb_loss", Welder.stats.getInteger(Stat.numPointsScored),
                Welder.stats.getInteger(Stat.numWordsFormed), Welder.stats.getBestWordString(), Welder.stats.getBestWordValue() );
      params.put("description", desc);
    }

    fbPublishFeed(params);
  }

  /**
   * Uses the cumulative points total across all games, not the current game's total, plus the app
   * store URL from the request handler.
   */
  public void fbPublishHomeFeed() {
    Map<String, String> params = new TreeMap<String, String>();
    params.put("name", Welder.strings.get("fb_home_name", Welder.stats.getInteger(Stat.numPointsScoredCum)));
    params.put("description", Welder.strings.get("fb_home_desc", Welder.getRequestHandler().getAppStoreUrl()));
    fbPublishFeed(params);
  }

  /**
   * Mutates the caller's map and overwrites any of these keys the caller already set. The
   * analytics event is logged before the post is handed off, so it counts attempts rather than
   * confirmed posts.
   */
  private void fbPublishFeed(Map<String, String> params) {
    // all feed posts share these fields:
    params.put("app_id", FACEBOOK_APP_ID);
    params.put("link", "http://www.game.example/");
    params.put("picture", "http://www.artist.example/Icon@2x.png");
    params.put("caption", " ");
    Welder.flurry.logEvent(FlurryEvent.PUBLISH_TO_FACEBOOK);
    Welder.getRequestHandler().fbPublishFeed(params);
  }

  /**
   * A successful follow shows an alert and then awards the gigawatt bonus. A failed follow only
   * shows an alert.
   */
  public void twitterFollowSuccess() {
    Welder.getRequestHandler().alert(null, Welder.strings.get("twitter_follow_ok"), null);
    Welder.gigawattMgr.awardTwitterBonus();
  }

  public void twitterFollowFailure() {
    Welder.getRequestHandler().alert(null, Welder.strings.get("twitter_follow_fail"), null);
  }

  public void twitterTweetSuccess(String tweet) {
    Welder.getRequestHandler().alert("", Welder.strings.get("twitter_tweet_Ok"), null);
  }

  public void twitterTweetFailure() {
    Welder.getRequestHandler().alert("", Welder.strings.get("twitter_tweet_fail"), null);
  }

  public void toggleFacebookPopup() {
    Welder.popupMgr.toggleSharePopup(SocialManager.VIA_FACEBOOK);
  }

  /**
   * Despite its generic name, this opens the share popup for Twitter. toggleFacebookPopup passes
   * the Facebook constant to the same popup.
   */
  public void toggleSharePopup() {
    Welder.popupMgr.toggleSharePopup(SocialManager.VIA_TWITTER);
  }

  /**
   * When the suggestion popup has been suppressed, the tweet goes out immediately. Otherwise a
   * confirmation popup holding the word is shown instead.
   */
  public void tweetWordSuggestion(String word) {
    if (Welder.popupMgr.isPopupSuppressed(AlertPopupSuggestTweet.class)) {
      sendSuggestTweet(word);
    } else {
      Welder.popupMgr.alert(new AlertPopupSuggestTweet(word));
    }
  }

  public void sendSuggestTweet(String word) {
    String msg = Welder.strings.get("alert_tweet_word", word);
    TwitterManager.tweet(msg);
  }

  /**
   * This is static so it can be called without a SocialManager instance.
   */
  public static void showNoNetworkAlert() {
    Welder.getRequestHandler().alert(Welder.strings.get("menu_nointernet"), Welder.strings.get("alert_nointernet2"), null);
  }
}
