/*
 * Holds the application's UI skin in a static field and offers factory methods for labels,
 * buttons, check boxes, sliders and animations built from it. initialize must run once the skin
 * asset is loaded and before any factory call, since every factory reads the skin. It also sets
 * linear filtering on four skin fonts and creates the popup and panel managers. isInitialized
 * reports whether the skin is set, and unload disposes the skin and clears it so initialize can
 * run again.
 */
package com.zalsano.welder.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.zalsano.welder.Assets;
import com.zalsano.welder.Welder;
import com.zalsano.welder.popup.AlertPopupPaused;
import com.zalsano.welder.popup.Popup;
import com.zalsano.welder.popup.PopupManager;
import com.zalsano.welder.screen.PanelStack;

/**
 * Provides application-level access to the main shared UI skin.
 *
 */
public class SharedUI
{
  private static Skin skin;

  /**
   * Names for popup stuff
   */
  public static final String SUPPRESS_CHECKBOX_NAME = "suppressCheckBox";

  public static Skin getSkin()
  {
    return skin;
  }

  /**
   * Each call builds a new DimButton from the shared skin with the given style name.
   */
  public static DimButton createButton(final String buttonName)
  {
    return new DimButton(skin, buttonName);
  }

  public static DimButton createOKButton()
  {
    return createButton("ok");
  }

  /**
   * The enum's name field is the style key, so LabelType.MEDIUM resolves to the skin's "default"
   * label style.
   */
  public static Label.LabelStyle getLabelStyle(final LabelType style)
  {
    return skin.getStyle(style.name, Label.LabelStyle.class);
  }

  public static Label createLabel(final String text, final LabelType type)
  {
    return createLabel(text, type, null);
  }

  public static Label createWrappedLabel(final String text, final LabelType type, final int wrapAlign)
  {
    Label newLabel = createLabel(text, type, null);
    newLabel.setWrap(true);
    newLabel.setAlignment(wrapAlign);

    return newLabel;
  }

  /**
   * Falls back to the small label style and wrap alignment 1.
   */
  public static Label createWrappedLabel(final String text)
  {
    return createWrappedLabel(text, LabelType.SMALL, 1);
  }

  public static Label createWrappedLabel(final String text, final LabelType type)
  {
    return createWrappedLabel(text, type, 1);
  }

  public static Label createLabel(final String text, final LabelType type, final String name)
  {
    // Use the scene2d constructor here for fastest results.
    Label.LabelStyle labelStyle = getLabelStyle(type);
    return new Label(text, labelStyle, name);
  }

  public static Label createTitle(final String titleKey)
  {
    return createLabel(Welder.strings.get(titleKey), LabelType.SMALL_RED);
  }

  /**
   * For an animName of "intro" this gives "anim/intro/pack".
   */
  public static String buildAnimPath(final String animName)
  {
    return String.format("anim/%s/pack", animName);
  }

  public static final StageAnimation createAnimation(final String animName)
  {
    return new StageAnimation(animName, true);
  }

  public static final CheckBox createSuppressCheckBox(final Popup popup)
  {
    return createSuppressCheckBox(popup.getPrefKey(), popup.getDefaultSuppressionState());
  }

  /**
   * Use this for popups or arbitrary getPrefKey() strings (for checkbox initial state)
   * @param defaultState Default checked
   */
  public static final CheckBox createSuppressCheckBox(final String prefKey, final boolean defaultState)
  {
    String text = Welder.strings.get("alert_donotshow").toUpperCase();
    CheckBox.CheckBoxStyle style = getSkin().getStyle("default", CheckBox.CheckBoxStyle.class);
    CheckBox cbox = new CheckBox(text, style, SUPPRESS_CHECKBOX_NAME);

    // Initialize
    boolean isChecked;
    // A stored preference wins; defaultState is used only when no preference exists for prefKey.
    if (! Welder.popupMgr.hasPopupPref(prefKey))
    {
      isChecked = defaultState;
    }
    else
    {
      isChecked = Welder.popupMgr.isPopupSuppressed(prefKey);
    }

    cbox.setChecked(isChecked);
    return cbox;
  }

  public static void initialize()
  {
    // Once the skin is set, a second call does nothing, so no new managers are created while the
    // skin stays loaded.
    if (! isInitialized())
    {
      final long start = System.nanoTime();

      assert (Welder.assetMgr.isLoaded(Assets.UI_SKIN.fileName));
      skin = Welder.assetMgr.get(Assets.UI_SKIN);

      // Now, there are still some default bitmap fonts that require
      // filtering.  Go through and set all the fonts here to have
      // bilinear filter.
      BitmapFont tinyFont = skin.getResource("system-tiny", BitmapFont.class);
      tinyFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

      BitmapFont font18 = skin.getResource("system18", BitmapFont.class);
      font18.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

      BitmapFont font28 = skin.getResource("system28", BitmapFont.class);
      font28.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

      BitmapFont font38 = skin.getResource("system38", BitmapFont.class);
      font38.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

      // Create managers
      Welder.popupMgr = new PopupManager();
      Welder.panelMgr = new PanelStack(getSkin());
      Welder.panelMgr.calcRetractedY();

      final long elapsedTimeNs = (System.nanoTime() - start);
      // Nanoseconds divided by 1,000,000 give milliseconds, so 12,500,000 ns logs as 12.5ms.
      Gdx.app.log("SharedUI", String.format("Creating UI skin %fms", elapsedTimeNs / 1000000.0f));
    }
  }

  public static void unload()
  {
    // A second call finds skin null and does nothing.
    if (skin != null)
    {
      skin.dispose();
      skin = null;
    }
  }

  public static boolean isInitialized()
  {
    return (skin != null);
  }

  /**
   * Create a slider with 100 steps
   */
  public static final ColoredSlider createSlider(final ColoredSlider.ValueChangedListener listener)
  {
    // The slider runs from 0 to 1 in steps of 1/100 = 0.01.
    final int numSteps = 100;
    final float sliderSteps = 1f/numSteps;
    ColoredSlider newSlider = new ColoredSlider(0f, 1f, sliderSteps, skin);
    newSlider.setValueChangedListener(listener);
    return newSlider;
  }

  /**
   * Do a full unload of animations (remember, stage animations can have dependencies)
   */
  public static void fullyUnloadAnimation(final String animName)
  {
    final String animPath = SharedUI.buildAnimPath(animName);
    if (Welder.assetMgr.isLoaded(animPath))
    {
      // Forcing the reference count to 1 lets a single unload remove the asset however many
      // references it had.
      Welder.assetMgr.setReferenceCount(animPath, 1);
      Welder.assetMgr.unload(animPath);
    }
  }

  /**
   * Display the pause menu
   */
  public static void pause()
  {
    // Skipped until initialize has set the skin, which is also where popupMgr is first created.
    if (SharedUI.isInitialized())
    {
      Welder.popupMgr.alert(new AlertPopupPaused());
    }
  }
}
