/*
 * Binds an IndexFragment's views after its layout is inflated, and unbinds them later. The
 * constructor looks up each view by id in the source view and stores it in the fragment's fields.
 * It sends clicks on all six module layouts to the single target.onClick method. unbind nulls
 * those fields and detaches the listeners. The constructor must run once before unbind, and unbind
 * may run only once.
 */
package cn.lorleria.esop.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorleria.esop.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; setting it to null is how a second unbind is
   * detected.
   */
  private IndexFragment target;

  /**
   * Each module view is also held here, apart from the fragment's field, so unbind can still
   * remove its listener after it has nulled the fragment's fields.
   */
  private View moduleAView;

  private View moduleBView;

  private View moduleCView;

  private View moduleDView;

  private View moduleEView;

  private View moduleFView;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view is the wrong type, the lookup throws, and the quoted text
    // names the field in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The same four steps repeat for each module: find, cast to LinearLayout, remember, attach
    // listener. All six route to one onClick, so the fragment has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.module_a, "field 'moduleA' and method 'onClick'");
    target.moduleA = Utils.castView(view, R.id.module_a, "field 'moduleA'", LinearLayout.class);
    moduleAView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.module_b, "field 'moduleB' and method 'onClick'");
    target.moduleB = Utils.castView(view, R.id.module_b, "field 'moduleB'", LinearLayout.class);
    moduleBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.module_c, "field 'moduleC' and method 'onClick'");
    target.moduleC = Utils.castView(view, R.id.module_c, "field 'moduleC'", LinearLayout.class);
    moduleCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.module_d, "field 'moduleD' and method 'onClick'");
    target.moduleD = Utils.castView(view, R.id.module_d, "field 'moduleD'", LinearLayout.class);
    moduleDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.module_e, "field 'moduleE' and method 'onClick'");
    target.moduleE = Utils.castView(view, R.id.module_e, "field 'moduleE'", LinearLayout.class);
    moduleEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.module_f, "field 'moduleF' and method 'onClick'");
    target.moduleF = Utils.castView(view, R.id.module_f, "field 'moduleF'", LinearLayout.class);
    moduleFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh layout is bound as a field only; it gets no click listener here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // Calling unbind a second time fails here instead of throwing a NullPointerException further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.moduleA = null;
    target.moduleB = null;
    target.moduleC = null;
    target.moduleD = null;
    target.moduleE = null;
    target.moduleF = null;
    target.refreshLayout = null;

    // The listeners are removed through the references held by this class, because the fragment's
    // fields were nulled above.
    moduleAView.setOnClickListener(null);
    moduleAView = null;
    moduleBView.setOnClickListener(null);
    moduleBView = null;
    moduleCView.setOnClickListener(null);
    moduleCView = null;
    moduleDView.setOnClickListener(null);
    moduleDView = null;
    moduleEView.setOnClickListener(null);
    moduleEView = null;
    moduleFView.setOnClickListener(null);
    moduleFView = null;
  }
}
