/*
 * Shows a topic header with a collapsing title and a 16:9 cover image, loads the topic's details,
 * and hosts one child list fragment below them. newInstance packs the id, title, description,
 * image and a flag into arguments. The flag picks both the details endpoint and whether the child
 * is a tabbed topic page or a TopicListFragment. The details response overwrites the title,
 * description and author fields, which then feed the share sheet, the share count and share
 * logging.
 */
package com.evterio.news.page.topic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.StatisticsInfo;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.page.persontopic.TopicListFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TopicDetailFragment extends Fragment {
    private Toolbar toolbar;
    private ImageView topicImage, ivShare;

    /**
     * Bundle keys shared by newInstance and onCreateView; both sides must use the same constants.
     */
    private static final String TOPIC_ID = "TOPIC_ID";
    private static final String TOPIC_TITLE = "TOPIC_TITLE";
    private static final String TOPIC_DESC = "TOPIC_DESC";
    private static final String TOPIC_IMAGE = "TOPIC_IMAGE";
    private static final String IS_TOPIC = "IS_TOPIC";


    /**
     * userName and userId are set only by the details response, so they stay null until it
     * arrives.
     */
    private String topicId, titleStr, descStr, imageUrl, userName, userId;
    private boolean isTopic = true;

    public static TopicDetailFragment newInstance(String topicId, String title, String desc, String image, boolean isTopic) {
        Bundle bundle = new Bundle();
        TopicDetailFragment fragment = new TopicDetailFragment();
        bundle.putString(TOPIC_ID, topicId);
        bundle.putString(TOPIC_TITLE, title);
        bundle.putString(TOPIC_DESC, desc);
        bundle.putString(TOPIC_IMAGE, image);
        bundle.putBoolean(IS_TOPIC, isTopic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_topic_detail_layout, container, false);
        // Arguments are read here, before initViews, because initViews uses titleStr and imageUrl;
        // a fragment created without newInstance has no arguments.
        topicId = getArguments().getString(TOPIC_ID);
        titleStr = getArguments().getString(TOPIC_TITLE);
        descStr = getArguments().getString(TOPIC_DESC);
        imageUrl = getArguments().getString(TOPIC_IMAGE);
        isTopic = getArguments().getBoolean(IS_TOPIC);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        topicImage = view.findViewById(R.id.topicImage);
        ivShare = view.findViewById(R.id.iv_share);
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsingLayout);
        // Set once from the argument title. A later title from the details request only reaches
        // share and log data, not this header.
        collapsingToolbarLayout.setTitle(titleStr);
        setBgHeight();
        toolbar.setNavigationOnClickListener((view1 -> {
            getActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        }));
        ivShare.setOnClickListener((view1 -> {
            doShare();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        }));
        // Called last, after the views are bound, because its callback rebinds topicImage and adds
        // to the content container.
        getDetails();

    }

    private void getDetails() {
        TopicDetailsApi topicDetailsApi = new TopicDetailsApi(topicId);
        // The callback also fires with null when the request fails. The child fragment is added
        // either way, so content still loads without details, unless the page has been left or
        // already holds the child restored with it.
        topicDetailsApi.queryTopicContent(isTopic, model -> {
            if (!isAdded()) {
                return;
            }
            if (null != model) {
                userName = model.getUserName();
                userId = model.getCuserId();
                titleStr = model.getName();
                descStr = model.getRemark();
                // Replaces the argument cover with the details thumbnail on screen only; imageUrl
                // is unchanged, so sharing still uses the argument image.
                ImageBinder.bind(topicImage, ImageSizeUtils.getLoadedImageSize(model.getThumbnailUrl(), 2), R.drawable.default_img);
            }
            if (getChildFragmentManager().findFragmentById(R.id.contentView) != null) {
                return;
            }
            if (isTopic) {
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.contentView, TopicDetailTabFragment.newInstance(topicId)).commitAllowingStateLoss();
            } else {
                // Resets the shared tab position for the single-list child, since no pager here
                // will set it.
                RippleApi.getInstance().setTabPosition(0);
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.contentView, TopicListFragment.newInstance(topicId, true, false, 0)).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Sizes the cover to the full screen width at 16:9 with integer division. For example, a
     * 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 pixels high, with 607.5 truncated. The cast
     * requires the image's parent to be a FrameLayout.
     */
    private void setBgHeight() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topicImage.getLayoutParams();
        layoutParams.width = DPUtils.getScreenWidth(getActivity());
        layoutParams.height = layoutParams.width * 9 / 16;
        topicImage.setLayoutParams(layoutParams);
        ImageBinder.bind(topicImage, ImageSizeUtils.getLoadedImageSize(imageUrl, 2), R.drawable.default_img);

    }

    /**
     * Builds share data from the current fields, then registers a share listener and a copy-action
     * listener on the IShare service before opening the share sheet. Both listeners are added
     * again on each tap of the share icon.
     */
    private void doShare() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imgUrl = imageUrl;
        shareInfo.copyShow = true;
        shareInfo.reportShow = false;
        shareInfo.title = titleStr;
        // The description may hold HTML and is converted to plain text; a null or empty
        // description becomes an empty string.
        shareInfo.description = TextUtils.isEmpty(descStr) ? "" : UtilsTools.Html2Text(descStr);
        // The shared link is the H5 topic URL chosen by the flag, then the id, then fixed query
        // parameters. The copied link below uses only the URL and id.
        shareInfo.pathUrl = CommonApi.getH5TopicUrl(isTopic) + topicId + "&downloadTips=true&jumpCode=" + OnAirConsts.APP_CODE + "&type=special";
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start(IShare.Platform platform) {
                // Logged when a platform is picked, before the outcome is known; only onSuccess
                // adds to the share count.
                shareUploadLog(platform);
            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo shareInfo) {
                addShareCount();
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onError() {
                ToastUtils.show("分享失败！");

            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");

            }
        });
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                // Copying uses its own shorter link and logs under the COPY platform rather than
                // through start().
                String shareUrl = CommonApi.getH5TopicUrl(isTopic) + topicId;
                CopyUtils.copy(getActivity(), shareUrl);
                ToastUtils.show("复制成功");
                shareUploadLog(IShare.Platform.COPY);
            }

        });
        IService.getService(IShare.class).share(getActivity(), shareInfo);
    }

    /**
     * Reports one share of this topic to the interaction service, passing null as the last
     * argument.
     */
    private void addShareCount() {
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = topicId;
        supportInfo.name = titleStr;
        supportInfo.type = "content";
        supportInfo.countType = "share";
        supportInfo.sid = "";
        supportInfo.ACTION = 2;
        IService.getService(IInteract.class).addOneCount(supportInfo, 1, null);
    }

    /**
     * Builds the statistics record for share logs from the current fields. The author fields are
     * null if the details have not arrived yet.
     */
    private StatisticsInfo getInfo() {
        StatisticsInfo statisticInfo = new StatisticsInfo();
        statisticInfo.docId = topicId;
        statisticInfo.source = "dazzle";
        statisticInfo.userId = IService.getService(IUserData.class).getUserId();
        statisticInfo.docCompanyId = OnAirConsts.COMPANY_ID;
        statisticInfo.docType = StatisticsInfo.getDocType(-4);
        statisticInfo.title = titleStr;
        statisticInfo.type = "special";
        statisticInfo.pageId = "specialList";
        statisticInfo.docUserId = userId;
        statisticInfo.userName = userName;
        return statisticInfo;
    }

    /**
     * Each log gets a fresh record from getInfo, with the share channel derived from the chosen
     * platform.
     */
    private void shareUploadLog(IShare.Platform platform) {
        StatisticsInfo statisticsInfo = getInfo();
        statisticsInfo.shareChannel = StatisticsInfo.getShareChannel(platform);
        IService.getService(ILog.class).addActionLogByShare(statisticsInfo);
    }

    /**
     * This and the three overrides below only forward lifecycle and visibility changes to the
     * Sensors auto-track helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
