/*
 * Counts retries and grows the timeout geometrically. It throws the given error once the count
 * passes `mMaxNumRetries`. With the defaults (0 retries), the first `retry` call throws.
 */
package com.telnonix.ants.impl;

import com.telnonix.ants.AntsException;
import com.telnonix.ants.RetryPolicy;

public class VoidRetryPolicy implements RetryPolicy {

    public static final int DEFAULT_TIMEOUT_MS = 3000;
    public static final int DEFAULT_MAX_RETRIES = 0;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    private int mCurrentTimeoutMs;
    private int mCurrentRetryCount;
    private final int mMaxNumRetries;
    private final float mBackoffMultiplier;

    public VoidRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public VoidRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    public float getBackoffMultiplier() {
        return mBackoffMultiplier;
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    protected boolean hasAttemptRemaining() {
        // `<=` allows exactly `mMaxNumRetries` successful `retry` calls. With 2, the third call
        // raises the count to 3 and throws.
        return mCurrentRetryCount <= mMaxNumRetries;
    }

    @Override
    public void retry(AntsException error) throws AntsException {
        mCurrentRetryCount++;
        // The timeout is multiplied by (1 + multiplier). With a multiplier of 1, 3000 becomes 6000
        // and then 12000. The timeout grows even on the call that throws.
        mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }
}
