/*
 * Drives the game screen through the GamePlay helpers: each test opens the game from the launcher,
 * taps views by id, then checks the singleton Globals and the activity's private fields, read by
 * reflection. The Server rule gives each test an empty save folder and resets hands won, the coin
 * timer and the special before the game opens. Globals is one instance for the whole run, so
 * checks mostly compare against values read after the game opened rather than fixed starting
 * numbers.
 */
package com.prirotec.videopokermax;

import static com.prirotec.videopokermax.GamePlay.field;
import static com.prirotec.videopokermax.GamePlay.idleFor;
import static com.prirotec.videopokermax.GamePlay.next;
import static com.prirotec.videopokermax.GamePlay.openGame;
import static com.prirotec.videopokermax.GamePlay.rig;
import static com.prirotec.videopokermax.GamePlay.tap;
import static com.prirotec.videopokermax.GamePlay.tapInDialog;
import static com.prirotec.videopokermax.GamePlay.text;
import static com.prirotec.videopokermax.GamePlay.topDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Rule
	public final GamePlay.Server server = new GamePlay.Server();

	/** What processHandResults pays per coin bet, by PokerHand ordinal. */
	private static final int[] PAYS = {0, 1, 2, 3, 25, 4, 6, 9, 50, 250};
	/**
	 * Ids of the five card ImageViews in deal order, so index i here lines up with index i of the
	 * game's Cards array.
	 */
	private static final int[] CARD_VIEWS = {R.id.Card1, R.id.Card2, R.id.Card3, R.id.Card4, R.id.Card5};

	/**
	 * The same singleton the open game reads and writes, so values set here are what the activity
	 * sees.
	 */
	private final Globals globals = Globals.getInstance();

	/**
	 * Each card view's drawable must come from the resource named c plus the card number, so card
	 * 17 shows resource c17.
	 */
	private static void assertCardsShown(GameActivity game, int[] cards) {
		for (int i = 0; i < 5; i++) {
			ImageView view = (ImageView) game.findViewById(CARD_VIEWS[i]);
			assertEquals("c" + cards[i], game.getResources().getResourceEntryName(
				shadowOf(view.getDrawable()).getCreatedFromResId()));
		}
	}

	@Test
	public void dealHoldAndDrawPaysTheJudgedHand() {
		GameActivity game = openGame(false);
		assertNotNull(GamePlay.optionsMenu(game).findItem(R.id.action_settings));
		// The deal charges the bet at once: with the default one-coin bet, money drops by one
		// before any hand is judged.
		int before = globals.getMoney();
		tap(game, R.id.dealButton);
		assertEquals(before - 1, globals.getMoney());
		// Cloned so the comparison below uses the dealt values even if the draw writes into the
		// same array.
		int[] dealt = ((int[]) field(game, "Cards")).clone();
		assertCardsShown(game, dealt);

		// Tapping a card toggles its hold, so only positions 2, 4 and 5 are replaced by the draw.
		tap(game, R.id.Card1);
		tap(game, R.id.Card3);
		PokerGame poker = field(game, "Poker");
		// The first five deck slots were dealt, so the draw takes deck[5], deck[6] and deck[7], in
		// order, for the three unheld positions.
		int[] deck = poker.ShuffledCards.clone();
		tap(game, R.id.dealButton);
		int[] drawn = field(game, "Cards");
		assertEquals(dealt[0], drawn[0]);
		assertEquals(dealt[2], drawn[2]);
		assertEquals(deck[5], drawn[1]);
		assertEquals(deck[6], drawn[3]);
		assertEquals(deck[7], drawn[4]);
		assertCardsShown(game, drawn);
		// With a one-coin bet the net change is the PAYS entry for the judged hand minus the coin
		// taken at the deal.
		assertEquals(before - 1 + PAYS[poker.getHand().ordinal()], globals.getMoney());
	}

	@Test
	public void aWinRaisesTheLevelAndTheTenthHandPaysMaxBucks() {
		GameActivity game = openGame(false);
		// Both counters sit one short: the next winning hand reaches 10 wins, the level-2
		// threshold, and is also the tenth hand played.
		globals.setHandsWon(9);
		((MaxBucksSystem) field(game, "maxBucksSystem")).setHandsPlayed(9);
		int money = globals.getMoney();
		int maxBucks = globals.getMaxBucks();
		tap(game, R.id.dealButton);
		// Nothing is held, so all five positions draw these rigged cards, which judge as TWOPAIR.
		rig(game, 0, 13, 5, 18, 30);
		tap(game, R.id.dealButton);
		assertEquals(PokerHand.TWOPAIR, ((PokerGame) field(game, "Poker")).getHand());
		// TWOPAIR pays 2 per coin: one coin bet, two back, a net gain of one.
		assertEquals(money - 1 + 2, globals.getMoney());
		assertEquals(game.getString(R.string.pl2), text(game, R.id.playerLevelView));
		// The tenth hand adds 3 MaxBucks, and the animation view names that milestone.
		assertEquals(maxBucks + 3, globals.getMaxBucks());
		assertEquals("10 Total Hands Played!", text(game, R.id.textMaxBucksAnimView));
	}

	@Test
	public void betDialogSetsTheBetButNotDuringADraw() {
		// Choosing a bet closes the dialog; while a hand awaits its draw the bet button opens
		// nothing, so the bet cannot change between deal and draw.
		GameActivity game = openGame(false);
		tap(game, R.id.betsizebutton);
		tapInDialog(R.id.bet5);
		assertEquals("Current Bet Size: 5", text(game, R.id.currentBetSizeTxt));
		assertNull(topDialog());
		int money = globals.getMoney();
		tap(game, R.id.dealButton);
		// The five-coin bet is charged in full at the deal.
		assertEquals(money - 5, globals.getMoney());
		tap(game, R.id.betsizebutton);
		assertNull(topDialog());
	}

	@Test
	public void statsCountTheHandsPlayed() {
		// A deal and a draw make one finished hand, so on a new game both the session and overall
		// counts read 1.
		GameActivity game = openGame(false);
		tap(game, R.id.dealButton);
		tap(game, R.id.dealButton);
		tap(game, R.id.statsButton);
		Dialog stats = topDialog();
		assertEquals("Current Level: 1", text(stats, R.id.playerlevelTxt));
		assertEquals("Hands played this session: 1", text(stats, R.id.handsplayedsessionTxt));
		assertEquals("Hands played overall: 1", text(stats, R.id.handsplayedTxt));
		assertEquals("Royal Flush: 0 times!", text(stats, R.id.qtyRoyalTxt));
	}

	@Test
	public void outOfCoinsRunsTheTimerThatPaysFifty() {
		// With zero coins the deal opens the out-of-coins dialog and starts an hour countdown;
		// after the full hour 50 coins are paid and the timer is cleared.
		GameActivity game = openGame(false);
		globals.setMoney(0);
		tap(game, R.id.dealButton);
		Dialog noMoney = topDialog();
		assertNotNull(noMoney.findViewById(R.id.getMoreMoney));
		idleFor(Duration.ofSeconds(1));
		// Any last digit is accepted because the shown seconds depend on when the countdown ticked
		// within that first second.
		assertTrue(text(game, R.id.timeRemaining).matches("More Coins in: 59:5\\d"));
		idleFor(Duration.ofHours(1));
		assertEquals(50, globals.getMoney());
		assertEquals(0, globals.getTimeMoney());
		// The dialog's button starts the store activity.
		noMoney.findViewById(R.id.getMoreMoney).performClick();
		assertTrue(next(game, MaxBuyActivity.class) != null);
	}

	@Test
	public void theMaxBucksViewsTakeTheirIconSizeWithinWhatTheParentGives() {
		// Both the layout's icon view and a freshly built CustomViewPlainMaxBucks take their
		// background's intrinsic size under a 500-pixel AT_MOST bound, and exactly the given size
		// under EXACTLY.
		GameActivity game = openGame(false);
		for (View view : new View[] {game.findViewById(R.id.myMaxBucksIconCustomView), new CustomViewPlainMaxBucks(game)}) {
			view.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
			assertEquals(view.getBackground().getIntrinsicWidth(), view.getMeasuredWidth());
			assertEquals(view.getBackground().getIntrinsicHeight(), view.getMeasuredHeight());
			view.measure(MeasureSpec.makeMeasureSpec(30, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20, MeasureSpec.EXACTLY));
			assertEquals(30, view.getMeasuredWidth());
			assertEquals(20, view.getMeasuredHeight());
		}
	}
}
