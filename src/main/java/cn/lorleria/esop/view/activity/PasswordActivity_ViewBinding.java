/*
 * Connects PasswordActivity's annotated fields and its single onClick handler to views in the
 * activity's layout. The constructor finds each view by id and stores it in the activity's
 * package-private fields. It also gives the three clickable views listeners that all forward to
 * onClick. The binding keeps its own references to those three views so unbind can remove their
 * listeners after it nulls the activity's fields.
 */
package cn.lorleria.esop.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorleria.esop.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  private View tvOkView;

  private View tvVersionView;

  private View llBackView;

  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // A required lookup throws if the id is missing from the layout. A renamed id therefore fails
    // here, with the field name in the message, and not later as a null.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable runs on the main
    // thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'onClick'");
    target.tv_version = Utils.castView(view, R.id.tv_version, "field 'tv_version'", TextView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw here, not run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.tvOk = null;
    target.tv_version = null;
    target.ll_back = null;

    // Removing the listeners stops the views holding anonymous listeners that capture the
    // activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
