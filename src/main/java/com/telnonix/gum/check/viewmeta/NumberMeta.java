/*
 * Digit-string field whose length must lie between minLen and maxLen, where a maxLen of 0 means no
 * upper limit; the pattern requires one or more digits.
 */
package com.telnonix.gum.check.viewmeta;

import com.telnonix.gum.check.InputType;

public class NumberMeta extends AbstractEditViewMeta{
	
	private int maxLen = 0;
	private int minLen = 0;
	
	public NumberMeta()
	{
	}
	
	public NumberMeta(String jsonFeild, boolean required, String hint,
			 int minLen, int maxLen) {
		this.jsonField = jsonFeild;
		this.required = required;
		this.hint = hint;
		this.minLen = minLen;
		this.maxLen = maxLen;
		this.inputType=InputType.Number;
		this.valid = "^\\d+$";
		if (minLen > 0 && maxLen > 0) {
			this.tip = String.format("请输入%d到%d位的整数", minLen, maxLen);
		}

		if (minLen == 0 && maxLen > 0) {
			this.tip = String.format("请输入最多%d位的整数", maxLen);
		}

		if (minLen > 0 && maxLen == 0) {
			this.tip = String.format("请输入最少%d位的整数", minLen);
		}

		// Runs last, so it overrides the earlier tips: 6 and 6 first give the range text, then the
		// exact-length one.
		if (minLen == 0 && maxLen == 0) {
			this.tip = "请输入,不可为空";
		} else if (minLen == maxLen) {
			this.tip = String.format("请输入%d位整数", minLen);
		}
	}	
		
	@Override
	public boolean valid(String value) {
		boolean result = true;
		int len = value.length();
		if (maxLen > 0) {
			// For example, with 4 and 6, 12345 passes, while 123 and 1234567 fail.
			if (minLen > len || len > maxLen) {
				result = false;
			}
		} else {
			if (minLen > len) {
				result = false;
			}
		}
		return result;
	}
	
	
}
