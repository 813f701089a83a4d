/*
 * Word lookup contract: membership test, per-word factor length, and total word count.
 */
package com.zalsano.welder;

public interface Dictionary
{

    boolean contains(final String word);

    int getFactorLength(final String word);

    int getNumWords();

}
