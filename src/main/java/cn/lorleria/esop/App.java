/*
 * Keeps a static reference to the running application, initializes the utility library with it,
 * and starts the X5 web core initialization. The X5 callback only logs whether the X5 core ended
 * up being used.
 */
package cn.lorleria.esop;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.tencent.smtt.sdk.QbSdk;

import utils.LogCat;
import utils.UncaughtExceptionHandlerHelper.CrashApplication;

/**
 * 描述  App
 */
public class App extends CrashApplication {


    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    private static App mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        Utils.init(this);

        // Initialization finishes later through the callback. onCoreInitFinished does nothing
        // here.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback(){

            @Override
            public void onCoreInitFinished() {
            }

            /**
             * 预初始化结束
             * @param isX5 是否使用X5内核
             */
            @Override
            public void onViewInitFinished(boolean isX5) {
                LogCat.e( "X5初始化->"+isX5);
            }
        });

    }


    /**
     * Returns the instance stored in onCreate, typed as Application.
     */
    public static Application getInstance(){
        return mApp;
    }
}
