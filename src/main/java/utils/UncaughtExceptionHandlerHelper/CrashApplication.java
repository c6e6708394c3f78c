/*
 * On start, sets up LitePal, chains a logging crash handler in front of whatever default handler
 * already exists, then starts a DeleteLogThread.
 */
package utils.UncaughtExceptionHandlerHelper;

import android.app.Application;

import org.litepal.LitePal;

import utils.DeleteLogThread;
import utils.LogCat;

/**
 * 崩溃处理：未捕获的异常先写入日志文件，再交给原来的处理器
 */
public class CrashApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        // The earlier handler is captured so that a crash is first logged and then handled as
        // before; when there is none, the crash is only logged.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            LogCat.e("crash", "uncaught in " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
        new DeleteLogThread().start();
    }
}
