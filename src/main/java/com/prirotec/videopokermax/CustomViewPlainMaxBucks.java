/*
 * Shows the player's MaxBucks count over a plain icon background and works as a button with one
 * active part. A press on the right part swaps to the "plus" image and opens MaxBuyActivity; a
 * press elsewhere does nothing. Lifting the finger or calling resetButton restores the plain
 * image. Each draw re-reads the count from the Globals singleton, so the view shows the value
 * current at its last redraw.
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

public class CustomViewPlainMaxBucks extends View{

	private float textStartX;
	private float textStartY;
	
	Globals globals;
	private Paint paint = new Paint();
	private String text = new String();
	
	public CustomViewPlainMaxBucks(Context context) {
		super(context);
		init(context);
	}
	public CustomViewPlainMaxBucks(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		
		//Load drawable
		int resID = getResources().getIdentifier("plainmaxbucksicon", "drawable", "com.prirotec.videopokermax");
		this.setBackgroundResource(resID);
		Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plainmaxbucksicon);
		// Integer division comes first: a 200-pixel-wide icon gives 20 * 6.9 = 138, where the
		// right-aligned number ends. The baseline sits at 65% of the icon's height.
		this.textStartX = (float) ((tempBitmap.getWidth() / 10) * 6.9);
		this.textStartY = tempBitmap.getHeight() * .65f;
		Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
		//Set paint up
		paint.setColor(Color.argb(255, 188, 155, 0));
		paint.setAntiAlias(true);
		paint.setTextSize((int) (14 * scale));
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.RIGHT);
		
		//Load global
		globals = Globals.getInstance();
	}
	
	//Check for user touch
	@Override
	public boolean onTouchEvent(MotionEvent event){
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN: 
				// Touches right of 71.6% of the laid-out width, for example past 143.2 pixels on a
				// 200-pixel view, open the purchase screen. Unlike the two-part icon, this press
				// does not set the data safety flag.
				if(event.getX() > this.getWidth() * .716f){
					int resID = getResources().getIdentifier("plainmaxbucksicon_plus", "drawable", "com.prirotec.videopokermax");
					this.setBackgroundResource(resID);
					invalidate();
					
					Intent intent = new Intent();
    	    		intent.setClass(getContext(), MaxBuyActivity.class);
    	    	    this.getContext().startActivity(intent);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Also runs after a press on the left part, where it sets the same plain image
				// again.
				int resID = getResources().getIdentifier("plainmaxbucksicon", "drawable", "com.prirotec.videopokermax");
				this.setBackgroundResource(resID);
				invalidate();
				break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		this.text = "";
		//Draw max bucks
		this.text += globals.getMaxBucks();
		canvas.drawText(text, textStartX, textStartY, paint);
	}
	
	public void resetButton(){
		int resID = getResources().getIdentifier("plainmaxbucksicon", "drawable", "com.prirotec.videopokermax");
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
