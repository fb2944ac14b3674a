/*
 * Fragment base that tracks visibility from four signals and fires onPageShow or onPageHide only
 * on a change. Each lifecycle or visibility callback reruns checkPage(), which also pushes the
 * recheck down to child pages.
 */
package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Calls onPageShow()/onPageHide() when the page becomes visible or hidden: resumed, visible in
 * its pager, not hidden, and every parent fragment visible too.
 */
public class BasePageFragment extends Fragment {
    private boolean resumed, shown;

    public void onPageShow() {
    }

    protected void onPageHide() {
    }

    private void checkPage() {
        boolean v = resumed && getUserVisibleHint() && !isHidden();
        // Stops at the first parent that is hidden or not user-visible.
        for (Fragment p = getParentFragment(); v && p != null; p = p.getParentFragment()) {
            v = p.getUserVisibleHint() && !p.isHidden();
        }
        // Repeated calls with no change fire nothing.
        if (v == shown) {
            return;
        }
        shown = v;
        if (v) {
            onPageShow();
        } else {
            onPageHide();
        }
        // getChildFragmentManager() throws before the fragment is attached.
        if (isAdded()) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof BasePageFragment) {
                    ((BasePageFragment) f).checkPage();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        checkPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        checkPage();
    }
}
