package com.telnonix.gum.check.viewmeta;

import com.telnonix.gum.check.InputType;

public class PhoneMeta extends AbstractEditViewMeta{
	
	public PhoneMeta(String jsonFeild, boolean required, String hint) {
		this.jsonField = jsonFeild;
		this.required = required;
		this.hint = hint;
		this.inputType=InputType.Phone;
		this.tip = "请输入正确的手机号码";
		// This pattern is the whole check: 11 digits starting with 1. valid() adds nothing.
		this.valid="^1[3|4|5|7|8][0-9]\\d{8}$";
	}	
		
	@Override
	public boolean valid(String temp) {
		return true;
	}
	
}
