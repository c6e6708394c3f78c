/*
 * Connects SettingActivity's annotated fields and its onclick handler to views in the activity's
 * layout. The constructor looks up the four edit fields and two clickable views by id, assigns
 * them into the activity, and gives the two clickable views listeners that forward to onclick.
 * unbind reverses this and may be called only once.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View tvSaveView;

  private View llBack1View;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The whole decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at once with the field name in the message, so a
    // broken layout fails here, not later in initViewAndData.
    target.etAPIHost = Utils.findRequiredViewAsType(source, R.id.et_APIHost, "field 'etAPIHost'", EditText.class);
    target.etFTPHost = Utils.findRequiredViewAsType(source, R.id.et_FTPHost, "field 'etFTPHost'", EditText.class);
    target.etFTPPort = Utils.findRequiredViewAsType(source, R.id.et_FTPPort, "field 'etFTPPort'", EditText.class);
    target.etUpdateHost = Utils.findRequiredViewAsType(source, R.id.et_UpdateHost, "field 'etUpdateHost'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onclick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // Both listeners forward to the single onclick, which tells the views apart by id. Debouncing
    // drops a click that arrives before the previous click's re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back1, "field 'll_back1' and method 'onclick'");
    target.ll_back1 = Utils.castView(view, R.id.ll_back1, "field 'll_back1'", LinearLayout.class);
    llBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is cleared before the fields, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAPIHost = null;
    target.etFTPHost = null;
    target.etFTPPort = null;
    target.etUpdateHost = null;
    target.tvSave = null;
    target.ll_back1 = null;

    // Removing listeners keeps the views from holding listeners that capture the finished
    // activity.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    llBack1View.setOnClickListener(null);
    llBack1View = null;
  }
}
