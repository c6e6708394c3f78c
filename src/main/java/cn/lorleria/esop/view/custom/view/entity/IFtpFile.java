/*
 * Callback that takes a list of strings for the current FTP path.
 */
package cn.lorleria.esop.view.custom.view.entity;

import java.util.List;

public interface IFtpFile {
    void getCurrentPathFtpFile(List<String> list);
}
