/*
 * Outcome names stored in DownloadData.flag; the fragment's result handler switches on them to
 * choose a toast, a local file deletion or a list update.
 */
package cn.lorleria.esop.view.custom.view.entity;

public interface DownloadFlag {
    String DownloadDone = "DownloadDone";//下载完成
    String DownloadError = "DownloadError";//下载出错
    String NoNewFile = "NoNewFile";//没有最新的文件
    String NoNewDefaultFile = "NoNewDefaultFile";//没有最新的默认图片
    String HasNewFile = "HasNewFile";//有最新的文件要下载
    String ServerNoFile = "ServerNoFile";//服务器文件不存在

    String SocketError = "SocketError";//下载中断
    String IOError = "IOError";//下载中断
    String ServerError = "ServerError";//服务器断开失败
}
