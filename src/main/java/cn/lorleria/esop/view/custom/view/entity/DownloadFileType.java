/*
 * String names for downloadable file kinds, one upper-case name per file extension.
 */
package cn.lorleria.esop.view.custom.view.entity;

public interface DownloadFileType {

    String PDF = "PDF";
    String MP4 = "MP4";
    String AVI = "AVI";
    String JPG = "JPG";
    String PNG = "PNG";
    String XLSX = "XLSX";
    String XLS = "XLS";
    String DOCX = "DOCX";
    String DOC = "DOC";

}
