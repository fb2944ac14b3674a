/*
 * Shows a person topic page whose header (avatar, name, bio) comes straight from the launch
 * arguments, while the tabbed content is handed to a nested PersonTopicHomeFragment. getDetails
 * then loads the topic asynchronously and stores name, owner id, title, image and remark in fields
 * that doShare, getInfo and addShareCount read later. A share goes through the IShare service,
 * whose listeners log the channel, add to the share count on success and show a toast for each
 * outcome. The remaining lifecycle overrides only forward their events to SensorsData tracking.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.CommonApi;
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
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.topic.TopicDetailsApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PersonTopicDetailsFragment extends Fragment {
    private static final String TOPIC_ID = "TOPIC_ID";
    private static final String TOPIC_USER_HEAD = "TOPIC_USER_HEAD";
    private static final String TOPIC_USER_NAME = "TOPIC_USER_NAME";
    private static final String TOPIC_USER_BIO = "TOPIC_USER_BIO";
    private static final String TOPIC_USER_DES = "TOPIC_USER_DES";
    private Toolbar toolbar;
    private View tvLine;
    private TextView tvTitle;
    private String topicId;
    private ImageView ivBack, ivShare, ivHead;
    private TextView tvName, tvBio;
    private String userName, userBio, userDes, userId, topicImage, title, remark;

    /**
     * All five values travel in the arguments bundle so they survive re-creation, and initView
     * reads them back under these same keys.
     */
    public static PersonTopicDetailsFragment newInstance(String topicId, String userHead, String userName, String userBio, String userDes) {
        Bundle bundle = new Bundle();
        PersonTopicDetailsFragment fragment = new PersonTopicDetailsFragment();
        bundle.putString(TOPIC_ID, topicId);
        bundle.putString(TOPIC_USER_HEAD, userHead);
        bundle.putString(TOPIC_USER_NAME, userName);
        bundle.putString(TOPIC_USER_BIO, userBio);
        bundle.putString(TOPIC_USER_DES, userDes);
        fragment.setArguments(bundle);
        return fragment;
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_person_topic_detail_layout, container, false);
        initView(view);

        return view;
    }

    /**
     * Runs from onCreateView each time the view is built, so header binding, the child tab check
     * and the detail request all repeat when the view is re-created.
     */
    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        // The toolbar and divider line are hidden, while the title view and the left and right
        // buttons are made visible and given this page's text, icon and click handlers.
        toolbar.setVisibility(View.GONE);
        tvLine = view.findViewById(R.id.line);
        tvLine.setVisibility(View.GONE);

        tvTitle = view.findViewById(R.id.title);
        ivBack = view.findViewById(R.id.leftButton);
        ivBack.setVisibility(View.VISIBLE);
        ivShare = view.findViewById(R.id.rightButton);
        ivShare.setVisibility(View.VISIBLE);
        ivHead = view.findViewById(R.id.iv_person_head);
        tvName = view.findViewById(R.id.tv_person_name);
        tvBio = view.findViewById(R.id.tv_person_desc);

        ivShare.setImageResource(R.drawable.base_icon_more_black);
        tvTitle.setText("人物主页");
        ivBack.setOnClickListener(v -> {
            // Back finishes the hosting activity rather than popping a fragment, so it closes the
            // whole person page.
            getActivity().finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivShare.setOnClickListener(v -> {
            doShare();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        String userHead = getArguments().getString(TOPIC_USER_HEAD);
        userName = getArguments().getString(TOPIC_USER_NAME);
        userBio = getArguments().getString(TOPIC_USER_BIO);
        userDes = getArguments().getString(TOPIC_USER_DES);
        topicId = getArguments().getString(TOPIC_ID);
        
        ImageBinder.bindCircleImage(ivHead,userHead,R.drawable.tx);
        // A null name shows as empty text, and a null or empty bio hides the bio line.
        tvName.setText(userName == null ? "" : userName);
        if (TextUtils.isEmpty(userBio)) {
            tvBio.setVisibility(View.GONE);
        } else {
            tvBio.setVisibility(View.VISIBLE);
            tvBio.setText(""+userBio);
        }

        // The tabs receive only topicId and userDes, and userDes becomes the intro tab's text. A
        // recreated view keeps the tabs restored with the fragment.
        if (getChildFragmentManager().findFragmentById(R.id.contentView) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.contentView, PersonTopicHomeFragment.newInstance(topicId,userDes))
                    .commitAllowingStateLoss();
        }
        getDetails();
    }

    /**
     * Nothing from the result is displayed: a non-null model only fills the share and logging
     * fields, and the userName from the arguments is replaced by the model's user name. A null
     * model leaves earlier values untouched.
     */
    private void getDetails() {
        TopicDetailsApi topicDetailsApi = new TopicDetailsApi(topicId);
        topicDetailsApi.queryTopicContent(true, new TopicDetailsApi.TopicContentListener() {
            @Override
            public void getTopicDetails(TopicInfoModel model) {
                if (model != null) {
                    userName = model.getUserName();
                    userId = model.getCuserId();
                    title = model.getName();
                    topicImage = model.getThumbnailUrl();
                    remark = model.getRemark();
                }
            }
        });
    }

    private void doShare() {
        ShareInfo info = new ShareInfo();
        // These fields hold whatever getDetails has stored so far; if the user shares before its
        // callback runs, image, title and remark are still null.
        info.imgUrl = topicImage;
        info.copyShow = true;
        info.reportShow = false;
        info.title = title;
        info.description = remark;

        // The shared link is the H5 person topic base URL with topicId appended, followed by fixed
        // query parameters carrying the app code and type=special.
        info.pathUrl = CommonApi.getH5PersonTopicUrl(true) + topicId+ "&downloadTips=true&jumpCode="+OnAirConsts.APP_CODE+"&type=special";
        // start logs the chosen platform before sharing; onSuccess both adds one to the share
        // count through IInteract and shows a toast, while error and cancel only show a toast.
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start(IShare.Platform platform) {
                shareUploadLog(platform);
            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo info) {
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

        IShare shareService = IService.getService(IShare.class);

        shareService.addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                // Copy uses only the base URL plus topicId, without the query parameters of
                // pathUrl, and logs under the COPY channel through the same path as other
                // platforms.
                String shareUrl = CommonApi.getH5PersonTopicUrl(true) + topicId;
                CopyUtils.copy(getActivity(), shareUrl);
                ToastUtils.show("复制成功");
                shareUploadLog(IShare.Platform.COPY);
            }
        });

        shareService.share(getActivity(), info);
    }

    /**
     * Builds the common statistics record and sets the share channel mapped from the platform
     * before handing it to the log service.
     */
    private void shareUploadLog(IShare.Platform platform) {
        StatisticsInfo statisticsInfo = getInfo();
        statisticsInfo.shareChannel = (StatisticsInfo.getShareChannel(platform));
        IService.getService(ILog.class).addActionLogByShare(statisticsInfo);
    }

    private StatisticsInfo getInfo() {
        StatisticsInfo info = new StatisticsInfo();
        info.docId = topicId;
        info.source = "dazzle";
        info.userId = IService.getService(IUserData.class).getUserId();
        info.docCompanyId = OnAirConsts.COMPANY_ID;
        info.docType = StatisticsInfo.getDocType(-4);
        // The logged title prefers the bio and falls back to the description when the bio is null
        // or empty.
        info.title = TextUtils.isEmpty(userBio) ? userDes : userBio;
        info.type = "special";
        info.pageId = "specialList";
        // userId and userName come from getDetails, so until it returns userId is null and
        // userName is still the argument value.
        info.docUserId = userId;
        info.userName = userName;
        return info;
    }

    private void addShareCount() {
        SupportInfo info = new SupportInfo();
        // Asks IInteract to add one share to this topic's count.
        info.id = topicId;
        info.name = userName;
        info.type = "content";
        info.countType = "share";
        info.sid = "";
        info.ACTION = 2;
        IService.getService(IInteract.class).addOneCount(info, 1, null);
    }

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
