/*
 * One order row in the list that IndexPresenter.GetEWSOrderList hands to the view inside
 * BaseEntity. Setters store values as given. Some getters reshape on read: the two name getters
 * and the model getter turn null into an empty string. The three time getters parse the stored
 * text and print it as a date in the default locale, or give an empty string when nothing is
 * stored. The other getters return the raw field.
 */
package cn.lorleria.esop.entity.GetEWSOrderList;

import com.blankj.utilcode.util.TimeUtils;

import java.text.DateFormat;

public class GetEWSOrderListResponse {

    private String OrderID;
    private String CustomerName;
    private String CustomerEName;
    private String Img;
    private String MachineModel;
    private String ProjectNum;
    private String FailPath;
    private String StartTime;
    private String PlanEndTime;
    private String ContractDeliveryTime;
    /**
     * Primitive fields read 0 when never set, unlike the String fields, which stay null.
     */
    private double ProjectSchedule;
    private String WSMID;
    private int State;

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getWSMID() {
        return WSMID;
    }

    public void setWSMID(String WSMID) {
        this.WSMID = WSMID;
    }

    public String getCustomerName() {
        // Null becomes an empty string only on the way out; the field itself still holds null.
        return CustomerName == null ? "" : CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerEName() {
        return CustomerEName == null ? "" : CustomerEName;
    }

    public void setCustomerEName(String customerEName) {
        CustomerEName = customerEName;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getMachineModel() {
        return MachineModel == null ? "" : MachineModel;
    }

    public void setMachineModel(String machineModel) {
        MachineModel = machineModel;
    }

    public String getProjectNum() {
        return ProjectNum;
    }

    public void setProjectNum(String projectNum) {
        ProjectNum = projectNum;
    }

    public String getFailPath() {
        return FailPath;
    }

    public void setFailPath(String failPath) {
        FailPath = failPath;
    }

    /**
     * Every call parses the stored string again; this getter never returns the raw value.
     */
    public String getStartTime() {
        if (StartTime == null) {
            return "";
        }
        // string2Date parses with TimeUtils' default pattern. DateFormat.getDateInstance() then
        // prints in the default locale's medium date style, so any time of day is dropped.
        return TimeUtils.date2String(TimeUtils.string2Date(StartTime), DateFormat.getDateInstance());
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getPlanEndTime() {
        if (PlanEndTime == null) {
            return "";
        }
        // Same null check and parse-and-reformat as getStartTime, applied to the planned end time.
        return TimeUtils.date2String(TimeUtils.string2Date(PlanEndTime), DateFormat.getDateInstance());
    }

    public void setPlanEndTime(String planEndTime) {
        PlanEndTime = planEndTime;
    }

    public String getContractDeliveryTime() {
        if (ContractDeliveryTime == null) {
            return "";
        }
        // Same conversion again, so all three time getters show dates in one style.
        return TimeUtils.date2String(TimeUtils.string2Date(ContractDeliveryTime), DateFormat.getDateInstance());
    }

    public void setContractDeliveryTime(String contractDeliveryTime) {
        ContractDeliveryTime = contractDeliveryTime;
    }

    public double getProjectSchedule() {
        return ProjectSchedule;
    }

    public void setProjectSchedule(double projectSchedule) {
        ProjectSchedule = projectSchedule;
    }


    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
