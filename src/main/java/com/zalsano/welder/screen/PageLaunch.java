/*
 * Shows the launch screen. Six title letters and their words appear one row at a time, a gauge
 * counts up to the dictionary's word count while a looping sound plays, and a plaque sits below.
 * After the count's duration plus half a second, or on any click on the body, the page stops the
 * sound, replaces itself with the home page and asks the manager to skip to the top. All row
 * reveals share one Delay completion handler, completed, which shows the target and fades in the
 * word images. On removal the page unloads the launch atlas and the meter font.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.Scaling;
import com.zalsano.welder.Assets;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.NumberMeter;

public class PageLaunch extends Page implements OnActionCompleted {

    /** 
     * The launch page of the game. Animates in the title letters and the dictionary
     * word count, then advances to the home page after a delay or when clicked.
     */
    float rowAnimDelay = 1f;
    private static final float NUMBER_CRAWL_DURATION = 4f;
    private static final float ROW_DELAY_DELTA = 0.5f;
    
    private static final float FADE_DURATION = 1f;
    
    /**
     * Fetched from the asset manager when the page is constructed, so the launch atlas must
     * already be loaded before this page is created.
     */
    TextureAtlas atlas = Welder.assetMgr.get(Assets.LAUNCH_ATLAS);
    /**
     * Looping meter sound. It is set in createGaugeTable and stopped both when the count ends and
     * when the page is left.
     */
    Sound meterSound;
    
    public PageLaunch() {
        super("home", "home");
    }

    @Override
    public void click(Actor actor, float x, float y) {
        // Any click on the body skips the rest of the intro and goes straight to the home page.
        gotoHomePage();
    }
    
    @Override
    protected void addHeaderRows(Table header) {        
        addHeaderTitle(header, name);
    }

    @Override
    protected void addBodyRows(Table body) {
        Image plaque = new Image(atlas.findRegion("w-launch-screen-cta-text@2x"));
        Table gaugeTable = createGaugeTable();
        Table welderTable = createWelderTable();
                
        body.defaults().expandX();
        body.row();
        body.add(welderTable).padBottom(30);
        body.row();
        body.add(gaugeTable).padBottom(30);
        body.row();
        body.add(plaque);
        // The auto-advance fires at 4.5 seconds, half a second after the word count ends.
        body.action(Delay.$(NUMBER_CRAWL_DURATION + 0.5f).setCompletionListener(new OnActionCompleted() {
            @Override
            public void completed(Action action) {
                gotoHomePage();
            }
        }));
        
        // This page is the body's click listener, so a tap anywhere on the body calls click.
        body.setClickListener(this);
        
        // slideInHeaders first moves the headers group up by 300, then drops it in over half a
        // second.
        manager.slideInHeaders(0.5f);
    }
    
    private void gotoHomePage() {        
        // Stops the loop in case the page is left before the count ends and its own stop runs.
        meterSound.stop();
        // Pops this page and pushes home. skipToTop then makes the manager show home directly
        // instead of sliding to it.
        manager.pop();
        manager.push(new PageHome());
        manager.skipToTop();
    }
    
    @Override
    public void onRemove() {        
        super.onRemove();
        // Launch-only assets are released when the manager removes this page during pop.
        Welder.assetMgr.unload(Assets.FONT_ARIAL40.fileName);
        Welder.assetMgr.unload(Assets.LAUNCH_ATLAS.fileName);
    }
    
    private Table createGaugeTable() {
        Table table = new Table();
        TextureRegion gauge = atlas.findRegion("w-launch-screen-loading-gauge@2x");
        table.setBackground(new NinePatch(gauge));
        
        NumberMeter wordMeter = new NumberMeter("wordCount", Assets.FONT_ARIAL40.fileName, 5);
        wordMeter.width = 242;
        int numWords = Welder.language.getDictionary().getNumWords();
        // The meter counts up to the dictionary size over NUMBER_CRAWL_DURATION. The loop sound
        // starts now, and a Delay of the same length stops it.
        wordMeter.setTargetValue(numWords, true);
        wordMeter.setDuration(NUMBER_CRAWL_DURATION);
        meterSound = Welder.soundMgr.playSoundEffect(GameSound.ADD_SCORE_LOOP, true);
        wordMeter.action(Delay.$(NUMBER_CRAWL_DURATION).setCompletionListener(new OnActionCompleted() {
            @Override
            public void completed(Action action) {                
                meterSound.stop();
            }
        }));
        
        table.row();
        // Negative left padding nudges the number 10 units left, and the bottom padding lifts it
        // within the gauge background.
        table.add(wordMeter).padBottom(80).padLeft(-10);
        
        table.pack();
        
        return table;
    }
    
    private Table createWelderTable() {
        Table table = new Table();
        
        Image letterW = new Image(atlas.findRegion("launch-screen-letter-w@2x"));        
        Image letterE = new Image(atlas.findRegion("launch-screen-letter-e@2x"));
        Image letterL = new Image(atlas.findRegion("launch-screen-letter-l@2x"));
        Image letterD = new Image(atlas.findRegion("launch-screen-letter-d@2x"));
        Image letterE2 = new Image(atlas.findRegion("launch-screen-letter-e@2x"));
        Image letterR = new Image(atlas.findRegion("launch-screen-letter-r@2x"));
       
        Image wordW = createWordImage("w-launch-screen-text-word@2x");
        Image wordE = createWordImage("w-launch-screen-text-exam@2x");
        Image wordL = createWordImage("w-launch-screen-text-lab@2x");
        Image wordD = createWordImage("w-launch-screen-text-dyna@2x");
        Image wordE2 = createWordImage("w-launch-screen-text-extrac@2x");
        Image wordR = createWordImage("w-launch-screen-text-reass@2x");
        
        // Negative left padding pulls each letter back across its word's cell, so the letter and
        // word overlap in the same row.
        int letterPadding = -413;
        
        // 8 = left alignment
        table.defaults().align(8).padBottom(20);
        table.row();
        table.add(wordW);
        table.add(letterW).padLeft(letterPadding);
        table.row();
        table.add(wordE);
        table.add(letterE).padLeft(letterPadding);
        table.row();
        table.add(wordL);
        table.add(letterL).padLeft(letterPadding);
        table.row();
        table.add(wordD);
        table.add(letterD).padLeft(letterPadding);
        table.row();
        table.add(wordE2);
        table.add(letterE2).padLeft(letterPadding);
        table.row();
        table.add(wordR);
        table.add(letterR).padLeft(letterPadding);
         
        // Call order matters: each call takes the current rowAnimDelay and then advances it, so
        // the rows reveal from top to bottom.
        animateRow(letterW, wordW);
        animateRow(letterE, wordE);
        animateRow(letterL, wordL);
        animateRow(letterD, wordD);                
        animateRow(letterE2, wordE2);
        animateRow(letterR, wordR);
        
        
        table.pack();
        return table;
    }
    
    private Image createWordImage(String regionName) {
        // The region name doubles as the actor name. completed relies on it containing "text" to
        // pick out word images, since the letter regions lack it.
        return new Image(atlas.findRegion(regionName), Scaling.none, 1, regionName);
    }
    
    private void animateRow(Image letter, Image word) {
        // Both images start hidden and become visible when their Delay completes in completed.
        letter.visible = false;
        word.visible = false;
        letter.action(Delay.$(rowAnimDelay).setCompletionListener(this));
        word.action(Delay.$(rowAnimDelay).setCompletionListener(this));
        rowAnimDelay += ROW_DELAY_DELTA;        
    }
    
    @Override
    protected void addFooterRows(Table footer) {
    }

    @Override
    public void completed(Action action) {
        // Only row reveals reach this handler. The two other Delays, in addBodyRows and
        // createGaugeTable, have their own listeners.
        if (action instanceof Delay) {
            Actor target = action.getTarget();
            if (target != null) {
                target.visible = true;
                if (target.name != null && target.name.contains("text")) {
                    // Word images fade to full opacity over half of FADE_DURATION, which is 0.5
                    // seconds. Letters just appear.
                    target.action(FadeTo.$(FADE_DURATION / 2, 1f));                 
                }                
            }
        }
    }
}
