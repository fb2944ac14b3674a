/*
 * Builds a tab screen: onCreateView inflates the layout, finds the strip, pager and state overlay,
 * and sizes the divider. It then binds the subclass adapter to the pager before handing the pager
 * to the TabStrip. TabStrip turns the adapter's page titles into clickable text views and rebuilds
 * them when that adapter reports a data change. On every page change it recolours the titles and
 * centres the selected one. StateView is an overlay that starts hidden and calls a ClickLoad hook
 * when its message is tapped.
 */
package com.evterio.base.ui.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadanor.xinjiang.R;

/** Tab strip over a ViewPager made before getPagerAdapter(); then handleTabLocation(), onPageInit(). */
public abstract class BaseTabFragment extends BasePageFragment {
    protected TabStrip tab;
    /**
     * indecatorLayout is set to the same view as tab, so both names refer to one TabStrip.
     */
    protected View indecatorLayout, indecatorLayoutMain;
    protected ViewPager pager;
    /**
     * Overlay above the pages; it starts gone, and subclasses show it and set its reload hook.
     */
    protected StateView stateFrameLayout;

    protected abstract BasePagerAdapter getPagerAdapter();

    /**
     * Runs after the strip holds its titles, so strip settings such as setTabGravityCenter or
     * setTabColors apply to tabs that already exist.
     */
    protected void handleTabLocation() {
    }

    protected void onPageInit() {
    }

    /** Height in px of the line under the tabs; 0 hides it. */
    public int getBottomLine() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_fragment_tab_layout, container, false);
        indecatorLayoutMain = view.findViewById(R.id.indecatorLayoutMain);
        indecatorLayout = tab = view.findViewById(R.id.indecatorLayout);
        pager = view.findViewById(R.id.pager);
        stateFrameLayout = view.findViewById(R.id.stateFrameLayout);
        View line = view.findViewById(R.id.bottomLine);
        // The value is used as raw pixels with no density scaling, so 1 means one pixel on any
        // screen.
        line.getLayoutParams().height = getBottomLine();
        line.setVisibility(getBottomLine() > 0 ? View.VISIBLE : View.GONE);
        // The adapter must be set before setViewPager. The strip registers its rebuild observer
        // and reads titles only when the pager already has an adapter, so the reverse order leaves
        // an empty strip that never refills.
        pager.setAdapter(getPagerAdapter());
        tab.setViewPager(pager);
        // Subclass hooks run last, once the pager and tabs are ready.
        handleTabLocation();
        onPageInit();
        return view;
    }

    /** Scrollable row of tab titles bound to a ViewPager. */
    public static class TabStrip extends HorizontalScrollView {
        private final LinearLayout box;
        private ViewPager pager;
        /**
         * Title colours for unselected and selected tabs; select() applies them.
         */
        private int normal = Color.GRAY, selected = Color.RED;

        public TabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            setHorizontalScrollBarEnabled(false);
            box = new LinearLayout(context);
            box.setGravity(Gravity.CENTER_VERTICAL);
            // A single row holds every title view; the scroll view moves it sideways when it is
            // wider than the strip.
            addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        public void setTabColors(int normalColor, int selectedColor) {
            normal = normalColor;
            selected = selectedColor;
            // Repaints at once, so new colours show without waiting for a page change; before a
            // pager is set the row is empty and nothing changes.
            select();
        }

        public void setTabGravityCenter(boolean center) {
            // Fill viewport stretches the row to the strip width when the row is narrower, which
            // lets CENTER gravity centre a short set of tabs.
            setFillViewport(center);
            box.setGravity(center ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        }

        public void setViewPager(ViewPager viewPager) {
            pager = viewPager;
            // Each selected page repaints the titles and scrolls the new one to the middle.
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select();
                }
            });
            if (pager.getAdapter() != null) {
                // A notifyDataSetChanged on the adapter rebuilds every title, so added or renamed
                // pages show in the strip.
                pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        build();
                    }
                });
            }
            build();
        }

        private void build() {
            // Drops the old titles first, so a rebuild never duplicates them.
            box.removeAllViews();
            PagerAdapter adapter = pager.getAdapter();
            // 12dp of side padding in pixels, truncated; at density 2.0 it is 24px.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // index is a final copy of i for the click lambda.
                final int index = i;
                TextView tv = new TextView(getContext());
                tv.setText(adapter.getPageTitle(i));
                tv.setTextSize(15);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(pad, 0, pad, 0);
                // A tap selects that page; the pager's page-change callback then runs select().
                tv.setOnClickListener(v -> pager.setCurrentItem(index));
                box.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            // Restyles after rebuilding, because the new views start unstyled.
            select();
        }

        private void select() {
            // With no pager, the first tab counts as current.
            int current = pager == null ? 0 : pager.getCurrentItem();
            for (int i = 0; i < box.getChildCount(); i++) {
                TextView tv = (TextView) box.getChildAt(i);
                tv.setTextColor(i == current ? selected : normal);
                tv.setTypeface(null, i == current ? Typeface.BOLD : Typeface.NORMAL);
                if (i == current) {
                    // Posted so it runs after layout has given the view its position. The target x
                    // centres the tab: a 400px strip and a tab at left 500 with width 100 gives
                    // 500 - (400 - 100) / 2 = 350.
                    post(() -> smoothScrollTo(tv.getLeft() - (getWidth() - tv.getWidth()) / 2, 0));
                }
            }
        }
    }

    /** Covers the pages with an error state (hidden until shown); a tap on it runs the reload. */
    public static class StateView extends FrameLayout {
        public interface ClickLoad {
            void onLoad();
        }

        /**
         * Optional; a tap with none set does nothing.
         */
        private ClickLoad clickLoad;

        public StateView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Opaque white, so the pages under the overlay do not show through.
            setBackgroundColor(Color.WHITE);
            TextView error = new TextView(context);
            error.setText("加载失败，点击重试");
            error.setOnClickListener(v -> {
                if (clickLoad != null) {
                    clickLoad.onLoad();
                }
            });
            addView(error, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Starts gone, so the pages stay visible until a subclass shows the overlay.
            hideStateView();
        }

        public void setClickLoad(ClickLoad clickLoad) {
            this.clickLoad = clickLoad;
        }

        public void hideStateView() {
            setVisibility(GONE);
        }
    }
}
