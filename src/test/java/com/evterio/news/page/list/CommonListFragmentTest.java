package com.evterio.news.page.list;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.utils.ScanUtils;
import com.evterio.news.R;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.*;
import com.evterio.news.page.medianumber.MediaNumDetailActivity;
import com.evterio.news.page.persontopic.PersonTopicDetailsActivity;
import com.evterio.news.page.piccollection.PicturesCollectionActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.evterio.news.page.detail.NewsDetailActivity;
import com.evterio.news.page.list.items.*;
import com.quadanor.xinjiang.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonListFragmentTest {
    AppCompatActivity act;
    RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    RecyclerView open(String pageId, String name) throws Exception {
        act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment f = CommonListFragment.newInstance(pageId, name);
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        rv = f.getView().findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    android.app.Activity next() throws Exception {
        Intent i = shadowOf(act).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(android.app.Activity.class), i).setup().get();
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    boolean shows(android.app.Activity a, String s) throws Exception {
        return Backend.idleUntil(() -> texts(a.getWindow().getDecorView()).contains(s));
    }

    String extra(String k) {
        return shadowOf(act).peekNextStartedActivity().getStringExtra(k);
    }

    View row(Class<?> c) {
        return row(c, 0);
    }

    View row(Class<?> c, int from) {
        for (int i = from; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            rv.measure(1080, 1920);
            rv.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && c.isInstance(h.itemView)) return h.itemView;
        }
        return null;
    }

    @Test // a column pages its rows from the backend into one row view per type; an article tap opens the detail and grays the title
    public void columnShowsRowsAndArticleOpensDetail() throws Exception {
        ScanUtils.getInstance().addScan("a2");
        open("c1", "推荐");
        assertEquals(10, rv.getAdapter().getItemCount());
        row(Object.class, 9);
        assertTrue(Backend.idleUntil(() -> rv.getAdapter().getItemCount() == 14));
        for (Class<?> c : new Class<?>[]{ItemNewBanner.class, ItemScrollNoticeView.class, ItemSmallPicsView.class,
                ItemSmallPicsGovernmentView.class, ItemMediaNumberView.class, ItemTopicBigPicView.class,
                ItemPersonTopicView.class, ItemSomePicsView.class, ItemSpecialListView.class})
            assertNotNull(c.getSimpleName(), row(c));
        int gray = act.getResources().getColor(R.color.click_gray_color), n = 0;
        for (int i = 0; i < 14; i++) {
            View v = row(Object.class, i);
            if (!(v instanceof ItemSomePicsView)) continue;
            TextView t = v.findViewById(R.id.title);
            assertEquals(t.getText().toString(), t.getText().toString().startsWith("自治区政府"), t.getCurrentTextColor() == gray);
            if (t.getCurrentTextColor() == gray) continue;
            v.performClick();
            assertEquals(NewsDetailActivity.class, next().getClass());
            assertEquals(gray, t.getCurrentTextColor());
            n++;
        }
        assertEquals(2, n);
    }

    @Test // banner: caption and n/total follow the page; a tap routes by src 1/2/3/9 and type
    public void bannerRoutesBySrcAndType() throws Exception {
        open("c1", "推荐");
        ItemNewBanner b = (ItemNewBanner) row(ItemNewBanner.class);
        ((ViewPager) b.getChildAt(0)).setCurrentItem(1);
        assertEquals("直播：冰雪旅游季启动仪式", ((TextView) b.getChildAt(1)).getText().toString());
        assertEquals("2/6", ((TextView) b.getChildAt(2)).getText().toString());
        Class<?>[] to = {NewsDetailActivity.class, LiveDetailActivity.class, TopicDetailActivity.class,
                PersonTopicDetailsActivity.class, LiveImageDetailActivity.class, WebViewActivity.class};
        String[] key = {"DOC_ID", "id", "id", "TOPIC_USER_DES", "id", "WEB_URL"};
        String[] val = {"a1", "l1", "t1", "阿克苏乌什县人，2006年起在乡村小学任教，自治区劳动模范。", "l2", "http://zw.xinjiang.gov.cn/"};
        for (int i = 0; i < 6; i++) {
            b.itemOnClick(i);
            assertEquals(val[i], extra(key[i]));
            android.app.Activity a = next();
            assertEquals(to[i], a.getClass());
            if (i == 1) assertTrue(shows(a, "直播：冰雪旅游季启动仪式"));
            if (i == 4) assertTrue(shows(a, "赛前热身|首节 28:24|终场 108:99|"));
        }
    }

    @Test // media cards: follow needs login, then follows on the backend; a card opens the media-number detail
    public void mediaNumberFollowAndOpen() throws Exception {
        open("c1", "推荐");
        RecyclerView cards = row(ItemMediaNumberView.class).findViewById(R.id.recyclerView);
        TextView follow = cards.getChildAt(0).findViewById(R.id.follow);
        follow.performClick();
        assertEquals(LoginActivity.class, next().getClass());
        Map<String, Object> u = new HashMap<>();
        u.put("userId", "u1");
        UserInfoManager.saveUserInfo(u);
        follow.performClick();
        assertTrue(Backend.idleUntil(() -> Backend.state("news_follows").contains("u1")));
        cards.measure(1080, 400);
        cards.layout(0, 0, 1080, 400);
        assertEquals("已关注", ((TextView) cards.getChildAt(0).findViewById(R.id.follow)).getText().toString());
        cards.getChildAt(0).performClick();
        assertEquals("f1", extra("FANS_ID"));
        assertEquals("mn1", extra("MEDIA_NUM_ID"));
        android.app.Activity d = next();
        assertTrue(shows(d, "新疆日报|粉丝 25601|自治区党委机关报|已关注"));
        d.findViewById(R.id.detailAction).performClick();
        assertTrue(shows(d, "|关注|"));
        assertTrue(Backend.idleUntil(() -> { cards.measure(1080, 400); cards.layout(0, 0, 1080, 400);
            return texts(cards.getChildAt(0)).contains("+关注"); }));
    }

    @Test // special list shows the view of its article type; a picture collection opens with URLs and captions, reported in 推荐
    public void specialListByTypeAndPictures() throws Exception {
        open("c1", "推荐");
        String[] sent = new String[1];
        IService.register(ISensors.class, new ISensors() {
            public void clickFindColumn(String c, String n) {}
            public void clickRecommendColumn(String t, int p) { sent[0] = t + p; }
            public void search(String w, int c) {}
        });
        row(Object.class, 9);
        Backend.idleUntil(() -> rv.getAdapter().getItemCount() == 14);
        int[] ids = {R.id.item_articlesListView, R.id.item_picsCollectionView, R.id.item_shortVideoView};
        String seen = "";
        for (int i = 10; i < 14; i++) {
            View v = row(Object.class, i);
            if (v instanceof ItemSpecialListView)
                for (int k = 0; k < 3; k++) if (v.findViewById(ids[k]).getVisibility() == View.VISIBLE) seen += k;
        }
        assertEquals("212", seen);
        View pics = row(ItemSpecialListView.class, 11).findViewById(R.id.item_picsCollectionView);
        pics.findViewById(R.id.bigPicImage).performClick();
        Intent i = shadowOf(act).peekNextStartedActivity();
        assertEquals("[a3_1, a3_2, a3_3, a3_4]", i.getStringArrayListExtra("urls").toString().replaceAll("http://i.xjrb.cn/|.jpg", ""));
        assertEquals("喀什古城迎来冬季（4）", i.getStringArrayListExtra("descs").get(3));
        android.app.Activity a = next();
        assertEquals(PicturesCollectionActivity.class, a.getClass());
        assertTrue(shows(a, "1/4  喀什古城迎来冬季（1）"));
        assertTrue(sent[0].startsWith("喀什古城"));
    }

    @Test // page 1 failing shows the net-error state; a tap on it retries
    public void pageOneFailureShowsNetError() throws Exception {
        act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment f = CommonListFragment.newInstance("", "x");
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View err = f.getView().findViewById(R.id.net_error_view);
        assertTrue(Backend.idleUntil(() -> err.getVisibility() == View.VISIBLE));
        err.performClick();
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.loading_view).getVisibility());
    }
}
