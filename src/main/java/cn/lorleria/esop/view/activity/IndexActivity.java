/*
 * Holds the main screen behind a device check. Once storage permission is granted, it loads stored
 * host settings into Constant and opens a non-cancelable dialog; showing that dialog triggers
 * machineAuth, and an 11-second countdown repeats the check after each failure. A successful check
 * stores the returned EWSID in Constant and requests the order list. The first list with data
 * closes the dialog, creates the index and module fragments, starts weather polling and registers
 * a receiver that switches between the fragments. The presenter answers through the IndexView
 * callbacks, and IndexHandler drives the one-second clock, the hourly weather refresh and update
 * checks.
 */
package cn.lorleria.esop.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorleria.esop.BaseActivity;
import cn.lorleria.esop.R;
import cn.lorleria.esop.entity.BaseEntity;
import cn.lorleria.esop.entity.EWSVerify.EWSVerifyRequest;
import cn.lorleria.esop.entity.EWSVerify.EWSVerifyResponse;
import cn.lorleria.esop.entity.GetEWSOrderList.GetEWSOrderListRequest;
import cn.lorleria.esop.entity.GetEWSOrderList.GetEWSOrderListResponse;
import cn.lorleria.esop.entity.QueryWeather.QueryWeatherResponse;
import cn.lorleria.esop.entity.UpdateEntity;
import cn.lorleria.esop.mvp.presenter.IndexPresenter;
import cn.lorleria.esop.mvp.view.IndexView;
import cn.lorleria.esop.view.fragment.IndexFragment;
import cn.lorleria.esop.view.fragment.ModuleFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dev.xesam.android.toolbox.timer.CountDownTimer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import utils.Constant;
import utils.LogCat;
import utils.SettingKey;
import utils.SilentInstall;
import utils.Variable;

public class IndexActivity extends BaseActivity<IndexPresenter> implements IndexView, OnRefreshListener {
    @BindView(R.id.fragment_Container)
    FrameLayout fragment_Container;
    @BindView(R.id.title_logo1)
    ImageView title_logo1;
    @BindView(R.id.iv_weather_icon1)
    ImageView ivWeatherIcon1;
    @BindView(R.id.iv_weather_icon2)
    ImageView ivWeatherIcon2;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_datetime)
    TextView tv_datetime;
    @BindView(R.id.tv_split)
    TextView tv_split;
    /**
     * Taps on the logo counted toward opening PasswordActivity; reaching 5 opens it and resets to
     * 0, and each tap also schedules its own reset 5 seconds later.
     */
    private int count = 0;

    private IndexFragment indexFragment;
    private ModuleFragment moduleFragment;
    /**
     * Starts as a placeholder that is never added to the manager; the first switchFragment call
     * replaces it with the fragment it adds.
     */
    private Fragment currentFragment = new Fragment();
    private IndexHandler indexHandler;
    /**
     * Message codes that IndexHandler dispatches on; onDestroy removes all three so no queued
     * message runs after the activity is gone.
     */
    private final int WeatherWhat = 1;
    private final int SilentInstallWhat = 2;
    private final int DateNowWhat = 3;

    /**
     * One dialog serves two states: device checking (showAuthPop, countdown running, button
     * disabled) and order fetching (showGetOrderPop, countdown cancelled, button set to retry the
     * list).
     */
    MaterialDialog authPop;
    private Button btn_auth_try;
    private TextView tv_auth_machine;
    private TextView tv_auth_error;
    private RefreshLayout refreshLayout;

    private ReplaceFragmentReceiver replaceFragmentReceiver;

    /**
     * Counts down 11000 ms in 1000 ms ticks, and the label shows whole seconds minus one: with
     * 5400 ms left it shows 5400 / 1000 - 1 = 4. When it finishes, it runs another device check.
     */
    private CountDownTimer authTimer = new CountDownTimer(11000, 1000) {
        @Override
        protected void onTick(long millisUntilFinished) {
            super.onTick(millisUntilFinished);
            if (btn_auth_try != null)
                btn_auth_try.setText(String.format(getResources().getString(R.string.auth_time), millisUntilFinished / 1000 - 1));
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // The button exists only after initAuthPop, so the countdown does nothing before the
            // dialog views are built.
            if (btn_auth_try != null) {
                btn_auth_try.setText("校验设备中...");
                machineAuth();
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_index;
    }

    @Override
    protected IndexPresenter createPresenter() {
        return new IndexPresenter(this);
    }

    /**
     * Denying any storage permission exits the app. On grant, the order matters: initSP must run
     * before the first request so the stored hosts are used, and initAuthPop must run before
     * showAuthPop, which dereferences authPop and btn_auth_try.
     */
    @Override
    protected void initViewAndData() {
        PermissionUtils.permission(PermissionConstants.getPermissions("STORAGE")).callback((isAllGranted, granted, deniedForever, denied) -> {
            if (!isAllGranted) {
                AppUtils.exitApp();
            } else {
                initSP();
                initAuthPop();
                showAuthPop("正在校验设备...");
                indexHandler = new IndexHandler();
                // Starts the self-rescheduling clock message, which updates tv_datetime every
                // second.
                indexHandler.sendEmptyMessage(DateNowWhat);
            }
        }).request();
    }

    /**
     * Copies each stored setting over its default in Constant only when it is set. An empty
     * string, or -1 for the port, leaves the default in place.
     */
    public void initSP() {
        String apiHost = SPStaticUtils.getString(SettingKey.ApiHost);
        if (!"".equals(apiHost)) {
            Constant.APIHOST = apiHost;
        }
        LogCat.e("apiHost->" + Constant.APIHOST);

        String ftpHost = SPStaticUtils.getString(SettingKey.FTPHost);
        if (!"".equals(ftpHost)) {
            Constant.FtpHost = ftpHost;
        }

        LogCat.e("ftpHost->" + Constant.FtpHost);

        int ftpPort = SPStaticUtils.getInt(SettingKey.FTPPort);
        if (ftpPort != -1) {
            Constant.FtpPort = ftpPort;
        }

        LogCat.e("ftpPort->" + Constant.FtpPort);

        String updateHost = SPStaticUtils.getString(SettingKey.UpdateHost);
        if (!"".equals(updateHost)) {
            Constant.UPDATEDownLoadHOST = updateHost;
            // The service path is appended directly: a stored value X gives UPDATEHOST = X +
            // "Srv/Base.svc/", so X needs its own trailing separator.
            Constant.UPDATEHOST = updateHost + "Srv/Base.svc/";
        }

        LogCat.e("updateHost->" + Constant.UPDATEDownLoadHOST);
    }

    /**
     * Without a network it reports through showAuthPop, which starts the countdown again, so the
     * check repeats after about 11 seconds. Otherwise it sends the device description, with size
     * as WIDTH*HEIGHT (for example "1920*1080"). The answer comes back in EWSVerifyCallback or
     * EWSVerifyFailCallback.
     */
    public void machineAuth() {
        if (!NetworkUtils.isConnected()) {
            LogCat.e("网络未连接!");
            showAuthPop("网络未连接!");
            return;
        }

        EWSVerifyRequest ewsVerifyRequest = new EWSVerifyRequest();
        ewsVerifyRequest.setMachineGuid(DeviceUtils.getAndroidID());
        ewsVerifyRequest.setAPPVersion(AppUtils.getAppVersionName());
        ewsVerifyRequest.setSize(Variable.WIDTH + "*" + Variable.HEIGHT);
        ewsVerifyRequest.setResolution("" + Variable.DESITY);
        ewsVerifyRequest.setModel(DeviceUtils.getModel());
        ewsVerifyRequest.setSystemVersion(DeviceUtils.getSDKVersionName());
        // Uses the Wi-Fi address, falling back to the wlan0 interface when Wi-Fi reports the fixed
        // 02:00:00:00:00:00 value.
        ewsVerifyRequest.setNetworkMac(getWifiNetworkMac());

        mvpPresenter.EWSVerify(ewsVerifyRequest);
    }

    /**
     * Puts the dialog into the device-check state. An empty msg keeps the previous error text. The
     * retry button is disabled because the countdown drives retries. Showing a hidden dialog fires
     * the show listener, which runs machineAuth at once.
     */
    public void showAuthPop(String msg) {
        if (tv_auth_machine != null)
            tv_auth_machine.setText(String.format(getResources().getString(R.string.auth_machine_guid), DeviceUtils.getAndroidID()));
        if (!"".equals(msg))
            if (tv_auth_error != null) {
                tv_auth_error.setText(msg);
            }
        btn_auth_try.setClickable(false);
        if (!authPop.isShowing())
            authPop.show();
        authTimer.start();
    }

    /**
     * Puts the dialog into the order-fetch state. Cancelling the countdown stops further device
     * checks. The retry button then re-requests the list with the stored EWSID and an empty
     * action, so a success takes the first-load branch of GetEWSOrderListCallback.
     */
    public void showGetOrderPop(String msg, boolean clickable) {
        if (tv_auth_machine != null)
            tv_auth_machine.setText(String.format(getResources().getString(R.string.auth_machine_guid), DeviceUtils.getAndroidID()));
        if (!"".equals(msg))
            if (tv_auth_error != null) {
                tv_auth_error.setText(msg);
            }
        if (!authPop.isShowing())
            authPop.show();
        authTimer.cancel();
        btn_auth_try.setText("重试");
        btn_auth_try.setOnClickListener(view -> {
            GetEWSOrderListRequest getEWSOrderListRequest = new GetEWSOrderListRequest();
            getEWSOrderListRequest.setData(Constant.EWSID);
            mvpPresenter.GetEWSOrderList(getEWSOrderListRequest, "");
        });
        // After setOnClickListener, which would make the button clickable again.
        btn_auth_try.setClickable(clickable);
    }

    /**
     * Builds the shared dialog once. Because of the dismiss and show listeners, every dismissal
     * stops the countdown and every show starts a device check.
     */
    public void initAuthPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View authView = inflater.inflate(R.layout.pop_auth, null);
        btn_auth_try = authView.findViewById(R.id.btn_try);
        tv_auth_machine = authView.findViewById(R.id.tv_machine);

        // 长按设备授权加载进度条进入密码页面
        ProgressBar pb_loadingdata = authView.findViewById(R.id.pb_loadingdata);
        pb_loadingdata.setOnLongClickListener(view -> {
            startActivity(new Intent(IndexActivity.this, PasswordActivity.class));
            // Returning false leaves the long press unconsumed.
            return false;
        });

        tv_auth_error = authView.findViewById(R.id.tv_error);
        authPop = new MaterialDialog.Builder(this)
                .customView(authView, false)
                .build();
        authPop.setCancelable(false);
        authPop.setOnDismissListener(di -> {
            authTimer.cancel();
        });
        authPop.setOnShowListener(di -> {
            machineAuth();
        });
    }

    /**
     * Only builds the transaction; the caller must commit it. A fragment not yet added is added
     * into the container after the current one is hidden, while an added one is shown in place of
     * the current. currentFragment is updated before the commit.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            fragmentTransaction.add(R.id.fragment_Container, targetFragment);
        } else {
            fragmentTransaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return fragmentTransaction;
    }

    @Override
    public void QueryWeatherCallback(BaseEntity<QueryWeatherResponse> weatherResponseBaseEntity) {
        // With no data, the previous weather stays on screen.
        if (weatherResponseBaseEntity.getData() != null) {
            tvWeather.setText(weatherResponseBaseEntity.getData().getWeatherInfo());
            tvTemperature.setText(weatherResponseBaseEntity.getData().getTodayTemp());

            // The icon URL is the base plus the icon code plus ".png"; code "d01" gives
            // WeatherIcon + "d01.png". Memory and disk caching are off, so each hourly refresh
            // fetches the image again.
            Uri uri1 = Uri.parse(Constant.WeatherIcon + weatherResponseBaseEntity.getData().getIcon1() + ".png");
            Glide.with(this).load(uri1).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivWeatherIcon1);

            // The second icon and the "～" separator are set only when a second icon is given, and
            // cleared otherwise, so a single-icon forecast shows just the first.
            if (!StringUtils.isEmpty(weatherResponseBaseEntity.getData().getIcon2())) {
                tv_split.setText("～");
                Uri uri2 = Uri.parse(Constant.WeatherIcon + weatherResponseBaseEntity.getData().getIcon2() + ".png");
                Glide.with(this).load(uri2).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivWeatherIcon2);
            } else {
                tv_split.setText("");
                Glide.with(this).clear(ivWeatherIcon2);
            }
        }
    }

    @Override
    public void EWSVerifyCallback(BaseEntity<EWSVerifyResponse> ewsVerifyResponseBaseEntity) {
        showGetOrderPop("设备授权成功，正在获取订单...", false);
        Constant.EWSID = ewsVerifyResponseBaseEntity.getData().getEWSID();

        GetEWSOrderListRequest getEWSOrderListRequest = new GetEWSOrderListRequest();
        getEWSOrderListRequest.setData(Constant.EWSID);

        mvpPresenter.GetEWSOrderList(getEWSOrderListRequest, "");
    }

    @Override
    public void EWSVerifyFailCallback(String msg) {
        showAuthPop(msg);
    }

    @Override
    public void GetEWSOrderListCallback(BaseEntity<List<GetEWSOrderListResponse>> getEWSOrderListResponse, String action) {
        if (getEWSOrderListResponse.getData() == null) {
            if (refreshLayout != null)
                refreshLayout.finishRefresh(false);
            showGetOrderPop("暂无订单", true);
        } else if ("onRefresh".equals(action) || "onLoadMore".equals(action)) {
            indexFragment.setData(getEWSOrderListResponse.getData());
            indexFragment.adapterNotifyDataSetChanged();
            refreshLayout.finishRefresh(0, true);
            // Marks load-more as exhausted, so after a refresh only another pull fetches again.
            refreshLayout.finishLoadMoreWithNoMoreData();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scrolls back to the first item one second later, after the adapter has had
                    // time to lay out the new data.
                    indexFragment.scrollToCenter(0);
                }
            }, 1000);
        } else {
            // First load: dismissing the popup stops the countdown, the weather loop starts, and
            // the fragment-switch receiver is registered only here. Once loaded, a retry or a new
            // device check after a failed refresh only replaces the list.
            authPop.dismiss();
            if (indexFragment != null) {
                indexFragment.setData(getEWSOrderListResponse.getData());
                indexFragment.adapterNotifyDataSetChanged();
                return;
            }
            mvpPresenter.QueryWeather();
            indexFragment = new IndexFragment();
            indexFragment.setData(getEWSOrderListResponse.getData());
            moduleFragment = new ModuleFragment();

            switchFragment(indexFragment).commit();

            replaceFragmentReceiver = new ReplaceFragmentReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Constant.ReplaceFragment);
            registerReceiver(replaceFragmentReceiver, intentFilter);
        }
    }

    @Override
    public void GetEWSOrderListFailCallback(String msg) {
        if (refreshLayout != null)
            refreshLayout.finishRefresh(false);
        showGetOrderPop(msg, true);
    }

    // 下载进度变更
    @Override
    public void DownloadProgress(int progress) {

    }

    @Override
    public void DownloadProgressFail(String msg) {

    }

    @Override
    public void InstallApk(File file) {
        if (!isSignedLikeThisApp(file)) {
            LogCat.e("apk signature mismatch->" + file.getAbsolutePath());
            return;
        }
        SilentInstall.install(file.getAbsolutePath());
    }

    /**
     * Returns false if the archive cannot be read, has no signatures, or declares a different
     * package name. Otherwise it compares the full signature arrays in order with those of the
     * installed package, and any difference in count, order or content fails.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void QueryWeatherFinish() {
        indexHandler.sendEmptyMessageDelayed(WeatherWhat, 1000 * 60 * 60);
    }

    @Override
    public void RefreshWeatherCallback() {
        mvpPresenter.QueryWeather();
    }

    @Override
    public void CheckUpdateCallback(BaseEntity<UpdateEntity> updateEntity) {
        if (updateEntity.getD().getUpdateData() != null && !updateEntity.getD().getUpdateData().getLast()) {
            mvpPresenter.DownloadApk(IndexActivity.this, Constant.UPDATEDownLoadHOST + updateEntity.getD().getUpdateData().getFileUrl());
        } else {
            Constant.APIHOST = Constant.APIHOSTBeforeUpdate;
        }
    }

    @OnClick({R.id.title_logo1, R.id.tv_datetime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_logo1:
                count++;
                if (count == 5) {
                    count = 0;
                    startActivity(new Intent(IndexActivity.this, PasswordActivity.class));
                }
                new Handler().postDelayed(() -> count = 0, 5000);
                break;
            case R.id.tv_datetime:
                mvpPresenter.CheckUpdate(Constant.AppCode, AppUtils.getAppVersionName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogCat.e("onRefresh");
        this.refreshLayout = refreshLayout;
        GetEWSOrderListRequest getEWSOrderListRequest = new GetEWSOrderListRequest();
        getEWSOrderListRequest.setData(Constant.EWSID);
        mvpPresenter.GetEWSOrderList(getEWSOrderListRequest, "onRefresh");
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (replaceFragmentReceiver != null)
            unregisterReceiver(replaceFragmentReceiver);
        if (indexHandler != null) {
            indexHandler.removeMessages(WeatherWhat);
            indexHandler.removeMessages(SilentInstallWhat);
            indexHandler.removeMessages(DateNowWhat);
        }
        if (authPop != null) {
            authPop.setOnDismissListener(null);
            authPop.dismiss();
        }
        if (authTimer != null) {
            authTimer.cancel();
        }
    }

    /**
     * An extra "fragment" of 0 returns to the index fragment and removes the module fragment. Any
     * other value, including the missing-extra default of -1, shows the module fragment, which is
     * added again if it had been removed.
     */
    private class ReplaceFragmentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.ReplaceFragment.equals(intent.getAction())) {
                LogCat.e("replace");
                int fragmentType = intent.getIntExtra("fragment", -1);
                if (fragmentType == 0) {
                    switchFragment(indexFragment).commit();
                    FragmentUtils.remove(moduleFragment);
                } else {
                    switchFragment(moduleFragment).commit();
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs it. Only DateNowWhat reschedules itself,
     * every 1000 ms, so the clock keeps running until onDestroy removes it.
     */
    private class IndexHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WeatherWhat:
                    mvpPresenter.RefreshWeather();
                    break;
                case SilentInstallWhat:
                    mvpPresenter.CheckUpdate(Constant.AppCode, AppUtils.getAppVersionName());
                    break;
                case DateNowWhat:
                    if (tv_datetime != null)
                        tv_datetime.setText(TimeUtils.getNowString());
                    indexHandler.sendEmptyMessageDelayed(DateNowWhat, 1000);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the Wi-Fi address unless Wi-Fi reports the fixed 02:00:00:00:00:00 value, in which
     * case the wlan0 interface is read instead.
     */
    public String getWifiNetworkMac() {
        String macAddress = getLocalMacAddressFromWifiInfo(this);
        if ("02:00:00:00:00:00".equals(macAddress))
            macAddress = getMacAddr();
        return macAddress;
    }

    public String getLocalMacAddressFromWifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * Returns an empty string if wlan0 has no hardware address. If there is no wlan0 or any
     * exception occurs, it returns the same fixed 02:00:00:00:00:00 value.
     */
    public String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder macBuilder = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon; for example 0x0A,
                    // 0xB1 gives "0A:B1:". The trailing colon is dropped below, leaving "0A:B1".
                    macBuilder.append(String.format("%02X:", b));
                }
                if (macBuilder.length() > 0) {
                    macBuilder.deleteCharAt(macBuilder.length() - 1);
                }

                return macBuilder.toString();
            }
        } catch (Exception e) {
        }
        return "02:00:00:00:00:00";
    }

    public String getETH0MacAddress() {
        String eth_addr = "";
        try {
            // Keeps the first 17 characters, six two-digit octets plus five colons, which drops
            // the trailing newline the file ends with. A read failure returns an empty string.
            String result = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            LogCat.e("mac->" + result);
            eth_addr = result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return eth_addr;
    }

    /**
     * Reads the whole file in 1024-character chunks and returns it unchanged, including line
     * breaks.
     */
    public static String loadFileAsString(String filePath) throws IOException {
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            fileData.append(String.valueOf(buf, 0, numRead));
        }
        reader.close();
        return fileData.toString();
    }

}
