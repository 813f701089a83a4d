package com.zalsano.welder;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Plain holder for a string-to-string map; it has no logic of its own.
 */
class StringBundle
{
	ObjectMap<String, String> strings;
}
