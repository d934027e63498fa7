/*
 * Paging state: page number pn starts at 1 and steps by one; page size ps stays 10.
 */
package com.telnonix.ants.tool;

public class Pager {
    private int pn = 1;
    private int ps = 10;

    /**
     * Page number, from 1.
     */
    public int getPn() {
        return pn;
    }

    public int getPs() {
        return ps;
    }

    public void nextPage() {
        pn++;
    }

    public void reset() {
        pn = 1;
    }
}
