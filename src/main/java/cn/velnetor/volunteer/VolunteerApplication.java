/*
 * Keeps a static reference to the running Application, set in onCreate. It creates one Volley
 * RequestQueue on the first getRequestQueue call and returns that same queue afterwards.
 */
package cn.velnetor.volunteer;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolunteerApplication extends Application {
    /**
     * Null until onCreate runs, so instance() called before then returns null.
     */
    private static VolunteerApplication instance;
    private RequestQueue requestQueue;

    public static VolunteerApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The Volley queue every hand-written StringRequest goes through.
     */
    public RequestQueue getRequestQueue() {
        // Built on first use with the Application as context; later calls return the same queue.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }
}
