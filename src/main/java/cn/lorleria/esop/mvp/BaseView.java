/*
 * Empty interface; implementing it adds no methods to provide.
 */
package cn.lorleria.esop.mvp;

public interface BaseView {

}
