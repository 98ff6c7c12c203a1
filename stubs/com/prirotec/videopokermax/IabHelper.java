package com.prirotec.videopokermax;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play's in-app billing helper, a billing service that can't be had here. It
 * answers unpaid: a purchase flow fails and nothing is owned. Only a test's own call to
 * setNextPurchasePaid makes the next purchase go through; it is then owned until consumed.
 */
public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	private static final List<Purchase> owned = new ArrayList<Purchase>();
	private static boolean nextPurchasePaid;

	boolean mAsyncInProgress;

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** For tests only: the next purchase flow is paid for. */
	public static void setNextPurchasePaid() {
		nextPurchasePaid = true;
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		boolean paid = nextPurchasePaid && sku != null;
		nextPurchasePaid = false;
		Purchase purchase = paid ? new Purchase(sku, extraData) : null;
		if (paid) {
			owned.add(purchase);
		}
		listener.onIabPurchaseFinished(new IabResult(paid), purchase);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// The flow above answers at once, so no activity result is its own.
		return false;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(true), new Inventory(new ArrayList<Purchase>(owned)));
	}

	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
		List<IabResult> results = new ArrayList<IabResult>();
		for (Purchase purchase : purchases) {
			results.add(new IabResult(owned.remove(purchase)));
		}
		listener.onConsumeMultiFinished(purchases, results);
	}

	public void dispose() {
	}
}
