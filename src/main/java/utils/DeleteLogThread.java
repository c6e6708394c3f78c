package utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Keeps only the log files of today and the previous 29 days and removes everything else from
 * LogFilePath.
 */
public class DeleteLogThread extends Thread {
    @Override
    public void run() {
        super.run();
        try {
            List<String> listT = new ArrayList<>();
            SimpleDateFormat sdfT = new SimpleDateFormat("yyyy_MM_dd");
            Calendar calendarT = Calendar.getInstance();//Calendar获取当前日期
            // i runs from 1 to 29; today's file is handled below, so at most 30 files survive.
            for (int i = 1; i < 30; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -i);// 当前日期往前推i天
                Date dateT = calendar.getTime();//获得Date类型的时间
                // Only names of the form util_<yyyy_MM_dd>_<package>.txt are kept; any other file
                // in the folder is lost in the clear below.
                String logFileNameOld = "util_" + sdfT.format(dateT) + "_" + AppUtils.getAppPackageName() + ".txt";
                if (FileUtils.isFileExists(Constant.LogFilePath + logFileNameOld)) {
                    FileUtils.createOrExistsFile(Constant.TempLogFilePath + logFileNameOld);
                    FileUtils.copy(Constant.LogFilePath + logFileNameOld, Constant.TempLogFilePath + logFileNameOld);
                    listT.add(logFileNameOld);
                }
            }
            String logFileNameOldT = "util_" + sdfT.format(calendarT.getTime()) + "_" + AppUtils.getAppPackageName() + ".txt";
            if (FileUtils.isFileExists(Constant.LogFilePath + logFileNameOldT)) {
                FileUtils.createOrExistsFile(Constant.TempLogFilePath + logFileNameOldT);
                FileUtils.copy(Constant.LogFilePath + logFileNameOldT, Constant.TempLogFilePath + logFileNameOldT);
                listT.add(logFileNameOldT);
            }
            //清空原文件重新将30天以内的文件移入文件夹
            FileUtils.deleteAllInDir(Constant.LogFilePath);
            for(String str  :listT){
                FileUtils.createOrExistsFile(Constant.LogFilePath + str);
                FileUtils.move(Constant.TempLogFilePath + str, Constant.LogFilePath + str);
            }

        } catch (Exception ea) {
            // Cleanup errors are reported by mail; if sending fails too, only the original error
            // is printed.
            try {
                EmailUtil send_mail = new EmailUtil();
                String receiver_addr = "alerts@mail.example";
                send_mail.sendMail(receiver_addr, AppUtils.getAppPackageName() + "自动删除日志出错", ea.getMessage());
                ea.printStackTrace();
            } catch (Exception ea_){
                ea.printStackTrace();

            }

        }

    }
}
