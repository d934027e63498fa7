/* Stand-in for the Hyphenate chat SDK's exception (com.hyphenate, not served by any registry). */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
