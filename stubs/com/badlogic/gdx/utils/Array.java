/**
 * Stand-in for libGDX 0.9.6 com.badlogic.gdx.utils.Array: a resizable array with a public size whose
 * iterator is index based, so adding or removing while looping does not throw.
 */
package com.badlogic.gdx.utils;

import java.util.Iterator;

@SuppressWarnings("unchecked")
public class Array<T> implements Iterable<T> {
	public int size;
	private Object[] items;

	public Array() {
		this(16);
	}

	public Array(int capacity) {
		items = new Object[Math.max(capacity, 1)];
	}

	public void add(T value) {
		if (size == items.length) items = java.util.Arrays.copyOf(items, size * 2);
		items[size++] = value;
	}

	public T get(int index) {
		if (index >= size) throw new IndexOutOfBoundsException(index + " >= " + size);
		return (T)items[index];
	}

	public T removeIndex(int index) {
		T value = get(index);
		System.arraycopy(items, index + 1, items, index, --size - index);
		items[size] = null;
		return value;
	}

	public T pop() {
		return removeIndex(size - 1);
	}

	public Iterator<T> iterator() {
		return new Iterator<T>() {
			int index;

			public boolean hasNext() {
				return index < size;
			}

			public T next() {
				return get(index++);
			}
		};
	}
}
