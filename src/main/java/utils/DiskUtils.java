/*
 * Checks free space on the Android data partition. It logs used, free and total sizes and returns
 * true when the free share, rounded up to a whole percent, is at least 20.
 */
package utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

public final class DiskUtils {

    public static boolean checkDiskSize(Context context) {
        //获取Android 数据目录
        String path = Environment.getDataDirectory().getPath();
        LogCat.e("size->", "root path is " + path);
        StatFs stat = new StatFs(path);
        //返回每块的字节数
        long blockSize = stat.getBlockSize();
        //返回 Android 数据中的总块数
        long totalBlocks = stat.getBlockCount();
        //返回 Android 数据中的可用块数
        long availableBlocks = stat.getAvailableBlocks();
        // Block counts are multiplied as longs.
        long availableSize = availableBlocks * blockSize;
        long totalSize = totalBlocks * blockSize;
        LogCat.e("已使用->" + Formatter.formatFileSize(context, (totalBlocks - availableBlocks) * blockSize));
        LogCat.e("剩余->" + Formatter.formatFileSize(context, availableSize));
        LogCat.e("总共->" + Formatter.formatFileSize(context, totalSize));
        double availablePercent = ((double) availableSize / totalSize) * 100;
        LogCat.e(availablePercent);
        LogCat.e(Math.ceil(availablePercent));
        // Rounding up favours true: 19.2% free becomes 20 and passes, while 15.0% stays 15 and
        // returns false.
        return !(Math.ceil(availablePercent) < 20);

    }


}
