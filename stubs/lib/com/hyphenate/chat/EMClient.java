/* Stand-in for the Hyphenate chat SDK's client (com.hyphenate, not served by any registry). No chat server
 * exists here: the signed-in user is kept in memory and callbacks run at once. */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMContactManager contactManager = new EMContactManager();
    private Context context;
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Must come before login. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void login(String username, String password, EMCallBack callback) {
        if (context == null) {
            callback.onError(1, "not initialized");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    /** The signed-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
