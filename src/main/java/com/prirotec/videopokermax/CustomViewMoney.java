/*
 * Draws the player's money as a row of digit images along the bottom of the screen, reading the
 * amount from the Globals singleton each time it draws. init loads a fixed first piece, ten digit
 * images and a blank piece, and works out where the row starts. onDraw then splits the amount into
 * decimal digits and fills the row from the right, padding the unused left slots with blanks.
 * setMoney only re-reads the amount and asks for a redraw.
 */
package com.prirotec.videopokermax;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class CustomViewMoney extends View{

	private int Money;
	private int i;
	private float placeX, placeY, Width;
	
	//Global values
	private Globals globals;
	
	//Bitmap
	private Bitmap moneyBarPiece;
	private Bitmap[] moneyPieces;
	private Canvas completeMoneyBar;
	private int[] moneyPieceToDraw;
	private String resourceString;
	private int resID;
	
	public CustomViewMoney(Context context) {
		super(context);
		init(context);
	}
	public CustomViewMoney(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		
		//Set up bitmaps
		moneyBarPiece = BitmapFactory.decodeResource(this.getResources(), R.drawable.money_bar_dollar);
		completeMoneyBar = new Canvas();
	
		//Array to hold locations of pieces to draw
		moneyPieceToDraw = new int[11];
		
		//Get window manager dimensions
		WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display=wm.getDefaultDisplay();
		// The row is ten piece-widths long, so starting five widths left of the display centre
		// centres it. Slot 0 holds money_bar_dollar, and slots 1 to 9 hold digits or blanks.
		placeX = (display.getWidth() / 2) - (moneyBarPiece.getWidth() * 5);
		placeY = display.getHeight() - (moneyBarPiece.getHeight() + 1);
		
		completeMoneyBar.drawBitmap(moneyBarPiece, placeX, placeY, null);
		
		
		moneyPieces = new Bitmap[11];
		
		//Get animating money pieces array
		
		//Load blank piece
		moneyPieces[10] = BitmapFactory.decodeResource(this.getResources(), R.drawable.money_bar_none);
	    
	    for(i = 0; i < 10; i++){
	    	resourceString = "money_bar" + i;
	    	resID = getResources().getIdentifier(resourceString, "drawable", "com.prirotec.videopokermax");
	    	moneyPieces[i] = BitmapFactory.decodeResource(this.getResources(), resID);
	    }
		
	    //Initialize piece width
	    Width = moneyBarPiece.getWidth();
	    
	    //Set empty pieces to blank
	    for(i = 0; i < 9; i++){
	    	moneyPieceToDraw[i] = 10;
	    }
	    
	    invalidate();
	    
	}
	
	public void setMoney(){
		
		//Get global values
		globals = Globals.getInstance();
		Money = globals.getMoney();
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//Draw money bar
		canvas.drawBitmap(moneyBarPiece, placeX, placeY, null);
		
		//Get global values
		globals = Globals.getInstance();
		Money = globals.getMoney();
		int Remainder = 0;
		int tempMoney = Money;
		int emptySlotsToDraw = 9;
		
		// Each pass peels off the lowest digit and draws it at slot 10 - i, so at most nine digits
		// appear. A Money of 305 puts 5 at slot 9, 0 at slot 8 and 3 at slot 7, leaving
		// emptySlotsToDraw at 6.
		for(i = 1; i <= 9; i++){
			
			//Get small remainder
			if( Money >= 10 ){
				Remainder = Money % 10;
				Money = Money / 10;
				emptySlotsToDraw--;
				canvas.drawBitmap(moneyPieces[Remainder], placeX + (Width * (10 - i)), placeY, null);
			}
			else if(Money > 0){
				Remainder = Money;
				Money = 0;
				emptySlotsToDraw--;
				canvas.drawBitmap(moneyPieces[Remainder], placeX + (Width * (10 - i)), placeY, null);
			}
			else if(Money == 0 && i == 1){
				canvas.drawBitmap(moneyPieces[0], placeX + (Width * (10 - i)), placeY, null);
				emptySlotsToDraw--;
			}
		}
		
		for(i = 0; i < emptySlotsToDraw; i++){
			// Fills slots from emptySlotsToDraw down to 1; for 305 that is slots 6 to 1.
			canvas.drawBitmap(moneyPieces[10], placeX + (Width * (emptySlotsToDraw - i)), placeY, null);
		}
		
		// The digit loop used up the field, so its value is put back for later reads.
		Money = tempMoney;
	}
}
