package com.telnonix.app;

/**
 * A grouped list (sections with heads) with pull-to-refresh.
 */
public abstract class TelnonixSectionFragment extends TelnonixPtrRecyclerViewFragment {
}
