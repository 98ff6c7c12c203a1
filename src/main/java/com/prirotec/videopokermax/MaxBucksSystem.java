/*
 * Tracks poker play counts and turns milestone hits into reward amounts with matching labels. Each
 * UpdateSystem call clears the per-hand reward lists and updates the lifetime and session counters
 * from the hand and its special. It then runs seven milestone checks, and any match appends an
 * amount and a label. Callers read getTalliedRewards and getTalliedRewardsNames after
 * UpdateSystem; the two arrays stay index-aligned because every match appends to both. The boolean
 * check arrays stop the streak and hand-count rewards from paying twice, and the setqty methods
 * preload them when counts are restored.
 */
package com.prirotec.videopokermax;

public class MaxBucksSystem
{
	/**
	 * Each REWARDS array pairs by index with its MILESTONES array, so reaching
	 * HANDSPLAYEDMILESTONES[2] = 100 hands pays HANDSPLAYEDREWARDS[2] = 8.
	 */
	public static final int[] HANDSPLAYEDREWARDS                 = {3,5,8,75,110,450,750,1500};
	public static final int[] HANDSPLAYEDMILESTONES              = {10,50,100,1000,10000,100000,1000000,10000000};
	public static final int[] HANDSPLAYEDSESSIONREWARDS          = {10, 45, 100, 200, 800};
	public static final int[] HANDSPLAYEDSESSIONMILESTONES       = {50, 250, 500, 1000, 10000};
	public static final int[] CONSECWINNINGHANDSREWARDS          = {1, 2, 5, 10, 14, 18, 20};
	public static final int[] CONSECWINNINGHANDSMILESTONES       = {3, 5, 10, 20, 30, 40, 50};
	public static final int[] CONSECWINNINGHANDSSPECIALREWARDS   = {1, 2, 5, 10, 14, 18, 20};
	public static final int[] CONSECWINNINGHANDSSPECIALMILESTONES= {3, 5, 10, 20, 30, 40, 50};
	public static final int[] ROYALREWARDS                       = {100, 250, 400, 1200, 5000};
	public static final int[] ROYALMILESTONES                    = {1, 5, 10, 50, 100};
	public static final int[] STRAIGHTFLUSHREWARDS               = {40, 120, 240, 600, 1500};
	public static final int[] STRAIGHTFLUSHMILESTONES            = {1, 5, 10, 50, 100};
	public static final int[] FOUROFKINDREWARDS                  = {15, 75, 150, 300, 750};
	public static final int[] FOUROFKINDMILESTONES               = {1, 5, 10, 50, 100};
	
	/**
	 * Shared loop cursor that every Check method resets to 0 before use, so it carries nothing
	 * between checks.
	 */
	private int rewardIndex;
	
	/**
	 * Amounts earned by the most recent UpdateSystem, in the same order as talliedRewardsNames;
	 * null until UpdateSystem first runs.
	 */
	private int[] talliedRewards;
	
	private String[] talliedRewardsNames;
	
	/**
	 * One flag per milestone, set when it pays and cleared nowhere in this class, so a winning
	 * streak that breaks and reaches 3 again does not pay the 3-win reward a second time.
	 */
	private boolean[] CONSECWINNINGHANDSCHECK = new boolean[CONSECWINNINGHANDSMILESTONES.length];
	private boolean[] CONSECWINNINGHANDSSPECIALCHECK = new boolean[CONSECWINNINGHANDSSPECIALMILESTONES.length];
	/**
	 * Length 5 matches the five-entry hand-count milestone arrays, which the setqty loops also
	 * index up to 5.
	 */
	private boolean[] ROYALREWARDCHECK = new boolean[5];
	private boolean[] STRAIGHTFLUSHREWARDCHECK = new boolean[5];
	private boolean[] FOUROFKINDREWARDCHECK = new boolean[5];
	
	/**
	 * handsPlayed is lifetime and can be restored with setHandsPlayed, while the Session counters
	 * start at 0 for each new instance.
	 */
	private int handsPlayed                         = 0;
	private int consecWinningHands                  = 0;
	private int qtyRoyals                           = 0;
	private int qtyStraightFlush                    = 0;
	private int qtyFourofKind                       = 0;
	private int consecWinningHandsSpecial           = 0;
	private int handsPlayedSession                  = 0;
	private int handsWonSession                     = 0;
	
	// helper function for rewards manager
	private void AddReward(int rewardValue)
	{
		// Copies into an array one longer and stores the new amount last, so amounts keep the same
		// order as the labels that AddRewardName appends.
		int[] temp = new int[talliedRewards.length + 1];
		int lastIndex = talliedRewards.length;
		for(int i = 0; i < talliedRewards.length; i++)
		{
			temp[i] = talliedRewards[i];
		}
		temp[lastIndex] = rewardValue;
		
		talliedRewards = temp;
	}
	
	private void AddRewardName(String milestoneName, int milestoneValue) // milestoneValue includes "amount of hands played" or "1 royal flush"
	{
		String[] temp = new String[talliedRewardsNames.length + 1];
		int lastIndex = talliedRewardsNames.length;
		for(int i = 0; i < talliedRewardsNames.length; i++)
		{
			temp[i] = talliedRewardsNames[i];
		}
		// The label puts the count before the text, so 100 and "Total Hands Played!" become "100
		// Total Hands Played!".
		temp[lastIndex] = milestoneValue + " " + milestoneName;
		
		talliedRewardsNames = temp;
	}
	
	public void UpdateSystem(PokerHand currentHand, PokerSpecial currentSpecial)
	{
		// first reset array
		talliedRewards = new int[0];
		talliedRewardsNames = new String[0];
		
		// increment hands played regardless of Hand type
		handsPlayed++;
		handsPlayedSession++;
		
		// check if win or loss and increment/reset consecHands
		if(currentHand == PokerHand.NOTHING)
			consecWinningHands = 0;
		else
		{
			consecWinningHands++;
			handsWonSession++;
		}
		
		// check if win and a special and increment/reset
		if(currentSpecial != PokerSpecial.NONE && currentHand != PokerHand.NOTHING)
			consecWinningHandsSpecial++;
		else
			consecWinningHandsSpecial = 0;
		
		
		if(currentHand == PokerHand.ROYALFLUSH)
			qtyRoyals++;
		
		if(currentHand == PokerHand.STRAIGHTFLUSH)
			qtyStraightFlush++;
		
		if(currentHand == PokerHand.FOUROFKIND)
			qtyFourofKind++;
		
		// reward data is appropriately set so time to check rewards manager for each category
		CheckForHandsPlayedReward();
		CheckForHandsPlayedSessionReward();
		CheckConsecWinningHandsReward();
		CheckForRoyalReward();
		CheckForStraightFlushReward();
		CheckForFourofKindReward();
		CheckForConsecWinningHandsSpecialReward();
	}
	
	public int[] getTalliedRewards()
	{
		return talliedRewards;
	}
	public String[] getTalliedRewardsNames()
	{
		return talliedRewardsNames;
	}
	
	private void CheckForHandsPlayedReward()
	{
		rewardIndex = 0;
		while(rewardIndex < HANDSPLAYEDREWARDS.length)
		{
			// Equality rather than >= means each milestone fires on exactly one hand as the
			// counter passes it; the 10th hand adds 3.
			if(handsPlayed == HANDSPLAYEDMILESTONES[rewardIndex])
			{
				AddReward(HANDSPLAYEDREWARDS[rewardIndex]);
				AddRewardName("Total Hands Played!", HANDSPLAYEDMILESTONES[rewardIndex]);
			}
			rewardIndex++;
		}
	}
	private void CheckForHandsPlayedSessionReward()
	{
		rewardIndex = 0;
		while(rewardIndex < HANDSPLAYEDSESSIONREWARDS.length)
		{
			if(handsPlayedSession == HANDSPLAYEDSESSIONMILESTONES[rewardIndex])
			{
				AddReward(HANDSPLAYEDSESSIONREWARDS[rewardIndex]);
				AddRewardName("Hands Played this Session!", HANDSPLAYEDSESSIONMILESTONES[rewardIndex]);
			}
			rewardIndex++;
		}
	}
	private void CheckConsecWinningHandsReward()
	{
		rewardIndex = 0;
		while(rewardIndex < CONSECWINNINGHANDSREWARDS.length)
		{
			// The streak can reset and climb again, so the flag is what keeps each streak
			// milestone to a single payment.
			if(consecWinningHands == CONSECWINNINGHANDSMILESTONES[rewardIndex] && CONSECWINNINGHANDSCHECK[rewardIndex] == false)
			{
				AddReward(CONSECWINNINGHANDSREWARDS[rewardIndex]);
				AddRewardName("Consecutive Winning Hands!", CONSECWINNINGHANDSMILESTONES[rewardIndex]);
				CONSECWINNINGHANDSCHECK[rewardIndex] = true;
			}
			rewardIndex++;
		}
	}
	private void CheckForRoyalReward()
	{
		rewardIndex = 0;
		while(rewardIndex < ROYALREWARDS.length)
		{
			if(qtyRoyals == ROYALMILESTONES[rewardIndex] && ROYALREWARDCHECK[rewardIndex] == false)
			{
				AddReward(ROYALREWARDS[rewardIndex]);
				// The plural form is chosen from the count, so milestone 1 gives "1 Royal Flush!"
				// and milestone 5 gives "5 Royal Flushes!".
				if(qtyRoyals == 1)
					AddRewardName("Royal Flush!", ROYALMILESTONES[rewardIndex]);
				else
					AddRewardName("Royal Flushes!", ROYALMILESTONES[rewardIndex]);
				ROYALREWARDCHECK[rewardIndex] = true;
			}
			rewardIndex++;
		}
	}
	private void CheckForStraightFlushReward()
	{
		rewardIndex = 0;
		while(rewardIndex < STRAIGHTFLUSHREWARDS.length)
		{
			if(qtyStraightFlush == STRAIGHTFLUSHMILESTONES[rewardIndex] && STRAIGHTFLUSHREWARDCHECK[rewardIndex] == false)
			{
				AddReward(STRAIGHTFLUSHREWARDS[rewardIndex]);
				if(qtyStraightFlush == 1)
					AddRewardName("Straight Flush!", STRAIGHTFLUSHMILESTONES[rewardIndex]);
				else
					AddRewardName("Straight Flushes!", STRAIGHTFLUSHMILESTONES[rewardIndex]);
				STRAIGHTFLUSHREWARDCHECK[rewardIndex] = true;
			}
			rewardIndex++;
		}
	}
	private void CheckForFourofKindReward()
	{
		rewardIndex = 0;
		while(rewardIndex < FOUROFKINDREWARDS.length)
		{
			if(qtyFourofKind == FOUROFKINDMILESTONES[rewardIndex] && FOUROFKINDREWARDCHECK[rewardIndex] == false)
			{
				AddReward(FOUROFKINDREWARDS[rewardIndex]);
				if(qtyFourofKind == 1)
					AddRewardName("Four of a Kind!", FOUROFKINDMILESTONES[rewardIndex]);
				else
					AddRewardName("Four of a Kinds!", FOUROFKINDMILESTONES[rewardIndex]);
				FOUROFKINDREWARDCHECK[rewardIndex] = true;
			}
			rewardIndex++;
		}
	}
	private void CheckForConsecWinningHandsSpecialReward()
	{
		rewardIndex = 0;
		while(rewardIndex < CONSECWINNINGHANDSREWARDS.length)
		{
			// Three winning hands in a row, each with a special, match milestone 3 and pay 1.
			if(consecWinningHandsSpecial == CONSECWINNINGHANDSSPECIALMILESTONES[rewardIndex] && CONSECWINNINGHANDSSPECIALCHECK[rewardIndex] == false)
			{
				AddReward(CONSECWINNINGHANDSSPECIALREWARDS[rewardIndex]);
				AddRewardName("Consecutive Hands with a Special", CONSECWINNINGHANDSSPECIALMILESTONES[rewardIndex]);
				CONSECWINNINGHANDSSPECIALCHECK[rewardIndex] = true;
			}
			rewardIndex++;
		}
	}
	
	public void setHandsPlayed(int thisAmount)
	{
		// No flags need updating here because the hands-played check pays on exact equality and
		// has no once-only flags.
		handsPlayed = thisAmount;
	}
	public void setqtyRoyals(int thisAmount)
	{
		qtyRoyals = thisAmount;
		// Marks every milestone already reached as paid. Restoring 7 royals flags milestones 1 and
		// 5, so the 8th royal pays nothing and the 10th pays 400.
		for(int i = 0; i < 5; i++)
		{
			if(thisAmount >= ROYALMILESTONES[i])
				ROYALREWARDCHECK[i] = true;
		}
	}
	public void setqtyStraightFlush(int thisAmount)
	{
		qtyStraightFlush = thisAmount;
		for(int i = 0; i < 5; i++)
		{
			if(thisAmount >= STRAIGHTFLUSHMILESTONES[i])
				STRAIGHTFLUSHREWARDCHECK[i] = true;
		}
	}
	public void setqtyFourofKind(int thisAmount)
	{
		qtyFourofKind = thisAmount;
		for(int i = 0; i < 5; i++)
		{
			if(thisAmount >= FOUROFKINDMILESTONES[i])
				FOUROFKINDREWARDCHECK[i] = true;
		}
	}
	
	/**
	 * Read-only views of the counters, used to save or display them between sessions.
	 */
	public int getHandsPlayed()
	{
		return handsPlayed;
	}
	public int getHandsPlayedSession()
	{
		return handsPlayedSession;
	}
	public int getqtyRoyals()
	{
		return qtyRoyals;
	}
	public int getqtyStraightFlush()
	{
		return qtyStraightFlush;
	}
	public int getqtyFourofKind()
	{
		return qtyFourofKind;
	}
	public int getHandsWonSession()
	{
		return handsWonSession;
	}
}
