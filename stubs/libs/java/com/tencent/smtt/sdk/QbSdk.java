// Stand-in for Tencent X5's com.tencent.smtt.sdk.QbSdk: there is no X5 browser core here, so
// initialisation always reports isX5 = false.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * X5内核初始化(没有X5内核)
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /**
         * @param isX5 whether the X5 core is used (always false here)
         */
        void onViewInitFinished(boolean isX5);
    }

    /**
     * Reports on the main thread, after the caller returns, that the core is set up without X5.
     */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
