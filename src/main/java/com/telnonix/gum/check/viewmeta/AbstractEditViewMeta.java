/*
 * Reads the text of an EditText bound as view; any other view, or none, yields an empty string,
 * and the display value equals it.
 */
package com.telnonix.gum.check.viewmeta;

import android.widget.EditText;

import com.telnonix.gum.check.AbstractViewMeta;

public abstract class AbstractEditViewMeta extends AbstractViewMeta{
	public String getValue() {
		String text = "";
		if (view instanceof EditText) {
			EditText editText = (EditText) view;
			text = editText.getEditableText().toString();
		}
		return text;
	}
	
	public String getDisplayValue(){
		return getValue();
	}
}
