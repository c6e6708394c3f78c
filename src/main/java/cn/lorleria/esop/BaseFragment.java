/*
 * Base fragment that builds its view in onCreateView: it inflates the subclass layout, records the
 * fragment and its host activity, builds a non-cancelable progress dialog, binds views, registers
 * with BusUtils and then calls initViewAndData. onDestroyView undoes this by unbinding,
 * unregistering, clearing the dialog listener and dismissing the dialog, so each view creation
 * starts fresh.
 */
package cn.lorleria.esop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BusUtils;

import utils.LogCat;

/**
 * 描述  Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected Fragment thisFragment;

    protected Activity thisActivity;

    private MaterialDialog loading;//请求任务弹框

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);

        //初始化当前Fragment
        thisFragment = this;
        // The host activity, also used as the dialog's context.
        thisActivity = this.getActivity();

        // A new dialog is built every time the view is created. The previous one was dismissed in
        // onDestroyView.
        loading = new MaterialDialog.Builder(thisActivity)
                .title("提示框")
                .cancelable(false)//设置点击外部是否能取消
                .progress(true, 0)
                .build();


        unbinder = ButterKnife.bind(this, view);

        // Paired with unregister in onDestroyView.
        BusUtils.register(this);

        //初始化数据
        LogCat.e("进入*************" + this.getClass().getName() + "*************");
        // Runs after binding and bus registration, so subclasses can use both.
        initViewAndData();
        return view;
    }

    //加载对话框
    public void showLoading(String msg) {
        if (msg != null)
            loading.setContent(msg);
        else
            loading.setContent("正在加载...");
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * A listener set here stays attached until onDestroyView clears it.
     */
    public void hideLoading(DialogInterface.OnDismissListener onDismissListener) {
        if (onDismissListener != null)
            loading.setOnDismissListener(onDismissListener);
        loading.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
        }
        // Registered again when the view is created again.
        BusUtils.unregister(this);
        if (null != loading) {
            // Cleared first so the caller's listener does not fire for the teardown dismissal.
            loading.setOnDismissListener(null);
            loading.dismiss();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViewAndData();

}
