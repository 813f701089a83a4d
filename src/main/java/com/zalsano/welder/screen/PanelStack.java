/*
 * Deploys and retracts panels held by the window manager, as animations. Pushing initializes a
 * panel with this stack and the skin and adds it as a window. It then either focuses the panel at
 * once or places it at retractedY and slides it to y 0, optionally after a Delay. completed()
 * listens to every MoveTo and Delay made here: it plays sounds, calls onDeploying after delays,
 * focuses a landed panel if it is topmost, and after a retract removes the window and refocuses
 * the new top. The removing flag, set before a retract, picks which branch and sound apply.
 * calcRetractedY must run before pushes, or retractedY stays 0 and panels slide nowhere.
 */
package com.zalsano.welder.screen;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.interpolators.AccelerateInterpolator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.zalsano.welder.Assets;
import com.zalsano.welder.GameSound;
import com.zalsano.welder.Welder;
import com.zalsano.welder.ui.LabelType;
import com.zalsano.welder.ui.SharedUI;
import com.zalsano.welder.ui.WindowManager;

import java.util.List;

/**
 * The Panel Stack helps to create a consistent way for the deployment and
 * retraction of all our panels.
 */
public class PanelStack
        implements OnActionCompleted {
    /**
     * Seconds taken by every slide, both in and out.
     */
    private static final float PANEL_SLIDE_UP_DURATION = 0.5f;
    /**
     * Extra pixels added to the overlay height when computing retractedY.
     */
    private static final int RETRACT_PADDING = 10;

    private final Skin skin;
    /**
     * Negative y where deploys start and retracts end; set only by calcRetractedY.
     */
    private float retractedY;
    /**
     * Last deploy sound played, kept so it can be stopped when a panel lands.
     */
    private Sound deployingSound;
    private final WindowManager mWindowMgr;

    public PanelStack(Skin skin) {
        this.skin = skin;
        this.mWindowMgr = Welder.windowMgr;
    }

    private void initPanel(Panel panel) {
        // Passes this stack so panels can later call retractTopPanel on it.
        panel.initialize(this, skin);
    }

    /**
     * Initializes the panel with the skin, adds it to the window manager
     * and causes the panel to slide into view.
     *
     * @param newPanel Panel to push onto the stack
     */
    public void pushPanel(Panel newPanel) {
        pushPanel(newPanel, false, 0);
    }

    public void pushPanel(Panel newPanel, float delay) {
        pushPanel(newPanel, false, delay);
    }

    public void pushPanel(Panel newPanel, boolean showImmediately) {
        pushPanel(newPanel, showImmediately, 0);
    }

    public void pushPanel(Panel newPanel, boolean showImmediately, float delay) {
        initPanel(newPanel);
        // The window is added before any animation is attached.
        mWindowMgr.addWindow(newPanel);

        if (!showImmediately) {
            // Start at the retracted position and then slide it into place.
            newPanel.y = retractedY;
            slideInPanel(newPanel, delay);
        } else {
            // An immediate push skips the slide and its sounds and takes focus right away.
            newPanel.focus();
        }
    }

    public void pushUnder(Panel panel) {
        // On an empty stack there is nothing to go under, so it becomes an immediate push;
        // otherwise it is added at the bottom with no animation or focus.
        if (stackEmpty()) {
            pushPanel(panel, true);
        } else {
            initPanel(panel);
            mWindowMgr.addWindowToBottom(panel);
        }
    }

    private boolean stackEmpty() {
        int numPanels = mWindowMgr.getNumPanels();
        return numPanels < 1;
    }

    private void slideInPanel(Panel panel, float delay) {
        movePanel(panel, 0, delay);
    }

    private void retractPanel(Panel panel) {
        // Must be set before the move starts, because completed() and makeNoise read it to choose
        // the retract path and sound.
        panel.removing = true;
        panel.onRetractStart();
        movePanel(panel, retractedY);
    }

    private void movePanel(Panel panel, float newY) {
        movePanel(panel, newY, 0f);
    }

    private void movePanel(Panel panel, float newY, float delay) {
        assert (panel != null);

        // Moves to x 0 and the target y, speeding up as it goes.
        final MoveTo moveAction = MoveTo.$(0, newY, PANEL_SLIDE_UP_DURATION);
        moveAction.setInterpolator(AccelerateInterpolator.$());
        moveAction.setCompletionListener(this);

        // With a delay the MoveTo is wrapped in a Delay and both report to completed(), which
        // plays the sound when the Delay ends so it matches the visible start. Without one the
        // sound plays right away.
        if (delay > 0f) {
            final Delay delayAction = Delay.$(moveAction, delay);
            delayAction.setCompletionListener(this);
            panel.action(delayAction);
        } else {
            panel.action(moveAction);
            makeNoise(panel);
        }
    }

    @Override
    public void completed(Action action) {
        Panel panel = null;

        // Actions whose target is not a Panel are ignored.
        final Actor target = action.getTarget();
        if (target instanceof Panel) {
            panel = (Panel) target;
        }

        if (panel != null) {
            // A finished Delay means the wrapped slide is beginning; pushes without a delay get no
            // onDeploying call from this class.
            if (action instanceof Delay) {
                makeNoise(panel);
                if (!panel.removing) {
                    panel.onDeploying();
                }
            } else if (action instanceof MoveTo) {
                if (panel.removing) {
                    onPanelRetracted(panel);
                } else if (panel == mWindowMgr.getTopmostPanel()) { // only focus if panel is top-most
                    if (deployingSound != null) {
                        // Stops the still-running deploy sound before the landing sound plays.
                        deployingSound.stop();
                    }
                    Welder.soundMgr.playSoundEffect(GameSound.PANEL_DEPLOY_LAND);
                    panel.focus();
                }
            }
        }
    }

    private void makeNoise(Panel panel) {
        if (panel != null) {
            if (panel.removing) {
                Welder.soundMgr.playSoundEffect(GameSound.PANEL_RETRACT);
            } else {
                // Only deploy sounds are kept, since only they get stopped on landing.
                deployingSound = Welder.soundMgr.playSoundEffect(GameSound.PANEL_DEPLOY);
            }
        }
    }

    private void onPanelRetracted(Panel panel) {
        // Notifies the panel, removes its window, and only then focuses whatever is now topmost.
        panel.onRetracted();
        mWindowMgr.removeWindow(panel);

        if (!stackEmpty()) {
            Panel topPanel = mWindowMgr.getTopmostPanel();
            topPanel.focus();
        }
    }

    public boolean hasChildren() {
        return mWindowMgr.getNumPanels() > 0;
    }

    protected final Label createLabel(String content, LabelType type) {
        return createLabel(content, type, null);
    }

    protected final Label createLabel(String content, LabelType type, String name) {
        Label.LabelStyle labelStyle = SharedUI.getLabelStyle(type);
        return new Label(content, labelStyle, name);
    }

    /**
     * Removes all panels from the window manager.
     */
    public void clearAllPanels() {
        // Removes everything at once, with no retract animations, sounds or onRetracted calls from
        // this class.
        mWindowMgr.clearPanels();
    }

    public void retractTopPanel() {
        Panel topPanel = mWindowMgr.getTopmostPanel();
        if (topPanel != null) {
            retractPanel(topPanel);
        }
    }

    public void retractAllPanels() {
        // Starts a retract on every Panel among the window actors; other windows are skipped.
        final List<Actor> windows = mWindowMgr.getActors();
        for (int i = 0; i < windows.size(); ++i) {
            final Actor actor = windows.get(i);
            if (actor instanceof Panel) {
                retractPanel((Panel) actor);
            }
        }
    }

    public void calcRetractedY() {
        TextureRegion bg = Assets.getUIAtlas().findRegion("overlay-bg");
        // For example, an overlay region 900 high gives (900 + 10) * -1 = -910.
        retractedY = (bg.getRegionHeight() + RETRACT_PADDING) * -1;
    }

    public void openPowerPlantPanel() {
        openPowerPlantPanel(false);
    }

    public void openPowerPlantPanel(final boolean pushUnder) {
        // Nothing happens if a power plant panel is already among the windows.
        Actor ppActor = mWindowMgr.findActorByClass(PanelPowerplant.class);
        if (ppActor == null) {
            // we don't have a powerplant panel on screen yet,
            // so make one.
            Welder.assetMgr.setCompletedCallback(new LoadingCallback() {
                @Override
                public void onLoaded() {
                    Panel newPanel = new PanelPowerplant();
                    if (pushUnder) {
                        Welder.panelMgr.pushUnder(newPanel);
                    } else {
                        Welder.panelMgr.pushPanel(newPanel);
                    }
                }
            });
        }
    }

    public void updatePowerplant() {
        // Rebuilds the power plant panel if one is showing, and does nothing otherwise.
        Actor ppActor = mWindowMgr.findActorByClass(PanelPowerplant.class);
        if (ppActor != null) {
            PanelPowerplant pp = (PanelPowerplant) ppActor;
            if (pp != null) {
                pp.update();
            }
        }
    }

    /**
     * Retracts every panel that allows it. The result reports whether any panel window exists,
     * even when none could retract.
     */
    public boolean handleBackButton() {
        boolean foundPanel = false;
        final List<Actor> windows = mWindowMgr.getActors();

        for (int i = 0; i < windows.size(); ++i) {
            final Actor actor = windows.get(i);
            if (actor instanceof Panel) {
                foundPanel = true;
                final Panel panel = (Panel) actor;
                if (panel.canRetract()) {
                    retractPanel(panel);
                }
            }
        }

        return foundPanel;
    }
}
