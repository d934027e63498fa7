/*
 * Per-member key-value cache on a private SharedPreferences file, where every key is prefixed with
 * u, the current member id and a colon.
 */
package cn.velnetor.volunteer.ext;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheService {
    public static final String APP_MID = "_app";

    public static CacheService service(Context context) {
        return new CacheService(context);
    }

    public CacheService(Context ctx) {
        cachePreferences = ctx.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
        // The prefix is taken once at construction, so an instance made before a login keeps the
        // old member's prefix; e.g. member id 42 and key flag give u42:flag.
        setmId("u" + UserService.service(ctx).getMemberId() + ":");
    }

    public boolean hasBool(String key) {
        key = getmId() + key;
        return cachePreferences.getBoolean(key, false);
    }


    public CacheService putKey(String key, boolean flag) {
        key = getmId() + key;
        // False removes the key instead of storing false; hasBool then falls back to its false
        // default, so both read the same.
        if (flag)
            cachePreferences.edit().putBoolean(key, flag).apply();
        else
            cachePreferences.edit().remove(key).apply();
        return this;
    }

    public void commit() {
        cachePreferences.edit().commit();
    }


    public CacheService putKey(String key, String value) {
        key = getmId() + key;
        // apply writes asynchronously; getData returns an empty string for a key that was never
        // stored.
        cachePreferences.edit().putString(key, value).apply();
        return this;
    }


    public String getData(String key) {
        key = getmId() + key;
        return cachePreferences.getString(key, "");
    }

    private static final String CACHE_PREFS = "_burro_s_cache";

    private SharedPreferences cachePreferences;

    public String getmId() {
        return mId;
    }

    public void setmId(String id) {
        this.mId = id;
    }

    private String mId;
}
