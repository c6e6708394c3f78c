/*
 * Binds ModuleFragment's four views when its layout is inflated, and clears them in unbind. Only
 * the back button gets a click listener, which calls target.onClick. unbind must follow the
 * constructor and may run only once.
 */
package cn.lorleria.esop.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorleria.esop.R;
import cn.lorleria.esop.view.custom.view.ShowFileView;

public class ModuleFragment_ViewBinding implements Unbinder {
  private ModuleFragment target;

  /**
   * The back button is held separately so unbind can remove its listener after the fragment's
   * field is nulled.
   */
  private View btnBackView;

  public ModuleFragment_ViewBinding(final ModuleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", TextView.class);
    btnBackView = view;
    // The debouncing listener ignores rapid repeat taps on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of these views is required; a missing id or wrong type throws during binding.
    target.custom_ShowFileView = Utils.findRequiredViewAsType(source, R.id.custom_ShowFileView, "field 'custom_ShowFileView'", ShowFileView.class);
    target.file_container = Utils.findRequiredViewAsType(source, R.id.file_container, "field 'file_container'", RecyclerView.class);
    target.tv_machine = Utils.findRequiredViewAsType(source, R.id.tv_machine, "field 'tv_machine'", TextView.class);
  }

  @Override
  public void unbind() {
    ModuleFragment target = this.target;
    // A second unbind throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.custom_ShowFileView = null;
    target.file_container = null;
    target.tv_machine = null;

    // The listener is detached through the reference held here, since target.btnBack is already
    // null.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
