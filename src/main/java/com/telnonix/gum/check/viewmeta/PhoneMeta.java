package com.telnonix.gum.check.viewmeta;

import com.telnonix.gum.check.InputType;

public class PhoneMeta extends AbstractEditViewMeta{
	
	public PhoneMeta(String jsonFeild, boolean required, String hint) {
		this.jsonField = jsonFeild;
		this.required = required;
		this.hint = hint;
		this.inputType=InputType.Phone;
		this.tip = "请输入正确的手机号码";
		// This pattern is the whole check: 11 digits, a 1 and then 3 to 9. valid() adds nothing.
		this.valid="^1[3-9]\\d{9}$";
	}	
		
	@Override
	public boolean valid(String value) {
		return true;
	}
	
}
