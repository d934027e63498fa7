/*
 * Base for form field metadata: holds the JSON field name, hint, tip, a pattern string and the
 * bound view, while subclasses read the value from the view and add their own check. isValid lets
 * a blank value pass only when the field is not required; any non-blank value must pass both the
 * pattern and the subclass check.
 */
package com.telnonix.gum.check;

import android.view.View;

import com.telnonix.gum.Forms;

import org.nutz.lang.Strings;

public abstract class AbstractViewMeta {
	protected boolean required = false;
	protected String jsonField, hint, valid, tip;
	protected InputType inputType;
	protected View view;

	public String getHint() {
		return hint;
	}

	public String getJsonField() {
		return jsonField;
	}

	public String getTip() {
		return tip;
	}

	public String getValid() {
		return valid;
	}

	public View getView() {
		return view;
	}

	public boolean isRequired() {
		return required;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setJsonField(String jsonField) {
		this.jsonField = jsonField;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public void setView(View view) {
		this.view = view;
	}

	public boolean isValid() {
		boolean result = true;
		String value = getValue();
		if (isRequired()) {
			if (!Strings.isBlank(value)) {
				// Short-circuit: valid(value) runs only after the pattern check passes. For
				// example, a field that is not required and is empty gives true without any check.
				if (check(value) && valid(value)) {
					// success
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		} else {
			if (!Strings.isBlank(value)) {
				if (check(value) && valid(value)) {
					// success
				} else {
					result = false;
				}
			}
		}

		return result;
	}

	private boolean check(String value) {
		// With no pattern set, only the subclass check counts.
		return valid == null ? true : Forms.valid(value, valid);
	}

	protected abstract boolean valid(String value);

	public abstract String getValue();

	public abstract String getDisplayValue();
	
	public InputType getInputType() {
		return inputType;
	}

	public void setInputType(InputType inputType) {
		this.inputType = inputType;
	}
}
