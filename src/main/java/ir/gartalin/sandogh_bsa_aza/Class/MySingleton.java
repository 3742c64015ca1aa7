/*
 * Keeps one Volley request queue for the whole process and lets any screen add requests to it. The
 * queue is built lazily on the first getInstance call, caches responses on disk under the app's
 * cache directory, and can send every request to another server chosen by a system property.
 */
package ir.gartalin.sandogh_bsa_aza.Class;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

// صف درخواست های Volley که کل برنامه از آن استفاده می کند
public class MySingleton {
    private static MySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private MySingleton(Context context) {
        // sandogh.server (e.g. http://127.0.0.1:8765) sends every request to that address, path kept
        HurlStack stack = new HurlStack(url -> {
            String server = System.getProperty("sandogh.server");
            return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
        });
        mRequestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(stack));
        // Started here, so a request runs as soon as addToRequestQueue hands it over.
        mRequestQueue.start();
    }

    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            // The constructor uses this context only to find the cache directory.
            mInstance = new MySingleton(context.getApplicationContext());
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
