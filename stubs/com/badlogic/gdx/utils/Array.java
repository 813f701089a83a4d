/**
 * Stand-in for libGDX 0.9.6 com.badlogic.gdx.utils.Array: a resizable array with a public size whose
 * iterator is index based, so adding or removing while looping does not throw.
 */
package com.badlogic.gdx.utils;

import java.util.Comparator;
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

	public void insert(int index, T value) {
		if (index > size) throw new IndexOutOfBoundsException(index + " > " + size);
		add(null);
		System.arraycopy(items, index, items, index + 1, size - 1 - index);
		items[index] = value;
	}

	public T get(int index) {
		if (index >= size) throw new IndexOutOfBoundsException(index + " >= " + size);
		return (T)items[index];
	}

	public void set(int index, T value) {
		if (index >= size) throw new IndexOutOfBoundsException(index + " >= " + size);
		items[index] = value;
	}

	public int indexOf(T value, boolean identity) {
		for (int i = 0; i < size; i++)
			if (identity ? items[i] == value : value == null ? items[i] == null : value.equals(items[i])) return i;
		return -1;
	}

	public boolean contains(T value, boolean identity) {
		return indexOf(value, identity) >= 0;
	}

	public boolean removeValue(T value, boolean identity) {
		int i = indexOf(value, identity);
		if (i < 0) return false;
		removeIndex(i);
		return true;
	}

	public T removeIndex(int index) {
		T value = get(index);
		System.arraycopy(items, index + 1, items, index, --size - index);
		items[size] = null;
		return value;
	}

	public T first() {
		if (size == 0) throw new IllegalStateException("Array is empty.");
		return (T)items[0];
	}

	public T peek() {
		return get(size - 1);
	}

	public T pop() {
		return removeIndex(size - 1);
	}

	public void clear() {
		java.util.Arrays.fill(items, 0, size, null);
		size = 0;
	}

	public void sort(Comparator<? super T> comparator) {
		java.util.Arrays.sort((T[])items, 0, size, comparator);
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

			public void remove() {
				removeIndex(--index);
			}
		};
	}
}
