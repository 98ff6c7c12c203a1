/*
 * Two-step hand cycle Play moves through: deal, then draw.
 */
package com.prirotec.videopokermax;

enum PokerState
{
    AWAITINGDEAL,
    AWAITINGDRAW;
}
