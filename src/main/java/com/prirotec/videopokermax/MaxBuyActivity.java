/*
 * Sells coin and MaxBucks packs. selectItem records the chosen SKU and shows its description, and
 * googlePurchaseStart launches the purchase through the IabHelper created in onCreate.
 * onActivityResult hands the purchase screen's result back to that helper. A finished purchase
 * whose developer payload matches starts an inventory query, all returned purchases are passed to
 * consumeAsync, and mConsumeMultiFinishedListener credits each consumed SKU to the shared Globals
 * instance. onDestroy disposes the helper and sets it to null, which the callbacks check so they
 * stop once the screen is gone.
 */
package com.prirotec.videopokermax;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class MaxBuyActivity extends Activity
{
	// these are the coins packs that we are selling
	static final String SKU_100COINS       = "coins_100";
	/**
	 * selectItem stores these strings and the consume listener matches them with equals, so each
	 * must equal the product id the store returns from getSku.
	 */
	static final String SKU_250COINS       = "coins_250";
	static final String SKU_500COINS       = "coins_500";
	static final String SKU_1000COINS      = "coins_1000";
	static final String SKU_5000COINS      = "coins_5000";
	static final String SKU_10000COINS     = "coins_10000";
	static final String SKU_15000COINS     = "coins_15000";
	static final String SKU_25000COINS     = "coins_25000";
	static final String SKU_50000COINS     = "coins_50000";
	static final String SKU_100000COINS    = "coins_100000";

	// these are the maxbuck packs we are selling
	static final String SKU_20MB           = "mb_20";
	static final String SKU_50MB           = "mb_50";
	static final String SKU_100MB          = "mb_100";
	static final String SKU_150MB          = "mb_150";
	static final String SKU_250MB          = "mb_250";
	static final String SKU_375MB          = "mb_375";
	static final String SKU_500MB          = "mb_500";
	static final String SKU_750MB          = "mb_750";
	static final String SKU_1000MB         = "mb_1000";
	static final String SKU_1500MB         = "mb_1500";

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;
	
	/**
	 * Fetched again from Globals.getInstance() for each purchase credited in the consume loop.
	 */
	Globals globals;
	
	//current sku used for purchase
	private String ItemToBuy = null;
	private String payloadcheck;
	/**
	 * Set to a fixed value when a purchase starts and compared with the purchase's payload in
	 * verifyDeveloperPayload.
	 */
	private String payload;
	private TextView purchaseDescription;
	
	// The helper object
	IabHelper mHelper;

	// Listener that's called when we finish querying the items we own; consumes all of them
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// On success, hands every purchase in the inventory to consumeAsync; on failure it returns
		// without consuming or crediting anything.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{
			if (result.isFailure()) {
				return;
			}
			List<Purchase> thesePurchases = inventory.getAllPurchases();
			mHelper.consumeAsync(thesePurchases, mConsumeMultiFinishedListener);
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			// mHelper is null only after onDestroy, so a late callback does nothing.
			if (mHelper == null) return;

			if (result.isFailure()) {
				return;
			}
			// A payload mismatch ends the flow here, so the purchase is neither consumed nor
			// credited by this path.
			if (!verifyDeveloperPayload(purchase)) {
				return;
			}

			// query the inventory and consume everything that was bought
			IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
				public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
				{
					if (result.isFailure()) {
						return;
					}
					List<Purchase> thesePurchases = inventory.getAllPurchases();
					mHelper.consumeAsync(thesePurchases, mConsumeMultiFinishedListener);
				}
			};
			// Crediting happens only after this query and the consume that follows it have both
			// finished asynchronously.
			mHelper.queryInventoryAsync(mGotInventoryListener);
		}
	};

	IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
		public void onConsumeMultiFinished(List<Purchase> purchase, List<IabResult> result) 
		{
			// if we were disposed of in the meantime, quit.
			if (mHelper == null) return;
			
			// credits consumed purchases, stopping at the first failed consume
			for(int i = 0; i < purchase.size() && result.get(i).isSuccess(); i++)
			{
				globals = Globals.getInstance();
				
				String temp = purchase.get(i).getSku();
				
				// The SKU constants are all distinct, so one purchase matches at most one branch;
				// an unknown SKU adds nothing but still reaches setDataSafety.
				if(temp.equals(SKU_20MB))
					globals.addMaxBucks(20);
				if(temp.equals(SKU_50MB))
					globals.addMaxBucks(50);
				if(temp.equals(SKU_100MB))
					globals.addMaxBucks(100);
				if(temp.equals(SKU_150MB))
					globals.addMaxBucks(150);
				if(temp.equals(SKU_250MB))
					globals.addMaxBucks(250);
				if(temp.equals(SKU_375MB))
					globals.addMaxBucks(375);
				
				if(temp.equals(SKU_500MB))
					globals.addMaxBucks(500);
				
				if(temp.equals(SKU_750MB))
					globals.addMaxBucks(750);
				if(temp.equals(SKU_1000MB))
					globals.addMaxBucks(1000);
				if(temp.equals(SKU_1500MB))
					globals.addMaxBucks(1500);
				
				
				if(temp.equals(SKU_100COINS))
					globals.addMoney(100);
				if(temp.equals(SKU_250COINS))
					globals.addMoney(250);
				if(temp.equals(SKU_500COINS))
					globals.addMoney(500);
				if(temp.equals(SKU_1000COINS))
					globals.addMoney(1000);
				if(temp.equals(SKU_5000COINS))
					globals.addMoney(5000);
				if(temp.equals(SKU_10000COINS))
					globals.addMoney(10000);
				if(temp.equals(SKU_15000COINS))
					globals.addMoney(15000);
				if(temp.equals(SKU_25000COINS))
					globals.addMoney(25000);
				if(temp.equals(SKU_50000COINS))
					globals.addMoney(50000);
				if(temp.equals(SKU_100000COINS))
					globals.addMoney(100000);
				
				// Runs once for each credited purchase, after the balance change.
				globals.setDataSafety(true);
			}
		}
	};
	
	// reverses the given string
	static String stringTransform(String s)
	{
		// Fills temp from the end of the input: for "abc", i = 0 takes original[2], giving "cba".
		int l = s.length();
		char[] temp = new char[l];
		char[] original = s.toCharArray();
		for(int i = 0; i < s.length(); i++)
		{
			temp[i] = original[l-i-1];	
		}
		return new String(temp);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_max_buy);
		
		purchaseDescription = (TextView) findViewById(R.id.purchaseInfoTxt);
				
		//sets on tap info text screen for purchases
		WindowManager wm = (WindowManager) purchaseDescription.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
				
		purchaseDescription.setText("Select an item to purchase!");
		purchaseDescription.setTextColor(Color.rgb(188,155,0));
		purchaseDescription.setHeight((int)(size.y * 0.8f));					//sets height to 80% of screen
		// Puts the text's top at 64% of screen height, so on a 1000-pixel-tall display it sits at
		// 640.
		purchaseDescription.setY(size.y * 0.64f);
		purchaseDescription.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);	//sets shader/outline settings
		purchaseDescription.getPaint().setStrokeWidth(0.05f);
		purchaseDescription.getPaint().setShadowLayer(2, 0.2f, 0.2f, Color.rgb(0,0,0));				
		
		// public key to verify signatures with, stored reversed
		String base64EncodedPublicKey = "BAQADIw8nQjtuO6Dv5OqNKsEHKvqrqU+z6aEZ585AboYCJqVRRDxxZR1JmmBR6NBNjR2b0OdaG8lI38In0ED+gE2GbF/eKsjOBYTlYDeFyTlMR4hqWqTy+vniNlIhzInanXl4cvj4ExK7DUQ7tgXi0mj9pgZwIlT8eNIwgTWYjZS2kHO6tieSMNiwq7bE84BOlZmJ7H6LxuplFW+CpxiUnzciGW33aJeIEiyNOOUwEPRNkBROSsTgfvUG8PnknQU2riHWMLAvA3F98cwHx5QZAT1/ZuCANBg4ApfShr/qlMWbuTsRAHW2RbGHUB4m6mAOfP4Ktmv00VF0O+8R0eqVMm73wpqAEQACKgCBIIMA8QACOAAFEQAB0w9GikhqkgBNAjIBIIM";
		
		// The literal is held reversed, so it must be reversed back before it reaches the helper,
		// which verifies signatures with it.
		base64EncodedPublicKey = stringTransform(base64EncodedPublicKey);

		// Create the helper, passing it our context and the public key to verify signatures with
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set this to false).
		mHelper.enableDebugLogging(false);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) 
			{
				// Setup failure only returns; nothing on this screen records whether setup
				// succeeded.
				if (!result.isSuccess() || mHelper == null) {
					return;
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.max_buy, menu);
		
		return true;
	}
	
	//sets the sku and description for selected purchase
	public void selectItem(View view) {
	    // Maps each tile id to a SKU and its description string: maxBucks1 to 10 select coin
	    // packs, and maxBucksA to J select MaxBucks packs. An id that matches none leaves the
	    // previous selection in place.
	    int id = view.getId();
	    if (id == R.id.maxBucks1) 
	    {
	        ItemToBuy = SKU_100COINS;
	        purchaseDescription.setText(R.string.mb_1_txt);
	    }
	    else if (id == R.id.maxBucks2) 
	    {
	        ItemToBuy = SKU_250COINS;
	        purchaseDescription.setText(R.string.mb_2_txt);
	    }
	    else if (id == R.id.maxBucks3) 
	    {
	        ItemToBuy = SKU_500COINS;
	        purchaseDescription.setText(R.string.mb_3_txt);
	    }
	    else if (id == R.id.maxBucks4) 
	    {
	        ItemToBuy = SKU_1000COINS;
	        purchaseDescription.setText(R.string.mb_4_txt);
	    }
	    else if (id == R.id.maxBucks5) 
	    {
	        ItemToBuy = SKU_5000COINS;
	        purchaseDescription.setText(R.string.mb_5_txt);
	    }
	    else if (id == R.id.maxBucks6) 
	    {
	    	ItemToBuy = SKU_10000COINS;
	    	purchaseDescription.setText(R.string.mb_6_txt);
	     }
	    else if (id == R.id.maxBucks7) 
	    {
	    	ItemToBuy = SKU_15000COINS;
	    	purchaseDescription.setText(R.string.mb_7_txt);
	    }
	    else if (id == R.id.maxBucks8) 
	    {
	        ItemToBuy = SKU_25000COINS;
	        purchaseDescription.setText(R.string.mb_8_txt);
	    }
	    else if (id == R.id.maxBucks9) 
	    {
	        ItemToBuy = SKU_50000COINS;
	        purchaseDescription.setText(R.string.mb_9_txt);
	    }
	    else if (id == R.id.maxBucks10) 
	    {
	        ItemToBuy = SKU_100000COINS;
	        purchaseDescription.setText(R.string.mb_10_txt);
	    }
	    else if (id == R.id.maxBucksA) {
	        ItemToBuy = SKU_20MB;
	        purchaseDescription.setText(R.string.mb_a_txt);
	    }
	    else if (id == R.id.maxBucksB) {
	        ItemToBuy = SKU_50MB;
	        purchaseDescription.setText(R.string.mb_b_txt);
	    }
	    else if (id == R.id.maxBucksC) {
	        ItemToBuy = SKU_100MB;
	        purchaseDescription.setText(R.string.mb_c_txt);
	    }
	    else if (id == R.id.maxBucksD) {
	        ItemToBuy = SKU_150MB;
	        purchaseDescription.setText(R.string.mb_d_txt);
	    }
	    else if (id == R.id.maxBucksE) {
	        ItemToBuy = SKU_250MB;
	        purchaseDescription.setText(R.string.mb_e_txt);
	    }
	    else if (id == R.id.maxBucksF) {
	        ItemToBuy = SKU_375MB;
	        purchaseDescription.setText(R.string.mb_f_txt);
	    }
	    else if (id == R.id.maxBucksG) {
	        ItemToBuy = SKU_500MB;
	        purchaseDescription.setText(R.string.mb_g_txt);
	    }
	    else if (id == R.id.maxBucksH) {
	        ItemToBuy = SKU_750MB;
	        purchaseDescription.setText(R.string.mb_h_txt);
	    }
	    else if (id == R.id.maxBucksI) {
	        ItemToBuy = SKU_1000MB;
	        purchaseDescription.setText(R.string.mb_i_txt);
	    }
	    else if (id == R.id.maxBucksJ) {
	        ItemToBuy = SKU_1500MB;
	        purchaseDescription.setText(R.string.mb_j_txt);
	    }
	}
	
	public void googlePurchaseStart(View view)
	{
		// The same fixed payload is sent with every purchase, and verifyDeveloperPayload expects
		// it back unchanged.
		payload = "vpmconsumable";
		mHelper.launchPurchaseFlow(this, ItemToBuy, RC_REQUEST, 
		   mPurchaseFinishedListener, payload);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled by the helper, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Verifies the developer payload of a purchase. */
	private boolean verifyDeveloperPayload(Purchase p) {
		// Returns true only when the payload stored on the purchase equals the one this activity
		// instance sent from googlePurchaseStart.
		payloadcheck = p.getDeveloperPayload();
		return payloadcheck.equals(payload);	
	}
	@Override
    public void onBackPressed() 
    {	 
    	// Back is refused while the helper reports an asynchronous operation, so the user stays on
    	// the screen until consuming and crediting can finish.
    	if(mHelper.mAsyncInProgress == true)
    		Toast.makeText(this, "Processing purchase info, please wait a moment.", Toast.LENGTH_SHORT).show();
    	else
    		super.onBackPressed();
    } 
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    
    	// Nulling the helper after dispose is what the listeners' null checks rely on to ignore
    	// callbacks that arrive after destruction.
    	if(mHelper != null)
    	{
    		mHelper.dispose();
    		mHelper = null;
    	}
    }
}
