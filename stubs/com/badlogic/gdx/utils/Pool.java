/** Stand-in for libGDX 0.9.6 com.badlogic.gdx.utils.Pool: reuses freed objects, keeping at most max of them. */
package com.badlogic.gdx.utils;

public abstract class Pool<T> {
	public final int max;
	private final Array<T> freeObjects;

	public Pool() {
		this(16, Integer.MAX_VALUE);
	}

	public Pool(int initialCapacity, int max) {
		freeObjects = new Array<T>(initialCapacity);
		this.max = max;
	}

	protected abstract T newObject();

	public T obtain() {
		return freeObjects.size == 0 ? newObject() : freeObjects.pop();
	}

	public void free(T object) {
		if (object == null) throw new IllegalArgumentException("object cannot be null.");
		if (freeObjects.size < max) freeObjects.add(object);
	}
}
