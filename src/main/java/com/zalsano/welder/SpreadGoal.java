/*
 * A plain holder for two char fields and two int fields, with no behavior.
 */
package com.zalsano.welder;

class SpreadGoal {
    char hi;
    char lo;
    int goal;
    int add;
}
