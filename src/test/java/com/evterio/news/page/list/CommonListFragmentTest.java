/*
 * Robolectric tests of the column list fragment. open hosts CommonListFragment in a bare
 * AppCompatActivity and waits until the Backend fills its RecyclerView. Tests then find row views
 * by class with row(), tap them and check the next started intent through went() as the
 * destination's short class name plus one extra. They often build that destination with next() and
 * read its text through texts()/shows(). went() takes each intent off the started queue, so every
 * tap is read once, in order. Some tests also check backend state such as "news_follows" and
 * EventBus registration.
 */
package com.evterio.news.page.list;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.utils.ScanUtils;
import com.evterio.news.R;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.detail.NewsDetailActivity;
import com.evterio.news.page.list.items.*;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.quadanor.xinjiang.testing.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonListFragmentTest {
    AppCompatActivity act;
    RecyclerView rv;
    /**
     * The intent last taken by went(); next() and tests that build the destination reuse it.
     */
    Intent last;

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * commitNow attaches the fragment at once so its view exists. The first page holds at most 10
     * rows, so the first wait needs min(rows, 10). When rows is above 10, row() scrolls through to
     * position 9, and the count must then equal rows exactly, e.g. 14 = 10 plus a second page of
     * 4. With rows 0 the first wait passes at once.
     */
    View open(String pageId, int rows) throws Exception {
        act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment f = CommonListFragment.newInstance(pageId, "推荐");
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        rv = f.getView().findViewById(R.id.recyclerView);
        assertTrue(Backend.idleUntil(() -> rv.getAdapter().getItemCount() >= Math.min(rows, 10)));
        if (rows > 10) assertTrue(Backend.idleUntil(() -> row(Object.class, 9) != null && rv.getAdapter().getItemCount() == rows));
        return f.getView();
    }

    /**
     * Strips the package so only the class name is left, then appends the extra for key; a missing
     * extra reads "null", e.g. "LoginActivity null".
     */
    String went(String key) {
        last = shadowOf(act).getNextStartedActivity();
        return last.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + last.getStringExtra(key);
    }

    /**
     * The empty key only advances the queue and sets last; the destination is then built with that
     * intent so its extras reach it.
     */
    Activity next() throws Exception {
        went("");
        return Robolectric.buildActivity(Class.forName(last.getComponent().getClassName()).asSubclass(Activity.class), last).setup().get();
    }

    /**
     * Depth-first, each TextView's text followed by "|", so neighbouring texts read like "天山网|粉丝
     * 18300|".
     */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String s = "";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    boolean shows(Activity a, String s) throws Exception {
        return Backend.idleUntil(() -> texts(a.getWindow().getDecorView()).contains(s));
    }

    /**
     * The raw 1080 and 1920 act as measure specs in UNSPECIFIED mode. Each position from `from` on
     * is scrolled to and laid out so its holder is bound, and the first item view of class c is
     * returned; null if none matches.
     */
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

    @Test // a column pages its rows from the backend into one row view per type; an article tap opens its detail (title, body) and grays the title
    public void columnShowsRowsAndArticleOpensDetail() throws Exception {
        // Marks a2, whose title starts 自治区政府, as seen before loading, so its row starts gray.
        ScanUtils.getInstance().addScan("a2");
        open("c1", 14);
        for (Class<?> c : new Class<?>[]{ItemNewBanner.class, ItemScrollNoticeView.class, ItemSmallPicsView.class,
                ItemSmallPicsGovernmentView.class, ItemMediaNumberView.class, ItemTopicBigPicView.class,
                ItemPersonTopicView.class, ItemSomePicsView.class, ItemSpecialListView.class})
            assertNotNull(c.getSimpleName(), row(c, 0));
        int gray = act.getResources().getColor(R.color.click_gray_color), n = 0;
        for (int i = 0; i < 14; i++) {
            View v = row(Object.class, i);
            if (!(v instanceof ItemSomePicsView)) continue;
            TextView t = v.findViewById(R.id.title);
            // The title is the message; a title is gray before any tap exactly when it starts with
            // 自治区政府.
            assertEquals(t.getText().toString(), t.getText().toString().startsWith("自治区政府"), t.getCurrentTextColor() == gray);
            if (t.getCurrentTextColor() == gray) continue;
            v.performClick();
            assertTrue(went("").startsWith("NewsDetailActivity"));
            assertEquals(gray, t.getCurrentTextColor());
            n++;
        }
        // Two ItemSomePicsView rows start ungrayed, and each turns gray once tapped.
        assertEquals(2, n);
        // The detail shows title, source with time, and the start of the body in order.
        assertTrue(shows(Robolectric.buildActivity(NewsDetailActivity.class, last).setup().get(), "500万吨|新疆日报  2026-12-15 08:30|据统计，今年新疆棉花"));
    }

    @Test // banner: caption and n/total follow the page; a tap routes by src 1/2/3/9 and type
    public void bannerRoutesBySrcAndType() throws Exception {
        open("c1", 10);
        ItemNewBanner b = (ItemNewBanner) row(ItemNewBanner.class, 0);
        ((ViewPager) b.getChildAt(0)).setCurrentItem(1);
        // The banner's children are the pager, the caption and the counter; page index 1 reads as
        // 2 of 6 slides.
        assertEquals("直播：冰雪旅游季启动仪式", ((TextView) b.getChildAt(1)).getText().toString());
        assertEquals("2/6", ((TextView) b.getChildAt(2)).getText().toString());
        String[] want = {"NewsDetailActivity a1", "LiveDetailActivity l1", "TopicDetailActivity t1",
                "PersonTopicDetailsActivity t2", "LiveImageDetailActivity l2", "WebViewActivity http://gov.news.example/"};
        // The extra to read for each slide, matched by index to want.
        String[] key = {"DOC_ID", "id", "id", "TOPIC_ID", "id", "WEB_URL"};
        for (int i = 0; i < 6; i++) {
            b.itemOnClick(i);
            assertEquals(want[i], went(key[i]));
        }
        b.itemOnClick(1);
        // Slides 1 and 4 are also built, to check that each live page shows its own content.
        assertTrue(shows(next(), "|直播：冰雪旅游季启动仪式|"));
        b.itemOnClick(4);
        assertTrue(shows(next(), "赛前热身|首节 28:24|终场 108:99|"));
    }

    @Config(qualifiers = "w1080dp-h1920dp") // the window as large as the list's layout, so the tapped row stays attached
    @Test // media cards: follow needs login, then follows on the backend; a card opens its detail, whose follow changes only that media number's card
    public void mediaNumberFollowAndOpen() throws Exception {
        // Keeps the card list of column c2, so the test can later show that following in c1 leaves
        // it unchanged.
        open("c2", 4);
        RecyclerView local = row(ItemMediaNumberView.class, 0).findViewById(R.id.recyclerView);
        open("c1", 10);
        RecyclerView cards = row(ItemMediaNumberView.class, 0).findViewById(R.id.recyclerView);
        TextView follow = cards.getChildAt(0).findViewById(R.id.follow);
        follow.performClick();
        // Logged out, follow starts the login page and no extra.
        assertEquals("LoginActivity null", went(""));
        UserInfoManager.saveUserInfo(Collections.singletonMap("userId", "u1"));
        follow.performClick();
        assertTrue(Backend.idleUntil(() -> card(cards, 0).contains("已关注")));
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        // peek leaves the intent queued so next() can build the media-number detail.
        assertEquals("f2", shadowOf(act).peekNextStartedActivity().getStringExtra("FANS_ID"));
        Activity d = next();
        assertTrue(shows(d, "天山网|粉丝 18300|新疆重点新闻网站|关注"));
        d.findViewById(R.id.detailAction).performClick();
        assertTrue(shows(d, "|已关注|"));
        assertTrue(Backend.idleUntil(() -> card(cards, 1).contains("已关注")));
        // The card list from column c2 still shows +关注.
        assertEquals("乌鲁木齐发布|+关注|", card(local, 0));
        d.findViewById(R.id.detailAction).performClick();
        assertTrue(Backend.idleUntil(() -> card(cards, 1).contains("+关注")));
        assertTrue(card(cards, 0).contains("已关注"));
        // The second detail tap removed u1 from mn2, while mn1 stays followed.
        assertTrue(Backend.state("news_follows").contains("\"mn1\":[\"u1\"],\"mn2\":[]"));
        // Keeps the row, then removes the content views; the row must no longer be registered on
        // the default EventBus.
        View row = row(ItemMediaNumberView.class, 0);
        ((ViewGroup) act.findViewById(android.R.id.content)).removeAllViews();
        assertFalse(EventBus.getDefault().isRegistered(row));
    }

    @Test // special list shows the view of its article type; a short video keeps its follow and like when scrolled away and back;
    // a picture collection opens with URLs and captions, reported in 推荐
    public void specialListByTypeAndPictures() throws Exception {
        open("c1", 14);
        // One-element array so that the anonymous ISensors can hand its value out.
        String[] sent = new String[1];
        IService.register(ISensors.class, new ISensors() {
            public void clickFindColumn(String c, String n) {}
            public void clickRecommendColumn(String t, int p) { sent[0] = t + p; }
            public void search(String w, int c) {}
        });
        // Indexes 0, 1, 2 stand for article list, picture collection and short video, and each
        // visible one adds its digit to seen.
        int[] ids = {R.id.item_articlesListView, R.id.item_picsCollectionView, R.id.item_shortVideoView};
        String seen = "";
        for (int i = 10; i < 14; i++) {
            View v = row(Object.class, i);
            if (v instanceof ItemSpecialListView)
                for (int k = 0; k < 3; k++) if (v.findViewById(ids[k]).getVisibility() == View.VISIBLE) seen += k;
        }
        // Special-list rows in positions 10 to 13 show short video, pictures, short video in that
        // order.
        assertEquals("212", seen);
        UserInfoManager.saveUserInfo(Collections.singletonMap("userId", "u1"));
        View video = row(ItemSpecialListView.class, 12).findViewById(R.id.item_shortVideoView);
        video.findViewById(R.id.follow).performClick();
        video.findViewById(R.id.like).performClick();
        assertTrue(Backend.idleUntil(() -> texts(video).contains("已关注|已赞|")));
        rv.layout(0, 0, 1080, 300); // a short screen: scrolling up recycles the rows left behind
        // Thirty steps of 100 px upward move row 12 off the short screen.
        for (int i = 0; i < 30; i++) rv.scrollBy(0, -100);
        // Rebound after recycling, row 12 still shows the follow and like set before.
        assertTrue(texts(row(ItemSpecialListView.class, 12)).contains("已关注|已赞|"));
        View pics = row(ItemSpecialListView.class, 11).findViewById(R.id.item_picsCollectionView);
        pics.findViewById(R.id.bigPicImage).performClick();
        Intent i = shadowOf(act).peekNextStartedActivity();
        // Prefix and suffix are stripped so only the image names are compared.
        assertEquals("[a3_1, a3_2, a3_3, a3_4]", i.getStringArrayListExtra("urls").toString().replaceAll("http://i.news.example/|.jpg", ""));
        assertEquals("喀什古城迎来冬季（4）", i.getStringArrayListExtra("descs").get(3));
        // The viewer opens on the first picture, as 1/4 with its caption.
        assertTrue(shows(next(), "1/4  喀什古城迎来冬季（1）"));
        // clickRecommendColumn got the title followed by the position.
        assertTrue(sent[0].startsWith("喀什古城"));
    }

    /**
     * Lays the card list out at 1080x400 so holder i is bound before its text is read.
     */
    String card(RecyclerView c, int i) {
        c.measure(1080, 400);
        c.layout(0, 0, 1080, 400);
        return texts(c.findViewHolderForAdapterPosition(i).itemView);
    }

    /**
     * Climbs from v to the nearest view that has a click listener, itself included, so a tap on a
     * text lands on its clickable container.
     */
    String tap(View v, String key) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        return went(key);
    }

    /**
     * Depth-first, returning the first TextView whose text starts with s.
     */
    View find(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(s)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), s);
            if (f != null) return f;
        }
        return null;
    }

    String tap(Class<?> row, String text, String key) {
        return tap(find(row(row, 0), text), key);
    }

    @Test // taps: scroll notice in article and link modes, both grids, topic big picture, person topic
    public void rowTapsOpenTheirPages() throws Exception {
        open("c1", 10);
        assertEquals("NewsDetailActivity a2", tap(ItemScrollNoticeView.class, "自治区政府常务", "DOC_ID"));
        // Searching from index 2 finds the second scroll-notice row, in link mode, whose 寒潮 item
        // opens a web page.
        assertEquals("WebViewActivity http://gov.news.example/tq", tap(find(row(ItemScrollNoticeView.class, 2), "寒潮"), "WEB_URL"));
        assertEquals("NewsDetailActivity a3", tap(ItemSmallPicsView.class, "喀什古城", "DOC_ID"));
        assertEquals("WebViewActivity http://gov.news.example/gjj", tap(ItemSmallPicsGovernmentView.class, "公积金", "WEB_URL"));
        assertEquals("TopicDetailActivity t1", tap(row(ItemTopicBigPicView.class, 0).findViewById(R.id.bigPicImage), "id"));
        assertEquals("PersonTopicDetailsActivity 阿克苏乡村教师，从教二十年", tap(ItemPersonTopicView.class, "热依拉", "TOPIC_USER_BIO"));
        ItemPersonTopicView person = (ItemPersonTopicView) row(ItemPersonTopicView.class, 0);
        // Reads the model behind the person row and gives its topic an outer URL.
        TopicInfoModel linked = ((CommonListAdapter) rv.getAdapter()).getModels().get(rv.getChildAdapterPosition(person)).getTopicInfo();
        linked.setOuterUrl("http://gov.news.example/rx");
        person.setTopicData(linked);
        // After rebinding with null, the tap must still use the URL set just before.
        person.setTopicData(null); // rebound to a row without topic data
        assertEquals("WebViewActivity http://gov.news.example/rx", tap(person.findViewById(R.id.item_ll_person), "WEB_URL"));
    }

    @Test // page 1 failing shows the net-error state; a tap on it retries
    public void pageOneFailureShowsNetError() throws Exception {
        // An empty page id makes page 1 fail; with rows 0 open returns without waiting for rows.
        View v = open("", 0), err = v.findViewById(R.id.net_error_view);
        assertTrue(Backend.idleUntil(err::isShown));
        err.performClick();
        assertTrue(v.findViewById(R.id.loading_view).isShown());
    }
}
