package com.quadanor.xinjiang.testing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.musicplay.PlayService;
import com.evterio.base.onair.OnAirConsts;
import com.quadanor.xinjiang.R;
import com.quadanor.xinjiang.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in (stubs/backend) once per test run and waits on the main looper. */
public final class Backend {
    public static final String ADDRESS = OnAirConsts.SERVER_URL;
    private static Process process;
    private static final Map<String, String> ANSWERS = new HashMap<>();

    private Backend() {
    }

    /** Starts the backend stand-in unless it already answers, and puts its seed data back. */
    public static synchronized void start() throws Exception {
        if (process == null && !answers()) {
            process = new ProcessBuilder("python3", new File("stubs/backend/server.py").getAbsolutePath(), ADDRESS)
                    .redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
            long end = System.currentTimeMillis() + 15000;
            while (!answers()) {
                if (System.currentTimeMillis() > end) throw new IllegalStateException("backend did not start");
                Thread.sleep(100);
            }
        }
        get("__reset");
        ANSWERS.clear();
    }

    /** Until the next start(), the app's requests to api/.../name get this body instead (null: a network error). */
    public static void answer(String name, String body) throws Exception {
        ANSWERS.put(name, body);
        java.lang.reflect.Field f = DefaultHttpManager.class.getDeclaredField("service");
        f.setAccessible(true);
        f.set(DefaultHttpManager.getInstance(), new Retrofit.Builder().baseUrl(ADDRESS).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(c -> {
                    String p = c.request().url().encodedPath(), n = p.substring(p.lastIndexOf('/') + 1);
                    if (!ANSWERS.containsKey(n)) return c.proceed(c.request());
                    if (ANSWERS.get(n) == null) throw new java.io.IOException("no network");
                    return new Response.Builder().request(c.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), ANSWERS.get(n))).build();
                }).build()).build().create(DefaultHttpManager.HttpService.class));
    }

    /** Stops the backend stand-in, so requests fail until the next start(). */
    public static synchronized void stop() throws Exception {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    /** Lays out the activity's content at 1080 x 5000 and returns the shown view with that text, or null. */
    public static View find(Activity a, String text) {
        View root = a.findViewById(android.R.id.content);
        root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return find(root, text);
    }

    /** The shown view with that text within v, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the shown view with that text, or its nearest clickable parent. */
    public static void click(Activity a, String text) {
        View v = find(a, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static boolean answers() {
        try {
            get("__reset");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens home as the splash does, with PlayService to bind, and waits until its menus have loaded. */
    public static ActivityController<HomeActivity> home() throws Exception {
        bindPlayService();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idleUntil(() -> home.get().findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return home;
    }

    /**
     * Lets bindService reach a real PlayService, as the system would (Robolectric runs no services by itself),
     * and lets the seed's radio streams play.
     */
    public static void bindPlayService() {
        for (String station : new String[]{"xwgb", "jtgb"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://live.news.example/fm/" + station + "/live.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 10));
        }
        Application app = RuntimeEnvironment.getApplication();
        PlayService service = Robolectric.setupService(PlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(null));
    }

    /** GETs a path of the backend and returns the body. */
    public static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ADDRESS + path).openConnection();
        c.setConnectTimeout(2000);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** The backend's stored state under key, as JSON. */
    public static String state(String key) throws Exception {
        return get("__state?key=" + key);
    }

    /** Idles the main looper until the condition holds or ten seconds pass; returns whether it holds. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        return idleUntil(condition, 10000);
    }

    /** Idles the main looper until the condition holds or the given milliseconds pass. */
    public static boolean idleUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }
}
