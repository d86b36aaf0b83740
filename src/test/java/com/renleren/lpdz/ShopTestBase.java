package com.renleren.lpdz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.renleren.lpdz.common.rx.RxBus;
import com.renleren.lpdz.common.utils.DoubleClickUtils;
import com.renleren.lpdz.common.utils.SPUtils;
import com.renleren.lpdz.data.api.ApiService;
import com.renleren.lpdz.data.bean.LoginBean;
import com.renleren.lpdz.data.bean.RequestLoginBean;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.subjects.Subject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh shop server stand-in for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected ShopServer server;
    private Thread.UncaughtExceptionHandler mHandler;
    private Throwable mCrash;

    @Before
    public void startServer() throws Exception {
        // A new process has a new bus: no subscriber of an earlier test's screens hears this one.
        setField(RxBus.class, "sInstance", null, null);
        // Nor a picture load, a paused click debouncer or a last tap left over from an earlier test.
        setField(Glide.class, "glide", null, null);
        setField(RequestManagerRetriever.class, "applicationManager", RequestManagerRetriever.get(), null);
        setField(DebouncingOnClickListener.class, "enabled", null, true);
        setField(DoubleClickUtils.class, "sLastClickTime", null, 0L);
        // A crash in a network answer on the main thread is only printed under Robolectric.
        mHandler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> mCrash = e);
        server = ShopServer.start();
        assertNotNull("port " + ShopServer.PORT + " is held elsewhere", server);
    }

    private static void setField(Class<?> cls, String name, Object owner, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    @After
    public void stopServer() {
        ShopServer.stop();
        Thread.currentThread().setUncaughtExceptionHandler(mHandler);
        if (mCrash != null) {
            throw new AssertionError("the app crashed", mCrash);
        }
    }

    protected App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    protected ApiService api() {
        return app().getAppComponent().getApiService();
    }

    /** Runs the main looper until the condition holds: answers arrive from the network threads. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Signs in as the login screen does, with the code the server logged, and stores the token. */
    protected String login(String phone) {
        api().getValidateCode(phone).blockingFirst();
        RequestLoginBean request = new RequestLoginBean();
        request.setPhone(phone);
        request.setCode(server.lastCode(phone));
        LoginBean bean = api().getLoginPhone(request).blockingFirst().getData();
        SPUtils.setParam(app(), "token", bean.getToken());
        return bean.getToken();
    }

    /** Whether anything still listens on the app's event bus. */
    protected static boolean busHasObservers() throws Exception {
        Field bus = RxBus.class.getDeclaredField("mBus");
        bus.setAccessible(true);
        return ((Subject<?>) bus.get(RxBus.getInstance())).hasObservers();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts a user sees in the view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
