/*
 * String keys for the API host, FTP host, FTP port and update host settings.
 */
package utils;

public interface SettingKey {
    String ApiHost = "APIHOST";
    String FTPHost = "FTPHOST";
    String FTPPort = "FTPPORT";
    String UpdateHost = "UPDATEHOST";
}
