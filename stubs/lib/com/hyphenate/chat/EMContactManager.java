/* Stand-in for the Hyphenate chat SDK's contact manager (com.hyphenate, not served by any registry). The
 * contacts themselves come from the app's server; only a signed-in user may delete one. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {
    EMContactManager() {
    }

    public void deleteContact(String username) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException("not logged in");
        }
    }
}
