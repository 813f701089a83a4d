/*
 * Builds the home menu page and routes its button clicks. The constructor sets default button
 * sounds, starts the home ambient music and triggers the home nag window. onLoaded then tells the
 * platform request handler that the main menu is showing. The body stacks the play button and five
 * menu buttons above a scoring-key image. The footer holds a social table beside a power-plant
 * button, with a row of four link buttons under them. click dispatches on each actor's name. Most
 * branches log an analytics event and then push a page, open a URI or hand off to another manager.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.gdx.utils.UI;
import com.zalsano.welder.FlurryEvent;
import com.zalsano.welder.GameMusic;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.GameType;
import com.zalsano.welder.TwitterManager;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.DimButton;
import com.zalsano.welder.ui.LightboxButton;
import com.zalsano.welder.ui.SoundButton;

public class PageHome extends Page {
    
    /** 
     * The main home page of the game. Gives access to starting the game, the menu pages,
     * the scoring key, the shop and trailer links, the publisher info and social media integrations.
     */
    
    @Override
    void onLoaded() {                
        // The superclass handler runs first, then the request handler is notified. The manager
        // calls onLoaded from updatePages for any page whose loaded flag is still false.
        super.onLoaded();        
        Welder.getRequestHandler().onMainMenu();
    }

    public PageHome() {
        super("home", "home");
        // Marks the header as page-specific. The manager animates headers during a page turn only
        // when both the old and the new page set this flag.
        hasUniqueHeader = true;

        // These become the default down and up sounds for sound buttons. The play button opts out
        // through setIgnoreOverride in addBodyRows.
        SoundButton.setOverrideSounds(GameSound.BUTTON_HOME_DOWN, GameSound.BUTTON_HOME_UP);
        Welder.soundMgr.playMusic(GameMusic.AMB_HOME_SCREEN);
        Welder.nagMgr.doNagWindowHome();
    }

    @Override
    public void click(Actor actor, float x, float y) {
        // Clicks are ignored while any stacked page is not yet loaded or added, so no second push
        // or game start can begin during setup.
        if (manager.isBusy()) {
            return;
        }

        // Dispatch goes by the actor names given when the buttons are built in addBodyRows,
        // addFooterRows and createSocialTable.
        if (actor.name == "play") {
            Welder.flurry.logEvent(FlurryEvent.HOME_PLAY);
            // playGame only schedules the screen switch, which happens when the asset manager's
            // completion callback fires. Starting a normal game also unlocks sandbox mode.
            manager.playGame(GameType.NORMAL);
            Welder.stats.unlockGameMode(GameType.SANDBOX);
            SoundButton btn = (SoundButton)actor;
            if (btn != null) {
                // Leaves the play button locked in its pressed look once the game start has been
                // requested.
                btn.lockInPressedState();
            }
        }
        else if (actor.name == "bonus") {
            Welder.flurry.logEvent(FlurryEvent.HOME_BONUS);
            manager.push(new PageBonusModes());
        }
        else if (actor.name == "stats") {
            Welder.flurry.logEvent(FlurryEvent.HOME_STATS);
            manager.push(new PageStatsSelect());
        }
        else if (actor.name == "cheeves") {
            // When the achievements setting is off, an alert built from localized strings is shown
            // instead of the achievements view, and no analytics event is logged.
            if (!Welder.settings.isOpenFeintEnabled()) {
                Welder.getRequestHandler().alert(Welder.strings.get("menu_GCdisable"), Welder.strings.get("menu_GCdisable_msg"), null);
            }
            else {
                Welder.flurry.logEvent(FlurryEvent.HOME_ACHIEVEMENTS);
                Welder.getRequestHandler().showAchievements();
            }
        }
        else if (actor.name == "options") {
            Welder.flurry.logEvent(FlurryEvent.HOME_OPTIONS);
            manager.push(new PageOptions());
        }
        else if (actor.name == "help") {
            Welder.flurry.logEvent(FlurryEvent.HOME_HELP);
            manager.push(new PageHelp());
        }
        else if (actor.name == "about") {
            Welder.flurry.logEvent(FlurryEvent.HOME_ABOUT);
            manager.push(new PageAbout());
        }       
        else if (actor.name == "shop") {
            Welder.flurry.logEvent(FlurryEvent.HOME_MERCH);
            Welder.getRequestHandler().openUri("http://merch.example/");
        }
        else if (actor.name == "trailer") {
            Welder.flurry.logEvent(FlurryEvent.HOME_TRAILER);
            Welder.getRequestHandler().openUri("http://www.youtube.com/watch?v=TRAILER_ID");
        }
        else if (actor.name == "gigawatt") {
            Welder.flurry.logEvent(FlurryEvent.HOME_POWERPLANT);
            Welder.panelMgr.openPowerPlantPanel();
        }
        else if (actor.name == "publisher") {
            Welder.flurry.logEvent(FlurryEvent.HOME_AYOPA);
            // The publisher link opens whatever store URL the platform request handler returns,
            // not a fixed address.
            Welder.getRequestHandler().openUri(Welder.getRequestHandler().getAppStoreUrl());
        }
        else if (actor.name == "social-facebook") {
            Welder.flurry.logEvent(FlurryEvent.HOME_FACEBOOK);
            Welder.socialMgr.toggleFacebookPopup();
        }
        else if (actor.name == "social-twitter") {
            Welder.flurry.logEvent(FlurryEvent.HOME_TWITTER);
            TwitterManager.followGame();
        }
        else if (actor.name == "social-share") {
            // Share toggles its popup without logging an analytics event, unlike the other
            // branches.
            Welder.socialMgr.toggleSharePopup();
        }
    }
    
    @Override
    protected void addHeaderRows(Table header) {        
        // The header shows the page title taken from the name passed to the superclass
        // constructor.
        addHeaderTitle(header, name);
    }

    @Override
    protected void addBodyRows(Table body) {  
        // The play button takes its style from the skin entry named play. It is the only body
        // button given its own sounds.
        SoundButton btnPlay = new SoundButton(manager.skin.getStyle("play", ImageButton.ImageButtonStyle.class), "play");
        btnPlay.setIgnoreOverride(true);
        btnPlay.setButtonSounds(GameSound.BUTTON_PLAY_DOWN, GameSound.BUTTON_PLAY_UP);
        LightboxButton btnBonus = new LightboxButton(manager.skin, "bonus");
        LightboxButton btnStats = new LightboxButton(manager.skin, "stats");
        LightboxButton btnCheeves = new LightboxButton(manager.skin, "cheeves");
        LightboxButton btnOptions = new LightboxButton(manager.skin, "options");
        LightboxButton btnHelp = new LightboxButton(manager.skin, "help");
   
        Image tileKey = new Image(manager.atlas.findRegion("home-scoring-key-kindle"));
        
        // Each following row call starts a new line, so the six buttons and the key image stack in
        // a single column.
        body.row().expandX().center();
        
        body.add(btnPlay);
        body.row();
        body.add(btnBonus);
        body.row();
        body.add(btnStats);
        body.row();
        body.add(btnCheeves);        
        body.row();
        body.add(btnOptions);
        body.row();
        body.add(btnHelp);
        // Negative top padding pulls the scoring key 5 units up toward the help button.
        body.row().padTop(-5);
        body.add(tileKey);
        
    }
    
    private Table createSocialTable() {
        // The social background is a nine-patch built from a single atlas region.
        NinePatch tableBg = new NinePatch(manager.atlas.findRegion("menu-home-social-btn-bkg-kindle"));
        
        DimButton btnSocialFacebook = new DimButton(manager.skin, "social-facebook");
        DimButton btnSocialTwitter  = new DimButton(manager.skin, "social-twitter");
        DimButton btnSocialAndroid = new DimButton(manager.skin, "social-share");       
                
        Table social = new Table("social");
        social.setBackground(tableBg);
        // A bottom padding of 12 applies to every cell. The extra left padding on the first button
        // and right padding on the last place the icons inside the background.
        social.defaults().padBottom(12);
        social.row().expandX();
        social.add(btnSocialFacebook).padLeft(48);
        social.add(btnSocialTwitter);
        social.add(btnSocialAndroid).padRight(20);
        // Packing sizes the table to its contents before it goes into the footer, where maxWidth
        // caps it.
        social.pack();        
        return social;
    }
    
    @Override
    protected void addFooterRows(Table footer) {    
        Table social = createSocialTable();
        // Hands this page to the nested social table's buttons as their listener target.
        UI.setTableButtonListeners(social, this);
        
        TextureRegion gigawattUp = manager.atlas.findRegion("menu-home-gw-btn-kindle");     
        DimButton gigawattBtn = new DimButton(gigawattUp, "gigawatt");
        
        DimButton btnPub = new DimButton(manager.skin, "publisher");
        DimButton btnShop  = new DimButton(manager.skin, "shop");
        DimButton btnTrailer  = new DimButton(manager.skin, "trailer");
        DimButton btnAbout  = new DimButton(manager.skin, "about");
           
        final int halfWidth = 300;
        // Sets up a four-column grid. The first row splits into two spans of two. Then
        // row().colspan(1) turns the second row into four single cells, one per link button.
        footer.defaults().colspan(4);
        
        footer.row().expandX();        
        // The social table sits on the left and the power-plant button on the right, each capped
        // at halfWidth of 300.
        footer.add(social).colspan(2).maxWidth(halfWidth).left();
        footer.add(gigawattBtn).colspan(2).maxWidth(halfWidth).right();
        
        footer.row().colspan(1);        
        footer.add(btnPub);
        footer.add(btnShop);
        footer.add(btnTrailer);
        footer.add(btnAbout);                
    }
}
