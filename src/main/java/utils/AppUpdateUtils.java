/*
 * Gives the path of a named package in an apk folder under the app's external files directory,
 * creating that folder first.
 */
package utils;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * 升级安装包的存放位置
 */
public class AppUpdateUtils {

    public static File getDownAppFile(Context context, String name) {
        File dir = new File(context.getExternalFilesDir(null), "apk");
        FileUtils.createOrExistsDir(dir);
        // For example, ESOP_1.0 becomes apk/ESOP_1.0.apk.
        return new File(dir, name + ".apk");
    }
}
