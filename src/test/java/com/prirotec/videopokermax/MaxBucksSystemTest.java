/*
 * Unit checks of the MaxBucks streak reward and of the player-level thresholds, with no activity
 * involved.
 */
package com.prirotec.videopokermax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MaxBucksSystemTest {

	@Test
	public void aStreakMilestonePaysOnce() {
		MaxBucksSystem system = new MaxBucksSystem();
		// Three wins in a row tally one reward of 1; after a loss breaks the streak, three further
		// wins leave the tally empty, so that milestone pays only once.
		system.UpdateSystem(PokerHand.HIGHPAIR, PokerSpecial.NONE);
		system.UpdateSystem(PokerHand.FLUSH, PokerSpecial.NONE);
		system.UpdateSystem(PokerHand.TWOPAIR, PokerSpecial.NONE);
		assertArrayEquals(new int[] {1}, system.getTalliedRewards());
		assertArrayEquals(new String[] {"3 Consecutive Winning Hands!"}, system.getTalliedRewardsNames());
		system.UpdateSystem(PokerHand.NOTHING, PokerSpecial.NONE);
		for (int i = 0; i < 3; i++) {
			system.UpdateSystem(PokerHand.HIGHPAIR, PokerSpecial.NONE);
		}
		assertEquals(0, system.getTalliedRewards().length);
	}

	@Test
	public void playerLevelFollowsTheHandsWonThresholds() {
		Globals globals = Globals.getInstance();
		// Pairs of hands won and expected level, taken on each side of a threshold: 9 stays at
		// level 1, 10 reaches 2, and the level holds at 12 from 99999 on.
		int[][] wonAndLevel = {{0, 1}, {9, 1}, {10, 2}, {49, 2}, {50, 3}, {250, 5}, {99999, 12}, {100000, 12}};
		for (int[] pair : wonAndLevel) {
			globals.setHandsWon(pair[0]);
			globals.checkforPlayerLevel();
			assertEquals(pair[1], globals.getPlayerLevel());
		}
	}
}
