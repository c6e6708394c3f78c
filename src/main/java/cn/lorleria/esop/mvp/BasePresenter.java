/*
 * Base for presenters that hold a view and run RxJava requests for it. attachView stores the view
 * and the shared ApiClient, so it must run before any request. The two subscription helpers
 * subscribe on the io scheduler and track every observer in one CompositeDisposable. detachView
 * clears the view and disposes all tracked observers, ending their pending requests.
 */
package cn.lorleria.esop.mvp;

import cn.lorleria.esop.net.ApiClient;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import utils.Constant;
import utils.LogCat;

public class BasePresenter<V> {

    public V mvpView;
    /**
     * RxJava
     **/
    private CompositeDisposable mCompositeDisposable;

    protected ApiClient apiClient;

    protected void attachView(V mvpView) {
        this.mvpView = mvpView;
        apiClient = ApiClient.getInstance();
    }

    public void detachView() {
        this.mvpView = null;
        // After dispose the container stays non-null but disposed, so any observer added later is
        // disposed at once and gets no events.
        onUnSubscribe();
    }
    //绑定解绑presenter和activity
    private void onUnSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    //需要解绑生命周期的在这里取消
    protected void addSubscription(Observable observable, DisposableObserver disposableObserver) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        LogCat.e("date->", simpleDateFormat.format(date));
        // Shared global holding only the latest send time; each new request overwrites it.
        Constant.RequestTimestamp = simpleDateFormat.format(date);
        // The observer is tracked before subscribing, so a detach at any point after this line
        // still disposes it.
        mCompositeDisposable.add(disposableObserver);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
    }

    protected void addDownloadSubscription(File file, Observable observable, DisposableObserver disposableObserver) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposableObserver);
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody it) throws Exception {
                        LogUtils.d("write to file");
                        if (!FileIOUtils.writeFileFromIS(file, it.byteStream())) {
                            // Throwing turns a failed write into onError for the observer instead
                            // of a normal onNext.
                            throw new IOException("写入文件失败: " + file);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
    }

    protected JsonObject jsonObjectFactory(Object... args) {
        try {
            JsonObject jsonObject = new JsonObject();
            // Reads args as key, value pairs: i counts pairs and ii steps two indices per pair.
            // With 5 args, 5/2 gives 2 pairs and the trailing key is dropped.
            for (int i = 0, ii = 0; i < args.length / 2; i++, ii++) {
                jsonObject.addProperty(args[ii].toString(), args[++ii].toString());
            }
            return jsonObject;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
