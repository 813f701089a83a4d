/*
 * Declares the services the game core asks its host platform for: event logging, word lookup, URI
 * opening, Facebook and Twitter sharing, alert, confirm and prompt dialogs that report through
 * callbacks, achievements and leaderboards, gigawatt purchases and store data, Parse cloud saves,
 * and build information such as version and debuggability.
 */
package com.zalsano.welder;

import com.zalsano.welder.ui.AlertResult;
import com.zalsano.welder.ui.ConfirmResult;
import com.zalsano.welder.ui.PromptResult;

import java.util.Map;

public interface IActivityRequestHandler {	
	void doWordnikLookup(String word, int maxSuggestions);
	
	boolean isNetworkAvailable();

	void logEvent(String eventTag);
	/**
	 * The four logEvent overloads let callers leave out the params map, the endSession flag, or
	 * both.
	 */
	void logEvent(String eventTag, Map<String, String> params);
	void logEvent(String eventTag, boolean endSession);
	void logEvent(String eventTag, Map<String, String> params, boolean endSession);

	void suggestWord(String word);

	void openUri(String uri);
	
	boolean isFacebookLoggedIn();
	void fbLogin();
	void fbPublishFeed(final Map<String, String> postValues);
	void fbPostWord(String word);
	
	void twitterSendTweet(String tweet);
	void twitterFollowGame();
	void twitterClearAuth();
	
	/**
	 * The dialog methods hand the user's answer to the given callback object.
	 */
	void alert(final String title, String message, AlertResult callback);
	void confirm(final String title, String message, ConfirmResult callback);
	
	void unlockAchievement(Cheeve cheeve);
	void updateAchievementProgression(Cheeve cheeve, float percentComplete);

	void doTellFriends();
	
	void onMainMenu();
	void showAchievements();
	void showLeaderboard();
	void reportScore(WelderLeaderboard leaderboard, int score);
	
	void purchaseGigawatts(String SKU);
	String getPlatformName();
	String getStorefrontName();
	boolean isBuildDebuggable();
	String getVersionName();
	void quitGame();
	
	void fetchStorefrontData();
	void prompt(String title, PromptResult callback);
	void confirmUpgrade(String sku, final String message, ConfirmResult callback);
	void saveDataToParse();
	void fetchDataFromParse();
	void deleteParseServerData();
	void showNagDialog(ConfirmResult confirmResult);
	String getAppStoreUrl();
	void setNoScreenDim(boolean screenOnOff);
}
