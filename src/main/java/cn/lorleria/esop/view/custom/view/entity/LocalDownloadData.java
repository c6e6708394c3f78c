/*
 * A LitePal row type: extending DataSupport lets instances be saved and queried, and each private
 * field with its getter and setter becomes a column. All three values are stored as strings, so a
 * time is kept as text.
 */
package cn.lorleria.esop.view.custom.view.entity;

import org.litepal.crud.DataSupport;

/**
 * 本地下载记录：ftp文件路径、本地路径和服务器上的文件时间
 */
public class LocalDownloadData extends DataSupport {

    private String fileName;
    private String localPath;
    private String downloadTime;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }
}
