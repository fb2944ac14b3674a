/*
 * Opens the news detail screen for one document id, passing the id to Router in a Bundle under the
 * key DOC_ID.
 */
package com.evterio.news.utils;

import android.content.Context;
import android.os.Bundle;

import com.evterio.base.router.Router;

public class JumpUtils {
    public static void jumpDetailNew(Context context, String docid) {
        Bundle bundle = new Bundle();
        bundle.putString("DOC_ID", docid);
        Router.launchMediaNumNewsActivity(context, bundle, false);
    }
}
