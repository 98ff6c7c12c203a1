/*
 * Player specials; Play acts on EXTRADRAW, and NONE means none chosen.
 */
package com.prirotec.videopokermax;

enum PokerSpecial
{
    NEXTCARD,
    NEXT2CARDS,
    NEXT3CARDS,
    THINNINGSUIT,
    THINNINGRANK,
    EXTRADRAW,
    STARTINGCARD,
    CHANGEBET,
    NONE;
}
