/*
 * Holds a start and an end value as longs, with no behaviour.
 */
package com.zalsano.welder;

class TimerObject
{
	long start;
	
	long end;
}
