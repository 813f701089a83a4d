/*
 * Gathers string keys for buttons as public static final constants, so callers can refer to a
 * field instead of repeating the literal text. Values are lowercase, with hyphens between words in
 * most multi-word keys. Changing a value affects every user of that constant, while renaming a
 * field leaves the key itself unchanged.
 */
package com.zalsano.welder.ui;

public class ButtonNames {
    public static final String ACTIVATE = "activate";
    public static final String BACK = "back";
    public static final String BROKEN = "broken";
    /**
     * Inactive variants append "-inactive" to the active key, as BROKEN and SANDBOX do; the post
     * pair follows the same pattern with "post" and "post-inactive".
     */
    public static final String BROKEN_INACTIVE = "broken-inactive";
    public static final String BUY = "buy";
    /**
     * The value has no separator at all, giving "homelong" rather than "home-long".
     */
    public static final String HOME_LONG = "homelong";
    public static final String CANCEL = "cancel";
    public static final String COMING_SOON = "comingsoon";
    public static final String CREDITS = "credits";
    public static final String DONE = "done";
    public static final String FACEBOOK_LOGIN = "fb-login";
    public static final String FACEBOOK_LOGOUT = "fb-logout";
    /**
     * The key is plain "post", unlike the prefixed login and logout keys, and it is a different
     * key from POST_FACEBOOK's "post-facebook".
     */
    public static final String FACEBOOK_POST_ACTIVE = "post";
    public static final String FACEBOOK_POST_INACTIVE = "post-inactive";
    public static final String GAME_STATS = "gamestats";
    public static final String GIGAWATTS = "gigawatts";
    public static final String HIGH_SCORES = "highscores";
    /**
     * HOME and MAINMENU_HOME hold the same string "home", so a comparison by value cannot tell
     * them apart, and a match against either one matches both.
     */
    public static final String HOME = "home";
    /**
     * The field and its value use different words and order: INGAME_MENU is "gamemenu".
     */
    public static final String INGAME_MENU = "gamemenu";
    public static final String MUTE = "mute";
    public static final String OK = "ok";
    public static final String ONLINE = "online";
    public static final String PLAY_AGAIN = "play-again";
    public static final String PLAY = "play";
    /**
     * Shares HOME's value; editing only one of the two makes them diverge.
     */
    public static final String MAINMENU_HOME = "home";
    public static final String POST_FACEBOOK = "post-facebook";
    public static final String POST_TWITTER = "post-twitter";
    public static final String RESTART_GAME = "restart-game";
    public static final String RESTART_LEVEL = "restart-level";
    public static final String RESTART = "restart";
    public static final String STATS_PREVGAME = "prevgame";
    public static final String STATS_HISTORICAL = "historical";
    public static final String STATS_LEADERBOARD = "leaderboard";
    
    // hidden debug buttons
    public static final String SANDBOX = "sandbox";
    public static final String SANDBOX_INACTIVE = "sandbox-inactive";
    /**
     * The value "devbtn" is not derived from the field name, so search for the literal when
     * tracing it.
     */
    public static final String DEV_BOARD = "devbtn";

    // help screen pagination
    public static final String TUTORIAL_BACK = "tut-back";
    public static final String TUTORIAL_NEXT = "tut-next";
    public static final String TUTORIAL_PLAY = "tut-play";
    public static final String TUTORIAL_SKIP = "tut-skip";

    // menu screen buttons
    public static final String ABOUT_GIGAWATTS = "about-gigawatts";
    public static final String FOLLOW_TWITTER = "follow-twitter";
    public static final String TUTORIAL = "tutorial";
    public static final String GET_GIGAWATTS = "get-gigawatts";
    public static final String HELP_WORDLIST = "wordlist";
    public static final String HELP_GAMERULES = "gamerules";
    public static final String HELP_TIPS = "tips";
    public static final String SEARCH = "search";
    public static final String SCORING = "scoring";
    public static final String SHARE_EMAIL = "share-email";
    public static final String SHARE_RATE = "share-rate";

    // menu home screen buttons
    public static final String HIGHLINE = "highline";
    public static final String HOME_ABOUT = "about";
    public static final String HOME_FACEBOOK = "social-facebook";
    /**
     * The value is singular "gigawatt", a separate key from GIGAWATTS ("gigawatts") and from the
     * about and get keys further down.
     */
    public static final String HOME_GIGAWATTS = "gigawatt";
    public static final String HOME_PUBLISHER = "publisher";
    public static final String HOME_SHARE = "social-share";
    public static final String HOME_SHOP = "shop";
    public static final String HOME_TRAILER = "trailer";
    public static final String HOME_TWITTER = "social-twitter";
}
