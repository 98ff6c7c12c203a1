package com.facebook.model;

/**
 * Stand-in for the Facebook SDK's GraphUser: the signed-in user that a /me request answers.
 */
public interface GraphUser {
}
