/*
 * Holds up to a fixed number of items split into a locked prefix and a free suffix. Indices below
 * lockedItems are locked, and indices from lockedItems up to numItems are free. Locking an item
 * swaps it to the boundary, so random picks and searches only touch the free part. reset empties
 * both counts at once without clearing the stored references.
 */
package com.zalsano.welder;

import com.badlogic.gdx.math.MathUtils;

public class LockingArray<T> {
	T[] items;
	private int lockedItems;
	private int numItems;
	
	public LockingArray(int capacity) {
		items = (T[]) new Object[capacity];
	}
	
	public void add(T newItem)
	{
		// No capacity check here: adding past the array length throws
		// ArrayIndexOutOfBoundsException.
		items[numItems] = newItem;
		numItems++;
	}
	
	public int getNumFreeItems() {
		int freeTiles = numItems - lockedItems;
		assert(freeTiles >= 0);
		return freeTiles;
	}
	
	public T getItem(int index) {
		return items[index];
	}
	
	public T getRandomItem() {
		int numFreeTiles = getNumFreeItems();
		// Offsetting by lockedItems draws only free slots; with no free items, nextInt(0) throws
		// IllegalArgumentException.
		int randIndex = lockedItems + MathUtils.random.nextInt(numFreeTiles);
		return items[randIndex];
	}

	public void lockTile(T item) {
		int numFreeTiles = getNumFreeItems();
		assert( numFreeTiles > 0) : "No free tiles available to lock";
		
		// find index of specified tile
		int foundIndex = 0;
		boolean foundTile = false;
		for(int i=0; i<numFreeTiles; i++) {			
			foundIndex = lockedItems + i;
			if (items[foundIndex] == item) {
				foundTile = true;
				break;
			}
		}
		assert(foundTile);
		
		// Example: lockedItems 2, item found at index 5; slots 2 and 5 swap, lockedItems becomes
		// 3, and the order of the free items changes.
		swapTiles(lockedItems, foundIndex);
		lockedItems++;
	}

	private void swapTiles(int leftIndex, int rightIndex)
	{
		T temp = items[rightIndex];
		items[rightIndex] = items[leftIndex];
		items[leftIndex] = temp;
	}

	public boolean hasFreeItems() {
		return (getNumFreeItems() > 0);
	}

	public int size() {
		return numItems;
	}
	
	public void reset() {
		numItems = 0;
		lockedItems = 0;
	}
	
	public int startIndexFree() { return lockedItems; }
}
