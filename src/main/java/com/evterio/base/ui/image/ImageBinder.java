/*
 * Binds remote images into ImageViews through Glide as plain, GIF, circular or preloaded requests.
 * The bind methods first pass through glide(), which handles an empty URL itself and returns null
 * to stop the request. Each request uses the placeholder both while loading and on error.
 */
package com.evterio.base.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/** Glide loads; an empty URL shows only the placeholder. */
public class ImageBinder {

    /**
     * For a non-empty URL this returns a request manager. Otherwise it clears any pending load on
     * the view so a late result cannot overwrite it, sets the placeholder unless it is 0, and
     * returns null.
     */
    private static RequestManager glide(ImageView view, String url, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(view);
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return null;
        }
        // The application context ties requests to the app rather than to the view's activity.
        return Glide.with(view.getContext().getApplicationContext());
    }

    public static void bind(ImageView view, String url, int placeholder) {
        RequestManager g = glide(view, url, placeholder);
        if (g != null) {
            g.load(url).placeholder(placeholder).error(placeholder).into(view);
        }
    }

    public static void bindGifFromNet(ImageView view, String url, int placeholder) {
        RequestManager g = glide(view, url, placeholder);
        if (g != null) {
            g.load(url).asGif().placeholder(placeholder).error(placeholder).into(view);
        }
    }

    public static void bindCircleImage(ImageView view, String url, int placeholder) {
        RequestManager g = glide(view, url, placeholder);
        if (g != null) {
            // A custom target replaces Glide's normal set with a circular RoundedBitmapDrawable
            // built from the loaded bitmap.
            g.load(url).asBitmap().placeholder(placeholder).error(placeholder).into(new BitmapImageViewTarget(view) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                    d.setCircular(true);
                    view.setImageDrawable(d);
                }
            });
        }
    }

    /** Glide 3 takes the first frame of a local video file; other URLs end on the placeholder. */
    public static void bindThumbFromVideo(ImageView view, String videoUrl, int placeholder) {
        bind(view, videoUrl, placeholder);
    }

    public static void clear(ImageView view) {
        Glide.clear(view);
    }

    public static void loadGetDrawable(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Fills Glide's cache without a view, so a later bind of the same URL can load from
            // it.
            Glide.with(context.getApplicationContext()).load(url).preload();
        }
    }
}
