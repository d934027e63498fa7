package com.telnonix.app.tool;

/**
 * Address of a list position: a row inside a section, with the view type the adapter assigns it.
 */
public class IndexPath {
    private final int section;
    private final int row;
    private int type;

    public IndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }

    public int getSection() {
        return section;
    }

    public int getRow() {
        return row;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
