/*
 * Named stopwatches kept in one static map. start and stop record System.nanoTime into a
 * TimerObject that is created the first time a name is used. duration divides end minus start by
 * the unit's ns factor. Call start and then stop under the same name before reading a duration.
 */
package com.zalsano.welder;

import java.util.HashMap;

public class DebugTimer 
{
	private static HashMap<String, TimerObject> timers = new HashMap<String, TimerObject>();
	
	public static void start(String timerName)
	{
		TimerObject timer = getTimer(timerName);
		timer.start = System.nanoTime();
	}
	
	private static TimerObject getTimer(String timerName)
	{
		// An unknown name creates and stores a new timer, so even stop or duration can add a map
		// entry.
		return timers.containsKey(timerName)
				? timers.get(timerName)
				: createTimer(timerName);
	}
	
	private static TimerObject createTimer(String timerName)
	{
		TimerObject newTimer = new TimerObject();
		timers.put(timerName, newTimer);
		return newTimer;
	}
	
	public static void stop(String timerName)
	{
		TimerObject timer = getTimer(timerName);
		timer.end = System.nanoTime();
	}
	
	public static float duration(String timerName, TimerUnit unit)
	{
		TimerObject timer = getTimer(timerName);
		return (timer.end - timer.start) / unit.ns;
	}
	
	public static String durationString(String timerName, TimerUnit unit)
	{
		// %f prints the duration with six decimal places, followed directly by the unit's symbol.
		return String.format("%f%s", duration(timerName, unit), unit.symbol);
	}
}
