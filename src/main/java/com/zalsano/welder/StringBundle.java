package com.zalsano.welder;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * The game's string table, a string-to-string map filled from lang/<iso>/strings_<iso>.json,
 * shaped { "strings": { "key": "text", ... } }. Tips are the keys tip_0 .. tip_<n-1> in the same map.
 */
public class StringBundle
{
	private static final String TIP_KEY_PREFIX = "tip_";

	ObjectMap<String, String> strings;

	/**
	 * Fills the template's placeholders with args as String.format does. With no args the template
	 * comes back untouched, since some callers run String.format on it themselves.
	 */
	public String get(String key, Object... args)
	{
		String template = strings.get(key);
		return (args.length == 0) ? template : String.format(template, args);
	}

	public String getTip(int index)
	{
		return get(TIP_KEY_PREFIX + index);
	}

	/**
	 * Counts tip_0, tip_1, ... up to the first missing index.
	 */
	public int getNumTips()
	{
		int numTips = 0;
		while (strings.containsKey(TIP_KEY_PREFIX + numTips)) numTips++;
		return numTips;
	}
}
