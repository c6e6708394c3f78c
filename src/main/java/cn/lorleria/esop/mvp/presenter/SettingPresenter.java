/*
 * Presenter for SettingView that only attaches the view and ApiClient and issues no requests.
 */
package cn.lorleria.esop.mvp.presenter;

import cn.lorleria.esop.mvp.BasePresenter;
import cn.lorleria.esop.mvp.view.SettingView;

public class SettingPresenter extends BasePresenter<SettingView> {

    public SettingPresenter(SettingView mvpView) {
        attachView(mvpView);
    }
}
