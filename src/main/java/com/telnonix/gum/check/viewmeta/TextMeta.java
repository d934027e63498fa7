/*
 * Free-text field whose length, counted by String.length, must lie between minLen and maxLen; a
 * maxLen of 0 lifts the upper limit, so 0 and 0 accept any length.
 */
package com.telnonix.gum.check.viewmeta;

import com.telnonix.gum.check.InputType;

public class TextMeta extends AbstractEditViewMeta {
	private int maxLen = 0;
	private int minLen = 0;
	
	public TextMeta(){
		
	}
	
	public TextMeta(String jsonFeild, boolean required, String hint, int minLen, int maxLen) {
		this.jsonField = jsonFeild;
		this.required = required;
		this.hint = hint;
		this.minLen = minLen;
		this.maxLen = maxLen;
		this.inputType=InputType.Text;
		if (minLen > 0 && maxLen > 0) {
			this.tip = String.format("请输入%d到%d个字符", minLen, maxLen);
		}

		if (minLen == 0 && maxLen > 0) {
			this.tip = String.format("请输入最多%d个字符", maxLen);
		}

		if (minLen > 0 && maxLen == 0) {
			this.tip = String.format("请输入最少%d个字符", minLen);
		}

		// Overrides the earlier tips; equal non-zero limits end with the exact-count text.
		if (minLen == 0 && maxLen == 0) {
			this.tip = "请输入,不可为空";
		} else if (minLen == maxLen) {
			this.tip = String.format("请输入%d个字符", minLen);
		}

	}

	@Override
	public boolean valid(String value) {
		boolean result = true;
		int len = value.length();
		if (maxLen > 0) {
			// For example, with 2 and 10, an 11-character value fails, and so does a single
			// character.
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
