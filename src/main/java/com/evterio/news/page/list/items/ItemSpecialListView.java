/*
 * Shows one topic-list entry in one of three styles by converting the entry into the model each
 * style expects. The inflated layout holds an article view, a picture-collection view and a
 * short-video view. setData makes the view for type 1, 2 or 3 visible, hides the other two, and
 * passes the data along with the item position. Types 2 and 3 are copied field by field into new
 * PicsCollectionInfo and ShortVideoInfoModel objects; other types go to the article view
 * unchanged.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evterio.news.R;
import com.evterio.news.model.ArticlesListInfo;
import com.evterio.news.model.PicsCollectionInfo;
import com.evterio.news.model.ShortVideoInfoModel;

import java.util.ArrayList;
import java.util.List;

public class ItemSpecialListView extends FrameLayout {

    /**
     * The three child views come from the inflated layout and are reused on every setData call.
     */
    private ItemArticlesListView articlesListView;
    private ItemPicsCollectionView picsCollectionView;
    private ItemShortVideoView shortVideoView;

    public ItemSpecialListView(Context context) {
        this(context, null);
    }

    public ItemSpecialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_topiclist_item_special, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        articlesListView = findViewById(R.id.item_articlesListView);
        picsCollectionView = findViewById(R.id.item_picsCollectionView);
        shortVideoView = findViewById(R.id.item_shortVideoView);
    }

    /**
     * 按文章类型转换为对应样式所需的实体后展示
     * @param articlesListBean 列表数据
     * @param pos item位置
     */
    public void setData(ArticlesListInfo articlesListBean, int pos) {
        // A null entry leaves the view as it was, with the style and data it last showed.
        if (articlesListBean != null) {
            int articleType = articlesListBean.getArticleType();
            // All three visibilities are set on every call because the view is reused across
            // entries of different types. For a type other than 1, 2 or 3 all three are hidden,
            // yet the final branch still binds the article view.
            articlesListView.setVisibility(articleType == 1 ? View.VISIBLE : View.GONE);
            picsCollectionView.setVisibility(articleType == 2 ? View.VISIBLE : View.GONE);
            shortVideoView.setVisibility(articleType == 3 ? View.VISIBLE : View.GONE);
            if(articleType == 2) { // 图集类型
                // A new model is built on each call, so nothing from an earlier entry carries
                // over.
                PicsCollectionInfo picsCollectionInfo = new PicsCollectionInfo();
                picsCollectionInfo.setDocid(articlesListBean.getDocid());
                picsCollectionInfo.setUtime(articlesListBean.getUtime());
                picsCollectionInfo.setPushtime(articlesListBean.getPushtime());
                picsCollectionInfo.setTitle(articlesListBean.getTitle());
                // Only the fields copied here reach the collection model; any other field on the
                // list entry is not seen by the collection view.
                picsCollectionInfo.setThumbnail(articlesListBean.getThumbnail());
                picsCollectionInfo.setImageCount(articlesListBean.getImageCount());
                picsCollectionInfo.setContentType(articlesListBean.getContentType());
                picsCollectionInfo.setAuthor(articlesListBean.getAuthor());
                picsCollectionInfo.setSource(articlesListBean.getSource());
                picsCollectionInfo.setCompanyid(articlesListBean.getCompanyid());

                List<ArticlesListInfo.ImagesBean> imagesBeans = articlesListBean.getImages();
                // Only describe and iurl are copied for each image, in order. A null image list
                // becomes an empty list rather than null.
                List<PicsCollectionInfo.ImagesBean> infoImages = new ArrayList<>();
                if (imagesBeans != null) {
                    for (int i = 0; i < imagesBeans.size(); i++) {
                        PicsCollectionInfo.ImagesBean bean = new PicsCollectionInfo.ImagesBean();
                        bean.setDescribe(imagesBeans.get(i).getDescribe());
                        bean.setIurl(imagesBeans.get(i).getIurl());
                        infoImages.add(bean);
                    }
                }
                picsCollectionInfo.setImages(infoImages);
                picsCollectionView.setData(picsCollectionInfo,pos);
            } else if (articleType == 3) {  // 短视频类型
                // Each video keeps its duration, describe and vh5url. A null video list becomes an
                // empty list.
                List<ArticlesListInfo.VideosBean> videos = articlesListBean.getVideos();
                ShortVideoInfoModel shortVideosBean = new ShortVideoInfoModel();
                List<ShortVideoInfoModel.VideosBean> shortVideos = new ArrayList<>();
                shortVideosBean.setThumbnail(articlesListBean.getThumbnail());
                if (videos != null) {
                    for (int i = 0; i < videos.size(); i++) {
                        ShortVideoInfoModel.VideosBean bean = new ShortVideoInfoModel.VideosBean();
                        bean.setDuration(videos.get(i).getDuration());
                        bean.setDescribe(videos.get(i).getDescribe());
                        bean.setVh5url(videos.get(i).getVh5url());
                        shortVideos.add(bean);
                    }
                }
                shortVideosBean.setVideos(shortVideos);
                shortVideosBean.setContentType(articlesListBean.getContentType());
                shortVideosBean.setAuthor(articlesListBean.getAuthor());
                shortVideosBean.setSource(articlesListBean.getSource());
                shortVideosBean.setAuthorThumbnail(articlesListBean.getAuthorThumbnail());
                shortVideosBean.setUserid(articlesListBean.getUserid());
                shortVideosBean.setTitle(articlesListBean.getTitle());
                shortVideosBean.setPushTime(articlesListBean.getPushtime());
                shortVideosBean.setViewCount(articlesListBean.getViewCount());
                shortVideosBean.setIsFollow(articlesListBean.getIsFollow());
                shortVideosBean.setIsPushUp(articlesListBean.getIsPushUp());
                shortVideosBean.setCompanyid(articlesListBean.getCompanyid());
                shortVideosBean.setDocid(articlesListBean.getDocid());
                shortVideoView.setData(shortVideosBean, pos);

            } else {
                // Type 1, and any unrecognised type, passes the list entry to the article view as
                // it is, with no conversion.
                articlesListView.setData(articlesListBean, pos);
            }
        }
    }
}
