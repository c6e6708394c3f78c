/*
 * Mutable holder for seven device and app description strings, read and written through plain
 * getter and setter pairs with no checks or defaults, so unset fields stay null.
 * IndexPresenter.EWSVerify passes an instance straight to the EWSVerify call of ApiCenter.
 */
package cn.lorleria.esop.entity.EWSVerify;

/**
 * EWS启动校验
 */
public class EWSVerifyRequest {

    /**
     * The setters assign without this because these capitalised field names differ from their
     * lowercase parameters; setAPPVersion is the exception and needs this.
     */
    private String NetworkMac;
    private String MachineGuid;
    private String APPVersion;
    private String SystemVersion;
    private String Model;
    private String Size;
    private String Resolution;

    public String getNetworkMac() {
        return NetworkMac;
    }

    public void setNetworkMac(String networkMac) {
        NetworkMac = networkMac;
    }

    public String getMachineGuid() {
        return MachineGuid;
    }

    public void setMachineGuid(String machineGuid) {
        MachineGuid = machineGuid;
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
