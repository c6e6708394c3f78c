/*
 * Result of one FTP image download task: outcome flag, paths, server timestamp, list position and
 * error text.
 */
package cn.lorleria.esop.view.custom.view.entity;

public class DownloadData {

    //下载结果标志，取值见DownloadFlag
    public String flag;

    //ftp下载文件路径
    public String filePath;

    //ftp文件对应保存本地数据库的下载时间
    public String downloadTime;

    //对应适配器需要修改的对象
    public int position;

    //下载失败的错误信息
    public String ErrorMsg;

}
