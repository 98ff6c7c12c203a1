/*
 * Runs the main menu screen. On creation it resets the shared music and Facebook flags, then shows
 * two untitled dialogs together: a yes/no question about connecting to Facebook and an internet
 * notice. When the question dialog closes after a yes, a Facebook session is opened and the user's
 * profile requested. A returned user sets sessionisopen, which gates the feed post in
 * FacebookLink, while onActivityResult hands login results back to the session. The other handlers
 * start the game or help screens and toggle music.
 */
package com.prirotec.videopokermax;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

public class MenuActivity extends Activity {

	/**
	 * Looked up in onCreate, so changeMusic works only after onCreate has run.
	 */
	public Button musicButton;
	/**
	 * Set true only by the profile callback when a user comes back; nothing here sets it false
	 * again.
	 */
	private boolean sessionisopen = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		
		final Globals g = Globals.getInstance();
		g.setMusic(true);
		// Defaults to no, so closing the question dialog without an answer, for example with the
		// back key, skips the Facebook login.
		g.setFacebookFriendly(false);
		musicButton =(Button)findViewById(R.id.music_button);
		
		
		final Dialog dialog = new Dialog(MenuActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.connect_to_fb);
		RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.postAnswerGroup);
		
		
		
		// Either answer records the choice and then dismisses the dialog, which fires the dismiss
		// listener set further down.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                if (checkedId == R.id.answerYes) {
                    Globals.getInstance().setFacebookFriendly(true);
                } else {
                    Globals.getInstance().setFacebookFriendly(false);
                }
                dialog.dismiss();
            }
        });
		// show() returns at once without waiting for an answer, so the session is opened once the
		// answer has dismissed the dialog.
		dialog.show();
        
		final Dialog dialog2 = new Dialog(MenuActivity.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.internetnotice);

        dialog2.show();
        
        // Registered after show() but still in time, since dismissal only follows a later user
        // action; it reads the flag the radio listener set just before dismissing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface d) {
        if(g.getFacebookFriendly())
		{
			// May fire more than once as the session changes state; each time the session is open
			// it sends a new profile request.
			Session.StatusCallback statusCallback = new Session.StatusCallback() {
	            public void call(final Session session, SessionState state, Exception exception) {
	            		if (session.isOpened()) {
		                    Request.GraphUserCallback graphUserCallback = new Request.GraphUserCallback() {
		                        public void onCompleted(GraphUser user, Response response) {
		                            if (user != null) {
		                            	sessionisopen = true;
		                            }
		                        }
		                    };
		                    Request request = Request.newMeRequest(session,
		                            graphUserCallback);
		                    request.executeAsync();
	            		}
	            }
	        };
	        
	        
	        // Passing true lets the SDK show its login UI when no cached session can be reused;
	        // the result comes back through onActivityResult.
	        Session.openActiveSession(MenuActivity.this, true, statusCallback);
		}
        }
        });
	}
	
	public void startGameActivity(View view)
	{
		Intent intent = new Intent();
		intent.setClass(this, GameActivity.class);
		startActivity(intent);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the login activity's result to the active session so it can finish opening and
        // call the status callback registered in onCreate.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }
	
	public void FacebookLink(View view)
	{
		// Without a confirmed session and user, pressing the link does nothing and gives no
		// feedback.
		if(sessionisopen)
		{
			Bundle params = new Bundle();
			params.putString("name", "Video Poker Max");
			params.putString("caption", "Facebook Test Post.");
			params.putString("description", "This is the first test post from within my new upcoming Android app, Video Poker Max!");
			params.putString("link", "https://www.facebook.com/SampleGamePage");
			params.putString("picture", "https://www.facebook.com/photo.php?fbid=1000000000000001");
	
			WebDialog feedDialog = (
					new WebDialog.FeedDialogBuilder(this,
							Session.getActiveSession(),
							params))
							.setOnCompleteListener(new WebDialog.OnCompleteListener() {
								@Override
								public void onComplete(Bundle values, FacebookException error) {
									if (error == null) {
										// When the story is posted, echo the success
										// and the post Id.
										final String postId = values.getString("post_id");
										if (postId != null) {
											Toast.makeText(MenuActivity.this,
													"Posted story, id: "+postId,
													Toast.LENGTH_SHORT).show();
										} else {
											// User clicked the Cancel button
											Toast.makeText(getApplicationContext(), 
													"Publish cancelled", 
													Toast.LENGTH_SHORT).show();
										}
									} else if (error instanceof FacebookOperationCanceledException) {
										// User clicked the "x" button
										Toast.makeText(getApplicationContext(), 
												"Publish cancelled", 
												Toast.LENGTH_SHORT).show();
									} else {
										// Generic, ex: network error
										Toast.makeText(getApplicationContext(), 
												"Error posting story", 
												Toast.LENGTH_SHORT).show();
									}
								}
							})
							.build();
								feedDialog.show();
		}
	}
	public void startHowToActivity(View view)
	{
		Intent intent = new Intent();
		intent.setClass(this, HowToActivity.class);
		startActivity(intent);
	}
	
	public void changeMusic(View view)
	{
		final int resID;
		
		final Globals g = Globals.getInstance();
		
		if(g.getMusic())
		{
			g.setMusic(false);
			// The drawable is resolved by name at run time, so renaming the musicoff or musicon
			// resources breaks the lookup without a compile error.
			resID = getResources().getIdentifier("musicoff", "drawable",
                "com.prirotec.videopokermax");
		}
		else
		{
			g.setMusic(true);
			resID = getResources().getIdentifier("musicon", "drawable",
                "com.prirotec.videopokermax");
		}
		
		musicButton.setBackgroundResource(resID);
	}
}
