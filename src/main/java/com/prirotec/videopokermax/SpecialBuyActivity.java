/*
 * Lets the player choose one poker special and pay for it from the MaxBucks balance kept in the
 * shared Globals instance. The selection handler records the choice in tempSelected and refreshes
 * the description text. The purchase handler then compares the balance with that choice's cost
 * constant. If the balance is short, a dialog offers a route to MaxBuyActivity. Otherwise the cost
 * is deducted, the special is stored in Globals with its length reset, and the activity finishes.
 * onCreate has to run first, because both handlers depend on the globals and view fields it
 * assigns.
 */
package com.prirotec.videopokermax;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class SpecialBuyActivity extends Activity {
   
	CustomViewPlainMaxBucks MaxBucksView;
	
	Globals globals;
	
	/**
	 * Pending choice that is not yet paid for. onCreate sets it to CHANGEBET, so buying without
	 * touching any selection button costs 5 and grants CHANGEBET.
	 */
	PokerSpecial tempSelected;
	
	TextView specialTextView;
	
	//************************************************
	
	public final static int NEXTCARDCOST = 5;
	/**
	 * Prices are in MaxBucks. BuySpecial rejects a purchase only when the balance is strictly less
	 * than the price, so a balance of exactly 10 buys NEXT2CARDS and leaves 0.
	 */
	public final static int NEXT2CARDSCOST = 10;
	public final static int NEXT3CARDSCOST = 15;
	public final static int THINNINGSUITCOST = 10;
	public final static int THINNINGRANKCOST = 10;
	public final static int EXTRADRAWCOST = 20;
	public final static int STARTINGCARDCOST = 25;
	public final static int CHANGEBETCOST = 5;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_special_buy);
		
		// The description text is not filled in here, so it stays at its layout value until a
		// selection handler runs UpdateScreen.
		tempSelected = PokerSpecial.CHANGEBET;
		
		specialTextView = (TextView) findViewById(R.id.specialTextView);
		
	        specialTextView.setTextColor(Color.rgb(188, 155, 0)); //custom color
	        specialTextView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
	        specialTextView.getPaint().setStrokeWidth(0.05f);
	        specialTextView.getPaint().setShadowLayer(2.0f, 0.2f, 0.2f,
                Color.rgb(0, 0, 0));    
	        
		specialTextView.setVisibility(View.VISIBLE);
		
		MaxBucksView = (CustomViewPlainMaxBucks) findViewById(R.id.myCustomViewPlainMaxBucks);
	
		// The same instance holds the balance and the active special that BuySpecial reads and
		// writes.
		globals = Globals.getInstance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.special_buy, menu);
		return true;
	} 
	
	/**
	 * Resets the balance view's button and forces a redraw each time the activity returns to the
	 * front, for example after coming back from MaxBuyActivity.
	 */
	protected void onResume(){ 
		
		MaxBucksView.resetButton();
		
		MaxBucksView.invalidate();
		
		super.onResume(); 
	}
	
	 /**
	  * Maps the current selection to its description string resource. The default branch leaves
	  * the text unchanged.
	  */
	 private void UpdateScreen(){
	    	 
	    	 switch (tempSelected) {
			case NEXTCARD:
				specialTextView.setText(R.string.sp_nextcard_txt);
				break;
			case NEXT2CARDS:
				specialTextView.setText(R.string.sp_next2cards_txt);
				break;
			case NEXT3CARDS:
				specialTextView.setText(R.string.sp_next3cards_txt);
				break;
			case THINNINGSUIT:
				specialTextView.setText(R.string.sp_thinningsuit_txt);
				break;
			case THINNINGRANK:
				specialTextView.setText(R.string.sp_thinningrank_txt);
				break;
			case EXTRADRAW:
				specialTextView.setText(R.string.sp_extradraw_txt);
				break;
			case STARTINGCARD:
				specialTextView.setText(R.string.sp_startingcard_txt);
				break;
			case CHANGEBET:
				specialTextView.setText(R.string.sp_changebet_txt);
				break;
			default:
				break;
			}
	     	
	     }
	 
	 /**
	  * A new dialog is built on every shortfall. This activity is not finished here, so the player
	  * comes back to it after leaving MaxBuyActivity.
	  */
	 public void showADialog() {
		 
		 final Dialog dialog = new Dialog(this);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setContentView(R.layout.no_max_bucks);        
         
         Button buyButtonBucks = (Button)dialog.findViewById (R.id.getMoreBucks);
         
         buyButtonBucks.setOnClickListener(new View.OnClickListener(){  

 			@Override
 			public void onClick(View v) {

 				Intent intent = new Intent();
 				
 			// The clicked view's context is used both to build and to launch the intent.
 			intent.setClass(v.getContext(), MaxBuyActivity.class);
 			
 				dialog.dismiss(); 
 				
 				v.getContext().startActivity(intent);
 			}
             
         });
         
		 dialog.show();
	 }
	 
	 /**
	  * Every case follows the same steps with its own cost and enum value: check the balance,
	  * deduct, store the special, reset its length, refresh the text, then finish.
	  */
	 public void BuySpecial(View view){
  		
  		switch (tempSelected) {
		case NEXTCARD:

			// Example: with a balance of 4, 4 < 5 holds, so the dialog opens and the early return
			// leaves both the balance and the special untouched.
			if(globals.getMaxBucks() < NEXTCARDCOST){
				showADialog(); 
				return;
			}
			
			// The guard above guarantees the balance is at least the cost, so the result is never
			// negative.
			globals.setMaxBucks(globals.getMaxBucks() - NEXTCARDCOST);
	    	 
	    	 globals.setPokerSpecial(PokerSpecial.NEXTCARD);
	    	 
	    	 // Called after setPokerSpecial so that the newly stored special starts with a fresh
	    	 // length.
	    	 globals.resetSpecialLength();
	    	 
	    	 UpdateScreen();
	    	 
	    	 // Closes this screen once the purchase is recorded in Globals.
	    	 finish();
	    	 
			break;
		case NEXT2CARDS:

			if(globals.getMaxBucks() < NEXT2CARDSCOST){
				showADialog(); 
				return;
			}
			
			globals.setMaxBucks(globals.getMaxBucks() - NEXT2CARDSCOST);
	    	 
	    	 globals.setPokerSpecial(PokerSpecial.NEXT2CARDS);
	    	 
	    	 globals.resetSpecialLength();
	    	 
	    	 UpdateScreen();
	    	 
	    	 finish();
			break;
		case NEXT3CARDS:

			if(globals.getMaxBucks() < NEXT3CARDSCOST){
				showADialog(); 
				return;
			}
			
			globals.setMaxBucks(globals.getMaxBucks() - NEXT3CARDSCOST);
	    	 
	    	 globals.setPokerSpecial(PokerSpecial.NEXT3CARDS);
	    	 
	    	 globals.resetSpecialLength();
	    	 
	    	 UpdateScreen();
	    	 
	    	 finish();
			break;
		case THINNINGSUIT:

			if(globals.getMaxBucks() < THINNINGSUITCOST){
				showADialog(); 
				return;
			}
			
			globals.setMaxBucks(globals.getMaxBucks() - THINNINGSUITCOST);
	    	 
	    	 globals.setPokerSpecial(PokerSpecial.THINNINGSUIT);
	    	 
	    	 globals.resetSpecialLength();
	    	 
	    	 UpdateScreen();
	    	 
	    	 finish();
			break;
		case THINNINGRANK:

			if(globals.getMaxBucks() < THINNINGRANKCOST){
				showADialog(); 
				return;
			}
			
			globals.setMaxBucks(globals.getMaxBucks() - THINNINGRANKCOST);
	    	 
	    	 globals.setPokerSpecial(PokerSpecial.THINNINGRANK);
	    	 
	    	 globals.resetSpecialLength();
	    	 
	    	 UpdateScreen();
	    	 
	    	 finish();
			break;
		case EXTRADRAW:

			if(globals.getMaxBucks() < EXTRADRAWCOST){
				showADialog(); 
				return;
			}
			
			globals.setMaxBucks(globals.getMaxBucks() - EXTRADRAWCOST);
	    	 
	    	 globals.setPokerSpecial(PokerSpecial.EXTRADRAW);
	    	 
	    	 globals.resetSpecialLength();
	    	 
	    	 UpdateScreen();
	    	 
	    	 finish();
			break;
		case STARTINGCARD:

			if(globals.getMaxBucks() < STARTINGCARDCOST){
				showADialog(); 
				return;
			}
			
			globals.setMaxBucks(globals.getMaxBucks() - STARTINGCARDCOST);
	    	 
	    	 globals.setPokerSpecial(PokerSpecial.STARTINGCARD);
	    	 
	    	 globals.resetSpecialLength();
	    	 
	    	 UpdateScreen();
	    	 
	    	 finish();
			break;
		case CHANGEBET:

			if(globals.getMaxBucks() < CHANGEBETCOST){
				showADialog(); 
				return;
			}
			
			globals.setMaxBucks(globals.getMaxBucks() - CHANGEBETCOST);
	    	 
	    	 globals.setPokerSpecial(PokerSpecial.CHANGEBET);
	    	 
	    	 globals.resetSpecialLength();
	    	 
	    	 UpdateScreen();
	    	 
	    	 finish();
			break;
		default:
			break;
		} 
    	 
	 }
	 
     /**
      * The checks are independent ifs on the view id, so an unknown id leaves tempSelected as it
      * was but still refreshes the text.
      */
     public void SwitchSpecialSelected(View view) { 
        	
    	 int btnId = view.getId();
    	 
    	 if(btnId == R.id.NextCardView){
    		 
    		 tempSelected = PokerSpecial.NEXTCARD;
    	 }
    	 
    	 if(btnId == R.id.Next2CardsView){
    		 
    		 tempSelected = PokerSpecial.NEXT2CARDS;
    	 }
    	 
    	 if(btnId == R.id.Next3CardsView){
    		 
    		 tempSelected = PokerSpecial.NEXT3CARDS;
    	 }
    	 
    	 // The SecondDrawView button selects EXTRADRAW.
    	 if(btnId == R.id.SecondDrawView){
    		 
    		 tempSelected = PokerSpecial.EXTRADRAW;
    	 }
    	 
    	 if(btnId == R.id.StartingCardView){
    		 
    		 tempSelected = PokerSpecial.STARTINGCARD;
    	 }
    	 
    	 if(btnId == R.id.ChangeBetView){
    		 
    		 tempSelected = PokerSpecial.CHANGEBET;
    	 }
    	 
    	 if(btnId == R.id.ThinDeckRankView){
    		 
    		 tempSelected = PokerSpecial.THINNINGRANK;
    	 }
    	 
    	 if(btnId == R.id.ThinDeckSuitView){
    		 
    		 tempSelected = PokerSpecial.THINNINGSUIT;
    	 }
    	 
    	 UpdateScreen();
        }

}
