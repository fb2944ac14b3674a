/*
 * Turns a list of banner records into a carousel and sends a tap on a slide to the screen its
 * fields select. loadData stores the records and passes their thumbnails, in order, to BannerView.
 * The view then calls itemOnClick and currentSelect with slide positions that index the same list.
 * loadData has to run before either callback, since both read the stored list.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evterio.base.RippleApi;
import com.evterio.base.router.Router;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.model.NewBannerInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.evterio.news.widget.BannerView;

import java.util.List;

public class ItemNewBanner extends BannerView implements BannerView.BannerListener {

    private List<NewBannerInfo> newBannerInfos;


    public ItemNewBanner(Context context) {
        this(context, null);
    }

    public ItemNewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setListener(this);
    }

    public void loadData(List<NewBannerInfo> newBannerInfos) {
        this.newBannerInfos = newBannerInfos;
        parseData();
    }

    private void parseData() {
        // One thumbnail per record, in the same order, so slide i maps to record i. An empty list
        // yields an empty array, and a null list throws when size() is read.
        String[] data = new String[this.newBannerInfos.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = this.newBannerInfos.get(i).getThumbnail();
        }
        this.setBannerData(data);
    }

    @Override
    public void itemOnClick(int position) {
        // Routing is chosen first by src, then by srclink, type, outerUrl or specialType; any src
        // other than "1", "2", "3" or "9" opens nothing.
        NewBannerInfo newBannerInfo = newBannerInfos.get(position);
        String src = newBannerInfo.getSrc();
        if ("1".equals(src)) {
            String srclink = newBannerInfo.getSrclink();
            // A link to the special page is opened natively, with the value after "_id=" in the
            // link used as the topic id.
            if (!TextUtils.isEmpty(srclink) && srclink.contains("special/special.html")) {
                String specialUrlParam = UtilsTools.decodeUrlInfo(srclink, "_id=");
                TopicDetailActivity.launch(getContext(), specialUrlParam, newBannerInfo.getTitle(), "",newBannerInfo.getThumbnail(),true);
            } else if (TextUtils.isEmpty(srclink)){
                JumpUtils.jumpDetailNew(getContext(),newBannerInfo.getDocid());
            }else{
                WebViewActivity.launch(getContext(), srclink, newBannerInfo.getTitle());
            }
        } else if ("2".equals(src)) {
            String type = newBannerInfo.getType();
            // Types other than stream, H5 and imgText open nothing.
            if ("stream".equals(type)) {
                LiveDetailActivity.launch(getContext(), newBannerInfo.get_id());
            } else if ("H5".equals(type)) {
                WebViewActivity.launch(getContext(), newBannerInfo.getH5url(), newBannerInfo.getTitle());
            } else if ("imgText".equals(type)) {
                LiveImageDetailActivity.launch(getContext(), newBannerInfo.get_id());
            }
        } else if ("3".equals(src)) {
            String outerUrl = newBannerInfo.getOuterUrl();
            // An outer URL takes priority. Without one, a person topic passes the person fields to
            // the person details screen, and any other topic opens the topic page by id, title and
            // remark.
            if (TextUtils.isEmpty(outerUrl)) {
                String specialType = newBannerInfo.getSpecialType();
                if ("person".equals(specialType)) {
                    String docid = newBannerInfo.getDocid();
                    String personName = newBannerInfo.getPersonName();
                    String personHead = newBannerInfo.getPersonHead();
                    String personBiography = newBannerInfo.getPersonBiography();
                    String personDescription = newBannerInfo.getPersonDescription();

                    Bundle bundle = new Bundle();
                    bundle.putString("TOPIC_ID", docid);
                    bundle.putString("TOPIC_USER_HEAD", personHead);
                    bundle.putString("TOPIC_USER_NAME", personName);
                    bundle.putString("TOPIC_USER_BIO", personBiography);
                    bundle.putString("TOPIC_USER_DES", personDescription);
                    Router.launchPersonTopicDetailsActivity(getContext(), bundle);
                } else {
                    TopicDetailActivity.launch(getContext(), newBannerInfo.get_id(), newBannerInfo.getTitle(), newBannerInfo.getRemark(),newBannerInfo.getThumbnail(),true);
                }
            } else {
                WebViewActivity.launch(getContext(), outerUrl, newBannerInfo.getTitle());
            }
        } else if ("9".equals(src)) {
            //跳到网络地址
            WebViewActivity.launch(getContext(), newBannerInfo.getOuterUrl(), newBannerInfo.getTitle());
        }
    }

    @Override
    public void currentSelect(int position) {
            // A null record leaves the caption and counter as they were.
            NewBannerInfo newBannerInfo = this.newBannerInfos.get(position);

            if (newBannerInfo != null) {
                bannerDesc.setText(newBannerInfo.getTitle());
                int fontSize = RippleApi.getInstance().getCurrentFontSize();
                bannerDesc.setTextSize(fontSize);
                // The counter is one-based over the carousel's size, so position 2 with five
                // slides shows "3/5". The caption is also resized to the current font setting on
                // each change.
                this.indicatorText.setText((position + 1) + "/" + this.size);
            }

    }
}
