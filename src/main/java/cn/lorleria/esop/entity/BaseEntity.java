/*
 * Holds a server reply that code only reads, since nothing sets these fields: a message in info,
 * and a payload either in data or, for the update call, under d's UpdateData.
 */
package cn.lorleria.esop.entity;

/**
 * 接口返回的外层结构：data为请求结果，info为服务器消息；升级接口的结果在d.UpdateData中
 */
public class BaseEntity<T> {

    private String info;
    private T data;
    private D<T> d;

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public D<T> getD() {
        return d;
    }

    public static class D<T> {
        private T UpdateData;

        public T getUpdateData() {
            return UpdateData;
        }
    }
}
