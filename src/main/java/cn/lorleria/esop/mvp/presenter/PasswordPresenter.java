/*
 * Presenter for PasswordView that only attaches the view and ApiClient and issues no requests.
 */
package cn.lorleria.esop.mvp.presenter;

import cn.lorleria.esop.mvp.BasePresenter;
import cn.lorleria.esop.mvp.view.PasswordView;

public class PasswordPresenter extends BasePresenter<PasswordView> {

    public PasswordPresenter(PasswordView mvpView) {
        attachView(mvpView);
    }
}
