/*
 * Meta for a titled entry with no input: the title goes into hint, values are null and valid()
 * accepts anything.
 */
package com.telnonix.gum.check.viewmeta;

import com.telnonix.gum.check.AbstractViewMeta;
import com.telnonix.gum.check.InputType;

public class CatMeta extends AbstractViewMeta{
	public CatMeta(String title) {
		this.hint = title;
		this.inputType=InputType.Cat;
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public boolean valid(String value) {
		return true;
	}
	

	@Override
	public String getDisplayValue(){
		return null;
	}
}
