/*
 * Builds the gigawatt power plant panel. It has a header with the current gigawatt count and a
 * store button, a scrolling middle with payoff values, upgrade buttons, cost labels and level slot
 * images, and a footer with a done button. setupTable loads the atlas first, and every builder
 * then pulls its regions from it. Each button is a DummyButton whose name decides its action in
 * click(), which routes to the follow action, stack retraction, the store, or an upgrade purchase.
 * update() clears and rebuilds everything so counts and levels reread their current values. When
 * no board exists, a dark strip is added at construction, faded in on focus and removed when
 * retraction starts.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.zalsano.welder.Assets;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.GigawattUpgrade;
import com.zalsano.welder.TwitterManager;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.DarkActor;
import com.zalsano.welder.ui.DummyButton;

public class PanelPowerplant extends Panel implements OnActionCompleted {
    /**
     * Assigned in setupTable; all create* builders read regions from it, so they can only run
     * after that assignment.
     */
    TextureAtlas gwAtlas;
    /**
     * Exists only when the panel was built with no board; set back to null once removed, which the
     * null checks in onFocus and onRetractStart depend on.
     */
    private DarkActor mDarkBox;

    public PanelPowerplant() {
        bCanRetract = true;

        // With a board present mDarkBox stays null, so the later fade and removal steps do
        // nothing.
        if (GameSystems.board == null) {
            // create dark box on top of everything.
            createDarkBox();
        }
    }

    private void createDarkBox() {
        mDarkBox = new DarkActor();
        mDarkBox.width = 600;
        mDarkBox.height = 100;
        mDarkBox.x = 0;
        mDarkBox.y = 906;
        // Starts fully transparent so the fade in onFocus takes it from invisible to 0.8 alpha.
        mDarkBox.color.a = 0.f;
        addActor(mDarkBox);
    }

    @Override
    public void onFocus() {
        // fade in the dark box.
        if ( mDarkBox != null ) {
            // Fades alpha to 0.8 over 0.25 seconds.
            mDarkBox.action(FadeTo.$(0.8f, 0.25f));
        }
    }

    @Override
    public void onRetractStart() {
        // delete the box once this is popped off the stack
        // so it isn't still drawn.
        if ( mDarkBox != null ) {
            // Removing at the start of retraction, not at its end, takes the strip away before the
            // panel slides off; nulling it stops later focus calls from fading it back.
            removeActor(mDarkBox);
            mDarkBox = null;
        }
    }

    @Override
    public void setupTable(Table table) {
        // Must come before the create* calls below, which all look up regions in gwAtlas.
        gwAtlas = Welder.assetMgr.get(Assets.POWERPLANT_ATLAS);
        Table contentTable = createContentTable();
        // maxHeight 619 caps the visible middle area, so content taller than that scrolls between
        // header and footer.
        FlickScrollPane scrollPane = new FlickScrollPane(contentTable,"flickscroll");

        table.row();
        table.add(createHeaderTable());
        table.row();
        table.add(scrollPane).maxHeight(619);
        table.row();
        table.add(createFooterTable());
    }

    private Table createHeaderTable() {
        Table table = new Table();
        TextureRegion header = gwAtlas.findRegion("power-plant-header-kindle");
        table.setBackground( new NinePatch(header) );

        Label.LabelStyle redText = skin.getStyle("defaultRed", Label.LabelStyle.class);
        // The count is read once while building; it changes on screen only when update() rebuilds
        // the table.
        Label lblGigawatts = new Label(""+ Welder.gigawattMgr.getNumGigawatts(), redText);
        lblGigawatts.setAlignment(8);

        DummyButton dummy = new DummyButton("get-gigawatts");
        dummy.width = 390;
        dummy.height = 68;
        // Clicks come back to click() on this panel, which matches the button by the name given
        // here.
        dummy.setClickListener(this);

        table.row();
        table.add(lblGigawatts).padBottom(8).padTop(82).align(8).padLeft(245);
        table.row();
        table.add(dummy).padLeft(14);
        table.pack();
        return table;
    }
    private Table createFooterTable() {
        Table table = new Table();
        TextureRegion footer = gwAtlas.findRegion("power-plant-footer-kindle");
        table.setBackground( new NinePatch(footer) );
        DummyButton dummy = new DummyButton("done");
        dummy.width = 170;
        dummy.height = 56;
        dummy.setClickListener(this);
        table.row();
        table.add(dummy);
        table.pack();
        return table;
    }

    private Table createContentTable() {
        Table table = new Table();
        TextureRegion contentBg = gwAtlas.findRegion("power-plant-content-kindle");
        table.setBackground( new NinePatch(contentBg) );

        Label.LabelStyle blackText = skin.getStyle("default", Label.LabelStyle.class);
        Label.LabelStyle redText = skin.getStyle("defaultRed", Label.LabelStyle.class);

        // construct values
        Label maxLetterValue = new Label("+"+Welder.gigawattMgr.calcMaxWordPayoff(), blackText);
        Label lblTileOne = new Label("+"+Welder.gigawattMgr.calcTilePayoff(1), blackText);
        Label lblTileTwo = new Label("+"+Welder.gigawattMgr.calcTilePayoff(2), blackText);
        Label lblTileThree = new Label("+"+Welder.gigawattMgr.calcTilePayoff(3), blackText);
        Label lblTileFour = new Label("+"+Welder.gigawattMgr.calcTilePayoff(4), blackText);
        // The bonus and the three costs below are fixed text, not read from any manager.
        Label lblFollowBonus = new Label("+50", blackText);
        Label lblCostApocSwap = new Label("-30", redText);
        Label lblCostWrench = new Label("-90", redText);
        Label lblCostSwapRefill = new Label("-200", redText);

        // follow & twitter bonus
        Table twitterTable = new Table();
        twitterTable.row();
        DummyButton dummy = new DummyButton("follow-twitter");
        dummy.width = 190;
        dummy.height = 38;
        dummy.setClickListener(this);
        // padRight 310 separates the follow button from its bonus label on the same row.
        twitterTable.add(dummy).padRight(310);
        twitterTable.add(lblFollowBonus).padTop(11);
        twitterTable.pack();

        // add values and stuff to content table
        table.defaults().expandX().padRight(10).align(16);
        table.align(18);  // push content to top of scroll panel.
        table.row();
        table.add(maxLetterValue).padTop(64);
        table.row();
        table.add(lblTileOne).padTop(94);
        table.row();
        table.add(lblTileTwo).padTop(6);
        table.row();
        table.add(lblTileThree).padTop(6);
        table.row();
        table.add(lblTileFour).padTop(6);
        table.row();
        table.add(twitterTable).padTop(20);
        // Padding set on the row applies to the cells added to that row.
        table.row().padTop(114);
        // Each upgrade gets a button row followed by its slot row; the three pairs differ only in
        // the GigawattUpgrade passed.
        table.add( createUpgradeTable(GigawattUpgrade.MAX_WORD_LENGTH));
        table.row().padTop( 6).align(8);
        table.add( createUpgradeSlotsTable(GigawattUpgrade.MAX_WORD_LENGTH) );
        table.row().padTop( 11);
        table.add( createUpgradeTable(GigawattUpgrade.TILE_VALUE));
        table.row().padTop( 6).align(8);
        table.add( createUpgradeSlotsTable(GigawattUpgrade.TILE_VALUE) );
        table.row().padTop( 11);
        table.add( createUpgradeTable(GigawattUpgrade.BONUS_START_SWAPS));
        table.row().padTop( 6).align(8);
        table.add( createUpgradeSlotsTable(GigawattUpgrade.BONUS_START_SWAPS) );
        table.row();
        table.add(lblCostApocSwap).padTop(118);
        table.row();
        table.add(lblCostWrench).padTop(24);
        table.row();
        table.add(lblCostSwapRefill).padTop(24);
        table.pack();

        return table;
    }

    private Table createUpgradeTable(GigawattUpgrade upgrade) {
        Table upTable = new Table();
        upTable.row();
        // Naming the button after the enum constant is how click() later finds which upgrade to
        // buy.
        DummyButton dummy = new DummyButton(upgrade.name());
        dummy.width = 440;
        dummy.height = 38;
        dummy.setClickListener(this);
        upTable.add(dummy).padRight(22);

        Label.LabelStyle redText = skin.getStyle("defaultRed", Label.LabelStyle.class);
        Label lblCost = new Label(upgrade.getCostString(), redText);
        lblCost.setAlignment(16);
        // A fixed cell width of 80 keeps the cost labels lined up in one column.
        upTable.add(lblCost).width(80);
        upTable.pack();
        return upTable;
    }

    private Table createUpgradeSlotsTable(GigawattUpgrade upgrade) {
        Table slotTable = new Table();
        Image slotImage;
        slotTable.row().align(8);

        // Level 0 adds an empty 24-high cell to hold the row height; any level above 0 adds the
        // first fill image; a level equal to the max also adds the second image shifted left by
        // 20. For example, level 1 of 2 shows one image and level 2 of 2 shows both.
        int upgradeLevel = upgrade.getLevel();
        if ( upgradeLevel == 0 ) {
            slotTable.add().height(24);
        }

        if ( upgradeLevel > 0 ) {
            slotImage = new Image(gwAtlas.findRegion("power-plant-upgrade-slotfill-1"));
            slotTable.add(slotImage).padLeft(20);
        }
        if ( upgradeLevel == upgrade.getMaxLevel() ) {
            slotImage = new Image(gwAtlas.findRegion("power-plant-upgrade-softfill-2"));
            slotTable.add(slotImage).padLeft(-20);
        }
        slotTable.pack();
        return slotTable;
    }

    @Override
    public void completed(Action action) {
        // Only a finished Delay retracts the stack's top panel; every other action type is
        // ignored.
        if ( action instanceof Delay ) {
            stack.retractTopPanel();
        }
    }

    @Override
    protected void onRetracted() {
        super.onRetracted();
    }

    public void update() {
        // Clearing then rerunning setupTable reloads the atlas and rereads counts, payoffs and
        // upgrade levels; PanelStack.updatePowerplant calls this.
        getTable().clear();
        setupTable(getTable());
    }

    @Override
    public void click(Actor actor, float x, float y) {
        // Base handling runs first, then the button name picks the action.
        super.click(actor, x, y);
        if ( actor.name == "follow-twitter" ) {
            TwitterManager.followGame();
        } else if ( actor.name == "done" ) {
            // Retracts whichever panel is topmost on the stack.
            stack.retractTopPanel();
        } else if ( actor.name == "get-gigawatts" ) {
            Welder.gigawattMgr.openGigawattStore();
        }

        // Runs after the fixed names are checked; it stops at the first upgrade whose name
        // matches, so one click buys at most one upgrade.
        for ( GigawattUpgrade u : GigawattUpgrade.staticValues ) {
            if ( actor.name == u.name() ) {
                Welder.gigawattMgr.purchaseUpgrade(u);
                break;
            }
        }
    }
}
