package com.telnonix.ants;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    /**
     * Throws e when no attempt is left.
     */
    void retry(AntsException e) throws AntsException;
}
