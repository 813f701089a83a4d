/*
 * Callback interface whose single method receives a string of user input.
 */
package com.zalsano.welder.ui;

public interface PromptResult
{
  public void onInput(final String input);
}
