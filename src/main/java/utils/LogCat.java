/*
 * Thin wrapper over LogUtils. Its static block turns on file logging into Constant.LogFilePath
 * once, when the class is first used, so file output is configured before any of these methods
 * log.
 */
package utils;

import com.blankj.utilcode.util.LogUtils;

/**
 * 日志输出，写入Constant.LogFilePath下的日志文件(util_yyyy_MM_dd_包名.txt)
 */
public class LogCat {

    static {
        LogUtils.getConfig()
                .setLog2FileSwitch(true)
                .setDir(Constant.LogFilePath);
    }

    public static void e(Object msg) {
        LogUtils.e(msg);
    }

    public static void e(String tag, Object msg) {
        LogUtils.eTag(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogUtils.eTag(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        LogUtils.dTag(tag, msg);
    }
}
