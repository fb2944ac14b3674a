/*
 * Hides or shows the soft keyboard through the input method service of the given view's context.
 */
package com.evterio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View v = activity.getCurrentFocus();
        if (v == null) {
            // With nothing focused, the decor view's window token is used, so hiding still targets
            // the activity window.
            v = activity.getWindow().getDecorView();
        }
        imm(v).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view) {
        view.requestFocus();
        imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager imm(View v) {
        return (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
