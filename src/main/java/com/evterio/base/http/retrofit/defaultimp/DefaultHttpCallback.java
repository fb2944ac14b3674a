package com.evterio.base.http.retrofit.defaultimp;

/** Answer of a request, delivered on the main thread; T is the parsed result type. */
public abstract class DefaultHttpCallback<T> {
    public abstract void handleResponse(T response);

    public abstract void onResponseError(Throwable e);
}
