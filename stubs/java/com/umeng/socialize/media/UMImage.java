// Stand-in for the UMeng social SDK's image media: the share needs only the object.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
