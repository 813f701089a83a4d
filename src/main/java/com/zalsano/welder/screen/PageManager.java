/*
 * Holds a fixed stack of up to three pages and drives the slide transitions between them. Pages
 * are pushed or popped at once, but their actors are attached only in act, once asset loading
 * reports done and no transition is running. On the first such pass resources are created, then
 * updatePages loads and adds each new page, placing bodies 600 units apart. A new page either
 * becomes current at once in skip mode or starts gotoPage, which slides content and moves headers
 * and footers out and back. MoveTo completions return through completed.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.zalsano.welder.Assets;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.GameType;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.SharedUI;

import java.util.List;

public class PageManager extends Group implements OnActionCompleted {

    /** 
     * Manages the stack of current pages as well as page transitions and animations.
     */
    
    public static final String DEBUG_TAG = "PageManager";    
    /**
     * This is the length of the content slide. Header and footer moves use half of it, 0.25
     * seconds each way.
     */
    private static final float PAGE_TURN_DURATION = 0.5f;
    
    /**
     * A push beyond three pages is logged and the page is dropped.
     */
    private static final int MAX_NUM_PAGES = 3;
    
    /**
     * True from gotoPage until the content slide completes. act skips page updates while it is
     * set, so only one transition runs at a time.
     */
    private boolean animating;
    private Page[] pages;
    /**
     * Index of the page now shown. lastPageNum holds the page shown before the latest gotoPage and
     * is read when headers and footers are swapped.
     */
    private int currentPageNum;
    private int lastPageNum;
    private int numPages;    
    /**
     * Set by skipToTop. updatePages then shows the last page directly, without sliding, and clears
     * the flag.
     */
    private boolean skipToLast;
    
    private Group headers;
    private Group content;
    private Group footers;
    
    public TextureAtlas atlas;
    public Skin skin;
    
    public PageManager() {        
        pages = new Page[MAX_NUM_PAGES];
        headers = new Group();        
        content = new Group();
        footers = new Group();
                      
        addActor(headers);
        addActor(content);
        addActor(footers);
    } 
    
    public void push(Page page) {
        if (numPages < MAX_NUM_PAGES) {
            pages[numPages] = page;
            // The page gets its manager here, but its actors are added later, in updatePages
            // during act.
            page.setManager(this);
            numPages++;
        }
        else {
            Gdx.app.log(DEBUG_TAG, "Already at max page depth, cannot add page " + page);
        }     
    }
    
    public void pop() {
        if (numPages > 0) {
            int pageIndex = numPages - 1;
            Page page = pages[pageIndex];
            // The slot is cleared before removal, so getCurrentPage and updatePages no longer see
            // the page.
            pages[pageIndex] = null;
            removePage(page);
            numPages--;
        }
    }
    
    private void removePage(Page page) {
        if (page != null) {
            // onRemove runs before the page's actors are detached.
            page.onRemove();
            
            Actor header = page.getHeader();
            if (header != null) {
                headers.removeActor(header);
            }
            
            Actor footer = page.getFooter();
            if (footer != null) {
                footers.removeActor(footer);
            }
            
            Actor body = page.getBody();
            if (body != null) {
                content.removeActor(body);
            }
        }
    }
    
    public Page getCurrentPage() {
        // Scans from the top slot down and returns the highest non-null page, or null when the
        // stack is empty.
        for (int pageNum = MAX_NUM_PAGES - 1; pageNum >= 0; pageNum--) {
            Page page = pages[pageNum];
            if (page != null) {
                return page;
            }
        }
        
        return null;
    }
    
    private void updatePages() {
        for (int pageNum = 0; pageNum < MAX_NUM_PAGES; pageNum++) {
            Page page = pages[pageNum];
            if (page != null) {             
                // Loading and adding each happen once per page, tracked by the page's loaded and
                // added flags.
                if (!page.loaded) {
                    page.onLoaded();
                }
                                       
                if (!page.added) {    
                    Gdx.app.log(DEBUG_TAG, "adding page " + page);                                
                    // Each new page starts hidden, and show is called only when it becomes
                    // current.
                    page.hide();
                    
                    headers.addActor(page.getHeader());
                    footers.addActor(page.getFooter());
                    
                    // Bodies sit side by side, 600 units per slot, so moving content to minus a
                    // slot's offset brings that body into view. Slot 2 sits at 1200 and is reached
                    // at content.x of -1200.
                    int pageBodyX = pageNum * 600;
                    page.getBody().x =  pageBodyX;
                    content.addActor(page.getBody());
                    page.added = true;
                    
                    // In skip mode each newly added page becomes current in turn. Earlier ones
                    // stay hidden, and only the top one is shown, with content jumped straight to
                    // its offset.
                    if (skipToLast) {
                        currentPageNum = pageNum;
                        boolean isLastPage = (pageNum == numPages - 1);
                        if (isLastPage) {
                            content.x = -1 * pageBodyX;                            
                            page.show();
                            skipToLast = false;
                        }
                        else {
                            page.hide();
                        }                    
                    }
                    else if (currentPageNum != pageNum) {
                        // One slide at a time: the next page is added once this one ends.
                        gotoPage(pageNum);
                        return;
                    }
                    else {
                        // A page that is already in the current slot, such as the first page
                        // pushed, is shown without a slide.
                        page.show();
                    }
                }
            }
        }
    }
    
    private void gotoPage(int newPageNum) {
        // Negative targets are ignored, so goBack from the first slot does nothing.
        if (newPageNum >= 0) {
            assert(!animating);
            
            lastPageNum = currentPageNum;
            Page lastPage = pages[lastPageNum];            
            
            currentPageNum = newPageNum;
            Page newPage = pages[newPageNum];   
            // The new body is made visible before the slide so that it shows while moving in.
            newPage.getBody().visible = true;
            
            float x = -1 * (newPageNum * 600);
            
            content.action(MoveTo.$(x, 0, PAGE_TURN_DURATION).setCompletionListener(this));                        
            // Headers move only between two pages that both have unique headers. They go first to
            // the old header's height, then back to 0 in onMoveCompleted, which swaps the visible
            // header at the turn.
            if (lastPage.hasUniqueHeader && newPage.hasUniqueHeader) {                               
                float headerHeight = lastPage.getHeader().height;
                
                float headerTime = PAGE_TURN_DURATION * 0.5f;
                
                animateHeaders(headerHeight, headerTime);
            }                                 
            float footerTime = PAGE_TURN_DURATION * 0.5f;
            // Footers drop by the old footer's height. onMoveCompleted then swaps the visible
            // footer and raises the group back to 0.
            float footerHeight = -1 * lastPage.getFooter().height;
            footers.action(MoveTo.$(0, footerHeight, footerTime).setCompletionListener(this));
            Welder.soundMgr.playSoundEffect(GameSound.PAGE_SLIDE);
            animating = true;
            Gdx.app.log(DEBUG_TAG, "going to page " + newPageNum);
        }              
    }
        
    public void slideInHeaders(float duration) {        
        // Headers start 300 up and slide to 0. Because headers.y is 0 when this move completes,
        // onMoveCompleted does not swap any header.
        headers.y = 300;
        animateHeaders(0, duration);
    }
    
    private void animateHeaders(float targetHeight, float duration) {
        headers.action(MoveTo.$(0, targetHeight, duration).setCompletionListener(this));
    }
        
    @Override
    public void act(float delta) {
        // Nothing is attached until the asset manager's update reports loading done, and never
        // during a transition.
        if (!animating && Welder.assetMgr.update()) {
            if (!resourcesLoaded()) {
                createResources();
            }
            updatePages();
        }
        super.act(delta);
    }
    
    private void createResources() {
        long start = System.nanoTime();
        
        skin = Welder.assetMgr.get(Assets.MENU_SKIN);
        BitmapFont font = skin.getResource("copperplate", BitmapFont.class);
        // Linear filtering on the copperplate font's texture smooths text that is drawn scaled.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        
        atlas = Welder.assetMgr.get(Assets.MENU_ATLAS);        
        
        SharedUI.initialize();
        
        Gdx.app.log(DEBUG_TAG, "loading resources took " + (System.nanoTime() - start)/1000000 + "ms");
    }
           
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {        
        super.draw(batch, parentAlpha);
    }
    
    public boolean resourcesLoaded() {
        // skin is set only in createResources, so a non-null skin marks the resources as created.
        return skin != null;
    } 
    
    @Override
    public void completed(Action action) {   
        Actor target = action.getTarget();
        if (action instanceof MoveTo) {
            // Only MoveTo completions matter. The same handler receives the header, footer and
            // content moves.
            onMoveCompleted(target);
        }        
    }
    
    private void onMoveCompleted(Actor target) {
        Page lastPage = pages[lastPageNum];
        // A nonzero y marks the outbound move. The return move completes with y at 0 and matches
        // no branch.
        if (target == headers && headers.y != 0f) {
            if (lastPage != null) {
                lastPage.getHeader().visible = false;                
            }
            pages[currentPageNum].getHeader().visible = true;                    
            headers.action(MoveTo.$(0, 0, 0.25f).setCompletionListener(this));                
        }                        
        else if (target == footers && footers.y != 0) {
            if (lastPage != null) {
                pages[lastPageNum].getFooter().visible = false;
            }    
            pages[currentPageNum].getFooter().visible = true;
            footers.action(MoveTo.$(0, 0, 0.25f).setCompletionListener(this));
        }                               
        else if (target == content) {
            // After a slide back, the pages above the current slot are popped. For example, with 3
            // pages and current slot 0, two pages are popped. After a forward slide the current
            // page is the top one, so nothing is popped.
            int pagesToPop = (numPages - 1) - currentPageNum;
            for (int i = 0; i < pagesToPop; i++) {
                pop();
            }
            // Clearing the flag lets act resume updatePages, which adds any page pushed during the
            // slide.
            animating = false;                
        }
    }
    
    public void goBack() {
        // Steps to the slot below. The pages above it are popped when the content slide completes.
        gotoPage(currentPageNum - 1);
    }
          
    public Actor getPreviousHeader() {
        List<Actor> headerActors = headers.getActors();
        int numHeaders = headerActors.size();
        // Returns the last actor in the headers group, which is the most recently added header, or
        // null when there is none.
        return (headerActors != null && numHeaders > 0) ? headerActors.get(numHeaders - 1) : null;
    }
    
    public void playGame(GameType gametype) {
        // Input is ignored and popups and music are cleared first. The game screen is entered only
        // when the asset manager's completion callback fires.
        Welder.inputMgr.setIgnoreInput(true);
        Welder.popupMgr.clearAllPopups();
        Welder.soundMgr.stopMusic();
        Welder.screenMgr.setNextScreen(new ScreenGame(gametype));
        Welder.assetMgr.setCompletedCallback(new LoadingCallback() {            
            @Override
            public void onLoaded() {  
                Welder.screenMgr.gotoNextScreen();
            }
        });
    }
    
    public void skipToTop() {
        // Takes effect at the next updatePages. PageLaunch calls it right after pushing the home
        // page.
        skipToLast = true;
    }

    public boolean isBusy() {
        // The manager is busy while any filled slot holds a page that has not yet been loaded or
        // added.
        for (int pageNum = 0; pageNum < MAX_NUM_PAGES; pageNum++) {
            Page page = pages[pageNum];
            if (page != null && (!page.loaded || !page.added)) {
                return true;                
            }
        }
      
        return false;
    }
}
