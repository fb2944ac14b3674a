/*
 * Shows the privacy policy layout and lets the caller attach click handlers to its two buttons.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.quadanor.xinjiang.R;

/** Privacy policy dialog: left button 不同意, right button 同意; it cannot be dismissed otherwise. */
public class UserPrivacyPolicyDialog extends Dialog {
    public UserPrivacyPolicyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_user_privacy);
        // Back and outside taps cannot close it, so closing is left to the button handlers.
        setCancelable(false);
    }

    public void setLeftButtonClickListener(View.OnClickListener l) {
        // Works only because the content view was set in the constructor.
        findViewById(R.id.leftButton).setOnClickListener(l);
    }

    public void setRightButtonClickListener(View.OnClickListener l) {
        findViewById(R.id.rightButton).setOnClickListener(l);
    }
}
