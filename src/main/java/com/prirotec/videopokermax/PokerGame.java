/*
 * Models one video-poker deck and hand: cards are numbered 0 to 51, rank is card % 13 (0 the ace),
 * and each suit is a block of 13 numbers. Play moves a two-step cycle held in State, dealing five
 * fresh cards from AWAITINGDEAL and otherwise drawing replacements from DeckIndex onward, with the
 * extra-draw special able to allow one more draw. The sp methods peek at or rearrange the undealt
 * cards using CardMap as scratch, and getHand ranks the current five cards.
 */
package com.prirotec.videopokermax;

import java.util.Arrays;
import java.util.Random;

public class PokerGame {
	
	/**
	 * Holds identity order 0 to 51 between calls; Shuffle and the thinning methods use it as
	 * scratch and reset it afterwards.
	 */
	int[] CardMap = new int[52];
	private void ResetCardMap()
	{
		for(i = 0; i < 52; i++)
		{
			CardMap[i] = i;
		}
	}
	
	
	Random Rand;
	int[] DealtCards;
	int[] ShuffledCards;
	/**
	 * Position in ShuffledCards of the next card to hand out; Deal sets it to 5 and each traded
	 * card advances it by one.
	 */
	short DeckIndex;
    PokerState State;

	
	/**
	 * Loop counter shared by every method; this works because no loop here calls another looping
	 * method from inside its body.
	 */
	short i;
	
	
	/**
	 * Scratch for getHand: the five dealt cards sorted by number, and their ranks, which each
	 * checker sorts and then rebuilds in card order.
	 */
	int[] CheckHandCards;
	int[] CheckHandNumbers;
	
	
	
	public PokerGame()
	{
		ResetCardMap();
		Rand = new Random();
		DealtCards = new int[5];
		ShuffledCards = new int[52];
		
		State = PokerState.AWAITINGDEAL;
		
		
		CheckHandCards = new int[5];
		CheckHandNumbers = new int[5];

        SpecialSelected = PokerSpecial.NONE;
        ExtraDrawNotTaken = true;
	}
	
	
	
	private boolean checkforROYALFLUSH()
	{
		// With sorted cards, an ace at a suit block's start, a king at its end and a second card
		// three below the king leave only the two ranks between for the middle, as in 0, 9, 10,
		// 11, 12.
		return( CheckHandCards[0] == 0 && CheckHandCards[1] == (CheckHandCards[4] - 3) && CheckHandCards[4] == 12    ||
				CheckHandCards[0] == 13 && CheckHandCards[1] == (CheckHandCards[4] - 3) && CheckHandCards[4] == 25   ||
				CheckHandCards[0] == 26 && CheckHandCards[1] == (CheckHandCards[4] - 3) && CheckHandCards[4] == 38   ||
				CheckHandCards[0] == 39 && CheckHandCards[1] == (CheckHandCards[4] - 3) && CheckHandCards[4] == 51);
	}
	
	private boolean checkforSTRAIGHTFLUSH()
    {
        // Five distinct sorted cards spanning exactly four numbers are consecutive, such as 17 to
        // 21, and the flush test keeps them in one suit.
        return(CheckHandCards[0] == CheckHandCards[4] - 4 && checkforFLUSH());
    }
	
	private boolean checkforFOUROFKIND()
	{
		Arrays.sort(CheckHandNumbers);
		if(CheckHandNumbers[0] == CheckHandNumbers[1] && CheckHandNumbers[0] == CheckHandNumbers[2] && CheckHandNumbers[0] == CheckHandNumbers[3])
		{
			for(i=0;i<5;i++)
			{
				// Each checker restores the ranks in card order before returning, so the next
				// checker in getHand starts from the same data.
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else if(CheckHandNumbers[1] == CheckHandNumbers[2] && CheckHandNumbers[1] == CheckHandNumbers[3] && CheckHandNumbers[1] == CheckHandNumbers[4])
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return false;
		}
	}
	
	private boolean checkforFULLHOUSE()
	{
		Arrays.sort(CheckHandNumbers);
		if(CheckHandNumbers[0] == CheckHandNumbers[1] && CheckHandNumbers[0] == CheckHandNumbers[2] && CheckHandNumbers[3] == CheckHandNumbers[4])
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else if(CheckHandNumbers[0] == CheckHandNumbers[1] && CheckHandNumbers[2] == CheckHandNumbers[3] && CheckHandNumbers[2] == CheckHandNumbers[4])
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return false;
		}
	}
	
	private boolean checkforFLUSH()
	{
		// Since the cards are sorted, the lowest and highest lying in one block of 13 puts all
		// five in one suit; for example 14 and 20 both fall in 13 to 25.
		return (CheckHandCards[0] >= 0 && CheckHandCards[4] <= 12 || CheckHandCards[0] >= 13 && CheckHandCards[4] <= 25 || CheckHandCards[0] >= 26 && CheckHandCards[4] <= 38 || CheckHandCards[0] >= 39 && CheckHandCards[4] <= 51);
	}
	
	private boolean checkforSTRAIGHT()
	{
		Arrays.sort(CheckHandNumbers);
		// Either five consecutive ranks, or the ace-high run 0, 9, 10, 11, 12, where the ace sorts
		// first.
		if(CheckHandNumbers[4] == CheckHandNumbers[3] + 1 && CheckHandNumbers[3] == CheckHandNumbers[2] + 1 && CheckHandNumbers[2] == CheckHandNumbers[1] + 1 && CheckHandNumbers[1] == CheckHandNumbers[0] + 1)
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else if(CheckHandNumbers[0] == 0 && CheckHandNumbers[1] == 9 && CheckHandNumbers[2] == 10 && CheckHandNumbers[3] == 11 && CheckHandNumbers[4] == 12)
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return false;
		}
	}
	
	private boolean checkforTHREEOFKIND()
	{
		Arrays.sort(CheckHandNumbers);
		if(CheckHandNumbers[0] == CheckHandNumbers[1] && CheckHandNumbers[0] == CheckHandNumbers[2])
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else if(CheckHandNumbers[1] == CheckHandNumbers[2] && CheckHandNumbers[1] == CheckHandNumbers[3])
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else if(CheckHandNumbers[2] == CheckHandNumbers[3] && CheckHandNumbers[2] == CheckHandNumbers[4])
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return false;
		}
	}
	
	private boolean checkforTWOPAIR()
	{
		Arrays.sort(CheckHandNumbers);
		// This also passes for three of a kind in the middle, such as 3, 5, 5, 5, 9, and for a
		// full house, so getHand must test those first.
		if((CheckHandNumbers[0] == CheckHandNumbers[1] || CheckHandNumbers[1] == CheckHandNumbers[2]) && (CheckHandNumbers[2] == CheckHandNumbers[3] || CheckHandNumbers[3] == CheckHandNumbers[4]))
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return false;
		}
	}
	
	private boolean checkforHIGHPAIR()
	{
		Arrays.sort(CheckHandNumbers);
		// Pays only on a pair of rank 10 or above or of rank 0, which by the rank note in getHand
		// are jacks, queens, kings and aces.
		if(CheckHandNumbers[0] == CheckHandNumbers[1] && (CheckHandNumbers[0] >= 10 || CheckHandNumbers[0] == 0))
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else if(CheckHandNumbers[1] == CheckHandNumbers[2] && (CheckHandNumbers[1] >= 10 || CheckHandNumbers[1] == 0))
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else if(CheckHandNumbers[2] == CheckHandNumbers[3] && (CheckHandNumbers[2] >= 10 || CheckHandNumbers[2] == 0))
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else if(CheckHandNumbers[3] == CheckHandNumbers[4] && (CheckHandNumbers[3] >= 10 || CheckHandNumbers[3] == 0))
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return true;
		}
		else
		{
			for(i=0;i<5;i++)
			{
				CheckHandNumbers[i] = CheckHandCards[i] % 13;
			}
			return false;
		}
	}

	
	
	
	
	
    /**
     * Play reads this to decide whether an extra draw is allowed.
     */
    PokerSpecial SpecialSelected;
    boolean ExtraDrawNotTaken;


    public int spNextCard()
    {
        // Peeks without advancing DeckIndex, so this is the card the next trade will receive.
        return ShuffledCards[DeckIndex];
    }
    public int[] spNext2Cards()
    {
        int[] NextCards = {ShuffledCards[DeckIndex],ShuffledCards[DeckIndex + 1]};
        return NextCards;
    }
    public int[] spNext3Cards()
    {
        int[] NextCards = {ShuffledCards[DeckIndex],ShuffledCards[DeckIndex + 1],ShuffledCards[DeckIndex + 2]};
        return NextCards;
    }
    /**
     * Swaps the chosen card into position DeckIndex, giving the card that was there the chosen
     * card's old place, so the next trade receives it.
     */
    public void spStartingCard(int StartingCard)
    {
        int temp = ShuffledCards[DeckIndex];
        for(i = DeckIndex; i < 52; i++)
        {
            if(ShuffledCards[i] == StartingCard)
            {
                ShuffledCards[i] = temp;
            }
        }
        ShuffledCards[DeckIndex] = StartingCard;
    }
    public void spThinSuit(PokerSuits SuitToThin)
    {
        //Method removes the given suit from the remaining undealt cards(starting at current DeckIndex).
        short TempDeckIndex = DeckIndex;



            // TempDeckIndex is the write cursor into CardMap and i the read cursor; kept cards are
            // packed from DeckIndex upward in their current order, so with DeckIndex 5 and ten
            // hearts among 47 undealt cards, the other 37 fill positions 5 to 41.
            switch(SuitToThin)
            {
                case HEARTS:
                    for(i = TempDeckIndex; i < 52; i++)
                    {
                        if(!(ShuffledCards[i] >= 26 && ShuffledCards[i] <= 38))
                        {
                            CardMap[TempDeckIndex] = ShuffledCards[i];
                            TempDeckIndex++;
                        }
                    }
                    break;

                case DIAMONDS:
                    for(i = TempDeckIndex; i < 52; i++)
                    {
                        if(!(ShuffledCards[i] >= 13 && ShuffledCards[i] <= 25))
                        {
                            CardMap[TempDeckIndex] = ShuffledCards[i];
                            TempDeckIndex++;
                        }
                    }
                    break;

                case SPADES:
                    for(i = TempDeckIndex; i < 52; i++)
                    {
                        if(!(ShuffledCards[i] >= 39 && ShuffledCards[i] <= 51))
                        {
                            CardMap[TempDeckIndex] = ShuffledCards[i];
                            TempDeckIndex++;
                        }
                    }
                    break;

                case CLUBS:
                    for(i = TempDeckIndex; i < 52; i++)
                    {
                        if(!(ShuffledCards[i] >= 0 && ShuffledCards[i] <= 12))
                        {
                            CardMap[TempDeckIndex] = ShuffledCards[i];
                            TempDeckIndex++;
                        }
                    }
                    break;
            }

            for(i = DeckIndex; i < 52; i++)
            {
                ShuffledCards[i] = CardMap[i];
            }

            // Returns CardMap to identity order, which Shuffle depends on to pick from the full
            // deck.
            ResetCardMap();
    }
    public void spThinRank(PokerRanks RankToThin)
    {
        //Method removes the given low, mid, or high rank range from the remaining undealt cards(starting at current DeckIndex).
        short TempDeckIndex = DeckIndex;



            // HIGH drops ranks 9 to 12 and rank 0, MID drops 5 to 8, and LOW drops 1 to 4.
            switch(RankToThin)
            {
                case HIGH:
                    for(i = TempDeckIndex; i < 52; i++)
                    {
                        if(!((ShuffledCards[i] % 13) >= 9 && (ShuffledCards[i] % 13) <= 12) && (ShuffledCards[i] % 13) != 0)
                        {
                            CardMap[TempDeckIndex] = ShuffledCards[i];
                            TempDeckIndex++;
                        }
                    }
                    break;

                case MID:
                    for(i = TempDeckIndex; i < 52; i++)
                    {
                        if(!((ShuffledCards[i] % 13) >= 5 && (ShuffledCards[i] % 13) <= 8))
                        {
                            CardMap[TempDeckIndex] = ShuffledCards[i];
                            TempDeckIndex++;
                        }
                    }
                    break;

                case LOW:
                    for(i = TempDeckIndex; i < 52; i++)
                    {
                        if(!((ShuffledCards[i] % 13) >= 1 && (ShuffledCards[i] % 13) <= 4))
                        {
                            CardMap[TempDeckIndex] = ShuffledCards[i];
                            TempDeckIndex++;
                        }
                    }
                    break;
            }

            for(i = DeckIndex; i < 52; i++)
            {
                ShuffledCards[i] = CardMap[i];
            }

        ResetCardMap();
    }


    public void Shuffle()
    {
        int R;
        int temp;
        for(i = 0; i < 52; i++)
        {
            // Fisher-Yates style: the pick comes from the 52 - i cards not yet taken, kept in
            // CardMap positions 0 to 51 - i.
            R = Rand.nextInt(52 - i);//Getting a random index from 0 up to 51 - i
            ShuffledCards[i] = CardMap[R];
            //(51 - i) is the last card in the array that hasn't already been picked
            temp = CardMap[51 - i];
            // Moving the picked card to slot 51 - i removes it from later picks; at i = 0 with R =
            // 7, card 7 comes first and card 51 moves to slot 7.
            CardMap[51 - i] = CardMap[R];
            CardMap[R] = temp;
        }
        ResetCardMap();
    }

	public int[] Draw(boolean[] cardstotrade)
	{
		for(i = 0; i < 5; i++)
		{
			if(cardstotrade[i])
			{
				DealtCards[i] = ShuffledCards[DeckIndex];
				DeckIndex++;
			}
		}
		
		return DealtCards;
	}
	
	public int[] Deal()
	{
		Shuffle();
		DealtCards[0] = ShuffledCards[0];
		DealtCards[1] = ShuffledCards[1];
		DealtCards[2] = ShuffledCards[2];
		DealtCards[3] = ShuffledCards[3];
		DealtCards[4] = ShuffledCards[4];
		DeckIndex = 5;
		
		return DealtCards;
	}
	
	
	
	public int[] Play()
	{
		if(State != PokerState.AWAITINGDEAL)
		{
			// A call while awaiting a draw trades all five cards.
			boolean[] cardstotrade = new boolean[5];
			
			for(i = 0; i < 5; i++)
			{
				cardstotrade[i] = true;
			}
			
			return Play(cardstotrade);
		}
		else
		{
			State = PokerState.AWAITINGDRAW;
			return Deal();
		}
	}

	public int[] Play(boolean[] cardstotrade)
	{
        Globals g = Globals.getInstance();

        // With the extra-draw special used this turn, the first draw keeps State at AWAITINGDRAW
        // so one more draw follows; any other draw resets the flag and ends the hand.
        if(SpecialSelected == PokerSpecial.EXTRADRAW && g.getSpecialUsedThisTurn() && ExtraDrawNotTaken)
        {
            ExtraDrawNotTaken = false;
        }
        else
        {
            ExtraDrawNotTaken = true;
            State = PokerState.AWAITINGDEAL;
        }

		return Draw(cardstotrade);
	}


    public PokerHand getHand()
	{
		for(i = 0; i < 5; i++)
		{
			CheckHandCards[i] = DealtCards[i];
		}
		// Sorting by card number groups cards by suit and then by rank, which the royal,
		// straight-flush and flush tests rely on.
		Arrays.sort(CheckHandCards);
		
		
		// Rank of each card: 0 = ace, 10 = jack, 11 = queen, 12 = king
		for(i = 0; i<5; i++)
		{
			CheckHandNumbers[i] = CheckHandCards[i] % 13;
		}
		
		// Tested from best to worst and the first match wins; lower tests such as two pair also
		// accept stronger hands, so this order must be kept.
		if(checkforROYALFLUSH())
		{
			return PokerHand.ROYALFLUSH;
		}
		else if(checkforSTRAIGHTFLUSH())
		{
			return PokerHand.STRAIGHTFLUSH;
		}
		else if(checkforFOUROFKIND())
		{
			return PokerHand.FOUROFKIND;
		}
		else if(checkforFULLHOUSE())
		{
			return PokerHand.FULLHOUSE;
		}
		else if(checkforFLUSH())
		{
			return PokerHand.FLUSH;
		}
		else if(checkforSTRAIGHT())
		{
			return PokerHand.STRAIGHT;
		}
		else if(checkforTHREEOFKIND())
		{
			return PokerHand.THREEOFKIND;
		}
		else if(checkforTWOPAIR())
		{
			return PokerHand.TWOPAIR;
		}
		else if(checkforHIGHPAIR())
		{
			return PokerHand.HIGHPAIR;
		}
		else
		{
			return PokerHand.NOTHING;
		}
	}
}
