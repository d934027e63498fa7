package com.telnonix.gum;

import java.util.regex.Pattern;

public final class Forms {

    /**
     * True when the whole value matches regex; false for null.
     */
    public static boolean valid(String value, String regex) {
        return value != null && Pattern.matches(regex, value);
    }

    public static boolean disValid(String value, String regex) {
        return !valid(value, regex);
    }
}
