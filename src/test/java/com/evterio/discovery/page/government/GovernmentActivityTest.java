/*
 * Runs GovernmentActivity against the test Backend and checks its paging, the row tap into
 * LabelDetailActivity, and the back button.
 */
package com.evterio.discovery.page.government;

import android.content.Intent;

import com.evterio.discovery.R;
import com.evterio.discovery.page.labeldetail.LabelDetailActivity;
import com.quadanor.xinjiang.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GovernmentActivityTest {

    // Government labels page to their end: 10 labels, then the last 1 on scroll and no page 3; a row opens its label detail; back closes.
    @Test
    public void pagesLabelsAndOpensDetail() throws Exception {
        Backend.start();
        GovernmentActivity a = Robolectric.buildActivity(GovernmentActivity.class).setup().get();
        assertNotNull(Backend.find(a, "政风行风"));
        assertTrue(Backend.idleUntil(() -> Backend.find(a, "城管局") != null));
        // The end-of-list toast must appear once the second page has loaded, and no new toast may
        // follow during an idle second of waiting, which shows no third page is requested.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // A condition that is never true just idles for the full timeout.
        Backend.idleUntil(() -> false, 1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
        Backend.click(a, "交通运输厅");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LabelDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("gf02", i.getStringExtra("LABEL_INFO"));
        // 3 is the label type this screen passes with its labels.
        assertEquals(3, i.getIntExtra("LABEL_TYPE", 0));
        a.findViewById(R.id.navButton).performClick();
        assertTrue(a.isFinishing());
    }
}
