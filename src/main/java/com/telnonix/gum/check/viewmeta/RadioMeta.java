package com.telnonix.gum.check.viewmeta;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnonix.gum.check.AbstractViewMeta;
import com.telnonix.gum.check.InputType;

import java.util.Map;

import org.nutz.json.Json;

/**
 * Radio group field: values is JSON mapping each button label to the value sent, and getValue
 * looks up the checked button's label in that map.
 */
public class RadioMeta extends AbstractViewMeta{
	/**
	 * Stays null with the no-arg constructor.
	 */
	public Map<String,String> valueMap = null;
	
	public RadioMeta(){
		
	}
	
	public RadioMeta(String jsonFeild, boolean required, String hint,
			String values) {
		this.jsonField = jsonFeild;
		this.required = required;
		this.hint = hint;
		this.inputType=InputType.Radio;
		this.tip = "请选择"+hint;
		valueMap=Json.fromJsonAsMap(String.class, values);
	}

	@Override
	public boolean valid(String value) {
		return true;
	}

	@Override
	public String getValue() {
		if(view instanceof RadioGroup){
			RadioGroup radioGroup=(RadioGroup) this.view;
			int id=radioGroup.getCheckedRadioButtonId();
			// No checked button gives -1, so the result is empty; a label missing from the map
			// gives null.
			if(id>0){
				RadioButton radioButton=(RadioButton) radioGroup.findViewById(id);
				return valueMap.get(radioButton.getText());
			}
		}
		return "";
	}
	
	@Override
	public String getDisplayValue(){
		return getValue();
	}
}
