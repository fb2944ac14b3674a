// Stand-in for LitePal (org.litepal): only initialize(Context), which keeps the context it is given.
package org.litepal;

import android.content.Context;

public class LitePal {
    public static Context context;

    public static void initialize(Context c) {
        context = c;
    }
}
