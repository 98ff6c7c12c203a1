/*
 * Draws one of ten hand-result images, chosen by index, at a fixed spot worked out from the
 * default display's size. init decodes every image up front and starts the view hidden. Callers
 * pick an image with setHandToDraw and then call Show, which makes the view visible and redraws
 * it, or Hide. onDraw draws whichever index was last set, or index 0 if none was set.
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

public class CustomViewHandShown extends View{
    
    private float placeX, placeY;
    
    //Hand to Draw
    private Bitmap[] hands;
    private short HandToDraw;
    
    public CustomViewHandShown(Context context) {
		super(context);
		init(context);
	}
	public CustomViewHandShown(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		
		//Set up hand images
		hands = new Bitmap[10];
	    
	    // The array index is the value setHandToDraw accepts, from 0 for hand_nothing up to 9 for
	    // hand_royalflush.
	    hands[0]= BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_nothing);
	    hands[1]= BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_highpair);
	    hands[2]= BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_twopair);
	    hands[3]= BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_threeofkind);
	    hands[4]= BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_fourofkind);
	    hands[5]= BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_straight);
	    hands[6]= BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_flush);
	    hands[7]= BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_fullhouse);
	    hands[8]= BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_straightflush);
	    hands[9]= BitmapFactory.decodeResource(this.getResources(), R.drawable.hand_royalflush);
	    
	    //Hide hand
	    this.setVisibility(View.INVISIBLE);
	    
	    //Get window manager dimensions
	    WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display=wm.getDefaultDisplay();
	    // Centres horizontally using hand_nothing's width, so every image is placed as if it were
	    // that wide; a 720-pixel display and a 300-pixel image give 360 - 150 = 210.
	    placeX = (display.getWidth() / 2) - ((hands[0].getWidth()) / 2);
	    // Integer division: a 1280-pixel-high display gives 1280 / 7 = 182, times 3 = 546, so the
	    // image's top sits at 734.
	    placeY = display.getHeight() - ((display.getHeight() / 7)*3);
	}
	
	public void Show(){
		this.setVisibility(View.VISIBLE);
		invalidate();
	}
	
	public void Hide(){
		this.setVisibility(View.INVISIBLE);
	}
	
	public void setHandToDraw(int handIndex){
		// Values outside 0 to 9 match no case and leave the previous choice, so onDraw never
		// indexes past the array.
		switch(handIndex){
			case 0:
				HandToDraw = 0;
				break;
			case 1:
				HandToDraw = 1;
				break;
			case 2:
				HandToDraw = 2;
				break;
			case 3:
				HandToDraw = 3;
				break;
			case 4:
				HandToDraw = 4;
				break;
			case 5:
				HandToDraw = 5;
				break;
			case 6:
				HandToDraw = 6;
				break;
			case 7:
				HandToDraw = 7;
				break;
			case 8:
				HandToDraw = 8;
				break;
			case 9:
				HandToDraw = 9;
				break;		
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(hands[HandToDraw], placeX, placeY, null);
	}
}
