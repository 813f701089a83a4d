/*
 * Time units, each storing its size in nanoseconds as 1000 times the previous unit, plus a display
 * symbol.
 */
package com.zalsano.welder;

enum TimerUnit
{
	NANOSECOND (1.0f,          "ns"), 
	MICROSECOND(NANOSECOND.ns  * 1000.0f,  "\ufffds"), 
	MILLISECOND(MICROSECOND.ns * 1000.0f, "ms"), 
	SECOND (MILLISECOND.ns * 1000.0f,  "s");
	
	float ns;
	
	String symbol;

	TimerUnit(float numNanoseconds, String symbol)
	{
		this.ns = numNanoseconds;
		this.symbol = symbol;
	}
}
