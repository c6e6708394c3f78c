/*
 * Mutable holder for the verification result, which IndexPresenter.EWSVerify hands to the view
 * wrapped in BaseEntity. It repeats the request's device fields and adds EWSID, Code and WSMID.
 * Every field is a String and stays null unless set.
 */
package cn.lorleria.esop.entity.EWSVerify;

public class EWSVerifyResponse {

    /**
     * Field names are kept with their capitals, so the getter and setter names follow them
     * (getEWSID, getWSMID) rather than lowercase forms.
     */
    private String EWSID;
    private String Code;
    private String MachineGuid;
    private String WSMID;
    private String APPVersion;
    private String SystemVersion;
    private String Model;
    private String Size;
    private String Resolution;

    public String getEWSID() {
        return EWSID;
    }

    /**
     * When the parameter has exactly the field's name, as here and for WSMID and APPVersion, this
     * is needed or the assignment would hit the parameter itself.
     */
    public void setEWSID(String EWSID) {
        this.EWSID = EWSID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMachineGuid() {
        return MachineGuid;
    }

    public void setMachineGuid(String machineGuid) {
        MachineGuid = machineGuid;
    }

    public String getWSMID() {
        return WSMID;
    }

    public void setWSMID(String WSMID) {
        this.WSMID = WSMID;
    }

    public String getAPPVersion() {
        return APPVersion;
    }

    public void setAPPVersion(String APPVersion) {
        this.APPVersion = APPVersion;
    }

    public String getSystemVersion() {
        return SystemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        SystemVersion = systemVersion;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getResolution() {
        return Resolution;
    }

    public void setResolution(String resolution) {
        Resolution = resolution;
    }
}
