/*
 * Holds one level's settings as public serializable fields. The constructor sizes the
 * per-swap-type arrays from SwapType.staticValues and the interval array from
 * TileType.specialTiles, so lookups keyed by those types stay in range, while emptyTileIndices and
 * brokenTileIndices stay null here.
 */
package com.zalsano.welder;

import java.io.Serializable;

public class GameLevel implements Serializable{
	private static final long serialVersionUID = 1L;

	public int number;
	public int quota;
	public float[] letterWeights;
	public int[] emptyTileIndices;
	public int[] brokenTileIndices;
	public boolean[] resetSwap;
	public int[] swapCount;
	public int[] tileInterval;
	public int gigawattInterval;
	public int numGigawatts;
	public int numBlanks;
	public boolean resetBoard;
	
	public GameLevel(int numLetters){
		int numSwapTypes = SwapType.staticValues.length;
		resetSwap = new boolean[numSwapTypes];
		swapCount = new int[numSwapTypes];
		
		int numSpecialTiles = TileType.specialTiles.length;
		tileInterval = new int[numSpecialTiles]; 
		letterWeights = new float[numLetters];
	}
	
	public int getInterval(TileType tileType){
		// This uses the special ordinal rather than ordinal() because tileInterval has one slot
		// per special tile only.
		return tileInterval[tileType.getSpecialOrdinal()];
	}
	
	public int getLevelNumber(){
		return number;
	}
	
	public int getSwapAllotment(SwapType swapType){
		return swapCount[swapType.ordinal()];
	}
}
