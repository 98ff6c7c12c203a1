package com.prirotec.videopokermax;

/**
 * Stand-in for Google Play's in-app billing helper's IabResult: whether a billing call succeeded.
 */
public class IabResult {

	private final boolean success;

	public IabResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}
}
