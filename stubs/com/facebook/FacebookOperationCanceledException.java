package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookOperationCanceledException: a feed dialog closed
 * without Post or Cancel.
 */
public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
