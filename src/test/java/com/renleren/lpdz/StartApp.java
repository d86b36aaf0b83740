/*
 * show builds and sets up the activity named in an intent's component. print idles the main looper
 * once before dumping the visible texts. find returns the first view of a class in depth-first
 * order. Output goes only to standard output; there are no assertions, so a view that cannot be
 * found surfaces as a NullPointerException.
 */
package com.renleren.lpdz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the app as a user starts it, with Robolectric as its host. It
 * starts the shop server stand-in unless one runs, launches the manifest's launcher activity,
 * goes through the guide into MainActivity and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ShopServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity guide = show(launcher);
        print(guide);
        ViewPager pages = find(guide.getWindow().getDecorView(), ViewPager.class);
        // Page 0 is printed right after launch, so the loop starts at 1; a three-page guide prints
        // pages 1 and 2 here.
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            print(guide);
        }
        guide.findViewById(R.id.btn_start).performClick();
        // Under Robolectric the start button only records the next intent, so the activity is
        // built from that intent here.
        final Activity main = show(shadowOf(guide).getNextStartedActivity());
        ShopTestBase.idleUntil("the home list", () -> {
            RecyclerView list = main.findViewById(R.id.recycle_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        Banner banner = find(main.getWindow().getDecorView(), Banner.class);
        // The count printed is the adapter count of the first ViewPager inside the banner.
        System.out.println("banner: " + find(banner, ViewPager.class).getAdapter().getCount() + " pictures");
        print(main);
        ShopServer.stop();
    }

    private static Activity show(Intent intent) {
        Class<? extends Activity> cls;
        try {
            // A missing class is rethrown unchecked so the test stops at once.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void print(Activity activity) {
        // A condition that is already true makes idleUntil run the main looper exactly once and
        // return.
        ShopTestBase.idleUntil("the screen", () -> true);
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : ShopTestBase.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view of that class lies under view; the loop above then tries the next
        // sibling.
        return null;
    }
}
