/*
 * Presenter for the index screen. Each method builds an Observable from ApiCenter or
 * DownloadApiCenter and runs it through the base class helpers with an ApiCallback. The callback
 * forwards results to the matching IndexView method. Update handling shares global state:
 * CheckUpdate points Constant.APIHOST at the update host and saves the previous one, and failure
 * or DownloadApk's finish puts the saved host back.
 */
package cn.lorleria.esop.mvp.presenter;

import android.content.Context;

import cn.lorleria.esop.entity.BaseEntity;
import cn.lorleria.esop.entity.EWSVerify.EWSVerifyRequest;
import cn.lorleria.esop.entity.EWSVerify.EWSVerifyResponse;
import cn.lorleria.esop.entity.GetEWSOrderList.GetEWSOrderListRequest;
import cn.lorleria.esop.entity.GetEWSOrderList.GetEWSOrderListResponse;
import cn.lorleria.esop.entity.QueryWeather.QueryWeatherResponse;
import cn.lorleria.esop.entity.UpdateEntity;
import cn.lorleria.esop.mvp.BasePresenter;
import cn.lorleria.esop.mvp.view.IndexView;
import cn.lorleria.esop.net.ApiCallback;
import cn.lorleria.esop.net.DownloadListener;
import cn.lorleria.esop.net.api.ApiCenter;
import cn.lorleria.esop.net.api.DownloadApiCenter;

import com.blankj.utilcode.util.AppUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import utils.AppUpdateUtils;
import utils.Constant;

public class IndexPresenter extends BasePresenter<IndexView> {

    public IndexPresenter(IndexView mvpView) {
        // Attaching in the constructor makes apiClient ready before any request method runs.
        attachView(mvpView);
    }


    public void EWSVerify(EWSVerifyRequest ewsVerifyRequest) {
        Observable observable = apiClient.getService(ApiCenter.class).EWSVerify(ewsVerifyRequest);
        // Callbacks read IndexPresenter.this.mvpView when they fire, not a view captured earlier.
        addSubscription(observable, new ApiCallback<BaseEntity<EWSVerifyResponse>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<EWSVerifyResponse> ewsVerifyResponseBaseEntity) {
                IndexPresenter.this.mvpView.EWSVerifyCallback(ewsVerifyResponseBaseEntity);
            }

            @Override
            public void onFailure(String msg) {
                IndexPresenter.this.mvpView.EWSVerifyFailCallback(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void GetEWSOrderList(GetEWSOrderListRequest getEWSOrderListRequest, String type) {
        Observable observable = apiClient.getService(ApiCenter.class).GetEWSOrderList(getEWSOrderListRequest);
        addSubscription(observable, new ApiCallback<BaseEntity<List<GetEWSOrderListResponse>>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<List<GetEWSOrderListResponse>> getEwsOrderListResponseBaseEntity) {
                // type is captured by the callback and returned unchanged, so the view gets back
                // the tag it passed in.
                IndexPresenter.this.mvpView.GetEWSOrderListCallback(getEwsOrderListResponseBaseEntity, type);
            }

            @Override
            public void onFailure(String msg) {
                IndexPresenter.this.mvpView.GetEWSOrderListFailCallback(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void QueryWeather() {
        Observable observable = apiClient.getService(ApiCenter.class).QueryWeather();
        addSubscription(observable, new ApiCallback<BaseEntity<QueryWeatherResponse>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<QueryWeatherResponse> queryWeatherResponseBaseEntity) {
                IndexPresenter.this.mvpView.QueryWeatherCallback(queryWeatherResponseBaseEntity);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {
                IndexPresenter.this.mvpView.QueryWeatherFinish();
            }
        });
    }

    public void RefreshWeather() {
        Observable observable = apiClient.getService(ApiCenter.class).RefreshWeather();
        addSubscription(observable, new ApiCallback<BaseEntity<Void>>(mvpView) {
            @Override
            public void onSuccess(BaseEntity<Void> voidBaseEntity) {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {
                // The view is told only here; the success and failure handlers pass nothing on.
                IndexPresenter.this.mvpView.RefreshWeatherCallback();
            }
        });
    }


    public void CheckUpdate(String msgId, String verId) {
        // A second tap while a check runs finds the update host in use; the host from before stays saved.
        if (Constant.APIHOSTBeforeUpdate == null || !Constant.APIHOST.equals(Constant.UPDATEHOST)) {
            // On the first check the saved host is null, so it is always filled then.
            Constant.APIHOSTBeforeUpdate = Constant.APIHOST;
        }
        // The host is switched before getService runs, and the switch is global, visible to every
        // request made while it lasts.
        Constant.APIHOST = Constant.UPDATEHOST;
        Observable observable = apiClient.getService(ApiCenter.class).CheckUpdate(msgId, verId);
        addSubscription(observable, new ApiCallback<BaseEntity<UpdateEntity>>(mvpView) {

            @Override
            public void onSuccess(BaseEntity<UpdateEntity> updateEntityBaseEntity) {
                IndexPresenter.this.mvpView.CheckUpdateCallback(updateEntityBaseEntity);
            }

            @Override
            public void onFailure(String msg) {
                // Only a failed check restores the host; after a successful one APIHOST stays on
                // the update host until DownloadApk finishes.
                Constant.APIHOST = Constant.APIHOSTBeforeUpdate;
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void DownloadApk(Context context, String url) {
        // The file name uses the installed version name, not the version being fetched.
        File file = AppUpdateUtils.getDownAppFile(context, "ESOP_" + AppUtils.getAppVersionName());
        // Download progress values go straight to the view as the listener receives them.
        DownloadListener downloadListener = (progress) -> mvpView.DownloadProgress(progress);
        Observable observable = apiClient.getDownloadService(DownloadApiCenter.class, downloadListener).downloadFile(url);
        // onSuccess fires only after addDownloadSubscription has written the body to file, so the
        // file is complete when InstallApk gets it.
        addDownloadSubscription(file, observable, new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object responseBody) {
                IndexPresenter.this.mvpView.InstallApk(file);
            }

            @Override
            public void onFailure(String msg) {
                IndexPresenter.this.mvpView.DownloadProgressFail(msg);
            }

            @Override
            public void onFinish() {
                // Restores the host saved by CheckUpdate, so a download relies on a check having
                // run first to fill APIHOSTBeforeUpdate.
                Constant.APIHOST = Constant.APIHOSTBeforeUpdate;
            }
        });
    }

}
