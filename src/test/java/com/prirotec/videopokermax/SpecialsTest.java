/*
 * Tests the paid specials: buying one on the specials screen and how each changes play once held.
 * A purchase sets Globals' pokerSpecial and a count of 10 hands; each later deal lowers the count,
 * and the deal after the hand at 0 sets the special back to NONE. The game's special button opens
 * that special's dialog, whose choices act on the deck before the draw.
 */
package com.prirotec.videopokermax;

import static com.prirotec.videopokermax.GamePlay.field;
import static com.prirotec.videopokermax.GamePlay.next;
import static com.prirotec.videopokermax.GamePlay.openGame;
import static com.prirotec.videopokermax.GamePlay.tap;
import static com.prirotec.videopokermax.GamePlay.tapInDialog;
import static com.prirotec.videopokermax.GamePlay.text;
import static com.prirotec.videopokermax.GamePlay.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialsTest {

	@Rule
	public final GamePlay.Server server = new GamePlay.Server();

	private final Globals globals = Globals.getInstance();

	/**
	 * An x of 2 touches the left part of the icon and width minus 2 the right part; the left part
	 * opens the specials screen and the right part the store. Only ACTION_DOWN is sent.
	 */
	private static void touchMaxBucksIcon(GameActivity game, boolean plusPart) {
		View icon = game.findViewById(R.id.myMaxBucksIconCustomView);
		float x = plusPart ? icon.getWidth() - 2 : 2;
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 2, 0));
	}

	/** The specials screen, as the left of the game's MaxBucks icon opens it. */
	private SpecialBuyActivity openSpecials(GameActivity game, int maxBucks) {
		// The balance is set before the touch so the screen opens with a known number of MaxBucks.
		globals.setMaxBucks(maxBucks);
		touchMaxBucksIcon(game, false);
		return next(game, SpecialBuyActivity.class);
	}

	/** The game after a deal, holding a special bought for 10 hands. */
	private GameActivity dealWith(PokerSpecial special) {
		// 10000 coins keep repeated deals away from the out-of-coins dialog; the count is reset
		// before the deal that starts the first hand.
		GameActivity game = openGame(false);
		globals.setMoney(10000);
		globals.setPokerSpecial(special);
		globals.resetSpecialLength();
		tap(game, R.id.dealButton);
		return game;
	}

	private static int[] cards(GameActivity game) {
		// Cloned so the copy stays fixed when the game writes new cards.
		return ((int[]) field(game, "Cards")).clone();
	}

	private static void holdAllButTheFirstAndDraw(GameActivity game) {
		// Holding cards 2 to 5 leaves only the first card to be replaced.
		for (int id : new int[] {R.id.Card2, R.id.Card3, R.id.Card4, R.id.Card5}) {
			tap(game, id);
		}
		tap(game, R.id.dealButton);
	}

	@Test
	public void buyingASpecialChargesItsPriceForTenHands() {
		SpecialBuyActivity specials = openSpecials(openGame(false), 30);
		assertNotNull(GamePlay.optionsMenu(specials).findItem(R.id.action_settings));
		// Next3Cards costs 15: 30 MaxBucks drop to 15, the special is set for 10 hands, and the
		// screen finishes.
		tap(specials, R.id.Next3CardsView);
		assertEquals(specials.getString(R.string.sp_next3cards_txt), text(specials, R.id.specialTextView));
		tap(specials, R.id.buyButton);
		assertEquals(15, globals.getMaxBucks());
		assertEquals(PokerSpecial.NEXT3CARDS, globals.getPokerSpecial());
		assertEquals(10, globals.getSpecialTurnsLeft());
		assertTrue(specials.isFinishing());
	}

	@Test
	public void tooFewMaxBucksOffersTheStore() {
		GameActivity game = openGame(false);
		SpecialBuyActivity specials = openSpecials(game, 20);
		// With 20 MaxBucks the StartingCard purchase fails: the balance and special stay, the
		// screen stays open, and a dialog offers the store through getMoreBucks.
		tap(specials, R.id.StartingCardView);
		tap(specials, R.id.buyButton);
		assertEquals(20, globals.getMaxBucks());
		assertEquals(PokerSpecial.NONE, globals.getPokerSpecial());
		assertFalse(specials.isFinishing());
		tapInDialog(R.id.getMoreBucks);
		assertNotNull(next(specials, MaxBuyActivity.class));
		// The right part of the game's icon also opens the store.
		touchMaxBucksIcon(game, true);
		assertNotNull(next(game, MaxBuyActivity.class));
	}

	@Test
	public void nextCardShowsTheCardThatTheDrawGives() {
		GameActivity game = dealWith(PokerSpecial.NEXTCARD);
		// The dialog shows the next deck card; with only the first card unheld, the draw puts that
		// card at position 0.
		tap(game, R.id.specialButton);
		ImageView shown = (ImageView) topDialog().findViewById(R.id.nextCardImage);
		String card = game.getResources().getResourceEntryName(shadowOf(shown.getDrawable()).getCreatedFromResId());
		topDialog().dismiss();
		holdAllButTheFirstAndDraw(game);
		assertEquals(card, "c" + cards(game)[0]);
		// The count reads 9 because the deal that started this hand already lowered it.
		assertEquals("Hands remaining: 9", text(game, R.id.specialCountdownTxt));
	}

	@Test
	public void thinningASuitLeavesNoneOfItInTheDraw() {
		GameActivity game = dealWith(PokerSpecial.THINNINGSUIT);
		tap(game, R.id.specialButton);
		// Hearts are the block 26 to 38, which the thinning drops from the undealt cards.
		tapInDialog(R.id.heartImage);
		// Nothing is held, so all five drawn cards come from the thinned deck.
		tap(game, R.id.dealButton);
		for (int card : cards(game)) {
			assertFalse(card >= 26 && card <= 38);
		}
	}

	@Test
	public void aChosenStartingCardIsDrawnNext() {
		GameActivity game = dealWith(PokerSpecial.STARTINGCARD);
		int[] hand = cards(game);
		tap(game, R.id.specialButton);
		Dialog choice = topDialog();
		int chosen = -1;
		// Each card in the hand must be hidden in the choice dialog and every other card shown;
		// chosen ends as the lowest card not in the hand.
		for (int card = 0; card < 52; card++) {
			int id = game.getResources().getIdentifier("cs" + card, "id", game.getPackageName());
			boolean inHand = false;
			for (int held : hand) {
				inHand |= held == card;
			}
			assertEquals(inHand ? View.GONE : View.VISIBLE, choice.findViewById(id).getVisibility());
			chosen = inHand || chosen >= 0 ? chosen : card;
		}
		// Tapping that card's cs view makes it the next card drawn, so it replaces the first card.
		tapInDialog(game.getResources().getIdentifier("cs" + chosen, "id", game.getPackageName()));
		holdAllButTheFirstAndDraw(game);
		assertEquals(chosen, cards(game)[0]);
	}

	@Test
	public void extraDrawAllowsASecondDrawInTheSameHand() {
		GameActivity game = dealWith(PokerSpecial.EXTRADRAW);
		tap(game, R.id.specialButton);
		topDialog().dismiss();
		// The first draw leaves the hand in AWAITINGDRAW for a second draw, after which it returns
		// to AWAITINGDEAL.
		tap(game, R.id.dealButton);
		PokerGame poker = field(game, "Poker");
		assertEquals(PokerState.AWAITINGDRAW, poker.State);
		tap(game, R.id.dealButton);
		assertEquals(PokerState.AWAITINGDEAL, poker.State);
	}

	@Test
	public void changeBetCountsDownToTheEndOfTheSpecial() {
		GameActivity game = dealWith(PokerSpecial.CHANGEBET);
		// Each hand sets the bet to 5 or 10 through the special's dialog while the count falls
		// from 9 to 0; the deal after the hand at 0 clears the special, after which the special
		// button reports none and the count stays 0.
		for (int left = 9; left >= 0; left--) {
			tap(game, R.id.specialButton);
			int bet = left % 2 == 0 ? 5 : 10;
			tapInDialog(bet == 5 ? R.id.bet5 : R.id.bet10);
			assertEquals("Current Bet Size: " + bet, text(game, R.id.currentBetSizeTxt));
			assertEquals("Hands remaining: " + left, text(game, R.id.specialCountdownTxt));
			tap(game, R.id.dealButton);
			tap(game, R.id.dealButton);
		}
		assertEquals(PokerSpecial.NONE, globals.getPokerSpecial());
		tap(game, R.id.dealButton);
		tap(game, R.id.specialButton);
		assertTrue(text(topDialog(), R.id.specialTxt).startsWith("You have no special"));
		assertEquals(0, globals.getSpecialTurnsLeft());
	}
}
