/*
 * Loads a word list stored as a packed graph of 4-byte nodes and reports how long a prefix of a
 * given string is a complete word. The file holds a word count, a letter count, that many letters
 * as shorts, and then the node table. Each node stores an index into the letter table, end-of-word
 * and end-of-list flags, and the offset of its first child. Siblings sit in consecutive slots, so
 * a lookup scans forward until a letter matches or the end-of-list flag is hit, then jumps to that
 * node's children.
 */
package com.zalsano.welder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class Dawg implements Dictionary {

	private static final String DEBUG_TAG = "Dawg";

	private static final int BYTES_PER_NODE = 4;
	private static final int FLAG_EOW_MASK = 0x00000100;
	private static final int FLAG_EOL_MASK = 0x00000200;
	private static final int LETTER_MASK   = 0x000000FF;
	private static final int CHILD_OFFSET_SHIFT = 12;
	private static final int CHILD_OFFSET_MASK = 0xFFFFF000;
	/**
	 * Offset 0 means "no children", so lookups begin at the root sibling list in slot 1.
	 */
	private static final int TERMINAL_NODE_OFFSET = 0;
	private static final int LOOKUP_START_OFFSET = 1;

	private int[] table;
	private char[] letterAtlas;
	private int numWords;

	public Dawg(FileHandle file) {
		try {
			DebugTimer.start(DEBUG_TAG);
			// Read whole first: a packed stream's available() can report less than what remains.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(file.readBytes()));

			this.numWords = in.readInt();
			short numLetters = in.readShort();

			letterAtlas = new char[numLetters];
			for (short l = 0; l < numLetters; ++l) {
				int letterDef = in.readShort();
				letterAtlas[l] = (char)letterDef;
			}

			int bytesAvailable = in.available();
			byte[] inBytes = new byte[bytesAvailable];
			in.readFully(inBytes, 0, bytesAvailable);

			in.close();

			// Trailing bytes that do not fill a whole node are ignored; ByteBuffer reads
			// big-endian, matching DataInputStream.
			int numNodes = bytesAvailable / BYTES_PER_NODE;

			table = new int[numNodes];
			ByteBuffer bb = ByteBuffer.wrap(inBytes);
			for (int t=0; t<table.length; ++t) {
				table[t] = bb.getInt();
			}

			DebugTimer.stop(DEBUG_TAG);
			Gdx.app.log(DEBUG_TAG, "Loading DAWG table took " + DebugTimer.durationString(DEBUG_TAG, TimerUnit.MILLISECOND));
		}
		catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		}
		catch (IOException ie) {
			ie.printStackTrace();
		}
	}


	@Override
	public boolean contains(String word)
	{
		// An empty word yields 0 and so counts as contained.
		return getFactorLength(word) == word.length();
	}


	@Override
	public int getFactorLength(String word) {
		// Returns the length of the longest prefix that ends on an end-of-word node. For "CATS",
		// where the T of CAT ends a word but has no S child, the walk returns 3.
		int length = 0, c = 0, p, l;

		p = LOOKUP_START_OFFSET;

		while (c < word.length())
		{
			char curLetter = word.charAt(c);
			boolean gotMatch = false;

			do  {
				int nodeValue, children;
				boolean isEol, isEow;

				nodeValue = table[p];
				children = (nodeValue & CHILD_OFFSET_MASK) >> CHILD_OFFSET_SHIFT;
				isEol = ((nodeValue & FLAG_EOL_MASK) == FLAG_EOL_MASK);
				isEow = ((nodeValue & FLAG_EOW_MASK) == FLAG_EOW_MASK);

				l = nodeValue & LETTER_MASK;
				char nodeLetter = letterAtlas[l];

				if (nodeLetter == curLetter) {
					gotMatch = true;
					if (isEow) {
						length = c + 1;
						if (length >= word.length()) {
							return length;
						}
					}
					p = children;
				}
				else {
					// No sibling matched this letter, so the longest word found so far is the
					// answer.
					if (isEol) {
						return length;
					}
					p++;
				}
			}
			while (!gotMatch && p != TERMINAL_NODE_OFFSET);

			// reached a node with no children, no longer word can match
			if (p == TERMINAL_NODE_OFFSET) {
				break;
			}

			c++;
		}

		return length;
	}

	@Override
	public int getNumWords() {
		return numWords;
	}

}
