/*
 * Keeps one Volley request queue, built lazily on first use from a plain HTTP stack and a disk
 * cache in the cache directory's "volley" folder, and started at once. getInstance hands out one
 * shared manager, and addToRequestQueue sends every request through that queue.
 */
package app.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class RequestManager {

    public RequestQueue requestQueue;

    public static RequestManager instance;

    public Context context;


    public RequestManager(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();

    }

    /**
     * Only the first caller's context is kept; later calls get the same instance whatever context
     * they pass.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }

        return instance;

    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public final RequestQueue getRequestQueue() {
        if (requestQueue == null) {

            // The cache folder is taken from the application context rather than from the stored
            // context itself.
            Context appContext = context.getApplicationContext();
            HurlStack httpStack = new HurlStack();

            BasicNetwork network = new BasicNetwork(httpStack);
            File cacheDir = new File(appContext.getCacheDir(), "volley");

            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
            requestQueue.start();
        }

        return requestQueue;
    }
}
