/*
 * Analytics event names. Each constant carries the exact id string that gets sent, grouped into
 * general, in-game, powerplant and store events.
 */
package com.zalsano.welder;

/** Event IDs to log an action using Flurry */
public enum FlurryEvent {
	
    ABOUT_CREDITS ("About_Credits"),
    ABOUT_ZALSANO ("About_ZalsaNo"),
    ALERT_CANCEL("Alert_CANCEL"),
    ALERT_OKAY("Alert_OKAY"),    
    BONUS_BROKEN ("Bonus_Broken"),
    BONUS_SANDBOX_LAUNCH ("Bonus_Sandbox_Launch"),
    BROKEN_CHALLENGE_COMPLETED("Broken Challenge Completed"),
    GAME_CHECKBOX ("Game_Checkbox"),
    GAME_COMPLETED ("Game Completed"),
    GAME_POPUPBLANK ("Game_PopupBlank"),   
    GAME_POPUPDIAGONAL ("Game_PopupDiagonal"),   
    GAME_SPECIALSWAPSTUTORIAL ("Game_SpecialSwapsTutorial"),   
    GAME_UNDO ("Game_Undo"),   
    GAMEOVER_FACEBOOK ("GameOver_Facebook"),
    GAMEOVER_HIGHSCORES ("GameOver_HighScores"),
    GAMEOVER_HOME ("GameOver_Home"),
    GAMEOVER_RESTART ("GameOver_Restart"),
    GAMEOVER_STATS ("GameOver_Stats"),
    GAMEOVER_TWITTER ("GameOver_Twitter"),
    HELP_GAMERULES ("Help_GameRules"),
    HELP_TIPS ("Help_Tips"),
    HELP_WORDLIST ("Help_WordList"),
    HELP_WORDLIST_ONLINE ("Help_WordList_Online"),
    HOME_ABOUT ("Home_About"),
    HOME_ACHIEVEMENTS ("Home_Achievements"),
    HOME_AYOPA ("Home_Ayopa"),
    HOME_BONUS ("Home_Bonus"),
    HOME_FACEBOOK ("Home_Facebook"),
    HOME_HELP ("Home_Help"),
    HOME_MERCH ("Home_Merch"),
    HOME_OPTIONS ("Home_Options"),
    HOME_PLAY ("Home_Play"),
    HOME_POWERPLANT ("Home_Powerplant"),
    HOME_RATE ("Home_Rate"),
    HOME_SCORING ("Home_Scoring"),
    HOME_STATS ("Home_Stats"),
    HOME_TRAILER ("Home_Trailer"),
    HOME_TWITTER ("Home_Twitter"),
    NEWGAME_BEGINNING ("NewGame_Beginning"),
    OPTIONS_MUTE ("Options_Mute"),
    OPTIONS_REACTIVATETUTORIAL("Options_ReactivateTutorial"),  
    OPTIONS_RESET ("Options_Reset"),
    PLAYED_SANDBOX_GAME ("Played Sandbox Game"),
    PRESSED_FACEBOOK_FROM_WORDLOOKUP("Pressed Facebook - from wordLookup"),
    PRESSED_TWITTER_FROM_WORDLOOKUP("Pressed Twitter - from wordLookup"),
    PUBLISH_TO_FACEBOOK ("Publish To Facebook"),
    START_PLAY_CONTINUE ("Start_Play_Continue"),
    START_PLAY_NEW ("Start_Play_New"),
    STATS_HIGHSCORES ("Stats_HighScores"),
    STATS_HISTORICAL ("Stats_Historical"),
    STATS_LEADERBOARD ("Stats_LeaderBoard"),
    STATS_PREVIOUSGAME ("Stats_PreviousGame"),
    TUTORIAL_BACK ("Tutorial_Back"),
    TUTORIAL_NEXT ("Tutorial_Next"),
    TUTORIAL_SKIPPED("Tutorial Skipped"),
    WORD_LOOKED_UP_WORDNIC("Word Looked Up - WORDNIC"),
  ////
  	// in-game events
  	////
    FIVE_SWAPS_REMAINING ("5 Swaps Remaining"),
	GAME_APOCALYPSESWAPBUTTON ("Game_ApocalypseSwapButton"),
	GAME_APOCALYPSESWAPCOMPLETED ("Game_ApocalypseSwapCompleted"),
	GAME_EXECUTESPECIALSWAPREFILL ("Game_ExecuteSpecialSwapRefill"),
	GAME_EXECUTESWAPREFILL ("Game_ExecuteSwapRefill"),
	GAME_LAUNCH_POWERPLANT ("Game_Launch_PowerPlant"),
	GAME_POWERPLANT ("Game_PowerPlant"),
	GAME_RESTART ("Game_Restart"),
	GAME_SCORING ("Game_Scoring"),
	GAME_TAPTAP ("Game_TapTap"),
	GAME_TOXICTILE_CLEARED ("Game_ToxicTile_Cleared"),
	GAME_TRIGGERSPECIALSWAPREFILL ("Game_TriggerSpecialSwapRefill"),
	GAME_TRIGGERSWAPREFILL ("Game_TriggerSwapRefill"),
	GAME_TUTORIAL ("Game_Tutorial"),
	GAME_WRENCH ("Game_Wrench"),
	GAMEDIALOG_LAUNCHSTORE ("GameDialog_LaunchStore"),
	GAMEMENU_HOME ("GameMenu_Home"),
	GAMEMENU_LAUNCHSTORE ("GameMenu_LaunchStore"),
	NEWGAME_LASTLEVEL ("NewGame_LastLevel"),
	OPENED_INGAME_MENU ("Visited Stats Page"),
	////
	// powerplant events
	////
	POWERPLANT_8LETTERUPGRPUSH ("PowerPlant_8LetterUpgrPush"),
	POWERPLANT_8LETTERWORDUPGRCONFIRM ("PowerPlant_8LetterWordUpgrConfirm"),
	POWERPLANT_EOLUPGRCONFIRM ("PowerPlant_EOLUpgrConfirm"),
	POWERPLANT_EOLUPGRPUSH ("PowerPlant_EOLUpgrPush"),
	POWERPLANT_GIGAUPGRCONFIRM ("PowerPlant_GigaUpgrConfirm"),
	POWERPLANT_GIGAUPGRPUSH ("PowerPlant_GigaUpgrPush"),
	POWERPLANT_LAUNCHSTORE ("PowerPlant_LaunchStore"),
	////
	// store events
	////
	STORE_BUY ("Store_Buy"),
	STORE_CANCELTRANS ("Store_CancelTrans"),
	STORE_CLOSE ("Store_Close"),
	STORE_POWERPLANT ("Store_PowerPlant"),
	STORE_PURCHASE1 ("Store_Purchase1"),
	STORE_PURCHASE2 ("Store_Purchase2"),
	STORE_PURCHASE3 ("Store_Purchase3"),
	STORE_PURCHASE4 ("Store_Purchase4"),
	STORE_PURCHASE5 ("Store_Purchase5"),
	END_OF_GAME_STATS("End of Game Stats");
    
    /**
     * Only this string is reported, never the constant's name, so renaming a constant keeps the
     * logged id while editing this text changes it. For example, OPENED_INGAME_MENU logs "Visited
     * Stats Page". The ids mix underscore and spaced styles, and each is sent exactly as written
     * here.
     */
    public final String id;
    
    /**
     * FlurryManager.logGameState appends "_S" and "_T" to these ids, so the ids of events passed
     * there are reported under those longer names.
     */
    private FlurryEvent (String id) {
        this.id = id;
    }
}
