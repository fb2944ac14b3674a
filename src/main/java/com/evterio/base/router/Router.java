/*
 * Starts app screens with Bundle extras. Every launch method funnels through start(ctx, cls,
 * bundle), which builds an explicit Intent, and then start(ctx, intent), which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package com.evterio.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.discovery.page.labeldetail.LabelDetailActivity;
import com.evterio.news.page.detail.NewsDetailActivity;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.medianumber.MediaNumDetailActivity;
import com.evterio.news.page.persontopic.PersonTopicDetailsActivity;
import com.evterio.ugc.page.CommonUgcActivity;
import com.evterio.ugc.page.PostDetailActivity;
import com.evterio.usercenter.login.LoginActivity;

public class Router {

    /** Starts cls with the extras; outside an activity it starts a new task. */
    public static void start(Context ctx, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(ctx, cls);
        // A null bundle starts the screen with no extras, as launchLoginActivity does.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(ctx, intent);
    }

    public static void start(Context ctx, Intent intent) {
        // Android refuses to start an activity from a non-activity context, such as the
        // application context, unless the intent asks for a new task.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static void launchMediaNumNewsActivity(Context ctx, Bundle bundle, boolean forResult) {
        start(ctx, NewsDetailActivity.class, bundle);
    }

    public static void launchPostDetailActivity(Context ctx, Bundle bundle) {
        start(ctx, PostDetailActivity.class, bundle);
    }

    public static void launchLabelDetailActivity(Context ctx, Bundle bundle) {
        start(ctx, LabelDetailActivity.class, bundle);
    }

    public static void launchCommonUgcActivity(Context ctx, Bundle bundle) {
        start(ctx, CommonUgcActivity.class, bundle);
    }

    /**
     * Opens WebViewActivity with the bundle as extras, started the same way whatever forResult
     * holds.
     */
    public static void launchWebViewActivity(Context ctx, Bundle bundle, boolean forResult) {
        start(ctx, WebViewActivity.class, bundle);
    }

    public static void launchPersonTopicDetailsActivity(Context ctx, Bundle bundle) {
        start(ctx, PersonTopicDetailsActivity.class, bundle);
    }

    public static void launchLoginActivity(Context ctx) {
        start(ctx, LoginActivity.class, null);
    }

    public static void launchUserMediaNumDetailActivity(Context ctx, Bundle bundle) {
        start(ctx, MediaNumDetailActivity.class, bundle);
    }
}
