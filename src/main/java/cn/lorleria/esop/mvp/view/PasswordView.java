/*
 * Adds no methods; it only gives BaseView a separate type.
 */
package cn.lorleria.esop.mvp.view;

import cn.lorleria.esop.mvp.BaseView;

public interface PasswordView
    extends BaseView{
}
