/*
 * Rank bands that spThinRank removes from the undealt cards.
 */
package com.prirotec.videopokermax;

enum PokerRanks
{
    HIGH,
    MID,
    LOW;
}
