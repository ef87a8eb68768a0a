package com.lansanix.common.get;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lansanix.common.http.HttpUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form requests off the main thread and hands each reply back on the main thread.
 */
public class HsGets {
    private static HsGets hsGets = new HsGets();
    /**
     * This is a cached pool: each post runs on a worker, and idle workers are reused.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * The context is not used; every caller shares one instance and one pool.
     */
    public static HsGets get(Context context) {
        return hsGets;
    }

    /**
     * Sends keysAndValues as "k1=v1&k2=v2" by POST. A failed request or an empty body is answered
     * with the error text instead of the bytes.
     */
    public void post(final String url, final MyResponse myResponse, final String... keysAndValues) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = HttpUtil.get().getNetBytes(url, "POST", HttpUtil.get().getPostStr(keysAndValues), null, 60);
                // A zero-length body counts as failure, so the listener gets a String and never an
                // empty byte[].
                final Object result = bytes.length > 0 ? bytes : "no reply from " + url;
                // The main-looper Handler makes response run on the UI thread, where views and
                // Toasts may be touched.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        myResponse.response(result);
                    }
                });
            }
        });
    }
}
