/*
 * Pairs a message with the view it refers to, in two public fields.
 */
package com.telnonix.gum.check;

import android.view.View;

public class Checkd {
	public String msg;
	public View view;
}
