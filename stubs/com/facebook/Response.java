package com.facebook;

/**
 * Stand-in for the Facebook SDK's Response: handed to a request's callback beside its answer.
 */
public class Response {
}
