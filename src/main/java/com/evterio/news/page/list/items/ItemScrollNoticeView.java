/*
 * Shows a notice bar in one of two modes, each with its own text view. The list overload of
 * setNotices shows article titles rotating every four seconds in the first ADTextView. The
 * ScrollNoticeTextModel overload hides that view and shows a single text every five seconds in the
 * second one, inside the scroll view, entering from the bottom and leaving through the top. Taps
 * on a shown text open the matching link or article. The click handlers read src, channelName and
 * position when tapped, not when bound, so setSrc and setChannelName take effect on the next tap.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.ui.view.rotatingtext.ADTextView;
import com.evterio.base.ui.view.rotatingtext.OnAdChangeListener;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.ScrollNoticeTextModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemScrollNoticeView extends LinearLayout implements View.OnClickListener {

    private ADTextView mADTextView;
    private ScrollView mScrollView;
    private ADTextView mADTextView2;
    private ImageView imageView;
    private List<ArticleInfo> articleModels;
    private ScrollNoticeTextModel scrollNoticeTextModel;
    private String src;
    private String channelName;
    private int position;


    public ItemScrollNoticeView(Context context) {
        this(context, null);
    }

    public ItemScrollNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_scrollnotice, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        mADTextView = findViewById(R.id.rotatingText);
        mScrollView = findViewById(R.id.ad_scroll);
        mADTextView2 = findViewById(R.id.rotatingText2);
        imageView = findViewById(R.id.noticeImg);
        this.setOnClickListener(this);
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setNotices(List<ArticleInfo> articleModels) {
        this.articleModels = articleModels;
        mADTextView.setVisibility(VISIBLE);
        mScrollView.setVisibility(GONE);
        List<String> tempData = new ArrayList<>();
        // A null or empty list still initialises the view, just with no titles.
        if (articleModels!=null && articleModels.size()>0) {
            for (ArticleInfo articleModel : articleModels) {
                tempData.add(articleModel.getTitle());
            }
        }
        buildData(tempData);
    }

    private void buildData(List<String> tempData) {
        mADTextView.setInterval(4 * 1000);
        mADTextView.removeAllMessage();

        // Each text view that the ADTextView builds is limited to two lines with a trailing
        // ellipsis, and gets a click handler bound to its index in the title list, which matches
        // the articleModels index.
        mADTextView.init(tempData, new OnAdChangeListener() {
            @Override
            public void DiyTextView(TextView textView, final int index) {
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String trackText = "";
                        // When src is "0", the tap follows the text model's notice link if it has
                        // one. Otherwise the article at this index is opened by doc id, or through
                        // its srclink in the web view when that is set. The tracked text is the
                        // notice text or the article title.
                        if ("0".equals(src)) {
                            if (!TextUtils.isEmpty(scrollNoticeTextModel.getNoticeLink())) {
                                WebViewActivity.launch(v.getContext(), scrollNoticeTextModel.getNoticeLink(), scrollNoticeTextModel.getText());
                            }
                            trackText = scrollNoticeTextModel.getText();
                        } else {
                            final ArticleInfo articleInfo = articleModels.get(index);
                            trackText = articleInfo.getTitle();
                            String srclink = articleInfo.getSrclink();
                            if (TextUtils.isEmpty(srclink)) {
                                JumpUtils.jumpDetailNew(getContext(), articleInfo.getDocid());
                            } else {
                                WebViewActivity.launch(getContext(), srclink, articleInfo.getTitle());
                            }
                        }
                        // Only taps in the 推荐 channel are reported as recommend-column clicks,
                        // with the position from setChannelName.
                        if("推荐".equals(channelName)){
                            IService.getService(ISensors.class).clickRecommendColumn(trackText,position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    public void setNotices(ScrollNoticeTextModel scrollNoticeTextModel) {
        this.scrollNoticeTextModel = scrollNoticeTextModel;
        mADTextView.setVisibility(GONE);
        mScrollView.setVisibility(VISIBLE);

        List<String> tempData = new ArrayList<>();
        // This mode always holds exactly one entry, the notice text.
        tempData.add(scrollNoticeTextModel.getText());
        mADTextView2.setAnimationIn(R.anim.anim_in_bottom);
        mADTextView2.setAnimationOut(R.anim.anim_out_top);
        mADTextView2.setInterval(5 * 1000);
        mADTextView2.removeAllMessage();
        mADTextView2.init(tempData, new OnAdChangeListener() {
            @Override
            public void DiyTextView(TextView textView, int index) {
                textView.setGravity(Gravity.START);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the notice link with an empty title; when the link is empty the
                        // tap is only tracked.
                        if (!TextUtils.isEmpty(scrollNoticeTextModel.getNoticeLink())) {
                            WebViewActivity.launch(v.getContext(), scrollNoticeTextModel.getNoticeLink(), "");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setChannelName(String channelName, int position) {
        this.channelName = channelName;
        this.position = position;
    }
}
