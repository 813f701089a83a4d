package com.zalsano.welder.ui;

import java.io.Serializable;

/**
 * A word with its score, kept for saved games.
 *
 */
class SavedWord implements Serializable
{
  /**
   * A fixed serialVersionUID keeps saved words readable after compatible changes to this class.
   */
  private static final long serialVersionUID = 1L;
  /** Word text */
  String text;

  /** Score for this word */
  int value;

  public SavedWord(final String word, final int value)
  {
    text = word;
    this.value = value;
  }
}
