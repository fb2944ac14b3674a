/*
 * Renders an article as a list row with a title, three pictures, source, view count and relative
 * publish time, and opens the article when tapped. setData stores the article that onClick later
 * reads, so setData must run before any tap. Only the article's images of type "1" fill the
 * picture slots. A tap records the article as read in ScanUtils and greys the title; setData reads
 * the same read state to colour titles when rows are rebound.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ScanUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own click listener, so the whole row is the tap target.
 */
public class ItemSomePicsView extends LinearLayout implements View.OnClickListener{

    private TextView title;
    private LinearLayout imageLayout;
    private ImageView pic1;
    private ImageView pic2;
    private ImageView pic3;

    private TextView from;
    private TextView viewCount;
    private TextView time;
    /**
     * Article from the last setData call; onClick reads it and sets its read flag.
     */
    private ArticleInfo data;

    public ItemSomePicsView(Context context) {
        this(context, null);
    }

    public ItemSomePicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_somepics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initView();
        setOnClickListener(this);
    }

    private void initView() {
        title = findViewById(R.id.title);
        imageLayout = findViewById(R.id.imageLayout);
        viewCount = findViewById(R.id.viewCount);
        from = findViewById(R.id.from);
        time = findViewById(R.id.time);
        pic1 = findViewById(R.id.pic1);
        pic2 = findViewById(R.id.pic2);
        pic3 = findViewById(R.id.pic3);
    }

    public void setData(ArticleInfo data) {
        this.data = data;
        title.setText(data.getTitle());
        // The font size comes from the app-wide setting on each bind, so a changed setting shows
        // up as rows are rebound. setTextSize takes the value as sp.
        int currentSize = RippleApi.getInstance().getCurrentFontSize();
        title.setTextSize(currentSize);
        // Read state is looked up by docid and copied onto the article. A row for an
        // already-opened article therefore keeps its grey title after scrolling away and back.
        boolean isScanFlag = ScanUtils.getInstance().isScan(data.getDocid());
        data.setScan(isScanFlag);
        if (isScanFlag) {
            title.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
        } else {
            title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
        }
        time.setText(RelativeDateFormat.format(data.getPushTime()));
        // String concatenation turns the count into text for setText.
        viewCount.setText(data.getViewCount() + "");
        // Content type "official" credits the author; any other type, including null, credits the
        // source.
        if("official".equals(data.getContentType())) {
            from.setText(data.getAuthor());
        } else {
            from.setText(data.getSource());
        }

        // pickThumbnail never returns null, so the branch below depends only on how many type "1"
        // images there are.
        List<ArticleInfo.Image> images = pickThumbnail(data.getImages());
        // All three picture slots are always bound. With three or more images the first three are
        // used and the rest ignored. With fewer, the remaining slots are filled from the article
        // thumbnail. GIF URLs load as animations; other URLs go through
        // ImageSizeUtils with 2 first.
        if(images != null && images.size() >= 3) {
            // Only this branch sets the image row visible; the others leave its visibility as it
            // was.
            imageLayout.setVisibility(VISIBLE);
            if (UrlUtils.isGif(images.get(0).getIurl())) {
                ImageBinder.bindGifFromNet(pic1, images.get(0).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }

            if (UrlUtils.isGif(images.get(1).getIurl())) {
                ImageBinder.bindGifFromNet(pic2, images.get(1).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(images.get(1).getIurl(), 2), R.drawable.default_img);
            }

            if (UrlUtils.isGif(images.get(2).getIurl())) {
                ImageBinder.bindGifFromNet(pic3, images.get(2).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(images.get(2).getIurl(), 2), R.drawable.default_img);
            }
        } else if (images != null && images.size() == 2) {
            // Two images fill the first two slots and the thumbnail fills the third; for example,
            // images [A, B] give A, B, thumbnail.
            if (UrlUtils.isGif(images.get(0).getIurl())) {
                ImageBinder.bindGifFromNet(pic1, images.get(0).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }

            if (UrlUtils.isGif(images.get(1).getIurl())) {
                ImageBinder.bindGifFromNet(pic2, images.get(1).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(images.get(1).getIurl(), 2), R.drawable.default_img);
            }

            if (UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
            }
        } else if (images != null && images.size() == 1) {
            // One image takes the first slot, and the thumbnail is shown twice, in the second and
            // third slots.
            if (UrlUtils.isGif(images.get(0).getIurl())) {
                ImageBinder.bindGifFromNet(pic1, images.get(0).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
            }

            if (UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic2, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
            }

            if (UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
            }
        } else {

            // With no type "1" images, all three slots show the thumbnail.
            if (UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic1, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(),2), R.drawable.default_img);
            }

            if (UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic2, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(),2), R.drawable.default_img);
            }

            if (UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(),2), R.drawable.default_img);
            }

        }
    }

    /**
     * Keeps the images whose itype is "1", in their original order. Null or empty input, or no
     * matches, yields an empty list, and a null itype is skipped. For example, itypes
     * ["1","2","1"] keep the first and third images.
     */
    private List<ArticleInfo.Image> pickThumbnail(List<ArticleInfo.Image> images) {
        List<ArticleInfo.Image> thumbnail = new ArrayList<ArticleInfo.Image>();
        if(images != null && images.size() > 0) {
            for(ArticleInfo.Image image : images) {
                if("1".equals(image.getItype())) {
                    thumbnail.add(image);
                }
            }
        }
        return thumbnail;
    }

    @Override
    public void onClick(View view) {
        // A non-empty source link opens in the in-app web view with the article title; otherwise
        // the article detail screen opens by docid.
        String src = data.getSrclink();
        if(TextUtils.isEmpty(src)) {
            JumpUtils.jumpDetailNew(getContext(), data.getDocid());
        }else {
            WebViewActivity.launch(getContext(), src, data.getTitle());
        }

        // The row is marked read at once in the model, the title colour and ScanUtils. The grey
        // state shows now and survives rebinding through setData.
        data.setScan(true);
        title.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
        ScanUtils.getInstance().addScan(data.getDocid());

        // Reports the click to the Sensors Data analytics helper after navigation has started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
