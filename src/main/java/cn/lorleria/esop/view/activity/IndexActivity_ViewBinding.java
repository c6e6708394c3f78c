/*
 * Wires IndexActivity's bound fields and its two click handlers to the views found under a root
 * view. The unbind method then nulls those fields and removes the listeners; it can run only once.
 */
package cn.lorleria.esop.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lorleria.esop.R;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  private View titleLogoClickView;
  private View datetimeClickView;

  public IndexActivity_ViewBinding(IndexActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public IndexActivity_ViewBinding(IndexActivity target, View source) {
    this.target = target;

    View view;
    target.fragment_Container = Utils.findRequiredViewAsType(source, R.id.fragment_Container, "field 'fragment_Container'", FrameLayout.class);
    // A required lookup fails with the given description when the id is missing or has the wrong
    // type, so a layout without one of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.title_logo1, "field 'title_logo1' and method 'onClick'");
    target.title_logo1 = Utils.castView(view, R.id.title_logo1, "field 'title_logo1'", ImageView.class);
    // Kept so unbind can remove the listener.
    titleLogoClickView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which
    // chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_datetime, "field 'tv_datetime' and method 'onClick'");
    target.tv_datetime = Utils.castView(view, R.id.tv_datetime, "field 'tv_datetime'", TextView.class);
    datetimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.ivWeatherIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon1, "field 'ivWeatherIcon1'", ImageView.class);
    target.ivWeatherIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon2, "field 'ivWeatherIcon2'", ImageView.class);
    target.tv_split = Utils.findRequiredViewAsType(source, R.id.tv_split, "field 'tv_split'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_Container = null;
    target.title_logo1 = null;
    target.tv_datetime = null;
    target.tvWeather = null;
    target.tvTemperature = null;
    target.ivWeatherIcon1 = null;
    target.ivWeatherIcon2 = null;
    target.tv_split = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    titleLogoClickView.setOnClickListener(null);
    titleLogoClickView = null;
    datetimeClickView.setOnClickListener(null);
    datetimeClickView = null;
  }
}
