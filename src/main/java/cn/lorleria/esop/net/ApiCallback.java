/*
 * Base RxJava observer for API calls that turns each emitted response or error into onSuccess or
 * onFailure with a message, followed by onFinish. Subclasses supply the three hooks, and the view
 * reference passed in decides which of them run.
 */
package cn.lorleria.esop.net;

import cn.lorleria.esop.entity.BaseEntity;
import cn.lorleria.esop.mvp.BaseView;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

import utils.Constant;

public abstract class ApiCallback<M>
        extends DisposableObserver<M> {

    /**
     * May be null: then onNext reports failure, onError skips onFailure and logging but still
     * finishes, and onComplete calls nothing.
     */
    private BaseView mvpView;

    protected ApiCallback(BaseView baseView) {
        mvpView = baseView;
    }


    /**
     * While CheckUpdate has switched the API host to the update host, every response counts as
     * success without checks.
     * Otherwise M must be a BaseEntity, and non-null data means success.
     */
    @Override
    public void onNext(M m) {
        if (mvpView != null) {
            if (Constant.APIHOST.equals(Constant.UPDATEHOST)) {//检查升级
                onSuccess(m);
            } else {
                // Data is checked before info, so a response carrying both succeeds; with data
                // null and info "x", onFailure receives "x".
                if (((BaseEntity) m).getData() != null) {//用getData来判断是否请求成功，否则通讯异常
                    onSuccess(m);

                } else if (((BaseEntity) m).getInfo() != null) {
                    onFailure(((BaseEntity) m).getInfo());
                }else {
                    onFailure("服务器异常");
                }
            }

        } else {
            onFailure("服务器异常");
        }

    }


    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Status 504 maps to "网络不给力", and 502 or 404 map to "服务器异常". Any other code keeps the
        // exception's message, as do non-HTTP errors.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            String msg = httpException.getMessage();
            if (code == 504) {
                msg = "网络不给力";
            }
            if (code == 502 || code == 404) {
                msg = "服务器异常";
            }
            if (mvpView != null) {
                onFailure(msg);
            }
        } else {
            if (mvpView != null) {
                onFailure(e.getMessage());
            }
        }
        if (mvpView != null) {
            LogUtils.e(e.toString());
        }
        // Runs even with a null view, unlike onComplete.
        onFinish();
    }

    @Override
    public void onComplete() {
        if (mvpView != null) {
            onFinish();
        }
    }

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

}
