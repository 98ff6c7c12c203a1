/*
 * Hand categories that getHand returns, NOTHING when no check matches.
 */
package com.prirotec.videopokermax;

enum PokerHand
{
	NOTHING,
	HIGHPAIR,
	TWOPAIR,
	THREEOFKIND,
	FOUROFKIND,
	STRAIGHT,
	FLUSH,
	FULLHOUSE,
	STRAIGHTFLUSH,
	ROYALFLUSH;
}
