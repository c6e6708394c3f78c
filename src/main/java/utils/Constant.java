/*
 * Holds app-wide settings and shared runtime state as static fields. The final fields are fixed,
 * while others, such as the current FTP directory and machine name, are written at runtime and
 * read by fragments. Storage paths are computed from PathUtils when the class is first loaded.
 */
package utils;

import com.blankj.utilcode.util.PathUtils;

public class Constant {
    public final static String OriginalFtpFilePath = "/ESOP/";
    public final static String ReplaceFragment = "ReplaceFragment";
    public final static String MachinePath = "/dev/ttyS3";
    public final static String readPath = "/dev/ttyS0";
    public final static String ToSettingPwd = "SETTING_PASSWORD";
    // 拼接起天气图标地址
    public static String WeatherIcon = "http://vps2.vendor.example:1566/Content/images/weather/";
    // 请求参数时间戳
    public static String RequestTimestamp = "";
    // 升级程序地址主机
    public static String UPDATEDownLoadHOST = "http://update.vendor.example/";
    // 获取接口地址主机
    public static String APIHOST = "http://vps2.vendor.example:1567/";
    // FTP地址
    public static String FtpHost = "203.0.113.35";
    public final static String FtpUser = "mes";
    /**
     * Not final, so the port can be changed at runtime like the host.
     */
    public static int FtpPort = 6888;
    // 更新接口
    public static String UPDATEHOST = Constant.UPDATEDownLoadHOST + "Srv/Base.svc/";
    // 检查更新前使用的接口地址，检查结束后恢复
    public static String APIHOSTBeforeUpdate;
    /**
     * Computed once, when the class is loaded.
     */
    public final static String LocalFTPRootPath = PathUtils.getExternalStoragePath();
    public static final String AppCode = "ESOP";
    // 当前选中的FTP目录
    public static String CurrentFtpFilePath = OriginalFtpFilePath;
    // 当前选中的行号
    public static int CurrentPosition = 0;
    /**
     * Shown in ModuleFragment's machine label.
     */
    public static String CurrentMachine = "";

    public static String EWSID;
    public static String MachineCode;//机台编号

    /**
     * 日志存储根目录
     */
    public static final String LogFilePath = PathUtils.getExternalAppDataPath() + "/files/log/";
    /**
     * DeleteLogThread stages the log files it keeps here while it empties LogFilePath.
     */
    public static final String TempLogFilePath = PathUtils.getExternalAppDataPath() + "/files/temp/";
}
