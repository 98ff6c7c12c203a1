/*
 * Checks PokerGame on its own: judging five card numbers, the draw replacing unheld cards from the
 * deck in order, and the specials that thin one suit or rank from the undealt cards. Card numbers
 * run 0 to 51; the tests treat each block of 13 as one suit and the value mod 13 as the rank.
 */
package com.prirotec.videopokermax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

import org.junit.Test;

public class PokerGameTest {

	/**
	 * Sets DealtCards directly, skipping the deal, so getHand judges exactly these five.
	 */
	private static PokerHand judge(int... cards) {
		PokerGame poker = new PokerGame();
		poker.DealtCards = cards;
		return poker.getHand();
	}

	@Test
	public void judgesEachHand() {
		assertEquals(PokerHand.ROYALFLUSH, judge(12, 9, 0, 11, 10));
		assertEquals(PokerHand.STRAIGHTFLUSH, judge(17, 18, 19, 20, 21));
		// Five cards at the start of one block of 13 also make a straight flush.
		assertEquals(PokerHand.STRAIGHTFLUSH, judge(0, 1, 2, 3, 4));
		assertEquals(PokerHand.FOUROFKIND, judge(3, 16, 29, 42, 7));
		assertEquals(PokerHand.FULLHOUSE, judge(3, 16, 29, 7, 20));
		assertEquals(PokerHand.FLUSH, judge(26, 28, 31, 33, 37));
		// Ranks mod 13 are 0, 1, 2, 3, 4 here and 9, 10, 11, 12, 0 below, so rank 0 completes a
		// straight at either end; with ranks 0, 1, 2, 3, 5 the hand further down is NOTHING.
		assertEquals(PokerHand.STRAIGHT, judge(0, 14, 28, 42, 4));
		assertEquals(PokerHand.STRAIGHT, judge(9, 23, 37, 51, 13));
		assertEquals(PokerHand.THREEOFKIND, judge(5, 18, 31, 0, 2));
		assertEquals(PokerHand.TWOPAIR, judge(5, 18, 7, 20, 0));
		// A pair of rank 10 or of rank 0 is a HIGHPAIR, while the pair 9 and 22, both rank 9,
		// judges as NOTHING.
		assertEquals(PokerHand.HIGHPAIR, judge(10, 23, 1, 3, 5));
		assertEquals(PokerHand.HIGHPAIR, judge(0, 13, 1, 3, 5));
		assertEquals(PokerHand.NOTHING, judge(9, 22, 1, 3, 5));
		assertEquals(PokerHand.NOTHING, judge(0, 14, 28, 42, 5));
	}

	@Test
	public void drawReplacesOnlyTheFlaggedCardsFromTheDeckInOrder() {
		PokerGame poker = new PokerGame();
		// Here true marks a card to replace: positions 0 and 2 take deck[5] and deck[6], the
		// others keep their dealt cards, and the hand ends in AWAITINGDEAL.
		int[] dealt = poker.Play().clone();
		int[] deck = poker.ShuffledCards.clone();
		int[] drawn = poker.Play(new boolean[] {true, false, true, false, false});
		assertArrayEquals(new int[] {deck[5], dealt[1], deck[6], dealt[3], dealt[4]}, drawn);
		assertEquals(PokerState.AWAITINGDEAL, poker.State);
	}

	/**
	 * Snapshots the deck, thins it, then checks that the undealt cards not matching removed now
	 * sit from index 5 on in their old order and that the five dealt cards are untouched; slots
	 * after the kept cards are not checked.
	 */
	private static void assertThinned(Runnable thin, PokerGame poker, IntPredicate removed) {
		int[] deck = poker.ShuffledCards.clone();
		thin.run();
		List<Integer> kept = new ArrayList<Integer>();
		List<Integer> left = new ArrayList<Integer>();
		for (int i = 5; i < 52; i++) {
			if (!removed.test(deck[i])) {
				kept.add(deck[i]);
			}
		}
		for (int i = 5; i < 5 + kept.size(); i++) {
			left.add(poker.ShuffledCards[i]);
		}
		assertEquals(kept, left);
		for (int i = 0; i < 5; i++) {
			assertEquals(deck[i], poker.ShuffledCards[i]);
		}
	}

	@Test
	public void thinningKeepsEveryOtherUndealtCardInOrder() {
		// Blocks by PokerSuits ordinal, so thinning the first suit value removes cards 26 to 38.
		int[][] suitBlocks = {{26, 38}, {13, 25}, {39, 51}, {0, 12}};
		for (PokerSuits suit : PokerSuits.values()) {
			final PokerGame poker = new PokerGame();
			poker.Play();
			final int[] block = suitBlocks[suit.ordinal()];
			assertThinned(() -> poker.spThinSuit(suit), poker, c -> c >= block[0] && c <= block[1]);
		}
		// Ranges by PokerRanks ordinal: rank 0 together with 9 to 12, then 5 to 8, then 1 to 4.
		IntPredicate[] rankRanges = {c -> c % 13 == 0 || c % 13 >= 9, c -> c % 13 >= 5 && c % 13 <= 8,
			c -> c % 13 >= 1 && c % 13 <= 4};
		for (PokerRanks rank : PokerRanks.values()) {
			final PokerGame poker = new PokerGame();
			poker.Play();
			assertThinned(() -> poker.spThinRank(rank), poker, rankRanges[rank.ordinal()]);
		}
	}
}
