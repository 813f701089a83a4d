/*
 * Eight directions, each holding a unit-like vector, a scaling matrix, a bit flag and a letter.
 * Touch vectors are matched by dot product against a 0.8 threshold. getBestDir tries the diagonals
 * before the cardinals and returns null if nothing passes.
 */
package com.zalsano.welder;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;

/** 8 Directions: cardinal and diagonal */
public enum Direction
{
	UP("up", 't', 1, 0, 1),
	DOWN("down", 'b', 2, 0, -1),
	LEFT("left", 'l', 4, -1, 0),
	RIGHT("right", 'r', 8, 1, 0),
	NW("NW", '\0', 0, -.606f, .606f),
	NE("NE", '\0', 0, .606f, .606f),
	SW("SW", '\0', 0, -.606f, -.606f),
	SE("SE", '\0', 0, .606f, -.606f);
	
	/**
	 * A dot product depends on vector length, so a short touch vector may match no direction at
	 * all.
	 */
	private static final float DIR_DOT_THRESHOLD = 0.8f;
	
	public static final Direction cardinalValues[] =
		{UP, DOWN, LEFT, RIGHT};
	
	public static final Direction diagonalValues[] =
		{NW, NE, SE, SW};
	
	String name;
	char letter;
	byte bitPattern;
	Vector2 vec;
	Matrix3 mat;
	
	Direction(String name, char letter, int bitPattern, float x, float y)
	{
		this.name = name;
		this.letter = letter;
		// The cardinals use distinct single bits (1, 2, 4, 8) so they can be combined. The
		// diagonals use 0 and a '\0' letter.
		this.bitPattern = (byte) bitPattern;
		vec = new Vector2(x,y);
		mat  = new Matrix3();
		mat.setToScaling(x,y);
	}
	
	@Override
	public String toString()
	{
		return name;
	}
	
	public static Direction getBestCardinalDir(Vector2 touch)
	{
		for (Direction dir : cardinalValues)
			if (dir.vec.dot(touch) >= DIR_DOT_THRESHOLD)
				return dir;
		
		return null;
	}
	
	/**
	 * Diagonals are checked first. For example, touch (0.7, 0.7) gives 0.606*1.4 ≈ 0.85 against NE
	 * and returns NE. Touch (0, 1) gives only 0.606 against each upper diagonal, so it falls
	 * through and gets UP with a dot of 1.
	 */
	public static Direction getBestDir(Vector2 touch)
	{
		for (Direction dir : diagonalValues)
			if (dir.vec.dot(touch) >= DIR_DOT_THRESHOLD)
				return dir;

		return getBestCardinalDir(touch);
	}
	
	public static Direction getOpposite(Direction dir)
	{
		// Returns null for null input.
		return dir == UP
				? DOWN
				: (dir == DOWN
					? UP
					: (dir == LEFT
						? RIGHT
						: (dir == RIGHT
							? LEFT
							: (dir == NE
								? SW
								: (dir == SW
									? NE
									: (dir == NW
										? SE
										: (dir == SE
											? NW
											:null)))))));
	}

    /** @return true if this direction is cardinal; false if diagonal */
    public boolean isCardinal()
    {
        // Diagonals have both components nonzero, so one zero component marks a cardinal.
        return vec.x == 0f || vec.y == 0f;
    }
	
}
