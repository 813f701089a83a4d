/**
 * Stand-in for libGDX 0.9.6 com.badlogic.gdx.utils.ObjectMap: insertion ordered; keys() and values() are
 * snapshots, so entries may be removed while iterating them.
 */
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ObjectMap<K, V> {
	public int size;
	private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>();

	public V put(K key, V value) {
		V old = map.put(key, value);
		size = map.size();
		return old;
	}

	public V get(K key) {
		return map.get(key);
	}

	public V get(K key, V defaultValue) {
		return map.containsKey(key) ? map.get(key) : defaultValue;
	}

	public boolean containsKey(K key) {
		return map.containsKey(key);
	}

	public V remove(K key) {
		V old = map.remove(key);
		size = map.size();
		return old;
	}

	public void clear() {
		map.clear();
		size = 0;
	}

	public Iterable<K> keys() {
		return new ArrayList<K>(map.keySet());
	}

	public Iterable<V> values() {
		return new ArrayList<V>(map.values());
	}
}
