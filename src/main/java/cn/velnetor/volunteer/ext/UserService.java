/*
 * Keeps the signed-in member's session in one private SharedPreferences file: the access token, IM
 * token, member id, head image, the value under HX, and the last saved account and type. Each
 * getter and setter opens that file again through the held Context. Writes use commit, so a value
 * is on disk when its setter returns. isLogin counts any non-blank token as signed in;
 * requireLogin and jumpLogin build on it to prompt the user and send them to MemberLoginActivity.
 * addTokenTo reads the same token and attaches it to outgoing requests as a Bearer Authorization
 * header.
 */
package cn.velnetor.volunteer.ext;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import cn.velnetor.volunteer.MemberLoginActivity;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.telnonix.ants.Request;

import org.nutz.lang.Strings;

public class UserService {
    /**
     * Name of the preferences file every method shares; clearAll wipes all keys in it, the token
     * included.
     */
    private static final String USER_PREFS = "_burro_member_";
    private static final String HEADIMAGE = "head_image";
    private static final String HX = "__hx";
    private static final String IM_TOKEN = "__im_token";
    private static final String MEMBER_ID = "__member_id";

    /**
     * Account type tags compared against SimpleAccount's type; only ACCP requires a password in
     * isValid.
     */
    public static String QQ = "qq";
    public static String WECHAT = "wechat";
    public static String SINA = "sina";
    public static String ACCP = "accp";

    private Context context;
    private static final String ACCOUNT = "__account";
    private static final String TYPE = "__type";
    private static final String PASSWORD = "__password";
    private static final String TOKEN = "_burro_access_token_";
    private static final String ACCOUNT_ID = "__account_id";

    /**
     * Holds account, password and type as they are written to or read from preferences.
     */
    public static class SimpleAccount {

        private String password;
        private String account;
        private String type;

        public SimpleAccount(String account, String password, String type) {
            this.password = password;
            this.account = account;
            this.type = type;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * ACCP accounts need both account and password non-blank; any other type, null included,
         * needs only a non-blank account. For example, type "qq" with account "x" and a null
         * password is valid, while type "accp" with the same values is not.
         */
        public boolean isValid() {
            boolean ret = true;
            if (ACCP.equals(this.getType())) {
                if (Strings.isBlank(account) || Strings.isBlank(password)) {
                    ret = false;
                }
            } else {
                if (Strings.isBlank(account)) {
                    ret = false;
                }
            }
            return ret;
        }

        /**
         * Compares from the argument's side, so a null stored type gives false, but a null
         * argument throws NullPointerException.
         */
        public boolean isType(String type) {
            return type.equals(this.getType());
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Returns a new instance on each call; nothing is cached, because all state lives in
     * preferences.
     */
    public static UserService service(Context context) {

        return new UserService(context);
    }

    public UserService(Context context) {
        this.context = context;
    }

    public boolean isLogin() {
        // The empty-string default means a token that was never set counts as logged out, just as
        // a blank one does.
        String token = getToken();
        return !Strings.isBlank(token);
    }

    public void jumpLogin() {
        // Asks before navigating; the cancel button has an empty handler, and because the dialog
        // is cancelable the back key also closes it.
        new AlertDialog.Builder(context).setTitle("注意").setMessage("您还没有登录，是否立即登录？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                context.startActivity(new Intent(context, MemberLoginActivity.class));
            }
        }).setCancelable(true).show();
    }

    public String getToken() {
        SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return userPref.getString(TOKEN, "");
    }

    public void setToken(String token) {
        SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        // commit writes synchronously; passing null removes the key, so a null token then reads
        // back as "".
        userPref.edit().putString(TOKEN, token).commit();
    }

    public String getHX() {
        SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return userPref.getString(HX, "");
    }

    public void setHX(String id) {
        SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        userPref.edit().putString(HX, id).commit();
    }


    public void setHeadImage(String url) {
        SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);

        userPref.edit().putString(HEADIMAGE, url).commit();
    }

    public String getHeadImage() {
        SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return userPref.getString(HEADIMAGE, "");
    }


    /**
     * Static, so callers without a UserService can tag a request; a null context or a null request
     * leaves the request untouched. With no stored token, the header value is "Bearer " with
     * nothing after it.
     */
    public static void addTokenTo(Context context,Request request) {
        if(context!=null) {
            if (request != null) {
                String token = UserService.service(context).getToken();

                request.hearder("Authorization", "Bearer " + token);
            }
        }
    }

    /**
     * Throws right after showing the dialog, so the caller's flow stops immediately while the
     * dialog stays up. Only the second button (立即登录) gets a listener here; it dismisses the dialog
     * and calls toLogin.
     */
    public void requireLogin() throws Exception {
        if (!isLogin()) {
            final NormalDialog dialog = new NormalDialog(context);
            dialog.setOnBtnClickL(null, new OnBtnClickL() {
                @Override
                public void onBtnClick(BaseDialog<?> dialog) {
                    dialog.dismiss();
                    toLogin();
                }
            });

            dialog.content("您还未登录，请先登录").isTitleShow(false).btnNum(2)
                    .btnText("以后再说", "立即登录").show();

            throw new Exception("未登录");
        }
    }

    public void toLogin() {
        Intent intent = new Intent();
        intent.setClass(context, MemberLoginActivity.class);
        context.startActivity(intent);
    }


    public String getMemberId() {

        SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);

        return userPref.getString(MEMBER_ID, "");
    }

    public void setMemberId(String id) {

        SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        userPref.edit().putString(MEMBER_ID, id).commit();
    }

    /**
     * Unlike the other getters, this one defaults to null rather than "", so callers must handle
     * null.
     */
    public String getIM_Token() {
        SharedPreferences userRef = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return userRef.getString(IM_TOKEN,null);
    }
    public void setIM_Token(String token){
        SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        userPref.edit().putString(IM_TOKEN, token).commit();
    }

    public void saveAccount(SimpleAccount simpleAccount) {
        // Invalid accounts are dropped without notice. A saved entry keeps the account and type
        // but removes any stored password, so account() afterwards returns a null password.
        if (simpleAccount.isValid()) {
            SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);

            userPref.edit().putString(ACCOUNT, simpleAccount.getAccount()).remove(PASSWORD).putString(TYPE, simpleAccount.getType()).commit();
        }
    }

    /**
     * Missing keys come back as null fields, so the result may fail isValid.
     */
    public SimpleAccount account() {
        SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);

        return new SimpleAccount(userPref.getString(ACCOUNT, null), userPref.getString(PASSWORD, null), userPref.getString(TYPE, null));
    }

    public void clearAll() {
        SharedPreferences userPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);

        userPref.edit().clear().commit();
    }
}
