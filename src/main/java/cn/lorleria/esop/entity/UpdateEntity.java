/*
 * Update check result that IndexPresenter.CheckUpdate hands to the view inside BaseEntity. It has
 * getters but no setters, so no code in this class assigns its fields. It is Serializable.
 */
package cn.lorleria.esop.entity;

import java.io.Serializable;

public class UpdateEntity implements Serializable {

    private String FileUrl;
    private String FileOSS;
    private String UpdateContent;
    private String UpdateTime;
    private String Ver;
    private String FileSize;
    private Boolean IsLast;

    public String getFileOSS() {
        return FileOSS;
    }

    public String getFileSize() {
        return FileSize;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    /**
     * Returns the boxed Boolean, which is null when IsLast was never filled; unboxing it then
     * throws.
     */
    public Boolean getLast() {
        return IsLast;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getVer() {
        return Ver;
    }


    public class Detail {


    }
}
