/*
 * Tests the coin and MaxBucks store as a player reaches it from the out-of-coins dialog. A pack
 * button shows that pack's description; the purchase button credits a pack only after
 * IabHelper.setNextPurchasePaid, and a second tap without a new paid purchase credits nothing.
 * Buying with no pack picked credits nothing even when paid.
 */
package com.prirotec.videopokermax;

import static com.prirotec.videopokermax.GamePlay.next;
import static com.prirotec.videopokermax.GamePlay.openGame;
import static com.prirotec.videopokermax.GamePlay.tap;
import static com.prirotec.videopokermax.GamePlay.tapInDialog;
import static com.prirotec.videopokermax.GamePlay.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxBuyActivityTest {

	@Rule
	public final GamePlay.Server server = new GamePlay.Server();

	private final Globals globals = Globals.getInstance();

	/** The store, as the out-of-coins dialog opens it. */
	private MaxBuyActivity openStore() {
		GameActivity game = openGame(false);
		// Zero money makes the deal open the out-of-coins dialog, whose getMoreMoney button starts
		// the store.
		globals.setMoney(0);
		tap(game, R.id.dealButton);
		tapInDialog(R.id.getMoreMoney);
		return next(game, MaxBuyActivity.class);
	}

	@Test
	public void pickingAPackShowsWhatItGives() {
		MaxBuyActivity store = openStore();
		assertNotNull(GamePlay.optionsMenu(store).findItem(R.id.action_settings));
		// Each pack button replaces the info text with that pack's own string.
		tap(store, R.id.maxBucks4);
		assertEquals(store.getString(R.string.mb_4_txt), text(store, R.id.purchaseInfoTxt));
		tap(store, R.id.maxBucksJ);
		assertEquals(store.getString(R.string.mb_j_txt), text(store, R.id.purchaseInfoTxt));
	}

	@Test
	public void unpaidBuyingCreditsNothing() {
		MaxBuyActivity store = openStore();
		int maxBucks = globals.getMaxBucks();
		tap(store, R.id.maxBucks2);
		// Without setNextPurchasePaid neither pack changes coins or MaxBucks.
		tap(store, R.id.googlePurchaseButton);
		tap(store, R.id.maxBucksA);
		tap(store, R.id.googlePurchaseButton);
		assertEquals(0, globals.getMoney());
		assertEquals(maxBucks, globals.getMaxBucks());
	}

	@Test
	public void aPaidPackIsCreditedOnce() {
		MaxBuyActivity store = openStore();
		int maxBucks = globals.getMaxBucks();
		tap(store, R.id.maxBucks2);
		// Pack 2 pays 250 coins from 0; the repeated tap, with no new paid purchase, leaves 250.
		IabHelper.setNextPurchasePaid();
		tap(store, R.id.googlePurchaseButton);
		assertEquals(250, globals.getMoney());
		tap(store, R.id.googlePurchaseButton);
		assertEquals(250, globals.getMoney());

		tap(store, R.id.maxBucksA);
		IabHelper.setNextPurchasePaid();
		tap(store, R.id.googlePurchaseButton);
		// Pack A adds 20 MaxBucks and leaves coins as they were.
		assertEquals(maxBucks + 20, globals.getMaxBucks());
		assertEquals(250, globals.getMoney());
	}

	@Test
	public void buyingWithNoPackPickedCreditsNothing() {
		MaxBuyActivity store = openStore();
		int maxBucks = globals.getMaxBucks();
		// Paid, but with no pack picked, the purchase credits nothing.
		IabHelper.setNextPurchasePaid();
		tap(store, R.id.googlePurchaseButton);
		assertEquals(0, globals.getMoney());
		assertEquals(maxBucks, globals.getMaxBucks());
	}
}
