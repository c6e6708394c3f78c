/*
 * Declares nothing beyond BaseView, serving as a distinct view type.
 */
package cn.lorleria.esop.mvp.view;

import cn.lorleria.esop.mvp.BaseView;

public interface SettingView
        extends BaseView {

}
