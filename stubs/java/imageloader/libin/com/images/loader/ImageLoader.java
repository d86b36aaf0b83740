/*
 * Stand-in for imageloader.libin.com.images.loader.ImageLoader (an image-loading library built on
 * Glide 3). No registry here serves it, so this small working replacement, written from the app's
 * callers, hands the calls on to Glide 3.7.
 */
package imageloader.libin.com.images.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

public class ImageLoader {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Lets Glide shrink its memory cache for the system trim level.
     */
    public static void trimMemory(final int level) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext).trimMemory(level);
            }
        });
    }

    public static void clearAllMemoryCaches() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext).clearMemory();
            }
        });
    }

    /** Glide's memory calls must run on the main thread. */
    private static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
