/*
 * Trims the log folder down to the current day's file and the files of the 29 days before it.
 * Matching files are copied to a temp folder, the log folder is emptied, and the copies are moved
 * back. Any exception is reported by email, and if sending fails only the stack trace is printed.
 */
package utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeleteLogThread extends Thread {
    @Override
    public void run() {
        super.run();
        try {
            List<String> keptFileNames = new ArrayList<>();
            // Log names follow "util_" + yyyy_MM_dd + "_" + package name + ".txt", so kept files
            // are recognised only by exact name match.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd");
            Calendar today = Calendar.getInstance();//Calendar获取当前日期
            // i runs from 1 to 29, which together with today's file keeps 30 days.
            for (int i = 1; i < 30; i++) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.add rolls back across month and year boundaries, so day 1 minus 1 gives
                // the last day of the previous month.
                calendar.add(Calendar.DAY_OF_MONTH, -i);// 当前日期往前推i天
                Date date = calendar.getTime();//获得Date类型的时间
                String logFileNameOld = "util_" + dateFormat.format(date) + "_" + AppUtils.getAppPackageName() + ".txt";
                if (FileUtils.isFileExists(Constant.LogFilePath + logFileNameOld)) {
                    // The destination file is created before copying into it.
                    FileUtils.createOrExistsFile(Constant.TempLogFilePath + logFileNameOld);
                    FileUtils.copy(Constant.LogFilePath + logFileNameOld, Constant.TempLogFilePath + logFileNameOld);
                    keptFileNames.add(logFileNameOld);
                }
            }
            String todayLogFileName = "util_" + dateFormat.format(today.getTime()) + "_" + AppUtils.getAppPackageName() + ".txt";
            if (FileUtils.isFileExists(Constant.LogFilePath + todayLogFileName)) {
                FileUtils.createOrExistsFile(Constant.TempLogFilePath + todayLogFileName);
                FileUtils.copy(Constant.LogFilePath + todayLogFileName, Constant.TempLogFilePath + todayLogFileName);
                keptFileNames.add(todayLogFileName);
            }
            //清空原文件重新将30天以内的文件移入文件夹
            FileUtils.deleteAllInDir(Constant.LogFilePath);
            // Only names recorded above are moved back from the temp folder.
            for(String str  :keptFileNames){
                FileUtils.createOrExistsFile(Constant.LogFilePath + str);
                FileUtils.move(Constant.TempLogFilePath + str, Constant.LogFilePath + str);
            }

        } catch (Exception e) {
            try {
                EmailUtil emailUtil = new EmailUtil();
                String receiverAddress = "alerts@mail.example";
                emailUtil.sendMail(receiverAddress, AppUtils.getAppPackageName() + "自动删除日志出错", e.getMessage());
                e.printStackTrace();
            } catch (Exception mailError){
                e.printStackTrace();

            }

        }

    }
}
