package com.telnonix.ants;

/**
 * Hooks of a request's life, called on the main thread.
 */
public interface Progress {
    void onRequestStart(Request r);

    void onRequestSucess(Request r);

    void onRequestFailure(Request r, Throwable t);

    /**
     * r may be null when there was no request to run.
     */
    void onRequestEnd(Request r);

    void onLoading(int index, int current, int total);

    void showMsg(String msg);
}
