/*
 * Receives transfer progress as an amount transferred and a total size.
 */
package com.evterio.base.http.retrofit.defaultimp;

public interface ProgressCallback {
    void transferred(long transf, long size);
}
