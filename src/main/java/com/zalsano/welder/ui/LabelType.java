/*
 * Maps each label size and color to the style name that SharedUI looks up in the skin.
 */
package com.zalsano.welder.ui;

public enum LabelType
{
  TINY("tiny"),
  SMALL("small"),
  SMALL_RED("smallRed"),
  MEDIUM("default"),
  MEDIUM_WHITE("defaultWhite"),
  MEDIUM_RED("defaultRed"),
  LARGE("large"),
  LARGE_RED("largeRed"),
  TITLE("title");

  public String name;
  private LabelType(final String name)
  {
    this.name = name;
  }
}
