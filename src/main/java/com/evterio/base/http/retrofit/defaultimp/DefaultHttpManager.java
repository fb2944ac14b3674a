/*
 * Sends HTTP requests through one Retrofit service rooted at OnAirConsts.SERVER_URL. Each public
 * call builds an Observable and hands it to run(), which fetches and parses on an I/O thread and
 * calls back on the main thread. Only postBody files its request under a tag, so only those
 * requests can be dropped with cancel(tag).
 */
package com.evterio.base.http.retrofit.defaultimp;

import com.alibaba.fastjson.JSON;
import com.evterio.base.onair.OnAirConsts;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** Retrofit + OkHttp + RxJava2 requests; answers reach the callbacks on the main thread. */
public class DefaultHttpManager {
    /**
     * Created lazily by the synchronized getInstance(), so one service and one client are shared.
     */
    private static DefaultHttpManager instance;
    private final HttpService service;
    private final Map<String, CompositeDisposable> tagged = new HashMap<>();

    public interface HttpService {
        @GET
        Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

        @POST
        Observable<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    private DefaultHttpManager() {
        service = new Retrofit.Builder().baseUrl(OnAirConsts.SERVER_URL)
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(HttpService.class);
    }

    public static synchronized DefaultHttpManager getInstance() {
        if (instance == null) {
            instance = new DefaultHttpManager();
        }
        return instance;
    }

    public void callForStringData(int method, String url, Map<String, String> params, DefaultHttpCallback<String> cb) {
        run(null, get(url, params), String.class, cb);
    }

    public <T> void callForJsonData(int method, String url, Map<String, String> params, DefaultHttpCallback<T> cb) {
        // T comes from the callback's generic superclass, e.g. new DefaultHttpCallback<UserInfo>()
        // {...} yields UserInfo; without a type argument it falls back to String and the callback
        // gets raw text.
        Type t = cb.getClass().getGenericSuperclass();
        run(null, get(url, params), t instanceof ParameterizedType
                ? ((ParameterizedType) t).getActualTypeArguments()[0] : String.class, cb);
    }

    public void postJsonStringForData(int method, String url, String json, DefaultHttpCallback<String> cb) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        run(null, service.post(url, body), String.class, cb);
    }

    /** POST of any body (e.g. multipart), cancellable with cancel(tag). */
    public void postBody(String tag, String url, RequestBody body, DefaultHttpCallback<String> cb) {
        run(tag, service.post(url, body), String.class, cb);
    }

    /**
     * Disposes every request under tag; an unknown tag does nothing, and a disposed request calls
     * neither callback method.
     */
    public synchronized void cancel(String tag) {
        CompositeDisposable c = tagged.remove(tag);
        if (c != null) {
            c.dispose();
        }
    }

    private Observable<ResponseBody> get(String url, Map<String, String> params) {
        // Retrofit rejects a null @QueryMap, so an empty map stands in.
        return service.get(url, params == null ? new HashMap<String, String>() : params);
    }

    @SuppressWarnings("unchecked")
    private <T> void run(String tag, Observable<ResponseBody> call, final Type type, final DefaultHttpCallback<T> cb) {
        Disposable d = call.subscribeOn(Schedulers.io())
                .map(body -> {
                    // A String target gets the body text unchanged, other types go through
                    // fastjson; a parse exception reaches onResponseError like a network error.
                    String s = body.string();
                    return type == String.class ? s : JSON.<Object>parseObject(s, type);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> cb.handleResponse((T) r), cb::onResponseError);
        // Filed after subscribing, and it stays under its tag until cancel(tag), even once
        // finished.
        if (tag != null) {
            synchronized (this) {
                CompositeDisposable c = tagged.get(tag);
                if (c == null) {
                    tagged.put(tag, c = new CompositeDisposable());
                }
                c.add(d);
            }
        }
    }
}
