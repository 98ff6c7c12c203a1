package com.prirotec.videopokermax;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

//Class for global values
public class Globals {

    /**
     * Created lazily by getInstance(). All views share this one object.
     */
    private static Globals instance;
    
    //Global values
    private int Money;
    private int MaxBucksAmount;
    private int SpecialTurnsRemaining;
    private boolean specialUsedThisTurn;
    private PokerSpecial pokerSpecialSelected;
    private long dateForMoreMoney;
    private boolean isFacebookFriendly;
    private String userAccount;
    private int handsWon;
    private int playerLevel;
    
    //Music setting
    private boolean musicIsOn;
    
    //Data safety boolean
    private boolean dataIsSafe;
    
    //Const
    private final static int SPECIALLENGTH = 10;
    
    //For determining player level
    public final int PLAYERLEVELMILESTONES[] = new int[13];
    
    //Private constructor to prevent instantiation
    private Globals(){
		// Index 0 stays 0. Index n holds the hands-won count at which level n + 1 begins, matching
		// the thresholds in checkforPlayerLevel.
		PLAYERLEVELMILESTONES[1]= 10;
		PLAYERLEVELMILESTONES[2]= 50;
		PLAYERLEVELMILESTONES[3]= 100;
		PLAYERLEVELMILESTONES[4]= 250;
		PLAYERLEVELMILESTONES[5]= 500;
		PLAYERLEVELMILESTONES[6]= 1000;
		PLAYERLEVELMILESTONES[7]= 2500;
		PLAYERLEVELMILESTONES[8]= 5000;
		PLAYERLEVELMILESTONES[9]= 10000;
		PLAYERLEVELMILESTONES[10]= 25000;
		PLAYERLEVELMILESTONES[11]= 50000;
		PLAYERLEVELMILESTONES[12]= 100000;
	}
    
    //Set user acount
    public void setUserAccount(String thisUserAccount){
    	userAccount = thisUserAccount;
    }
	
    //Check for player level
	public void checkforPlayerLevel(){
		// Ranges are half-open. For example, 120 hands won gives level 4 (100-249). The level caps
		// at 12, so 100000 or more stays at 12. Zero or negative counts give level 1.
		if(handsWon < 10){
			playerLevel = 1;
		}
		else if(handsWon >= 10 && handsWon < 50){
			playerLevel = 2;
		}
		else if(handsWon >= 50 && handsWon < 100){
			playerLevel = 3;
		}
		else if(handsWon >= 100 && handsWon < 250){
			playerLevel = 4;
		}
		else if(handsWon >= 250 && handsWon < 500){
			playerLevel = 5;
		}
		else if(handsWon >= 500 && handsWon < 1000){
			playerLevel = 6;
		}
		else if(handsWon >= 1000 && handsWon < 2500){
			playerLevel = 7;
		}
		else if(handsWon >= 2500 && handsWon < 5000){
			playerLevel = 8;
		}
		else if(handsWon >= 5000 && handsWon < 10000){
			playerLevel = 9;
		}
		else if(handsWon >= 10000 && handsWon < 25000){
			playerLevel = 10;
		}
		else if(handsWon >= 25000 && handsWon < 50000){
			playerLevel = 11;
		}
		else if(handsWon >= 50000 && handsWon < 100000){
			playerLevel = 12;
		}
		else if(handsWon >= 100000){
			playerLevel = 12;
		}
	}
	
	//Set player level
	public void setPlayerLevel(int thislevel){
		playerLevel = thislevel;
	}
	
	//get player level
	public int getPlayerLevel(){
		return playerLevel;
	}
    
	//Set number of hands won
	public void setHandsWon(int theseHandsWon){
		// This does not recompute playerLevel; only addOneHandWon calls checkforPlayerLevel.
		handsWon = theseHandsWon;
	}
	
	//Add one to hands won
	public void addOneHandWon(){
		handsWon++;
		checkforPlayerLevel();
	}
	
	//Get hands won
	public int getHandsWon(){
		return handsWon;
	}
	
	//get user account
	public String getUserAccount(){
		return userAccount;
	}
	
	//Get whether facebook friendly
	public boolean getFacebookFriendly(){
		return isFacebookFriendly;
	}
	
	//Get special used this turn
	public boolean getSpecialUsedThisTurn(){
		return specialUsedThisTurn;
	}
	
	//Set special used this turn
	public void setSpecialUsedThisTurn(boolean thisInfo){
		specialUsedThisTurn = thisInfo;
	}
	
    //Get max bucks amount
	public int getMaxBucks(){
    	return MaxBucksAmount;
    }
	
	//Add max bucks amount
	public void addMaxBucks(int MaxBucksAdd){
		// No bounds check is made, so a negative amount can drive the balance below zero.
		MaxBucksAmount += MaxBucksAdd; 
	}
	
	//Set Max Bucks amount
	public void setMaxBucks(int MaxBucksNew){
		MaxBucksAmount = MaxBucksNew; 
	}
    
    //Add money
	public void addMoney(int MoneyToAdd){
		// No bounds check is made, so the balance can go negative or overflow int.
		Money += MoneyToAdd;
	}
    
	//Get poker special selected
	public PokerSpecial getPokerSpecial(){
		return this.pokerSpecialSelected;
	}
    
	//Set Money
	public void setMoney(int moneyToSet){
		this.Money = moneyToSet;
	}
    
	//Set poker special
	public void setPokerSpecial(PokerSpecial thisSpecial){
		this.pokerSpecialSelected = thisSpecial;
	}
    
	//Set facebook is facebook friendly
	public void setFacebookFriendly(boolean thisValue){
		this.isFacebookFriendly = thisValue;
	}
    
	//Get Special turns left
	public int getSpecialTurnsLeft(){
		return SpecialTurnsRemaining;
	}
    
	//get Money
	public int getMoney(){
		return Money;
	}
    
	//Get time (in number form) for more money counter
	public long getTimeMoney(){
		return dateForMoreMoney;
	}
    
	//Set time (in number form) for more money counter
	public void setTimeMoney(long thisDate){
		dateForMoreMoney = thisDate;
	}
    
	//Reset special length
	public void resetSpecialLength(){
		// Sets the remaining special turns back to SPECIALLENGTH (10).
		SpecialTurnsRemaining = SPECIALLENGTH;
	}
    
	//Reduce special length
	public void reduceSpecialTurnsLeft(){
		// There is no floor at zero, so each call past zero makes the count negative.
		SpecialTurnsRemaining--;
	}
	
	//Set music boolean
	public void setMusic(boolean musicSet){
		musicIsOn = musicSet;
	}
	
	//Get music setting
	public boolean getMusic(){
		return musicIsOn;
	}
	
	//Get data safety setting
	public boolean getDataSafety(){
		return dataIsSafe;
	}
	
	//Set data safety setting
	public void setDataSafety(boolean thisDataSafety){
		this.dataIsSafe = thisDataSafety;
	}
    
    
    /**
     * synchronized so two threads cannot both see null and create separate instances.
     */
    public static synchronized Globals getInstance()
    {
        if (instance == null) //if there is no instance available... create new one
        {
        	instance = new Globals();
        }    
        return instance;
    }
    
    //Check if phone is online
    public boolean isOnline(Context context) {
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns false when there is no active network. Otherwise the network must be
        // connected-or-connecting, available and connected.
        return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
}
