/*
 * Hosts the app's home screen: a pager and a bottom tab bar, both built from a menu list fetched
 * from the server, with a retry view when that fetch fails. onCreate first routes a link carried
 * in the launching intent to the news screen. It then builds the views and starts the menu query,
 * binds the music PlayService and hands it to RippleApi, and runs the update check. The update
 * check may need storage access, which is requested through EasyPermissions with request code
 * 2222; a grant on that code starts the APK download. Back goes to the launcher instead of closing
 * the screen, and onDestroy undoes the bindings made in onCreate.
 */
package com.quadanor.xinjiang.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;

import com.amap.api.location.AMapLocation;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.UpdateLocationEvent;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.location.GdLocationInfoListener;
import com.evterio.base.manager.location.LocationManager;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.base.utils.onAirUpdateVersion;
import com.evterio.base.utils.update.DownloadApk;
import com.quadanor.lingchuan.model.BottomMenusResult;
import com.quadanor.lingchuan.network.Api;
import com.quadanor.xinjiang.R;
import com.quadanor.xinjiang.ui.adapter.NewHomePagerAdapter;
import com.quadanor.xinjiang.ui.widget.HomeNewsAudioPlayLayout;
import com.quadanor.xinjiang.ui.widget.NoScrollViewPager;
import com.quadanor.xinjiang.ui.widget.TabView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private NoScrollViewPager viewPager;
    private TabView tabView;
    private HomeNewsAudioPlayLayout newPlayLayout;
    private LinearLayout emptyView;
    private RelativeLayout loadingView;
    private onAirUpdateVersion checkUpdate;
    private PlayServiceConnection mPlayServiceConnection;
    private NewHomePagerAdapter homePagerAdapter;


    /**
     * Extras are copied onto the intent so that handleIntent can read TYPE and LINK_URL from them.
     */
    public static void launch(Context context, Bundle extras) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }



    private void checkSDPermission() {
        String storagePermissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When access is missing, a dialog that cannot be dismissed explains why, and its only
        // button starts the system request; the outcome arrives in onPermissionsGranted or
        // onPermissionsDenied. When access is already held, the download starts at once.
        if (!EasyPermissions.hasPermissions(this, storagePermissions)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("为保证您正常的使用此功能，需要获取您存储空间使用权限");
            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EasyPermissions.requestPermissions(HomeActivity.this, " ", 2222, storagePermissions);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            alertDialog.show();
        } else {
            startDownApk();
        }
    }

    private void checkAppUpdate() {
        // Kept in a field so that startDownApk can reach it when permission is granted later.
        checkUpdate = new onAirUpdateVersion(HomeActivity.this);
        checkUpdate.setCheckSDPermissionListener(new onAirUpdateVersion.checkSDPermissionListener() {
            @Override
            public void toCheck() {
                checkSDPermission();
            }
        });
        checkUpdate.CheckUpdateVersion(false);
        // Registered here and unregistered in onDestroy.
        DownloadApk.registerBroadcast(this);
    }

    private void startDownApk() {
        // Null until checkAppUpdate has run.
        if (checkUpdate != null) {
            checkUpdate.downFile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fecore_activity_home);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.immersive(this);
        // handleIntent runs before the views are built, so a linked article is opened while the
        // home screen is still setting up.
        handleIntent();
        initViews();
        bindPlayService();
        checkAppUpdate();
    }

    private void handleIntent() {
        int type;
        String urlPath = null;
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("TYPE", -1);
            urlPath = intent.getStringExtra("LINK_URL");
        } else {
            type = -1;
        }
        // Nothing happens unless the intent carries a TYPE other than -1 and a non-empty LINK_URL.
        // UtilsTools decodes the docid= part of that URL into the DOC_ID passed to the news
        // screen.
        if (type == -1) return;
        if (!TextUtils.isEmpty(urlPath)) {
            Bundle bundle = new Bundle();
            bundle.putString("DOC_ID", UtilsTools.decodeUrlInfo(urlPath, "docid="));
            Router.launchMediaNumNewsActivity(this, bundle, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super receives a new, empty bundle instead of outState, so whatever the framework writes
        // is discarded and outState stays as given. A recreated activity therefore gets no
        // framework state back.
        super.onSaveInstanceState(new Bundle());
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        tabView = findViewById(R.id.tabView);
        newPlayLayout = findViewById(R.id.newPlayLayout);
        emptyView = findViewById(R.id.emptyView);
        loadingView = findViewById(R.id.loadingView);
        homePagerAdapter = new NewHomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(homePagerAdapter);
        tabView.setViewPager(viewPager);
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Both orientations are portrait, so full-screen video does not rotate the screen.
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        queryBottomMenus();
        // The empty view is shown after a failed or empty menu query; tapping it runs the query
        // again.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryBottomMenus();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    private void queryBottomMenus() {
        // Loading is shown and the empty view is hidden for the length of each request, retries
        // included.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        String url = Api.queryMenusBaseInfoByProductId();
        DefaultHttpManager.getInstance().callForJsonData(1, url, null, new DefaultHttpCallback<BottomMenusResult>() {
            @Override
            public void onResponseError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }

            @Override
            public void handleResponse(BottomMenusResult bottomMenusResult) {
                loadingView.setVisibility(View.GONE);
                // An unusable reply (null, a non-zero code, or no menus) shows the empty view just
                // like a network error, and leaves the tabs and pager as they were.
                if (bottomMenusResult == null || bottomMenusResult.getCode() != 0 || bottomMenusResult.getData() == null ||
                        bottomMenusResult.getData().size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // The tab bar and the pager adapter receive the same menu list.
                tabView.setMenus(bottomMenusResult.getData());
                homePagerAdapter.setMenus(bottomMenusResult.getData());
                homePagerAdapter.notifyDataSetChanged();
                // A 3dp elevation plus a matching translationZ, with the outline taken from the
                // background, gives the tab bar its shadow.
                tabView.setElevation(DPUtils.dp2px(3.0F));
                tabView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                tabView.setTranslationZ(DPUtils.dp2px(3.0F));
                viewPager.setCurrentItem(0);
                // A limit of size minus one keeps every page alive. For example, with 5 menus the
                // limit is 4, so all five pages stay loaded while the user switches tabs.
                viewPager.setOffscreenPageLimit(bottomMenusResult.getData().size() - 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        newPlayLayout.onResume();
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, nothing else happens.
        if (JZVideoPlayer.backPress()) {
            return;
        }

        // Sends the user to the launcher; this activity is not finished.
        backToHome();

    }

    private void backToHome() {
        Intent home = new Intent();
        home.setAction(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any video is released whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    private void bindPlayService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates PlayService if it is not running. The connection is kept so
        // onDestroy can unbind it.
        bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to PlayService's PlayBinder, and the service it returns is stored
            // in RippleApi for use elsewhere.
            PlayService playService = ((PlayService.PlayBinder) service).getService();
            RippleApi.getInstance().setPlayService(playService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (2222 == requestCode && perms != null && perms.size() > 0) {
            for (String permission : perms) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                }
                if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                }

                // Only a grant for write storage under code 2222 starts the download.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    startDownApk();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        if (2222 == requestCode && perms != null && perms.size() > 0) {
            for (String permission : perms) {
                // The toast appears only when write storage is among the permissions denied under
                // code 2222, and the download is not started.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    ToastUtils.show("获取权限失败，请检查您的手机权限设置");
                }
            }
        }
    }


    public void requestLocation() {
        // Looks up the device position through LocationManager, then posts the built address as an
        // UpdateLocationEvent on the default EventBus.
        LocationManager.getGDLocationInfo(this, new GdLocationInfoListener() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {

                final String locationDiZhi;
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    //获取并设置定位信息
                    if (aMapLocation.getProvince().equals(aMapLocation.getCity())) {
                        // When province and city are equal, the province is dropped to avoid
                        // repeating the name. For example, province X, city X and district Y give
                        // XY, while province P, city C and district D give PCD.
                        locationDiZhi = aMapLocation.getCity() + aMapLocation.getDistrict();
                    } else {
                        locationDiZhi = aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getDistrict();
                    }

                    //设置定位信息
                    UpdateLocationEvent event = new UpdateLocationEvent();
                    event.locationAddress = locationDiZhi;
                    EventBus.getDefault().post(event);
                } else {
                    // Error code 12 shows a prompt to turn on location permission. Other failures,
                    // and onLocationFail, show nothing.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
                        ToastUtils.show("请先打开位置权限！");
                    }
                }
            }

            @Override
            public void onLocationFail(int code) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the PlayService binding made in bindPlayService, logs out of the chat service,
        // and unregisters the receiver registered in checkAppUpdate.
        unbindService(mPlayServiceConnection);
        IService.getService(IChat.class).loginOut();
        DownloadApk.unregisterBroadcast(this);
    }

}
