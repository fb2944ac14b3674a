/*
 * Shows a picture-collection entry as a large cover with title, time, author and a "1/N" count,
 * and opens the full gallery on tap. setData binds the cover and records the bound list position
 * as a tag on the image. setChannelName supplies the channel and position used for analytics. On
 * tap, the click listener collects every image URL and caption in order and hands them, with the
 * doc id and company id, to PicturesCollectionActivity.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.news.R;
import com.evterio.news.model.PicsCollectionInfo;
import com.evterio.news.page.piccollection.PicturesCollectionActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemPicsCollectionView extends LinearLayout {

    private PicsCollectionInfo info;

    private ImageView bigPicImage;
    private ImageView videoPlayImage;
    private TextView time;
    private TextView title;
    private TextView picsCount;
    private TextView author;
    private String src;
    private String channelName;
    /**
     * Position passed with the channel name, and reported in the recommend-column event.
     */
    private int position;

    public ItemPicsCollectionView(Context context) {
        this(context, null);
    }

    public ItemPicsCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_picscollection, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        bigPicImage = findViewById(R.id.bigPicImage);
        videoPlayImage = findViewById(R.id.videoPlayImage);
        time = findViewById(R.id.time);
        title = findViewById(R.id.title);
        picsCount = findViewById(R.id.picsCount);
        author = findViewById(R.id.author);

        bigPicImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PicsCollectionInfo.ImagesBean> images = info != null ? info.getImages() : null;
                // No model, or a null or empty image list, opens nothing and sends no column event;
                // the click itself is still tracked.
                if (images != null && images.size() > 0) {
                    ArrayList<String> picUrl = new ArrayList<>();
                    ArrayList<String> picDesc = new ArrayList<>();
                    for (PicsCollectionInfo.ImagesBean imagesBean : images) {
                        picUrl.add(imagesBean.getIurl());
                        picDesc.add(imagesBean.getDescribe());
                    }
                    PicturesCollectionActivity.launch(v.getContext(), info.getDocid(), picUrl, picDesc,info.getCompanyid());
                    // Only taps in the 推荐 channel are reported as recommend-column clicks,
                    // together with the title and this row's position.
                    if("推荐".equals(channelName)){
                        IService.getService(ISensors.class).clickRecommendColumn(info.getTitle(),position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setData(PicsCollectionInfo info, int position) {
        this.info = info;
        if (info != null) {
            // A recycled view that still carries another position's tag has its image cleared
            // first, so the previous cover is dropped before the new one is bound. A tag of 3 when
            // binding position 7 clears it; a matching or absent tag does not.
            Object tag = bigPicImage.getTag(R.id.news_image_tag);
            if (tag != null && (int) tag != position) {
                ImageBinder.clear(bigPicImage);
            }
            // The video play badge is always hidden for this item type.
            videoPlayImage.setVisibility(GONE);
            time.setText(RelativeDateFormat.format(info.getPushtime()));
            title.setText(info.getTitle());
            int titleSize = RippleApi.getInstance().getCurrentFontSize();
            title.setTextSize(titleSize);

            ImageBinder.bind(bigPicImage, info.getThumbnail(), R.drawable.default_img);

            // The counter starts at the first image, so an image count of 12 shows "1/12".
            picsCount.setText("1/" + info.getImageCount());
            // The tag is written after binding, so the next setData can tell whether this view is
            // being reused for a different row.
            bigPicImage.setTag(R.id.news_image_tag, position);
            author.setText(info.getAuthor());
        }
    }


    public void setChannelName(String channelName, int position) {
        this.channelName = channelName;
        this.position = position;
    }
}
