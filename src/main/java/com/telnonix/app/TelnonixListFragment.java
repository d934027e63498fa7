package com.telnonix.app;

/**
 * A vertical list with pull-to-refresh.
 */
public abstract class TelnonixListFragment extends TelnonixPtrRecyclerViewFragment {
}
