/*
 * Lists the game's leaderboards. Each carries, in its public final id field, the integer Swarm id
 * it is submitted under, taken from SwarmConsts.Leaderboard.
 */
package com.zalsano.welder;

/**
 * Each leaderboard carries its Swarm id from SwarmConsts.
 */
public enum WelderLeaderboard {
	GAME_HIGH_SCORE(SwarmConsts.Leaderboard.GAME_HIGH_SCORE_ID),
	BIGGEST_WORD_SCORE(SwarmConsts.Leaderboard.BIGGEST_WORD_SCORE_ID),
	TOTAL_POINTS_SCORED(SwarmConsts.Leaderboard.TOTAL_POINTS_SCORED_ID),
	TOTAL_WORDS_WELDED(SwarmConsts.Leaderboard.TOTAL_WORDS_WELDED_ID),
	/**
	 * This constant takes _8_LETTER_WORDS_WELDED_ID, so its enum name and its Swarm id name
	 * differ.
	 */
	MAX_LENGTH_WORDS_WELDED(SwarmConsts.Leaderboard._8_LETTER_WORDS_WELDED_ID),
	TOXIC_TILES_WELDED(SwarmConsts.Leaderboard.TOXIC_TILES_WELDED_ID),
	TOTAL_PALINDROMES_WELDED(SwarmConsts.Leaderboard.TOTAL_PALINDROMES_WELDED_ID),
	WORD_QUOTAS_COMPLETED(SwarmConsts.Leaderboard.WORD_QUOTAS_COMPLETED_ID),
	SANDBOX_TOTAL_WORDS_WELDED(SwarmConsts.Leaderboard.SANDBOX_TOTAL_WORDS_WELDED_ID),
	SANDBOX_BIGGEST_WORD_SCORE(SwarmConsts.Leaderboard.SANDBOX_BIGGEST_WORD_SCORE_ID),
	BROKEN_CHALLENGE_HIGH_SCORE(SwarmConsts.Leaderboard.BROKEN_CHALLENGE_HIGH_SCORE_ID);

	public final int id;

	WelderLeaderboard(int id) {
		this.id = id;
	}
}
