/*
 * Sets up the application at process start. It initialises preferences, hands the application
 * context to RippleApi, and registers one implementation per service interface so other code can
 * look them up through IService. The third-party SDKs are started here only when the FIRST_OPEN
 * preference already reads false; on other launches none of them is started in this method.
 */
package com.quadanor.xinjiang;

import android.app.Application;

import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.sensors.SensorsApi;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.push.IPush;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.umeng.analytics.UMengAnalyticsApi;
import com.evterio.share.umeng.UMengShareApi;
import com.evterio.ugc.thirdlibrary.NineGridVidew;
import com.quadanor.lingchuan.service.chat.ChatImpl;
import com.quadanor.lingchuan.service.interact.InteractImpl;
import com.quadanor.lingchuan.service.log.LogImpl;
import com.quadanor.lingchuan.service.push.PushImpl;
import com.quadanor.lingchuan.service.sensors.SensorsImpl;
import com.quadanor.lingchuan.service.share.ShareImpl;
import com.quadanor.lingchuan.service.upload.UploadImpl;
import com.quadanor.lingchuan.service.userdata.UserDataImpl;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import org.litepal.LitePal;

public class XinjiangApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before anything else because the FIRST_OPEN check below reads preferences through
        // SpManager.getInstance().
        SpManager.init(this);
        // Set before the registrations and before PushImpl.init, which reads this context back
        // from RippleApi.
        RippleApi.getInstance().setContext(this);
        IService.register(IUserData.class, UserDataImpl.getInstance());
        IService.register(IUpload.class, UploadImpl.getInstance());
        IService.register(ISensors.class, new SensorsImpl());
        IService.register(IPush.class, new PushImpl());
        IService.register(IChat.class, new ChatImpl());
        IService.register(IShare.class, new ShareImpl());
        IService.register(ILog.class, new LogImpl());
        IService.register(IInteract.class, new InteractImpl());
        // Later launches: the same SDK set-up as the splash's accept handler.
        if (!SpManager.getInstance().get("FIRST_OPEN", true)) {
            RippleApi.getInstance().init(this, OnAirConsts.APP_NAME);
            UMengAnalyticsApi.initUmengSDK(this);
            UMengShareApi.getInstance();
            // Looks up the IPush registered above, a PushImpl, and starts its push registration.
            IService.getService(IPush.class).init();
            QbSdk.setDownloadWithoutWifi(true);
            // The X5 web core is set up only if it is not already initialised. Both callbacks are
            // empty, so nothing here waits on the result.
            if (!QbSdk.isTbsCoreInited()) {
                QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {
                    }

                    @Override
                    public void onViewInitFinished(boolean b) {
                    }
                });
            }
            CrashReport.initCrashReport(getApplicationContext(), OnAirConsts.BUGLY_APP_ID, false);
            SensorsApi.initSensorsDataSDK(this);
            NineGridVidew.getInstance().init();
            LitePal.initialize(this);
        }
    }
}
