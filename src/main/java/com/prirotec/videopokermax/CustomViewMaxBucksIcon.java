/*
 * Shows the player's MaxBucks count over an icon background, reading it from the Globals singleton
 * on each draw, and acts as a two-part button. A press on the right part swaps to the "plus" image
 * and opens MaxBuyActivity. A press elsewhere swaps to the "spend" image and opens
 * SpecialBuyActivity, and both presses set the data safety flag first. Lifting the finger or
 * calling resetButton puts back the plain image, and addMaxBucks changes the stored count and
 * requests a redraw so the new number shows.
 */
package com.prirotec.videopokermax;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewMaxBucksIcon extends View{

	private float textStartX;
	private float textStartY;
	
	Globals globals;
	private Paint paint = new Paint();
	private String text = new String();
	
	public CustomViewMaxBucksIcon(Context context) {
		super(context);
		init(context);
	}
	public CustomViewMaxBucksIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		
		//Load drawable
		int resID = getResources().getIdentifier("maxbucksicon", "drawable", "com.prirotec.videopokermax");
		this.setBackgroundResource(resID);
		Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.maxbucksicon);
		// The width is divided by 10 in integers before scaling: a 200-pixel-wide icon gives 20 *
		// 6.9 = 138. With right alignment, the number's right edge ends there.
		this.textStartX = (tempBitmap.getWidth() / 10) * 6.9f;
		this.textStartY = tempBitmap.getHeight() * .52f;
		
		Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
		//Set paint up
		paint.setColor(Color.argb(255, 188, 155, 0));
		paint.setAntiAlias(true);
		// Text size is 14 density-independent pixels, so a screen with density 2.0 gets 28 pixels.
		paint.setTextSize((int) (14 * scale));
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.RIGHT);
		
		//Load global
		globals = Globals.getInstance();
	}
	
	//Add to maxbucks
	public void addMaxBucks(int MaxBucksToSet){
		// Writes into Globals rather than a field of this view, so every view reading the count
		// sees the change; a negative argument lowers the count.
		globals.setMaxBucks(globals.getMaxBucks() + MaxBucksToSet);
		invalidate();
	}
	
	//Check for user touch
	@Override
	public boolean onTouchEvent(MotionEvent event){
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN: 
				// The split is at 71.6% of the laid-out width: on a 200-pixel-wide view, touches
				// right of 143.2 pixels count as the plus part.
				if(event.getX() > this.getWidth() * .716f){
					int resID = getResources().getIdentifier("maxbucksicon_plus", "drawable", "com.prirotec.videopokermax");
					this.setBackgroundResource(resID);
					invalidate();
					
					//Allow data to be saved
					globals.setDataSafety(true);
					
					Intent intent = new Intent();
    	    		intent.setClass(getContext(), MaxBuyActivity.class);
    	    	    this.getContext().startActivity(intent);
				}
				else{
					int resID = getResources().getIdentifier("maxbucksicon_spend", "drawable", "com.prirotec.videopokermax");
					this.setBackgroundResource(resID);
					invalidate();
					
					//Allow data to be saved
					globals.setDataSafety(true);
					
					Intent intent = new Intent();
    	    		intent.setClass(getContext(), SpecialBuyActivity.class);
    	    	    this.getContext().startActivity(intent);
				}
				break;
			case MotionEvent.ACTION_UP:
				int resID = getResources().getIdentifier("maxbucksicon", "drawable", "com.prirotec.videopokermax");
				this.setBackgroundResource(resID);
				invalidate();
				break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Rebuilt from scratch on every draw so the text matches Globals at drawing time; for
		// example, a count of 1500 becomes "1500".
		this.text = "";
		//Draw max bucks
		this.text += globals.getMaxBucks();
		canvas.drawText(text, textStartX, textStartY, paint);
	}
	
	public void resetButton(){
		int resID = getResources().getIdentifier("maxbucksicon", "drawable", "com.prirotec.videopokermax");
		this.setBackgroundResource(resID);
		invalidate();
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       // The icon's size, within what the parent allows: the text is placed by the icon's size.
       this.setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
           resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    } 
}
