/*
 * Runs one five-card video poker screen. The Play handler charges the bet, asks PokerGame to deal
 * or draw, and paints the returned card codes. Once a hand is finished it pays BetSize times a
 * fixed multiplier, with sounds, floating text, fireworks and balloons. Money, MaxBucks, player
 * level and the active card special live in the shared Globals singleton, hand counters live in a
 * MaxBucksSystem, and both are fetched from a web server as one space-separated line in onResume
 * and posted back from onPause and onDestroy once a load has finished. Running out of money starts
 * a one-hour CountDownTimer that grants coins, and big wins can be snapped, uploaded by FTP and
 * shared as a Facebook feed story.
 */
package com.prirotec.videopokermax;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class GameActivity extends Activity {
	
	/**
	 * Coins credited by MoneyTimer.onFinish and shown as "+50" in the floating money text.
	 */
	public static final int 	TIMERMONEY = 50;
	/**
	 * Tick period in milliseconds; at one second, onTick rewrites the "More Coins in" text once
	 * per second.
	 */
	public static final int 	MONEYTIMERINTERVAL = 1000;
	/**
	 * Refill wait in milliseconds: 3,600,000 ms is 60 minutes. HandleNoMoney adds it to the
	 * current time and stores that absolute due time in Globals, so checkMoneyTimer can rebuild
	 * the countdown after a reload.
	 */
	public static final int 	MONEYTIMERSTARTMONEY = 3600000;
	
	private int i;
	/**
	 * Coins charged per deal and the base of every payout; the bet dialogs only ever set 1, 5 or
	 * 10, and onCreate starts it at 1.
	 */
	private int BetSize;
	/**
	 * Amounts from MaxBucksSystem.getTalliedRewards, read in beforeDeal index by index together
	 * with the matching entries of maxBucksRewardsNames.
	 */
	private int[] maxBucksRewards;
	private String[] maxBucksRewardsNames;
	/**
	 * One flag per card slot. TintCard flips it to false when a card is tinted and back to true
	 * when tapped again. Play passes the array to Poker.Play only when at least one flag is false,
	 * and beforeDeal resets all five to true.
	 */
	private boolean[] CardPicked;
	/**
	 * The five card codes last returned by Poker.Play; each code names the drawable "c"+code and,
	 * in the starting-card special, the radio button id "cs"+code.
	 */
	private int[] Cards;
	/**
	 * Scratch resource id shared by several methods. beforeDraw and beforeDeal leave the button
	 * drawable here and Play applies it afterwards, so no other lookup may run between those calls
	 * and the setBackgroundResource in Play.
	 */
	private int resID;
	private PokerGame Poker;
	private MaxBucksSystem maxBucksSystem;
	private Button dealButton;
	private CustomViewMoney moneyView;
	private CustomViewHandShown handShownView;
	private CustomViewMaxBucksIcon maxBucksView;
	private ImageView tempcardimage;
	private ImageView fire1Image;
	private ImageView fire2Image;
	private ImageView fire3Image;
	private ImageView balloon1Image;
	private ImageView balloon2Image;
	private ImageView balloon3Image;
	private ImageView specialReminderImage;
	RadioGroup radioGroup;
	private boolean soundIsOn;
	private SharedPreferences.Editor prefsEditor;
	private SharedPreferences currentPrefs;
	private AnimatorSet balloonAnimSet1;
	private AnimatorSet balloonAnimSet2;
	private AnimatorSet balloonAnimSet3;
	private AnimatorSet fireAnimSet1;
	private AnimatorSet fireAnimSet2;
	private AnimatorSet fireAnimSet3;
	private AnimatorSet specialReminderAnimSet;
	private TextView moneyAnim;
	private AnimatorSet moneyAnimSet;
	private TextView maxBucksAnim;
	private AnimatorSet maxBucksAnimSet;
	private TextView amountMaxBucksAnim;
	private AnimatorSet amountMaxBucksAnimSet;
	private TextView timeLeftTxt;
	/**
	 * True while the refill countdown runs, so HandleNoMoney does not start a second timer;
	 * MoneyTimer.onFinish sets it back to false.
	 */
	private boolean timerRunning;
	private MoneyTimer myMoneyTimer;
	/**
	 * Set by the SoundPool's load-complete callback; it guards the stop calls on the win bell
	 * stream.
	 */
	private boolean soundLoaded;
	private TextView tempStatTxt;
	private SoundPool soundHandle;
	private TextView playerLevelTxt;
	private int soundCards;
	private int soundWin;
	private int soundHighPair;
	private int soundTwoPair;
	private int soundThreeofKind;
	private int soundFourofKind;
	private int soundFlush;
	private int soundStraight;
	private int soundStraightFlush;
	private int soundRoyalFlush;
	private int soundFullHouse;
	/**
	 * Stream id of the win bell; the last firework to end and the next Play press stop it.
	 */
	private int soundWinStreamID;
	private TextView specialCountdownTxt;
	private TextView currentBetSizeTxt;
	/**
	 * Once-only flags for the special-card reminder, one per session hand threshold checked in the
	 * third firework's end listener.
	 */
	private boolean specialReminderShown1;
	private boolean specialReminderShown2;
	private boolean specialReminderShown3;
	private Bitmap screenShotBitmap;
	private File imageFileDir;
  private float screenwidth;
  private float screenheight;
  /**
   * Picture address of the last uploaded snapshot; set by the FTP task, then read and cleared by
   * facebookGameSnapShot.
   */
  private String aSyncResult;
  private boolean postThis;
  /**
   * Becomes true only after the Graph "me" request returns a user; facebookGameSnapShot does
   * nothing while it is false.
   */
  private boolean sessionIsOpen;
  /**
   * Set only when a server load completes without being cancelled. saveDataServer returns at once
   * until then, so the defaults held before loading are not posted over the stored game.
   */
  private boolean dataLoaded;
  ObjectAnimator FireAnimX;
	ObjectAnimator FireAnimY;
	ObjectAnimator FireAnimScaleX;
	ObjectAnimator FireAnimScaleY;
	ObjectAnimator BalloonAnimX;
	ObjectAnimator BalloonAnimY;
	ObjectAnimator CoinTxtAnimX;
	ObjectAnimator CoinTxtAnimY;
	ObjectAnimator amountMaxBucksAnimX;
	ObjectAnimator amountMaxBucksAnimY;
	ObjectAnimator MaxBucksTxtAnimX;
	ObjectAnimator MaxBucksTxtAnimY;
	ObjectAnimator MaxBucksTxtAnimFade;
	ObjectAnimator specialReminderAnimX;
	ObjectAnimator specialReminderAnimY;
	ObjectAnimator specialReminderAnimFade;
  
  /**
   * Shared singleton from Globals.getInstance, taken in onCreate; every read or write of money,
   * MaxBucks, level or special state goes through it.
   */
  Globals globals;
  
  /**
   * Builds the three floating-text animations, used for money changes, MaxBucks reward names and
   * reward amounts. Positions are fractions of screenwidth and screenheight, so onCreate must read
   * the display size before calling this. Each set hides its view when it ends, and callers make
   * the view visible again before every start.
   */
  private void setTextAnim(){
  	
  	moneyAnim = (TextView)findViewById(R.id.textAnimationView);
  	// Fill plus a thin stroke and a dark shadow give the digits an outline; the two MaxBucks texts
  	// below get the same treatment.
  	moneyAnim.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
  	moneyAnim.getPaint().setStrokeWidth(0.05f);
  	moneyAnim.getPaint().setShadowLayer(2f, 0.2f, 0.2f, Color.rgb(0,0,0));
    
  	maxBucksAnim = (TextView)findViewById(R.id.textMaxBucksAnimView);
  	maxBucksAnim.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
  	maxBucksAnim.getPaint().setStrokeWidth(0.05f);
  	maxBucksAnim.getPaint().setShadowLayer(2f, 0.2f, 0.2f, Color.rgb(0,0,0));
  	
  	amountMaxBucksAnim = (TextView)findViewById(R.id.amountMaxBucksAnimView);
  	amountMaxBucksAnim.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
  	amountMaxBucksAnim.getPaint().setStrokeWidth(0.05f);
  	amountMaxBucksAnim.getPaint().setShadowLayer(2f, 0.2f, 0.2f, Color.rgb(0,0,0));
    
    
    // Money Coin Text animation
   
    CoinTxtAnimY = ObjectAnimator.ofFloat(findViewById(R.id.textAnimationView), "translationY",
        			(screenheight*0.74f), (screenheight*0.88f));
  	// The coin text holds x at 61% of the width and slides down from 74% to 88% of the height in
  	// 850 ms. On a 1080 by 1920 display that is x 658.8, with y going from 1420.8 to 1689.6
  	// pixels.
  	CoinTxtAnimX = ObjectAnimator.ofFloat(findViewById(R.id.textAnimationView), "translationX",
        			(screenwidth*0.61f), (screenwidth*0.61f));
    moneyAnimSet = new AnimatorSet();
	moneyAnimSet.play(CoinTxtAnimX).with(CoinTxtAnimY);
	moneyAnimSet.setDuration(850);
    
    
     //MaxBucks Text Animation
  
    MaxBucksTxtAnimY = ObjectAnimator.ofFloat(findViewById(R.id.textMaxBucksAnimView), "translationY",
				    (screenheight*0.025f), (screenheight*0.025f));
    MaxBucksTxtAnimX = ObjectAnimator.ofFloat(findViewById(R.id.textMaxBucksAnimView), "translationX",
				    (screenwidth*0.195f), (screenwidth*0.195f));
    // Six alpha keyframes spread over the 2400 ms set give five 480 ms segments. The reward name
    // blinks in and out in place and ends fully visible, after which the end listener hides it.
    MaxBucksTxtAnimFade = ObjectAnimator.ofFloat(findViewById(R.id.textMaxBucksAnimView), "alpha",
        	    0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f);
  	maxBucksAnimSet = new AnimatorSet();
    maxBucksAnimSet.play(MaxBucksTxtAnimY).with(MaxBucksTxtAnimX).with(MaxBucksTxtAnimFade);
    maxBucksAnimSet.setDuration(2400);
    
     
  //Amount of MaxBucks Text Animation
    
  amountMaxBucksAnimY = ObjectAnimator.ofFloat(findViewById(R.id.amountMaxBucksAnimView), "translationY",
        			(screenheight*0.25f), (screenheight*0.07f));
  // The amount slides up from 25% to 7% of the height in 850 ms; its horizontal offset is 8% of
  // the screen height, not of the width.
  amountMaxBucksAnimX = ObjectAnimator.ofFloat(findViewById(R.id.amountMaxBucksAnimView), "translationX",
        			(screenheight*0.08f), (screenheight*0.08f));
  amountMaxBucksAnimSet = new AnimatorSet();
  amountMaxBucksAnimSet.play(amountMaxBucksAnimX).with(amountMaxBucksAnimY);
  amountMaxBucksAnimSet.setDuration(850);
    
    // The views keep their last translation and alpha after an animation, so hiding them on end is
    // what takes the final text off the table.
    maxBucksAnimSet.addListener(new Animator.AnimatorListener(){

      @Override
      public void onAnimationCancel(Animator arg0) {
      }

      @Override
      public void onAnimationEnd(Animator arg0) {
        maxBucksAnim.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animator arg0) {
      }

      @Override
      public void onAnimationStart(Animator arg0) {
      } 
    });
    
    moneyAnimSet.addListener(new Animator.AnimatorListener(){

      @Override
      public void onAnimationCancel(Animator arg0) {
      }

      @Override
      public void onAnimationEnd(Animator arg0) {
        moneyAnim.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animator arg0) {
      }

      @Override
      public void onAnimationStart(Animator arg0) {
      } 
    });
    
    amountMaxBucksAnimSet.addListener(new Animator.AnimatorListener(){

      @Override
      public void onAnimationCancel(Animator arg0) {
      }

      @Override
      public void onAnimationEnd(Animator arg0) {
        amountMaxBucksAnim.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animator arg0) {
      }

      @Override
      public void onAnimationStart(Animator arg0) {
      } 
    });
    
  }
  
  /**
   * Builds the reminder pulse: the image stays at 2% of the width and 17% of the height while its
   * alpha swings between 0.3 and 1 three times in 2600 ms. The end listener hides the image, then
   * sets the earliest of the three shown flags that is still false; if all three are set, it
   * changes nothing.
   */
  private void resetSpecialReminderAnim(){
    specialReminderImage = (ImageView)findViewById(R.id.specialReminderView);
    specialReminderAnimX = ObjectAnimator.ofFloat(findViewById(R.id.specialReminderView), "translationX",
        (screenwidth*0.02f), (screenwidth*0.02f));
    specialReminderAnimY = ObjectAnimator.ofFloat(findViewById(R.id.specialReminderView), "translationY",
        (screenheight*0.17f), (screenheight*0.17f));
    specialReminderAnimFade = ObjectAnimator.ofFloat(findViewById(R.id.specialReminderView), "alpha",
	    0.3f, 1f, 0.3f, 1f, 0.3f, 1f);
    specialReminderAnimSet = new AnimatorSet();
    specialReminderAnimSet.play(specialReminderAnimX).with(specialReminderAnimY).with(specialReminderAnimFade);
    specialReminderAnimSet.setDuration(2600);
 
    specialReminderAnimSet.addListener(new Animator.AnimatorListener(){

      @Override
      public void onAnimationCancel(Animator arg0) {
      }

      @Override
      public void onAnimationEnd(Animator arg0) {
        specialReminderImage.setVisibility(View.INVISIBLE);
        if (!specialReminderShown1) {
          specialReminderShown1 = true;
        }else {
          if (!specialReminderShown2) {
            specialReminderShown2 = true;
          }else{
            if (!specialReminderShown3) {
              specialReminderShown3 = true;
            }
          }
        }
      }

      @Override
      public void onAnimationRepeat(Animator arg0) {
      }

      @Override
      public void onAnimationStart(Animator arg0) {
      } 
    });
  }
  
  /**
   * Credits the payout to Globals at once and prepares the gold "+amount" text, but does not start
   * moneyAnimSet; processHandResults starts it with the other win effects. With a bet of 5 and a
   * full house (multiplier 9), it adds 45 coins and shows "+45".
   */
  private void resetMoneyAnimations(int BetMultiplier){
    
    globals.addMoney(BetSize*BetMultiplier);
    moneyAnim.setVisibility(View.VISIBLE);
    moneyAnim.setText("+"+Integer.toString(BetSize*BetMultiplier));
    moneyAnim.setTextColor(Color.rgb(188, 155, 0));
    moneyView.setMoney();
    
  }
	
  /**
   * Places three fireworks at fresh random spots and rebuilds their sets on each win, because an
   * ObjectAnimator keeps the values it was created with. Each coordinate is nextInt of 66% of the
   * size plus 16.5%, keeping it inside the middle two thirds. On a 1080-wide display, nextInt(712)
   * gives 0 to 711, and adding 178.2 through the int compound assignment yields 178 to 889.
   */
  private void resetFireworksAnim(){
    Random Rand = new Random();
    int rX = Rand.nextInt((int) (screenwidth*0.66f));
    int rY = Rand.nextInt((int) (screenheight*0.66f));
    rX += (screenwidth*0.165f);
    rY += (screenheight*0.165f);
    // Each firework grows from a tenth of its size to 1.6 times its size over 1600 ms while
    // holding its random position.
    FireAnimScaleX = ObjectAnimator.ofFloat(findViewById(R.id.fire1AnimView), "scaleX",
        				0.1f, 1.6f);
    FireAnimScaleY = ObjectAnimator.ofFloat(findViewById(R.id.fire1AnimView), "scaleY",
        				0.1f, 1.6f);
    FireAnimX = ObjectAnimator.ofFloat(findViewById(R.id.fire1AnimView), "translationX",
        			rX, rX);
    FireAnimY = ObjectAnimator.ofFloat(findViewById(R.id.fire1AnimView), "translationY",
        			rY, rY);
    fireAnimSet1 = new AnimatorSet();
    fireAnimSet1.play(FireAnimScaleX).with(FireAnimScaleY).with(FireAnimX).with(FireAnimY);
    fireAnimSet1.setDuration(1600);
    
    rX = Rand.nextInt((int) (screenwidth*0.66f));
    rY = Rand.nextInt((int) (screenheight*0.66f));
    rX += (screenwidth*0.165f);
    rY += (screenheight*0.165f);
    FireAnimScaleX = ObjectAnimator.ofFloat(findViewById(R.id.fire2AnimView), "scaleX",
        				0.1f, 1.6f);
    FireAnimScaleY = ObjectAnimator.ofFloat(findViewById(R.id.fire2AnimView), "scaleY",
        			  0.1f, 1.6f);
    FireAnimX = ObjectAnimator.ofFloat(findViewById(R.id.fire2AnimView), "translationX",
        			rX, rX);
    FireAnimY = ObjectAnimator.ofFloat(findViewById(R.id.fire2AnimView), "translationY",
        			rY, rY);
    fireAnimSet2 = new AnimatorSet();
    fireAnimSet2.play(FireAnimScaleX).with(FireAnimScaleY).with(FireAnimX).with(FireAnimY);
    fireAnimSet2.setDuration(1600);
    
    rX = Rand.nextInt((int) (screenwidth*0.66f));
    rY = Rand.nextInt((int) (screenheight*0.66f));
    rX += (screenwidth*0.165f);
    rY += (screenheight*0.165f);
    FireAnimScaleX = ObjectAnimator.ofFloat(findViewById(R.id.fire3AnimView), "scaleX",
        				0.1f, 1.6f);
    FireAnimScaleY = ObjectAnimator.ofFloat(findViewById(R.id.fire3AnimView), "scaleY",
        				0.1f, 1.6f);
    FireAnimX = ObjectAnimator.ofFloat(findViewById(R.id.fire3AnimView), "translationX",
        			rX, rX);
    FireAnimY = ObjectAnimator.ofFloat(findViewById(R.id.fire3AnimView), "translationY",
        			rY, rY);
    fireAnimSet3 = new AnimatorSet();
    fireAnimSet3.play(FireAnimScaleX).with(FireAnimScaleY).with(FireAnimX).with(FireAnimY);
    fireAnimSet3.setDuration(1600);
    
    fire1Image.setVisibility(View.VISIBLE);
    fire2Image.setVisibility(View.VISIBLE);
    fire3Image.setVisibility(View.VISIBLE);
    
    // Each of the three end listeners hides its own image, and stops the win bell only when the
    // other two sets are no longer running, so the bell stops with whichever firework finishes
    // last.
    fireAnimSet1.addListener(new Animator.AnimatorListener(){

      @Override
      public void onAnimationCancel(Animator arg0) {
      }

      @Override
      public void onAnimationEnd(Animator arg0) {
        fire1Image.setVisibility(View.INVISIBLE);
        if ((!fireAnimSet2.isRunning())&&(!fireAnimSet3.isRunning())){
          if ((soundLoaded) && (globals.getMusic())){
            soundHandle.stop(soundWinStreamID);
          }
        }
      }

      @Override
      public void onAnimationRepeat(Animator arg0) {
      }

      @Override
      public void onAnimationStart(Animator arg0) {
      } 
    });
    
    fireAnimSet2.addListener(new Animator.AnimatorListener(){

      @Override
      public void onAnimationCancel(Animator arg0) {
      }

      @Override
      public void onAnimationEnd(Animator arg0) {
        fire2Image.setVisibility(View.INVISIBLE);
        if ((!fireAnimSet1.isRunning())&&(!fireAnimSet3.isRunning())){
          if ((soundLoaded) && (globals.getMusic())){
            soundHandle.stop(soundWinStreamID);
          }
        }
      }

      @Override
      public void onAnimationRepeat(Animator arg0) {
      }

      @Override
      public void onAnimationStart(Animator arg0) {
      } 
    });
    
  fireAnimSet3.addListener(new Animator.AnimatorListener(){

      @Override
      public void onAnimationCancel(Animator arg0) {
      }

      @Override
      public void onAnimationEnd(Animator arg0) {
        fire3Image.setVisibility(View.INVISIBLE);
        if ((!fireAnimSet2.isRunning())&&(!fireAnimSet1.isRunning())){
          if ((soundLoaded) && (globals.getMusic())){
            soundHandle.stop(soundWinStreamID);
          }
        }
        // Reminders start at more than 20, 50 and 75 hands this session, each also needing more
        // than 10 MaxBucks. The else chain lets at most one reminder start per win, and the flag
        // is set before the start so the same threshold is not taken again.
        if ((!specialReminderShown1) && (maxBucksSystem.getHandsPlayedSession()>20)
        && (globals.getMaxBucks()>10)) {
          specialReminderShown1=true;
          specialReminderImage.setVisibility(View.VISIBLE);
          specialReminderAnimSet.start();
        }else{
          if ((!specialReminderShown2) && (maxBucksSystem.getHandsPlayedSession()>50)
              && (globals.getMaxBucks()>10)) {
            specialReminderShown2=true;
            specialReminderImage.setVisibility(View.VISIBLE);
            specialReminderAnimSet.start();
          } else {
            if ((!specialReminderShown3) && (maxBucksSystem.getHandsPlayedSession()>75)
                && (globals.getMaxBucks()>10)) {
              specialReminderShown3=true;
              specialReminderImage.setVisibility(View.VISIBLE);
              specialReminderAnimSet.start();
            }
          }  
        }
        // The hand is read when the third firework ends; only a royal flush, straight flush, four
        // of a kind or full house leads to the offer to share a snapshot.
        PokerHand thisHand =Poker.getHand();
        if ((thisHand==PokerHand.ROYALFLUSH) || (thisHand==PokerHand.STRAIGHTFLUSH) 
            || (thisHand==PokerHand.FOUROFKIND) || (thisHand==PokerHand.FULLHOUSE)) {
          
          maybeGameSnapShot();
          
        }
        
     }

      @Override
      public void onAnimationRepeat(Animator arg0) {
      }

      @Override
      public void onAnimationStart(Animator arg0) {
      } 
    });
    
  }
  
  /**
   * Builds three balloons that rise in 2200 ms from one screen height below their spot to one
   * screen height above it. The first uses a random x from 0 up to the width, the second sits at
   * half the width and the third at a third of it. The images are made visible last, after the
   * listeners are attached.
   */
  private void resetBalloonsAnim(){
    Random Rand = new Random();
    int rX = Rand.nextInt((int) screenwidth);
    BalloonAnimX = ObjectAnimator.ofFloat(findViewById(R.id.balloon1AnimView), "translationX",
        				rX, rX);
    BalloonAnimY = ObjectAnimator.ofFloat(findViewById(R.id.balloon1AnimView), "translationY",
        				screenheight, -screenheight);
    balloonAnimSet1 = new AnimatorSet();
    balloonAnimSet1.play(BalloonAnimX).with(BalloonAnimY);
    balloonAnimSet1.setDuration(2200);
    
    rX = Rand.nextInt((int) screenwidth);
    BalloonAnimX = ObjectAnimator.ofFloat(findViewById(R.id.balloon2AnimView), "translationX",
        				(screenwidth/2), (screenwidth/2));
    BalloonAnimY = ObjectAnimator.ofFloat(findViewById(R.id.balloon2AnimView), "translationY",
        				screenheight, -screenheight);
    balloonAnimSet2 = new AnimatorSet();
    balloonAnimSet2.play(BalloonAnimX).with(BalloonAnimY);
    balloonAnimSet2.setDuration(2200);
    
    rX = Rand.nextInt((int) screenwidth);
    BalloonAnimX = ObjectAnimator.ofFloat(findViewById(R.id.balloon3AnimView), "translationX",
        				(screenwidth/3), (screenwidth/3));
    BalloonAnimY = ObjectAnimator.ofFloat(findViewById(R.id.balloon3AnimView), "translationY",
        				screenheight, -screenheight);
    balloonAnimSet3 = new AnimatorSet();
    balloonAnimSet3.play(BalloonAnimX).with(BalloonAnimY);
    balloonAnimSet3.setDuration(2200);    
    
    balloonAnimSet1.addListener(new Animator.AnimatorListener(){

      @Override
      public void onAnimationCancel(Animator arg0) {
      }

      @Override
      public void onAnimationEnd(Animator arg0) {
        balloon1Image.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animator arg0) {
      }

      @Override
      public void onAnimationStart(Animator arg0) {
      } 
    });
    
    balloonAnimSet2.addListener(new Animator.AnimatorListener(){

      @Override
      public void onAnimationCancel(Animator arg0) {
      }

      @Override
      public void onAnimationEnd(Animator arg0) {
        balloon2Image.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animator arg0) {
      }

      @Override
      public void onAnimationStart(Animator arg0) {
      } 
    });
    
    balloonAnimSet3.addListener(new Animator.AnimatorListener(){

      @Override
      public void onAnimationCancel(Animator arg0) {
      }

      @Override
      public void onAnimationEnd(Animator arg0) {
        balloon3Image.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animator arg0) {
      }

      @Override
      public void onAnimationStart(Animator arg0) {
      } 
    });
    
    balloon1Image.setVisibility(View.VISIBLE);
    balloon2Image.setVisibility(View.VISIBLE);
    balloon3Image.setVisibility(View.VISIBLE);
  }
  
  /**
   * Gives the six animator fields empty sets so they are not null before the first win;
   * resetFireworksAnim and resetBalloonsAnim replace them with real sets.
   */
  private void initAnimSets(){
    fire1Image = (ImageView)findViewById(R.id.fire1AnimView);
    fire2Image = (ImageView)findViewById(R.id.fire2AnimView);
    fire3Image = (ImageView)findViewById(R.id.fire3AnimView);
    balloon1Image = (ImageView)findViewById(R.id.balloon1AnimView);
    balloon2Image = (ImageView)findViewById(R.id.balloon2AnimView);
    balloon3Image = (ImageView)findViewById(R.id.balloon3AnimView);
    fireAnimSet1 = new AnimatorSet();
    fireAnimSet2 = new AnimatorSet();
    fireAnimSet3 = new AnimatorSet();
    balloonAnimSet1 = new AnimatorSet();
    balloonAnimSet2 = new AnimatorSet();
    balloonAnimSet3 = new AnimatorSet();
  }

  /**
   * Creates a SoundPool with up to 11 streams at once on the music stream and queues the eleven
   * samples; the ids returned by load are what play uses later. Loading finishes in the
   * background, so soundLoaded is set in the completion callback, which the pool calls as each
   * sample finishes loading.
   */
  private void initSound(){
    soundHandle = new SoundPool(11, AudioManager.STREAM_MUSIC , 0);
    soundCards = soundHandle.load(getApplicationContext(), R.raw.carddeals, 0);
	  soundWin = soundHandle.load(getApplicationContext(), R.raw.bellsringingwin, 0);
	  soundHighPair = soundHandle.load(getApplicationContext(), R.raw.highpair, 0);
	  soundTwoPair = soundHandle.load(getApplicationContext(), R.raw.twopair, 0);
	  soundThreeofKind = soundHandle.load(getApplicationContext(), R.raw.threeofkind, 0);
	  soundFourofKind = soundHandle.load(getApplicationContext(), R.raw.fourofkind, 0);
	  soundFlush = soundHandle.load(getApplicationContext(), R.raw.flush, 0);
	  soundStraight = soundHandle.load(getApplicationContext(), R.raw.straight, 0);
	  soundStraightFlush = soundHandle.load(getApplicationContext(), R.raw.straightflush, 0);
	  soundRoyalFlush = soundHandle.load(getApplicationContext(), R.raw.royalflush, 0);
	  soundFullHouse = soundHandle.load(getApplicationContext(), R.raw.fullhouse, 0);
	  soundHandle.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){

      @Override
      public void onLoadComplete(SoundPool arg0, int arg1, int arg2) {
        soundLoaded = true;
      }
	    
	  });

  }
  
  /**
   * Sets up views, sounds, the shared Globals state and the optional Facebook session. Loading the
   * saved game is left to onResume, which the activity lifecycle runs after this.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game);
    
    
	// The display size in pixels feeds every translation in the animation builders, so it is read
	// before setTextAnim and resetSpecialReminderAnim below.
	WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	Display display = wm.getDefaultDisplay();
    Point size = new Point();
	display.getSize(size);
	screenwidth = size.x;
	screenheight = size.y;
    moneyView = (CustomViewMoney) findViewById(R.id.myMoneyCustomView);
    handShownView = (CustomViewHandShown) findViewById(R.id.myHandShownCustomView);
    maxBucksView = (CustomViewMaxBucksIcon) findViewById(R.id.myMaxBucksIconCustomView);
    
    specialCountdownTxt = (TextView)findViewById(R.id.specialCountdownTxt);
    currentBetSizeTxt = (TextView)findViewById(R.id.currentBetSizeTxt);

    specialCountdownTxt.setTextColor(Color.rgb(188, 155, 0));
    specialCountdownTxt.setTypeface(null, Typeface.BOLD);
    currentBetSizeTxt.setTextColor(Color.rgb(188, 155, 0));
    currentBetSizeTxt.setTypeface(null, Typeface.BOLD);
    
    timeLeftTxt = (TextView)findViewById(R.id.timeRemaining);
    // This instance is not started, but it means onPause and onDestroy always have a timer to
    // cancel; HandleNoMoney and checkMoneyTimer replace it with one they start.
    myMoneyTimer = new MoneyTimer(GameActivity.MONEYTIMERSTARTMONEY, GameActivity.MONEYTIMERINTERVAL);
   
    fire1Image = (ImageView)findViewById(R.id.fire1AnimView);
    fire2Image = (ImageView)findViewById(R.id.fire2AnimView);
    fire3Image = (ImageView)findViewById(R.id.fire3AnimView);
    balloon1Image = (ImageView)findViewById(R.id.balloon1AnimView);
    balloon2Image = (ImageView)findViewById(R.id.balloon2AnimView);
    balloon3Image = (ImageView)findViewById(R.id.balloon3AnimView);
    
    // Order matters: first the empty sets, then the reminder and text animations, which need the
    // screen size read above.
    initAnimSets();
    resetSpecialReminderAnim();
    setTextAnim();
    
    playerLevelTxt = (TextView)findViewById(R.id.playerLevelView);
    playerLevelTxt.setTextColor(Color.rgb(188, 155, 0));
    playerLevelTxt.setTypeface(null, Typeface.BOLD);
	
    // All three reminders become available again with each new activity, as does the
    // MaxBucksSystem whose session hand count they are checked against.
    specialReminderShown3=false;
    specialReminderShown2=false;
    specialReminderShown1=false;
    
    BetSize = 1; //default / base bet size
    soundLoaded = false;
    
    Cards = new int[5];
    maxBucksRewards = new int[0];
    
    globals = Globals.getInstance();
    
    globals.setSpecialUsedThisTurn(false);
    globals.resetSpecialLength();
    globals.setPokerSpecial(PokerSpecial.NONE);
    int i;
    for (i=0;i<10;i++)
       globals.reduceSpecialTurnsLeft();
    
    // onResume loads from the server only while this flag is false, and sets it back to false
    // afterwards. Every resume therefore reloads unless the flag was set true since the previous
    // one.
    globals.setDataSafety(false);
    
    initSound();
    
    imageFileDir = getApplicationContext().getFilesDir();
    
    // Account Access from the device
    AccountManager manager = AccountManager.get(getApplicationContext());
    Account[] theAccounts = manager.getAccounts();
    
    // The first Google-type account supplies the name used as the server key for both loading and
    // saving; without such an account, Globals keeps whatever user account it already held.
    for (Account account: theAccounts) {
    	if (account.type.equalsIgnoreCase("com.google")) {
    	  globals.setUserAccount(account.name);
    	  break;
    	} 
    } 
    
    Poker = new PokerGame();
  	maxBucksSystem = new MaxBucksSystem();
  	dealButton = (Button)findViewById(R.id.dealButton);
  	CardPicked = new boolean[5];
  	
  	// All five flags start true, the state in which Play calls dealDrawCards instead of drawing
  	// with holds.
  	for (i=0;i<5;i++) {
  	  CardPicked[i]=true;	
  	} 
  	
  	// Local preferences file used by savePrefs and loadPrefs for bet size, sound flag, MaxBucks
  	// and money.
  	currentPrefs = getSharedPreferences("com.prirotec.videopokermaxtest",0);
  	
  	// The Facebook session is opened only when Globals allows Facebook use, and may show a login
  	// screen. sessionIsOpen turns true later, asynchronously, once the "me" request returns a
  	// user, and onActivityResult passes the login result to the session.
  	if (globals.getFacebookFriendly()) {
  	  
  	  sessionIsOpen = false;
  	  
      Session.openActiveSession(this, true, new Session.StatusCallback() {

        // callback when session changes state
        @Override
        public void call(Session session, SessionState state, Exception exception) {

           if (session.isOpened()) {
             
             Request.newMeRequest(session, new Request.GraphUserCallback() {
           
              // callback after Graph API response with user object
              @Override
            public void onCompleted(GraphUser user, Response response) {
              if (user != null) {              
                sessionIsOpen = true;
              }
            }
          }).executeAsync();
        }
      }
    });
  	  
  	}
  	
  }//End onCreate Method
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu, menu);
    return true;
  }
  
  /**
   * Runs on each return to the screen. The server load is asynchronous, so savePrefs here stores
   * the values Globals held before the load finished; the MaxBucks button and money view are then
   * redrawn and the special counter text refreshed.
   */
  protected void onResume(){
	
	if (!globals.getDataSafety()) {
	  loadDataServer();
	}
	savePrefs();
	globals.setDataSafety(false);
	maxBucksView.invalidate();
	moneyView.invalidate();
	specialCountdownTxt.setText("Hands remaining: "+globals.getSpecialTurnsLeft());
	maxBucksView.resetButton();
	
	super.onResume();
  }
  
  /**
   * Counts at most one special use per hand: SpecialUsedThisTurn is set after the first count,
   * Play clears it when a new deal starts, and beforeDeal sets it again once the hand is finished.
   * When one turn is left, this count also deselects the special in both Poker and Globals; at
   * zero, nothing changes.
   */
  public void UpdateSpecialTurnsLeft() { 
    if (!globals.getSpecialUsedThisTurn()) {
      if (globals.getSpecialTurnsLeft()!=0) {
        if (globals.getSpecialTurnsLeft()==1) {
          globals.reduceSpecialTurnsLeft();
          Poker.SpecialSelected=PokerSpecial.NONE;
          globals.setPokerSpecial(PokerSpecial.NONE);
        } else {
          globals.reduceSpecialTurnsLeft();
        }
        globals.setSpecialUsedThisTurn(true);
        specialCountdownTxt.setText("Hands remaining: "+Integer.toString(globals.getSpecialTurnsLeft()));
      }
    }
  }
  
  /**
   * The refill timer starts only when no timer is running and money is exactly 0, and its due time
   * is stored in Globals as now plus one hour so it survives a reload. The no-money dialog is
   * shown on every call, so with 4 coins and a bet of 10 the player sees it without any timer
   * starting.
   */
  public void HandleNoMoney(){
    if ((!timerRunning)&&(globals.getMoney()==0)){
      Calendar theCalendar = Calendar.getInstance();
      globals.setTimeMoney(theCalendar.getTimeInMillis()+GameActivity.MONEYTIMERSTARTMONEY);
      myMoneyTimer = new MoneyTimer(GameActivity.MONEYTIMERSTARTMONEY, GameActivity.MONEYTIMERINTERVAL);
      myMoneyTimer.start();
      timerRunning=true;
      timeLeftTxt.setVisibility(View.VISIBLE);
    }
    final Dialog dialog = new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.no_money);
	Button buyButtonBucks = (Button)dialog.findViewById(R.id.getMoreMoney);
	// if button is clicked, close the dialog and open the purchase screen
	buyButtonBucks.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(v.getContext(), MaxBuyActivity.class);
			dialog.dismiss();
			v.getContext().startActivity(intent);
		}
	});
 
	dialog.show();
	  
  }
  
  /**
   * Maps each card code to the drawable "c"+code, e.g. code 12 to c12, and sets it on the matching
   * slot, Card1 to Card5.
   */
  private void drawCardsToScreen(){
    for (int i=0; i<5; i++) {
      String tempstring = "c"+Cards[i];
      resID = getResources().getIdentifier(tempstring, "drawable", "com.prirotec.videopokermax");
      switch (i) {
        case 0:
          tempcardimage = (ImageView)findViewById(R.id.Card1); break;
        case 1:
          tempcardimage = (ImageView)findViewById(R.id.Card2); break;
        case 2:
          tempcardimage = (ImageView)findViewById(R.id.Card3); break;
        case 3:
          tempcardimage = (ImageView)findViewById(R.id.Card4); break;
        case 4:
          tempcardimage = (ImageView)findViewById(R.id.Card5); break;
      } 
      tempcardimage.setImageResource(resID);
    } 		
  }
  
  private void processHandResults(){
    // Only a finished hand is scored: after a draw the state is back to AWAITINGDEAL, while a
    // fresh deal leaves it at AWAITINGDRAW and skips all of this.
    if (Poker.State==PokerState.AWAITINGDEAL){
      PokerHand thisHand=Poker.getHand();
      handShownView.setHandToDraw(Poker.getHand().ordinal());
      // Payout multipliers on BetSize: 1 for a high pair, 2 two pair, 3 three of a kind, 4
      // straight, 6 flush, 9 full house, 25 four of a kind, 50 straight flush and 250 royal flush,
      // so a bet of 10 on a royal flush pays 2500. NOTHING and any rank without a case pay
      // nothing.
      switch (thisHand){
        case HIGHPAIR:
          resetMoneyAnimations(1);
          if (globals.getMusic())
            soundHandle.play(soundHighPair, 1, 1, 1, 0, 1);
          break;
        case TWOPAIR:
          resetMoneyAnimations(2);
          if (globals.getMusic())
            soundHandle.play(soundTwoPair, 1, 1, 1, 0, 1);
          break;
        case THREEOFKIND:
          resetMoneyAnimations(3);
          if (globals.getMusic())
            soundHandle.play(soundThreeofKind, 1, 1, 1, 0, 1);
          break;
        case FOUROFKIND:
          resetMoneyAnimations(25);
          if (globals.getMusic())
            soundHandle.play(soundFourofKind, 1, 1, 1, 0, 1);
          break;
        case STRAIGHT:
          resetMoneyAnimations(4);
          if (globals.getMusic())
            soundHandle.play(soundStraight, 1, 1, 1, 0, 1);
          break;
        case FLUSH:
          resetMoneyAnimations(6);
          if (globals.getMusic())
            soundHandle.play(soundFlush, 1, 1, 1, 0, 1);
          break;
        case FULLHOUSE:
          resetMoneyAnimations(9);
          if (globals.getMusic())
            soundHandle.play(soundFullHouse, 1, 1, 1, 0, 1);
          break;
        case STRAIGHTFLUSH:
          resetMoneyAnimations(50);
          if (globals.getMusic())
            soundHandle.play(soundStraightFlush, 1, 1, 1, 0, 1);
          break;    
        case ROYALFLUSH:
          resetMoneyAnimations(250);
          if (globals.getMusic())
            soundHandle.play(soundRoyalFlush, 1, 1, 1, 0, 1);
      } 
      // Win effects run only for a paying hand. The fireworks and balloons are rebuilt first so
      // the starts below use new random positions, and the hands-won count is raised before the
      // level text is refreshed.
      if (Poker.getHand()!=PokerHand.NOTHING) {
        if (globals.getMusic())
          soundWinStreamID = soundHandle.play(soundWin, 0.7f, 0.7f, 1, 0, 1);
        resetFireworksAnim();
        resetBalloonsAnim();
        globals.addOneHandWon();
        updatePlayerLevelTxt();
        moneyAnimSet.start();
        fireAnimSet1.start();
        fireAnimSet2.start();
        fireAnimSet3.start();
        balloonAnimSet1.start();
        balloonAnimSet2.start();
        balloonAnimSet3.start();
      } 
      // Every finished hand, losing ones included, goes to MaxBucksSystem together with the
      // selected special; the rewards it tallies are collected in beforeDeal.
      maxBucksSystem.UpdateSystem(Poker.getHand(),Poker.SpecialSelected);
    } 
  }
  
  /**
   * Plays the card sound, then charges BetSize only when a new deal starts, showing a red "-bet"
   * text. In the draw state with no card tinted, nothing is charged and Poker.Play is called
   * without hold flags.
   */
  private void dealDrawCards(){
    if (globals.getMusic())
      soundHandle.play(soundCards, 1, 1, 1, 0, 1);
    if (Poker.State==PokerState.AWAITINGDEAL){
      moneyAnim.setVisibility(View.VISIBLE);
      moneyAnim.setText("-"+Integer.toString(BetSize));
      moneyAnim.setTextColor(Color.rgb(255, 0, 0));
      moneyAnimSet.start();
      globals.addMoney(BetSize*-1);
      moneyView.setMoney();
    }
    Cards = Poker.Play();
  }
  
  /**
   * Runs after a finished hand: credits and shows each tallied MaxBucks reward through the
   * MaxBucks view and the two floating texts. It then selects the deal button image, resets all
   * hold flags and tints, and marks the special as used, so no use is counted until the next deal
   * clears the flag.
   */
  private void beforeDeal(){
    maxBucksRewards = maxBucksSystem.getTalliedRewards();
    maxBucksRewardsNames = maxBucksSystem.getTalliedRewardsNames();
    for (i = 0; i<maxBucksRewards.length; i++) {
      maxBucksView.addMaxBucks(maxBucksRewards[i]);
      amountMaxBucksAnim.setVisibility(View.VISIBLE);
      amountMaxBucksAnim.setText(Integer.toString(maxBucksRewards[i]));
      maxBucksAnim.setVisibility(View.VISIBLE);
      maxBucksAnim.setText(maxBucksRewardsNames[i]);
      maxBucksAnimSet.start();
      amountMaxBucksAnimSet.start();
    } 
    resID = getResources().getIdentifier("buttondeal", "drawable", "com.prirotec.videopokermax");
    for (int i = 0; i<5;i++) {
      CardPicked[i] = true;
    } 
    globals.setSpecialUsedThisTurn(true);
    handShownView.Show();
    ClearTint();    
  }
  
  /**
   * After a deal, selects the draw button image and hides the hand name until the hand is scored.
   */
  private void beforeDraw(){
    resID = getResources().getIdentifier("buttondraw", "drawable", "com.prirotec.videopokermax");
    handShownView.Hide();
  }
  
  /**
   * Click handler of the deal/draw button. A deal needs at least BetSize coins, while a draw is
   * always allowed. If any card is tinted, the flags go to Poker.Play; otherwise dealDrawCards
   * deals, or draws with no holds. The new state decides whether beforeDraw or beforeDeal runs,
   * and the button image they pick is applied afterwards.
   */
  public void Play(View view){
    
    
    // A new deal reopens the special for one counted use.
    if (Poker.State==PokerState.AWAITINGDEAL) {
      globals.setSpecialUsedThisTurn(false);
    }
    
    // Stops any win bell still sounding from the previous hand.
    if ((soundLoaded) && (globals.getMusic())){
      soundHandle.stop(soundWinStreamID);
    }
    
    // With 3 coins and a bet of 5 while awaiting a deal, the round is skipped and HandleNoMoney
    // runs; the same 3 coins mid-hand still allow the draw.
    if (globals.getMoney()>=BetSize || Poker.State!=PokerState.AWAITINGDEAL) {
      
      if (!CardPicked[0] || !CardPicked[1] || !CardPicked[2] || !CardPicked[3] || !CardPicked[4]) {
        
        if ((soundLoaded) && (globals.getMusic()))
          soundHandle.play(soundCards, 1, 1, 1, 0, 1);
        Cards = Poker.Play(CardPicked);
      } else {
        dealDrawCards();
      } 
      drawCardsToScreen();
      processHandResults();
      
      if (Poker.State==PokerState.AWAITINGDRAW) {
        beforeDraw();
      } 
      if (Poker.State==PokerState.AWAITINGDEAL) {
        beforeDeal();
      } 
      dealButton.setBackgroundResource(resID);
      // Preferences are written after every press, so the local copy of money and MaxBucks follows
      // each deal and draw.
      savePrefs();
      // When a finished hand leaves less than a bet, the no-money path runs straight away instead
      // of waiting for the next press.
      if (globals.getMoney()<BetSize && Poker.State==PokerState.AWAITINGDEAL)
        HandleNoMoney();
    } else {
      HandleNoMoney();
    } 
  }
  
  
  /**
   * Toggles the hold tint on a tapped card while a hand is in progress; between hands, taps are
   * ignored. View.findViewById returns the view itself when its own id matches, so each lookup
   * here yields the tapped card. The same pattern maps Card1 to Card5 onto CardPicked[0] to
   * CardPicked[4].
   */
  public void TintCard(View view) {
    if( Poker.State != PokerState.AWAITINGDEAL)
    {
		if(view.getId() ==R.id.Card1){
		  if(CardPicked[0] == true) {
			tempcardimage = (ImageView)view.findViewById(R.id.Card1);
			// The translucent tint marks the card for as long as its flag is false.
			tempcardimage.setColorFilter(0x605380FF);
			CardPicked[0] = false;
		  }
		  else {
			tempcardimage = (ImageView)view.findViewById(R.id.Card1);
			tempcardimage.clearColorFilter();
			CardPicked[0] = true;
		  }
		}
		
		if(view.getId() ==R.id.Card2){
			  if(CardPicked[1] == true) {
				tempcardimage = (ImageView)view.findViewById(R.id.Card2);
				tempcardimage.setColorFilter(0x605380FF);
				CardPicked[1] = false;
			  }
			  else {
				tempcardimage = (ImageView)view.findViewById(R.id.Card2);
				tempcardimage.clearColorFilter();
				CardPicked[1] = true;
			  }
		    }
		

		if(view.getId() ==R.id.Card3){
			  if(CardPicked[2] == true) {
				tempcardimage = (ImageView)view.findViewById(R.id.Card3);
				tempcardimage.setColorFilter(0x605380FF);
				CardPicked[2] = false;
			  }
			  else {
				tempcardimage = (ImageView)view.findViewById(R.id.Card3);
				tempcardimage.clearColorFilter();
				CardPicked[2] = true;
			  }
		  }

      if(view.getId() ==R.id.Card4){
  		  if(CardPicked[3] == true) {
  		tempcardimage = (ImageView)view.findViewById(R.id.Card4);
  		tempcardimage.setColorFilter(0x605380FF);
  		CardPicked[3] = false;
    	  }
    	  else {
    		tempcardimage = (ImageView)view.findViewById(R.id.Card4);
    		tempcardimage.clearColorFilter();
    		CardPicked[3] = true;
    	  }
        }

      if(view.getId() ==R.id.Card5){
    		  if(CardPicked[4] == true) {
    			tempcardimage = (ImageView)view.findViewById(R.id.Card5);
    			tempcardimage.setColorFilter(0x605380FF);
    			CardPicked[4] = false;
    		  }
    		  else {
    			tempcardimage = (ImageView)view.findViewById(R.id.Card5);
    			tempcardimage.clearColorFilter();
    			CardPicked[4] = true;
    		  }
      }
		
    }	
  }
  
  /**
   * Removes all five tints; beforeDeal calls this while resetting CardPicked, so tint and flag
   * stay in step.
   */
  public void ClearTint(){
    
    tempcardimage = (ImageView)findViewById(R.id.Card1);
    tempcardimage.clearColorFilter();
    tempcardimage = (ImageView)findViewById(R.id.Card2);
    tempcardimage.clearColorFilter();
    tempcardimage = (ImageView)findViewById(R.id.Card3);
    tempcardimage.clearColorFilter();
    tempcardimage = (ImageView)findViewById(R.id.Card4);
    tempcardimage.clearColorFilter();
    tempcardimage = (ImageView)findViewById(R.id.Card5);
    tempcardimage.clearColorFilter();
	    
  }
  
  /**
   * Reads the nine space-separated fields that saveDataServer writes, in the same order: MaxBucks,
   * money, refill due time, hands played, royals, straight flushes, fours of a kind, player level
   * and hands won. For "25 340 0 120 0 1 3 2 40", money becomes 340 and hands played 120, while
   * the stored due time 0 leaves the Globals timer untouched.
   */
  private void parseLoadedData(String data){
    String delims = "[ ]";
    String[] dataPieces = data.split(delims);
    if (dataPieces[0]!=null)
      globals.setMaxBucks(Integer.parseInt(dataPieces[0]));
    if (dataPieces[1]!=null)
      globals.setMoney(Integer.parseInt(dataPieces[1]));
    // A zero due time means no refill is pending, so it is not copied over the value in Globals.
    if ((dataPieces[2]!=null) && (Long.parseLong(dataPieces[2])!=0))
      globals.setTimeMoney(Long.parseLong(dataPieces[2]));
    if (dataPieces[3]!=null)
      maxBucksSystem.setHandsPlayed(Integer.parseInt(dataPieces[3]));
    if (dataPieces[4]!=null)
      maxBucksSystem.setqtyRoyals(Integer.parseInt(dataPieces[4]));
    if (dataPieces[5]!=null)
      maxBucksSystem.setqtyStraightFlush(Integer.parseInt(dataPieces[5]));
    if (dataPieces[6]!=null)
      maxBucksSystem.setqtyFourofKind(Integer.parseInt(dataPieces[6]));
    if (dataPieces[7]!=null)
      globals.setPlayerLevel(Integer.parseInt(dataPieces[7]));  
    if (dataPieces[8]!=null)
      globals.setHandsWon(Integer.parseInt(dataPieces[8]));
  }
  
  /**
   * A nonzero due time means a refill is pending, and the countdown restarts with the time still
   * left: a due time 10 minutes ahead gives a 600,000 ms timer. If the due time has already
   * passed, the negative length makes CountDownTimer finish at once and pay the coins.
   */
  private void checkMoneyTimer(){
    if (globals.getTimeMoney()!=0) {
      Calendar theCalendar = Calendar.getInstance();
      long timeLeft = globals.getTimeMoney()-theCalendar.getTimeInMillis();
      myMoneyTimer = new MoneyTimer(timeLeft, GameActivity.MONEYTIMERINTERVAL);
      myMoneyTimer.start();
      timerRunning=true;
      timeLeftTxt.setVisibility(View.VISIBLE);
    }
  }
  
  private void newGameStats(){
    globals.setMaxBucks(10);
	globals.setMoney(150);
	globals.setPlayerLevel(1);
  }
  
  //called when trying to load data from the web
  private void noConnectionDialog(){
    // Cancelling the dialog, for example with the back key, finishes the whole activity.
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.no_conn);
    dialog.setOnCancelListener(new Dialog.OnCancelListener(){
    	
	    public void onCancel(DialogInterface arg0) {
		  finish();
		}
      }	
	);
	dialog.show();
    
  } 
  

  
  /**
   * Sends a HEAD request and returns true only for a 200 response; any exception gives false.
   * setFollowRedirects is static, so it turns off redirects for all HttpURLConnection use in the
   * process, and a redirect reply counts as false.
   */
  public static boolean urlExists(String URLName){
    boolean Worked = false;
    try{
	      HttpURLConnection.setFollowRedirects(false);
	      HttpURLConnection con =  (HttpURLConnection) new URL(URLName).openConnection();
	      con.setRequestMethod("HEAD");
	      if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
	      Worked = true;
	    }catch (Exception e) {
	      e.printStackTrace();
	    } 
    return Worked;
  } 
  
  /**
   * Loads the saved game on a background thread behind a progress dialog. The server file is named
   * by the user account plus "data"; its lines are joined without separators and handed to
   * parseLoadedData. Being offline or hitting an IOException cancels the task, which skips
   * onPostExecute and runs onCancelled instead, leaving dataLoaded unchanged.
   */
  public void loadDataServer() { 
    class LoadDataTask extends AsyncTask<Void, Integer, String> {
       
      ProgressDialog progressDialog;
      
      @Override
      protected void onPreExecute() {
    	// Shown on the UI thread before the background step starts; both onPostExecute and
    	// onCancelled dismiss it.
    	progressDialog = ProgressDialog.show(GameActivity.this, "Loading Data",  
        "This may take a moment!", true);
      }
      
      @Override
      protected String doInBackground(Void... params) {
    	if (globals.isOnline(getApplicationContext())) {
    	  // A missing file on the server surfaces as FileNotFoundException. It is caught before
    	  // IOException because it is a subclass of it; in the other order the code would not
    	  // compile.
    	  try {
    	    String data = "";
            String incomingdata;
            URL url = new URL("https://www.game-server.example/vpmpayload/"+globals.getUserAccount()+"data");
            BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
     
            try {
              while ((incomingdata = in.readLine()) != null) {
                data+=incomingdata;
              }
            } finally {
              // The finally block closes the reader even when a read fails partway.
              in.close();
            }
            parseLoadedData(data);
    	  } catch (MalformedURLException e) {
    		e.printStackTrace();
    		noConnectionDialog();
    	  } catch (FileNotFoundException e) {
    		// The server has no saved game for this account yet.
    		newGameStats();
    	  } catch (IOException e) {
    		// The saved game could not be read, so it is neither replaced nor saved over.
    		cancel(true);
          }
    	} else {
    	  // After a cancel this method still returns, but the result is dropped and onCancelled
    	  // runs in place of onPostExecute.
    	  cancel(true);
    	}
    	return "Done";
      }
      
      /**
       * Runs only if the task was not cancelled: redraws money and MaxBucks, resumes a pending
       * refill timer, refreshes the level text and finally allows saving.
       */
      protected void onPostExecute(String result) {
        super.onPostExecute(result);
        moneyView.invalidate();
        maxBucksView.invalidate();
        checkMoneyTimer();
        updatePlayerLevelTxt();
        progressDialog.dismiss();
        dataLoaded = true;
      } 
      
      protected void onCancelled() {
        progressDialog.dismiss();
        noConnectionDialog();
        super.onCancelled();
      }     
    } 
    LoadDataTask loadDataTask = new LoadDataTask();
    loadDataTask.execute();
  }
  
  /**
   * Posts the nine fields as one space-separated line on a background thread. It runs from both
   * onPause and onDestroy, so a screen that is paused and then destroyed posts twice; an
   * IOException ends the attempt quietly.
   */
  public void saveDataServer(){
    // Until the saved game has been loaded, the values here are not the player's.
    if (!dataLoaded)
      return;
    class SaveDataTask extends AsyncTask<Void, Integer, String> {

      @Override
      protected String doInBackground(Void... params) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://www.game-server.example/vpmpayload/000savegamedata.php");

        // Field order must match parseLoadedData. For MaxBucks 25, money 340, no refill, 120
        // hands, 0 royals, 1 straight flush, 3 fours, level 2 and 40 wins, the line is "25 340 0
        // 120 0 1 3 2 40".
        String data = Integer.toString(globals.getMaxBucks())+" "; 
        data += Integer.toString(globals.getMoney())+" ";
        data += Long.toString(globals.getTimeMoney());
        data += " "+Integer.toString(maxBucksSystem.getHandsPlayed())+" ";
        data += Integer.toString(maxBucksSystem.getqtyRoyals())+" ";
        data += Integer.toString(maxBucksSystem.getqtyStraightFlush())+" ";
        data += Integer.toString(maxBucksSystem.getqtyFourofKind());
        data += " "+Integer.toString(globals.getPlayerLevel())+" ";
        data += Integer.toString(globals.getHandsWon());
        
        

        try
        {
          // Add your data
          List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
          // The file name field uses the same account-plus-"data" key that loadDataServer reads
          // back.
          nameValuePairs.add(new BasicNameValuePair("thisfilename", globals.getUserAccount()+"data"));
          nameValuePairs.add(new BasicNameValuePair("thisdata", data));
          httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

          // Execute HTTP Post Request
          httpclient.execute(httppost);
          
        } catch (IOException e) {
          e.toString();
        }
        
        return "Done";
      }
      
      protected void onPostExecute(String result) {
        super.onPostExecute(result);
      } 
    }
    
    SaveDataTask saveDataTask = new SaveDataTask();
    saveDataTask.execute();
  }
  
  /**
   * Looks up the string resource "pl" plus the level, so level 3 shows R.string.pl3.
   */
  public void updatePlayerLevelTxt(){
    resID = getResources().getIdentifier("pl"+globals.getPlayerLevel(), "string", "com.prirotec.videopokermax");
    playerLevelTxt.setText(resID);
  }
  
  /**
   * Stores bet size, sound flag, MaxBucks and money; commit writes synchronously on the calling
   * thread, here the UI thread.
   */
  public void savePrefs(){
    //Gets prefs edit ready
    prefsEditor = currentPrefs.edit();
    //stores preferences
    prefsEditor.putInt("betsize", BetSize);
    prefsEditor.putBoolean("soundison", soundIsOn);
    prefsEditor.putInt("maxbucks", globals.getMaxBucks());
    prefsEditor.putInt("money", globals.getMoney());
    prefsEditor.commit();
  } 
  
  /**
   * Defaults when a key is missing: bet 1, sound on, 10 MaxBucks and 1000 coins.
   */
  public void loadPrefs(){
    //load prefs
    BetSize = currentPrefs.getInt("betsize", 1);
    soundIsOn = currentPrefs.getBoolean("soundison", true);
    globals.setMaxBucks(currentPrefs.getInt("maxbucks", 10));
    globals.setMoney(currentPrefs.getInt("money", 1000));
    moneyView.setMoney();
  } 
  
  /**
   * Fills the stats dialog from Globals and MaxBucksSystem. Percentages divide as floats and are
   * then truncated, so 2 wins in 3 hands shows 66%; a zero hand count shows 0% directly instead of
   * dividing.
   */
  public void showStats(View view){
	Dialog dialog = new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.stats);
	
	tempStatTxt = (TextView) dialog.findViewById(R.id.playerlevelTxt);
	tempStatTxt.setText("Current Level: "+globals.getPlayerLevel());
	
	tempStatTxt = (TextView) dialog.findViewById(R.id.playernextlevelTxt);
	// Hands still needed is the milestone entry at the current level index minus hands won; with
	// an entry of 50 and 40 hands won, it shows 10.
	tempStatTxt.setText("Winning hands needed for next Level: "+
	  (globals.PLAYERLEVELMILESTONES[globals.getPlayerLevel()]-globals.getHandsWon()));
	
	tempStatTxt = (TextView) dialog.findViewById(R.id.handsplayedsessionTxt);
	tempStatTxt.setText("Hands played this session: "+maxBucksSystem.getHandsPlayedSession());
	
	tempStatTxt = (TextView) dialog.findViewById(R.id.handswonsessionTxt);
	tempStatTxt.setText("Hands won this session: "+maxBucksSystem.getHandsWonSession());
	
	tempStatTxt = (TextView) dialog.findViewById(R.id.winpercentagesessionTxt);
	if (maxBucksSystem.getHandsPlayedSession()==0)
	  tempStatTxt.setText("Win percentage this session: 0%");
	else {
	  float temp = ((float)maxBucksSystem.getHandsWonSession()/maxBucksSystem.getHandsPlayedSession())*100.0f;
	  tempStatTxt.setText("Win percentage this session: "+(int)temp+"%");
	}
	  
	tempStatTxt = (TextView) dialog.findViewById(R.id.handsplayedTxt);
	tempStatTxt.setText("Hands played overall: "+maxBucksSystem.getHandsPlayed());
	
	tempStatTxt = (TextView) dialog.findViewById(R.id.handswonTxt);
	tempStatTxt.setText("Hands won overall: "+globals.getHandsWon());
	
	tempStatTxt = (TextView) dialog.findViewById(R.id.winpercentageTxt);
	if (maxBucksSystem.getHandsPlayed()==0)
	  tempStatTxt.setText("Overall win percentage: 0%");
	else {
	  float temp = ((float)globals.getHandsWon()/maxBucksSystem.getHandsPlayed())*100.0f;
	  tempStatTxt.setText("Overall win percentage: "+(int)temp+"%");
	}  
	  
	tempStatTxt = (TextView) dialog.findViewById(R.id.qtyFourofKindTxt);
	tempStatTxt.setText("Four of a Kind: "+maxBucksSystem.getqtyFourofKind()+" times!");
	
	tempStatTxt = (TextView) dialog.findViewById(R.id.qtyStraightFlushTxt);
	tempStatTxt.setText("Straight Flush: "+maxBucksSystem.getqtyStraightFlush()+" times!");
	
	tempStatTxt = (TextView) dialog.findViewById(R.id.qtyRoyalTxt);
	tempStatTxt.setText("Royal Flush: "+maxBucksSystem.getqtyRoyals()+" times!");
	  
	dialog.show();
  }

  /**
   * The bet cannot change mid-hand, so the payout at the draw uses the same bet that was charged
   * at the deal. The current bet is preselected, and any pick sets BetSize, updates the bet label
   * and closes the dialog.
   */
  public void showBetDialog(View view){
	if (Poker.State != PokerState.AWAITINGDRAW)
	{
	  final Dialog dialog = new Dialog(this);
	  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	  dialog.setContentView(R.layout.betsize_dialog);
      radioGroup = (RadioGroup)dialog.findViewById(R.id.betsizeradiogroup);
      switch (BetSize) {
        case 1:
          radioGroup.check(R.id.bet1);
          break;
        case 5:
          radioGroup.check(R.id.bet5);
          break;
        case 10:
          radioGroup.check(R.id.bet10);
          break;
      } 
      radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
		public void onCheckedChanged(RadioGroup radioGroup, int radioButtonID) {
		  if (radioButtonID == R.id.bet1) {
			BetSize=1;
		  }
		  if (radioButtonID == R.id.bet5) {
			BetSize=5;
		  }
		  if (radioButtonID == R.id.bet10) {
			BetSize=10;
		  }
		  currentBetSizeTxt.setText("Current Bet Size: "+BetSize);
		  dialog.dismiss();  
		}
      });
      dialog.show();
	}
  }
  
  
  // Big huge method that handles all the special dialog inflation
  public void showSpecialDialog(View view){
	
	// Shows the dialog for the special currently held in Globals, after copying it into
	// Poker.SpecialSelected. Specials that need a choice count a use in their radio listener when
	// something is picked. The card-preview specials and the extra draw count a use as soon as the
	// dialog opens.
	Dialog dialog = new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    Poker.SpecialSelected = globals.getPokerSpecial();
    
    switch (Poker.SpecialSelected) {
	  case NONE:
	    dialog.setContentView(R.layout.special_none);
	    break;
	  // Same picker as showBetDialog but with no game-state check; a pick here also counts a
	  // special use.
	  case CHANGEBET:
        
        {
          dialog.setContentView(R.layout.betsize_dialog);
          radioGroup = (RadioGroup)dialog.findViewById(R.id.betsizeradiogroup);
          switch (BetSize) {
            case 1:
              radioGroup.check(R.id.bet1);
              break;
            case 5:
              radioGroup.check(R.id.bet5);
              break;
            case 10:
              radioGroup.check(R.id.bet10);
              break;
          } 
          radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
  		    public void onCheckedChanged(RadioGroup radioGroup, int radioButtonID) {
  		      if (radioButtonID == R.id.bet1) {
  			    BetSize=1;
  			  }
  			  if (radioButtonID == R.id.bet5) {
  			    BetSize=5;
  			  }
  			  if (radioButtonID == R.id.bet10) {
  			    BetSize=10;
  			  }
  			  currentBetSizeTxt.setText("Current Bet Size: "+BetSize);
  			  UpdateSpecialTurnsLeft();
  			  dialog.dismiss();  
  		    }
          });
        }
        break;
      // Hides the buttons for the five cards now on the table, found by the id "cs"+code, so only
      // other cards can be chosen. The chosen button's content description holds its card number,
      // which is parsed and passed to Poker.spStartingCard.
      case STARTINGCARD:
        
        {
          dialog.setContentView(R.layout.special_startingcard);
          radioGroup = (RadioGroup)dialog.findViewById(R.id.cardLayout);
          for (int i=0;i<5;i++) {
            String aString = "cs"+Cards[i];
            resID = getResources().getIdentifier(aString, "id", "com.prirotec.videopokermax");
            RadioButton cardButton = (RadioButton)dialog.findViewById(resID);
            cardButton.setVisibility(View.GONE);
          } 
          radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
	        public void onCheckedChanged(RadioGroup radioGroup, int radioButtonID) {
	          int cardnumber;
	          RadioButton radioButton = (RadioButton) dialog.findViewById(radioButtonID);
	          CharSequence viewName = radioButton.getContentDescription();
	          cardnumber = Integer.parseInt(viewName.toString());
		      Poker.spStartingCard(cardnumber);
		      UpdateSpecialTurnsLeft();
		      dialog.dismiss();
		    }
          });
        }
        break;
      // Shows the card reported by Poker.spNextCard, using the same "c"+code drawable naming as
      // the table.
      case NEXTCARD:
        
        {
          dialog.setContentView(R.layout.special_nextcard);
          String tempstring = "c"+Poker.spNextCard();
          resID = getResources().getIdentifier(tempstring, "drawable", "com.prirotec.videopokermax");
          tempcardimage = (ImageView)dialog.findViewById(R.id.nextCardImage);
          tempcardimage.setImageResource(resID);
          UpdateSpecialTurnsLeft();
        }
        break;
      // The two, or in the next case three, upcoming cards fill nextCardImage, nextCardImage2 and
      // nextCardImage3 in array order.
      case NEXT2CARDS:
        
        {
          dialog.setContentView(R.layout.special_next2cards);
          int[] Next2Cards = Poker.spNext2Cards();
          String tempstring = "c"+Next2Cards[0];
          resID = getResources().getIdentifier(tempstring, "drawable", "com.prirotec.videopokermax");
          tempcardimage = (ImageView)dialog.findViewById(R.id.nextCardImage);
          tempcardimage.setImageResource(resID);
          tempstring = "c"+Next2Cards[1];
          resID = getResources().getIdentifier(tempstring, "drawable", "com.prirotec.videopokermax");
          tempcardimage = (ImageView)dialog.findViewById(R.id.nextCardImage2);
          tempcardimage.setImageResource(resID);
          UpdateSpecialTurnsLeft();
        }
        break;
      case NEXT3CARDS:
        
        {
          dialog.setContentView(R.layout.special_next3cards);
          int[] Next3Cards = Poker.spNext3Cards();
          String tempstring = "c"+Next3Cards[0];
          resID = getResources().getIdentifier(tempstring, "drawable", "com.prirotec.videopokermax");
          tempcardimage = (ImageView)dialog.findViewById(R.id.nextCardImage);
          tempcardimage.setImageResource(resID);
          tempstring = "c"+Next3Cards[1];
          resID = getResources().getIdentifier(tempstring, "drawable", "com.prirotec.videopokermax");
          tempcardimage = (ImageView)dialog.findViewById(R.id.nextCardImage2);
          tempcardimage.setImageResource(resID);
          tempstring = "c"+Next3Cards[2];
          resID = getResources().getIdentifier(tempstring, "drawable", "com.prirotec.videopokermax");
          tempcardimage = (ImageView)dialog.findViewById(R.id.nextCardImage3);
          tempcardimage.setImageResource(resID);
          UpdateSpecialTurnsLeft();
        }
        break;
      // Maps the low, middle or high rank button to Poker.spThinRank; a pick that matches none of
      // them still counts a use and closes the dialog.
      case THINNINGRANK:
        dialog.setContentView(R.layout.special_thinrank);
        radioGroup = (RadioGroup)dialog.findViewById(R.id.radioRank);
	    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

		  public void onCheckedChanged(RadioGroup radioGroup, int radioButtonID) {            
            if (radioButtonID == R.id.lowRankImage) {
              Poker.spThinRank(PokerRanks.LOW);
            }
            if (radioButtonID == R.id.midRankImage) {
              Poker.spThinRank(PokerRanks.MID);
            }
            if (radioButtonID == R.id.highRankImage) {
              Poker.spThinRank(PokerRanks.HIGH);
            }
		    UpdateSpecialTurnsLeft();
      		dialog.dismiss(); 
          } 
	    });
	    break;
      // Same for suits: one of four buttons is passed to Poker.spThinSuit.
      case THINNINGSUIT:
        dialog.setContentView(R.layout.special_thinsuit);
        radioGroup = (RadioGroup)dialog.findViewById(R.id.radioSuit);
	    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

		  public void onCheckedChanged(RadioGroup radioGroup, int radioButtonID) {            
            if (radioButtonID == R.id.clubImage) {
              Poker.spThinSuit(PokerSuits.CLUBS);
            }
            if (radioButtonID == R.id.spadeImage) {
              Poker.spThinSuit(PokerSuits.SPADES);
            }
            if (radioButtonID == R.id.diamondImage) {
              Poker.spThinSuit(PokerSuits.DIAMONDS);
            }
            if (radioButtonID == R.id.heartImage) {
              Poker.spThinSuit(PokerSuits.HEARTS);
            }
		    UpdateSpecialTurnsLeft();
      		dialog.dismiss(); 
	      } 
	    });
        break;
      // Only an information layout is shown here, and the use is counted at once.
      case EXTRADRAW:
        dialog.setContentView(R.layout.special_seconddraw);
        UpdateSpecialTurnsLeft();
        break;
	}
	
	dialog.show();
  }
  
  /**
   * Uploads a screenshot of the current screen and, on success, opens the Facebook feed dialog.
   * The bitmap is captured on the UI thread before the task runs. The background step writes it as
   * a JPEG at quality 50 into the app's files directory, uploads it by FTP and returns its picture
   * address, or null if storing failed.
   */
  public void gameSnapShot(){
    
    class PostImageFTP extends AsyncTask<Void, Integer, String> {
      
      ProgressDialog progressDialog;
      
      @Override
      protected void onPreExecute() {
        TextView screenShotView = (TextView) findViewById(R.id.currentBetSizeTxt);
        /// retrieve the bitmap from the View root cache, on the UI thread, as a copy the views can't change
        View v1 = screenShotView.getRootView();
        v1.setDrawingCacheEnabled(true);
        screenShotBitmap = Bitmap.createBitmap(v1.getDrawingCache());
        progressDialog = ProgressDialog.show(GameActivity.this, "Uploading Snapshot of Hand", 
            "This may take a couple of minutes.", true);
      }
      
      @Override
      protected String doInBackground(Void... arg0) {
        /////// store temp jpg
        String fname = "VPMAX.jpg";
        // Prefixing the current milliseconds gives each snapshot its own name, both on the device
        // and on the server.
        File thisFile = new File(imageFileDir,System.currentTimeMillis()+fname);
        try {
          thisFile.createNewFile();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
        try {
          FileOutputStream out = new FileOutputStream(thisFile);
          screenShotBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
          out.flush();
          out.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
        FTPClient mFtp= new FTPClient();
        boolean uploaded = false;
        try {
          
          mFtp.connect("ftp.game-server.example" ,21);
          //password goes here
          mFtp.login("uploads@game-server.example", "FTP_PASSWORD_PLACEHOLDER");
          // Binary file type keeps the JPEG bytes unchanged in transfer, and the keep-alive
          // setting makes the client ping the control connection every 60 seconds during the
          // upload.
          mFtp.setFileType(FTPClient.BINARY_FILE_TYPE);
          mFtp.enterLocalPassiveMode();
          mFtp.setControlKeepAliveTimeout(60);
          
          FileInputStream upload = new FileInputStream(thisFile);
          uploaded = mFtp.storeFile(thisFile.getName(), upload);
          upload.close();
          
        } catch (SocketException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          try {
            mFtp.disconnect();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        
        // Only a true result from storeFile leads to a picture address; a failed connect or store
        // returns null, which onPostExecute reports with a toast.
        if (!uploaded)
          return null;
        // Stored in the shared field as well as returned, because facebookGameSnapShot reads
        // aSyncResult and not the task result.
        aSyncResult = "www.game-server.example/vpmpictures/"+thisFile.getName();
        return aSyncResult;
      }
      
      protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
      }
      
      /**
       * Dismisses the progress dialog first, then either opens the feed dialog or shows the upload
       * error.
       */
      protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        if (result != null)
          facebookGameSnapShot();
        else
          Toast.makeText(GameActivity.this, "Error uploading snapshot", Toast.LENGTH_SHORT).show();
      }
    }
    
    PostImageFTP PostImageFTPsync = new PostImageFTP();
    PostImageFTPsync.execute();
  }
  
  /**
   * Passes every activity result to the active Facebook session so a login started by
   * openActiveSession can complete.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
   super.onActivityResult(requestCode, resultCode, data);
   Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
  }
  
  /**
   * Asks about sharing only when Facebook use is allowed. Choosing yes closes the dialog and
   * starts gameSnapShot; any other answer just closes it.
   */
  public void maybeGameSnapShot(){
    if (globals.getFacebookFriendly()) {
      
      final Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.post_to_fb);
      radioGroup = (RadioGroup)dialog.findViewById(R.id.postAnswerGroup);
      radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
  		public void onCheckedChanged(RadioGroup radioGroup, int radioButtonID) {
  		  
  		  if (radioButtonID == R.id.answerYes)
  			postThis = true;
  		  else
  			postThis = false;
  		  
  		  dialog.dismiss();
  		  
  		  if (postThis)
  		    gameSnapShot();  
  		}
      });
      dialog.show();    
    }
  }
  
  /**
   * Opens the feed dialog only while sessionIsOpen. The picture is the uploaded snapshot address,
   * which is cleared right after being copied, so the next post needs a new upload.
   */
  public void facebookGameSnapShot(){
  
    if (sessionIsOpen) {
      Bundle params = new Bundle();
      params.putString("name", "Video Poker MAX");
      params.putString("caption", "Winning hand from Video Poker MAX!");
      params.putString("picture", aSyncResult);
      params.putString("link", "https://www.game-server.example/VideoPokerMax");
      
      aSyncResult = null;
      
      WebDialog feedDialog = (
          new WebDialog.FeedDialogBuilder(this,
              Session.getActiveSession(),
              params))
              .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                
                @Override
                public void onComplete(Bundle values,
                    FacebookException error) {
                  // A null error with a post id means the story was posted, a null error without
                  // one means Cancel was pressed, a cancel exception means the dialog was closed,
                  // and anything else is reported as an error.
                  if (error == null) {
                    // When the story is posted, echo the success
                    // and the post Id.
                    final String postId = values.getString("post_id");
                    if (postId != null) {
                      Toast.makeText(GameActivity.this,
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
              }
              ).build();
      feedDialog.show();
    }
  }
  
  /**
   * Cancels the refill countdown; its due time stays in Globals and is posted with the save, so
   * checkMoneyTimer can resume it on the next load.
   */
  @Override
  protected void  onDestroy() {
    myMoneyTimer.cancel();
    saveDataServer();
    super.onDestroy();
  }
  
  /**
   * Same as onDestroy: the timer stops while the screen is away and the current state is posted.
   */
  @Override
  protected void onPause(){
    myMoneyTimer.cancel();
    saveDataServer();
    
    super.onPause();
  }
  
  /**
   * Countdown to the free coins, built with the remaining milliseconds and a one-second tick; as
   * an inner class it reaches the activity's views and Globals directly.
   */
  public class MoneyTimer extends CountDownTimer {
    
    int seconds;
    int minutes;	
    
    public MoneyTimer(long startTime, long interval) {
      super(startTime, interval);
    }
    
    /**
     * Pays TIMERMONEY and clears the due time to 0 so later loads start no timer. It then shows
     * the gold "+50" text and clears timerRunning, so HandleNoMoney may start a new countdown.
     */
    public void onFinish() {
      timeLeftTxt.setVisibility(View.INVISIBLE);
      globals.addMoney(GameActivity.TIMERMONEY);
      globals.setTimeMoney(0);
      moneyView.setMoney();
      moneyAnim.setVisibility(View.VISIBLE);
      moneyAnim.setTextColor(Color.rgb(188, 155, 0));
      moneyAnim.setText("+"+GameActivity.TIMERMONEY);
      moneyAnimSet.start();
      timerRunning=false;
    }
    
    /**
     * Splits the remaining time into minutes and zero-padded seconds. 3,599,000 ms gives 3599 s,
     * so 59 seconds and (3599-59)/60 = 59 minutes, shown as "59:59"; 605,000 ms shows "10:05".
     */
    public void onTick(long millisUntilFinished) {
      seconds = (int)(millisUntilFinished/1000) % 60;
      minutes = (int)((millisUntilFinished/1000-seconds)/60);
      if (seconds < 10) {
    	timeLeftTxt.setText("More Coins in: " + minutes + ":0" + seconds);
      } else {
    	timeLeftTxt.setText("More Coins in: " + minutes + ":" + seconds);
	  }
    }
   
  } //End MoneyTimer Class 
  
   
} //End Class
