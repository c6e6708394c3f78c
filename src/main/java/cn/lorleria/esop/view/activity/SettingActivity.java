/*
 * Lets the user edit four server settings: API host, FTP host, FTP port and update host, stored
 * through SPStaticUtils. initViewAndData fills each field from its stored value, or from the
 * matching static field in Constant when nothing is stored. Saving validates the input and writes
 * it both to preferences and to Constant's static fields. It then closes all activities and opens
 * IndexActivity.
 */
package cn.lorleria.esop.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorleria.esop.BaseActivity;
import cn.lorleria.esop.R;
import cn.lorleria.esop.mvp.presenter.SettingPresenter;
import cn.lorleria.esop.mvp.view.SettingView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;

import utils.Constant;
import utils.LogCat;
import utils.SettingKey;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView {
    @BindView(R.id.ll_back1)
    LinearLayout ll_back1;
    @BindView(R.id.et_APIHost)
    EditText etAPIHost;
    @BindView(R.id.et_FTPHost)
    EditText etFTPHost;
    @BindView(R.id.et_FTPPort)
    EditText etFTPPort;
    @BindView(R.id.et_UpdateHost)
    EditText etUpdateHost;
    @BindView(R.id.tv_save)
    TextView tvSave;


    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViewAndData() {
        // For a missing key SPStaticUtils.getString returns "", so no stored value falls back to
        // Constant. Save refuses empty hosts, so a value saved from this screen is never "".
        String apiHost = SPStaticUtils.getString(SettingKey.ApiHost);
        if ("".equals(apiHost)) {
            etAPIHost.setText(Constant.APIHOST);
        } else {
            etAPIHost.setText(apiHost);
        }

        String ftpHost = SPStaticUtils.getString(SettingKey.FTPHost);
        if ("".equals(ftpHost)) {
            etFTPHost.setText(Constant.FtpHost);
        } else {
            etFTPHost.setText(ftpHost);
        }

        // getInt returns -1 for a missing key, and that sentinel is what this check tests. A port
        // that was actually saved as -1 also shows the Constant value.
        int ftpPort = SPStaticUtils.getInt(SettingKey.FTPPort);
        if (ftpPort == -1) {
            etFTPPort.setText(String.valueOf(Constant.FtpPort));
        } else {
            etFTPPort.setText(String.valueOf(ftpPort));
        }

        String updateHost = SPStaticUtils.getString(SettingKey.UpdateHost);
        if ("".equals(updateHost)) {
            etUpdateHost.setText(Constant.UPDATEDownLoadHOST);
        } else {
            etUpdateHost.setText(updateHost);
        }

    }

    @OnClick({R.id.ll_back1, R.id.tv_save})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_back1:
                finish();
                break;
            case R.id.tv_save:

                String apiHost = etAPIHost.getText().toString().trim();
                String ftpHost = etFTPHost.getText().toString().trim();
                int ftpPort;
                try {
                    // The port is parsed before any host is checked. With an empty API host and
                    // port "abc", only the port toast appears. Surrounding spaces are trimmed
                    // before parsing, so " 21 " parses as 21.
                    ftpPort = Integer.parseInt(etFTPPort.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请输入ftp服务器端口");
                    return;
                }
                String updateHost = etUpdateHost.getText().toString().trim();

                // Checks stop at the first empty host or a port that is not a number. Nothing is
                // written unless all three hosts are non-empty.
                if ("".equals(apiHost)) {
                    ToastUtils.showShort("请输入接口地址");
                    return;
                }
                if ("".equals(ftpHost)) {
                    ToastUtils.showShort("请输入ftp服务器地址");
                    return;
                }
                if ("".equals(updateHost)) {
                    ToastUtils.showShort("请输入安装包更新地址");
                    return;
                }

                // Preferences keep the values for later launches, while the Constant assignments
                // below change the values seen by code that reads those fields in this process.
                SPStaticUtils.put(SettingKey.ApiHost, apiHost);
                SPStaticUtils.put(SettingKey.FTPHost, ftpHost);
                SPStaticUtils.put(SettingKey.FTPPort, ftpPort);
                SPStaticUtils.put(SettingKey.UpdateHost, updateHost);

                Constant.APIHOST = apiHost;
                Constant.FtpHost = ftpHost;
                Constant.FtpPort = ftpPort;
                Constant.UPDATEDownLoadHOST = updateHost;

                LogCat.e("apiHost->"+apiHost);
                LogCat.e("ftpHost->"+ftpHost);
                LogCat.e("ftpPort->"+ftpPort);
                LogCat.e("updateHost->"+updateHost);

                LogCat.e("保存设置成功");
                KeyboardUtils.hideSoftInput(this);
                // finishAllActivities(true) closes the stack, including this screen and
                // PasswordActivity, and IndexActivity is then started from this activity's
                // context.
                ActivityUtils.finishAllActivities(true);
                startActivity(new Intent(this, IndexActivity.class));


                break;
        }
    }
}
