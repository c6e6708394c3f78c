/*
 * Gates the settings screen behind a typed password and offers a hidden tap gesture on the version
 * label. BaseActivity takes the layout and presenter from the overrides, initViewAndData fills the
 * version label, and ButterKnife routes the three clickable views into onClick. A matching input
 * opens SettingActivity. Five quick version taps call showNavigation, and onResume calls
 * hideNavigation each time the screen comes back.
 */
package cn.lorleria.esop.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorleria.esop.BaseActivity;
import cn.lorleria.esop.R;
import cn.lorleria.esop.mvp.presenter.PasswordPresenter;
import cn.lorleria.esop.mvp.view.PasswordView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

public class PasswordActivity extends BaseActivity<PasswordPresenter> implements PasswordView {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Counts version-label taps since the last reset. It returns to 0 on the fifth tap or when a
     * delayed reset task runs.
     */
    private int count = 0;


    @Override
    protected PasswordPresenter createPresenter() {
        return new PasswordPresenter(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_password;
    }

    @Override
    protected void initViewAndData() {
        tv_version.setText("V" + AppUtils.getAppVersionName());
    }


    @OnClick({R.id.ll_back, R.id.tv_ok, R.id.tv_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_ok:
                String password = "SETTINGS_PASSWORD_PLACEHOLDER";
                // The input is trimmed before comparing, so surrounding spaces still match. A
                // mismatch only shows a toast and leaves the typed text in place.
                if (password.equals(etPwd.getText().toString().trim())) {
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(this);
                    startActivity(new Intent(this, SettingActivity.class));
                } else {
                    ToastUtils.showShort("密码错误");
                }
                break;
            case R.id.tv_version:
                count++;
                if (count == 5) {
                    count = 0;
                    showNavigation();
                }
                // Each tap posts its own reset 5 s later. Taps at 0, 1, 2 and 3 s followed by one
                // at 6 s start over, because the first tap's reset fires at 5 s and the 6 s tap
                // counts as 1.
                new Handler().postDelayed(() -> count = 0, 5000);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation();
    }
}
