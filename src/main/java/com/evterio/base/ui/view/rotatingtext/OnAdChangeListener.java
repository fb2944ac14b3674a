/*
 * Hook that ADTextView calls after filling a text view, with the shown text's index.
 */
package com.evterio.base.ui.view.rotatingtext;

import android.widget.TextView;

public interface OnAdChangeListener {
    void DiyTextView(TextView textView, int index);
}
