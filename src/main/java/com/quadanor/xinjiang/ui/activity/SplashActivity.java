/*
 * Launch screen that, on the first run, asks the user to accept a privacy policy before startup
 * continues, then fetches remote app configuration and shows a welcome or ad image before moving
 * to HomeActivity. Accepting the dialog initializes the third-party SDKs, clears FIRST_OPEN and
 * calls queryConfig; later launches call queryConfig directly. The config reply is parsed on an IO
 * thread and its values are written to SpManager on the main thread. configWelcome then picks the
 * image and how long it stays. The screen is left through the shared runnable timer, the skip
 * button or an ad click, each of which calls finishSelf; onDestroy cancels a pending timer.
 */
package com.quadanor.xinjiang.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.RippleApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.sensors.SensorsApi;
import com.evterio.base.service.IService;
import com.evterio.base.service.push.IPush;
import com.evterio.base.ui.dialog.UserPrivacyPolicyDialog;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.umeng.analytics.UMengAnalyticsApi;
import com.evterio.base.utils.HandlerUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.share.umeng.UMengShareApi;
import com.evterio.ugc.thirdlibrary.NineGridVidew;
import com.quadanor.lingchuan.model.ConfigModel;
import com.quadanor.lingchuan.model.ConfigResult;
import com.quadanor.lingchuan.model.WelcomeModel;
import com.quadanor.lingchuan.network.Api;
import com.quadanor.xinjiang.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.litepal.LitePal;

public class SplashActivity extends AppCompatActivity {
    private TextView skip;
    /**
     * Shows either the bundled welcome drawable or the configured ad image; when the ad has a
     * link, configWelcome makes it clickable.
     */
    private ImageView adImage;
    /**
     * Kept in a field so both button listeners can dismiss the same dialog they were set on.
     */
    private UserPrivacyPolicyDialog userPrivacyPolicyDialog;

    /**
     * Shared timer callback for every delayed auto-advance. onDestroy removes this same instance,
     * so delayed posts must reuse this field. A config reply can still post it after onDestroy;
     * a destroyed splash then opens nothing.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isDestroyed()) {
                finishSelf(null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fecore_activity_splash_layout);
        skip = findViewById(R.id.skip);
        adImage = findViewById(R.id.adImage);
        addListener();
        //如果是第一次打开app，那么就用户协议，否则直接请求配置接口
        if (SpManager.getInstance().get("FIRST_OPEN", true)) {
            userPrivacyPolicyDialog = new UserPrivacyPolicyDialog(this);
            // Declining finishes the splash without opening HomeActivity and without writing
            // FIRST_OPEN, so the dialog appears again on the next launch.
            userPrivacyPolicyDialog.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userPrivacyPolicyDialog.dismiss();
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // In this activity the SDK setup below runs only in this branch, when the user accepts
            // on a first run.
            userPrivacyPolicyDialog.setRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //初始化所有的sdk
                    RippleApi.getInstance().init(getApplication(), OnAirConsts.APP_NAME);
                    UMengAnalyticsApi.initUmengSDK(getApplication());
                    //初始化分享
                    UMengShareApi.getInstance();
                    IService.getService(IPush.class).init();
                    //x5内核初始化
                    initX5();
                    CrashReport.initCrashReport(getApplicationContext(), OnAirConsts.BUGLY_APP_ID, false);
                    SensorsApi.initSensorsDataSDK(getApplication());
                    //初始化
                    NineGridVidew.getInstance().init();
                    LitePal.initialize(getApplication());
                    // A first acceptance resets the stored DOWNLOAD_ID_KEY to 0L.
                    SpManager.getInstance().set("DOWNLOAD_ID_KEY", 0L);
                    userPrivacyPolicyDialog.dismiss();
                    // FIRST_OPEN is cleared only after every init call above has returned, so a
                    // later launch goes straight to the else branch.
                    SpManager.getInstance().set("FIRST_OPEN", false);
                    queryConfig();
                    // Uses the stored title font size, or 17 when none has been saved, and hands
                    // it to RippleApi; the else branch does the same.
                    int size =SpManager.getInstance().get("TITLE_FONT_SIZE_KEY", 17);
                    RippleApi.getInstance().setCurrentFontSize(size);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            userPrivacyPolicyDialog.show();
        } else {
            queryConfig();
            int size =SpManager.getInstance().get("TITLE_FONT_SIZE_KEY", 17);
            RippleApi.getInstance().setCurrentFontSize(size);
        }

    }

    /**
     * The download-without-wifi flag is set before the core check and again inside it.
     * Initialization starts only when the core is not yet loaded. Both callbacks only log, so the
     * splash flow never waits on them.
     */
    private void initX5() {
        QbSdk.setDownloadWithoutWifi(true);
        //x5内核初始化接口
        if (!QbSdk.isTbsCoreInited()) {
            Log.d("TAG", "QbSdk.isTbsCoreInited: false" + " 还没加载x5内核");
            QbSdk.setDownloadWithoutWifi(true);
            QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    Log.d("TAG", "onCoreInitFinished: x5内核初始化");

                }

                @Override
                public void onViewInitFinished(boolean b) {
                    Log.d("TAG", "onViewInitFinished: x5内核初始化:" + b);
                }
            });
        } else {
            Log.d("TAG", "QbSdk.isTbsCoreInited: true 已经加载x5内核");
        }
    }

    /**
     * Asks for the config as a raw string. An empty body, a network error, a parse failure or a
     * non-zero code each end in the 2000 ms timer. Only a valid reply reaches configWelcome, which
     * posts its own timer.
     */
    private void queryConfig() {
        DefaultHttpManager.getInstance().callForStringData(1, Api.queryConfig(), null, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(final String data) {
                Log.d("TAG", "queryConfig:  " + data);
                if (!TextUtils.isEmpty(data)) {
                    // Parsing runs on Schedulers.io() and the consumers run on the main thread, so
                    // they can update adImage and skip directly.
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            emitter.onNext(data);
                        }
                    }).map(new Function<String, ConfigResult>() {
                        @Override
                        public ConfigResult apply(String s) throws Exception {
                            return JSON.parseObject(s, ConfigResult.class);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ConfigResult>() {
                                @Override
                                public void accept(ConfigResult result) throws Exception {
                                    // Config is applied only when code is 0 and data is present.
                                    // Otherwise the image is left as the layout set it and the 2 s
                                    // timer is posted.
                                    if (result != null && result.getCode() == 0 && result.getData() != null) {
                                        SpManager.getInstance().set("APP_MAIN_COLOR_KEY", result.getData().getColor());
                                        //底部按钮默认色为传统主色，导航色为空时取该色
                                        SpManager.getInstance().set("APP_TAB_SELECTED_COLOR_KEY", result.getData().getNavigationBar() != null ?
                                                result.getData().getNavigationBar().getColor()
                                                : result.getData().getColor());

                                        // A null comment object defaults the state to "1". State
                                        // "1" gives "no", and any other value, e.g. "0", gives
                                        // "yes".
                                        RippleApi.getInstance().setCommentType("1".equals(result.getData().getComment() != null ? result.getData().getComment().getState() : "1") ? "no" : "yes");
                                        // On this path configWelcome is what schedules leaving the
                                        // screen.
                                        configWelcome(result.getData().getWelcomePage());
                                        if (result.getData().getLogo() != null) {
                                            // Logo values are written only when a logo object is
                                            // present; otherwise earlier stored values stay as
                                            // they were.
                                            SpManager.getInstance().setCommit("NEWS_TOP_LOGO_SHOW", result.getData().getLogo().getShow());
                                            SpManager.getInstance().setCommit("TOP_LOGO", result.getData().getLogo().getImgUrl());
                                        }

                                        // The six share keys are written together and only when a
                                        // share object exists, so they are never partly updated
                                        // from one reply.
                                        if(result.getData().getShare()!=null){
                                            ConfigModel.ShareBean shareBean=result.getData().getShare();
                                            if(shareBean!=null){
                                                SpManager.getInstance().set("SHARE_TITLE_SWITCH",shareBean.getShareTitleSwitch());
                                                SpManager.getInstance().set("SHARE_TITLE",shareBean.getShareTitle());
                                                SpManager.getInstance().set("SHARE_DESC_SWITCH",shareBean.getShareDescSwitch());
                                                SpManager.getInstance().set("SHARE_DESC",shareBean.getShareDesc());
                                                SpManager.getInstance().set("SHARE_URL_SWITCH",shareBean.getShareUrlSwitch());
                                                SpManager.getInstance().set("SHARE_URL",shareBean.getShareUrl());
                                            }
                                        }
                                        if (!TextUtils.isEmpty(result.getData().getBaseMap())) {
                                            // The base map is only fetched with the view's context
                                            // here; the result is not assigned to any view.
                                            ImageBinder.loadGetDrawable(adImage.getContext(), result.getData().getBaseMap());
                                        }
                                        // Written on every successful config, whether the stored
                                        // value is true or false.
                                        SpManager.getInstance().setCommit("PUT_GRAY", result.getData().isPutGray());

                                    } else {
                                        HandlerUtils.postDelay(runnable, 2000);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A body that is not config JSON, or "null", is treated like a
                                    // network error.
                                    adImage.setImageResource(R.drawable.welcome);
                                    HandlerUtils.postDelay(runnable, 2000);
                                }
                            });
                } else {
                    // An empty body falls back to the bundled welcome drawable for 2 s.
                    adImage.setImageResource(R.drawable.welcome);
                    HandlerUtils.postDelay(runnable, 2000);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                // String.valueOf makes a null message log as "null" instead of failing the log
                // call.
                Log.e("TAG", String.valueOf(throwable.getMessage()));
                throwable.printStackTrace();
                adImage.setImageResource(R.drawable.welcome);
                HandlerUtils.postDelay(runnable, 2000);

            }
        });
    }

    /**
     * Chooses the welcome image and schedules the auto-advance from the config's welcome page.
     * Every branch posts the shared runnable exactly once.
     */
    private void configWelcome(WelcomeModel welcomePage) {
        // With no welcome page, the bundled drawable is shown for 2 s and the skip button stays in
        // the state the layout gave it.
        if (welcomePage == null) {
            adImage.setImageResource(R.drawable.welcome);
            HandlerUtils.postDelay(runnable, 2000);
            return;
        }
        String show = welcomePage.getShow();
        //有可能为null
        skip.setVisibility(View.VISIBLE);
        // Only the exact string "1" shows the ad; null or any other value shows the bundled
        // drawable for 2 s.
        if ("1".equals(show)) {
            String link = "";
            String imgUrl = "";
            List<WelcomeModel.ImgsBean> list = welcomePage.getImgs();
            // Only the first entry is used. An empty or null list leaves imgUrl and link as "",
            // which takes the non-GIF branch and binds an empty URL.
            if (list != null && list.size() > 0) {
                imgUrl = list.get(0).getImgUrl();
                link = list.get(0).getLink();
            }
            // GIFs are stretched with FIT_XY and loaded through the GIF binder; other images are
            // cropped to fill the view.
            if (!TextUtils.isEmpty(imgUrl) && UrlUtils.isGif(imgUrl)) {
                adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageBinder.bindGifFromNet(adImage, imgUrl, 0);
            } else {
                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageBinder.bind(adImage, imgUrl, 0);
            }
            // The image becomes clickable only with a non-empty link. A click passes TYPE 0 and
            // the link to HomeActivity and finishes the splash.
            if (!TextUtils.isEmpty(link)) {
                final String finalLinkUrl = link;
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("TYPE", 0);
                        bundle.putString("LINK_URL", finalLinkUrl);
                        finishSelf(bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // displayTime is in seconds, e.g. "3" gives 3000 ms. A null or non-numeric value keeps
            // the 2 s used elsewhere.
            int time = 2;
            try {
                time = Integer.valueOf(welcomePage.getDisplayTime());
            } catch (NumberFormatException e) {
                // time stays 2
            }
            // With the default of 2 the delay is 2000 ms; a display time of "5" posts the runnable
            // after 5000 ms.
            HandlerUtils.postDelay(runnable, time * 1000);
        } else {
            adImage.setImageResource(R.drawable.welcome);
            HandlerUtils.postDelay(runnable, 2000);
        }

    }

    /**
     * Skip goes to HomeActivity at once with no bundle, ahead of any pending timer.
     */
    private void addListener() {
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelf(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Callers pass a bundle only for an ad click; the timer and skip pass null. Calling finish()
     * after launching removes the splash, so Back from HomeActivity does not return here.
     */
    private void finishSelf(Bundle bundle) {
        HomeActivity.launch(this, bundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a timer posted through HandlerUtils from opening HomeActivity after the splash is
        // gone.
        HandlerUtils.clearRunnable(runnable);
    }
}
