/*
 * Kinds of input; the meta constructors shown set Text, Number, Phone, Radio and Cat.
 */
package com.telnonix.gum.check;

public enum InputType {
	Text, TextArea, Emall, Number, Phone, Image, Select, Date, CheckBox, Radio,
	Cat
}
