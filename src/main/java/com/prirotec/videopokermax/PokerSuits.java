/*
 * Suits that spThinSuit can remove from the undealt cards.
 */
package com.prirotec.videopokermax;

enum PokerSuits
{
	HEARTS,
    DIAMONDS,
    SPADES,
    CLUBS;
}
