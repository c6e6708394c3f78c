/*
 * Mutable request holder whose only state is the data string, set before sending.
 */
package cn.lorleria.esop.entity.GetEWSOrderList;

/**
 * 获取工位订单，data为EWSID
 */
public class GetEWSOrderListRequest {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
