/*
 * Builds the game screen header from a background image, a VegasLights actor and a menu button,
 * and adds an invisible 50 by 50 debug hot spot when the build is debuggable. The group is the
 * click listener for both buttons and tells them apart by actor name. The menu button opens the
 * in-game menu, and the debug spot opens the debug keyboard.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.zalsano.welder.Assets;
import com.zalsano.welder.Debug;
import com.zalsano.welder.GameSystems;
import com.zalsano.welder.Welder;

public class GameHeader extends Group implements ClickListener
{
  public GameHeader(final Skin skin)
  {
    TextureRegion bgRegion = Assets.getBoardAtlas().findRegion("kindle-gameScreenHeader");
    Image background = new Image(bgRegion);
    VegasLights vegasLights = new VegasLights();
    vegasLights.x = 132;
    vegasLights.y = 37;

    ImageButton menuButton = new SoundButton(skin.getStyle("gamemenu", ImageButton.ImageButtonStyle.class), "gamemenu");
    menuButton.x = 528;
    menuButton.y = 16;
    menuButton.setClickListener(this);

    if (Welder.getRequestHandler().isBuildDebuggable())
    {
      addDebugButton();
    }

    // Actors added later draw on top, so the background goes first.
    addActor(background);
    addActor(vegasLights);
    addActor(menuButton);
  }

  /**
   * Used for opening up a code menu to do debug stuff.  Only for debug builds!
   */
  private void addDebugButton()
  {
    final int dim = 50;
    DummyButton btnDev = new DummyButton("devbtn");
    btnDev.width = dim;
    btnDev.height = dim;
    btnDev.x=0;
    btnDev.y=50;
    btnDev.setClickListener(this);
    addActor(btnDev);
  }

  @Override
  public void click(Actor actor, float x, float y)
  {
    if (actor.name == "gamemenu")
    {
      GameSystems.gameStateMgr.openInGameMenu();
    }
    else if (actor.name == "devbtn")
    {
      // The debuggable check is repeated here, so a click on this name does nothing in other
      // builds.
      if (Welder.getRequestHandler().isBuildDebuggable())
      {
        Debug.openKeyboard();
      }
    }
  }
}
