/*
 * Callbacks through which results reach this view: update check, APK download progress, download
 * failure and install, login verification, the user's work order list, and local weather query and
 * refresh.
 */
package cn.lorleria.esop.mvp.view;

import cn.lorleria.esop.entity.BaseEntity;
import cn.lorleria.esop.entity.EWSVerify.EWSVerifyResponse;
import cn.lorleria.esop.entity.GetEWSOrderList.GetEWSOrderListResponse;
import cn.lorleria.esop.entity.QueryWeather.QueryWeatherResponse;
import cn.lorleria.esop.entity.UpdateEntity;
import cn.lorleria.esop.mvp.BaseView;

import java.io.File;
import java.util.List;

/**
 * Because it extends BaseView, an implementation can be handed to ApiCallback as its view.
 */
public interface IndexView
        extends BaseView {

    //获取版本信息
    void CheckUpdateCallback(BaseEntity<UpdateEntity> updateEntity);

    //下载进度
    void DownloadProgress(int progress);

    //下载失败
    void DownloadProgressFail(String msg);

    //安装app
    void InstallApk(File apkfile);

    //登陆返回的参数
    void EWSVerifyCallback(BaseEntity<EWSVerifyResponse> result);

    //登陆失败
    void EWSVerifyFailCallback(String msg);

    //获取登陆用户的工单
    void GetEWSOrderListCallback(BaseEntity<List<GetEWSOrderListResponse>> result,String action);

    //错误返回
    void GetEWSOrderListFailCallback(String msg);

    //获取本地的天气
    void QueryWeatherCallback(BaseEntity<QueryWeatherResponse> result);

    //更新天气接口
    void RefreshWeatherCallback();

    //获取天气结束
    void QueryWeatherFinish();

}
