package com.facebook;

/**
 * Stand-in for the Facebook SDK's SessionState: the state a session reports to its callback.
 */
public enum SessionState {
	OPENED;
}
