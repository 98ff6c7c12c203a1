package com.prirotec.videopokermax;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * How to play: the rules of the game and of each special, as text.
 */
public class HowToActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_howto);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.how_to, menu);
		return true;
	}
}
