/*
 * Binds views in BusinessTravelActivity's layout to the activity's fields, hooks the left header
 * image to onViewClick, and undoes both in unbind. The constructor looks up each id under the
 * source view. Utils raises an error naming the field when a view is absent or has the wrong type.
 * The one clickable view is kept in a field so unbind can detach its listener. Each binding can be
 * unbound once, because unbind clears target and a second call then throws.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;

public class BusinessTravelActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private BusinessTravelActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same view.
   */
  private View headerLeftImgView;

  @UiThread
  public BusinessTravelActivity_ViewBinding(BusinessTravelActivity target) {
    // With no source given, lookups search the window's decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessTravelActivity_ViewBinding(final BusinessTravelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClick'");
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    headerLeftImgView = view;
    // The debouncing base class filters rapid repeat clicks before calling doClick, which passes
    // the view on to the activity's onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.lvBusinessTravel = Utils.findRequiredViewAsType(source, R.id.lv_business_travel, "field 'lvBusinessTravel'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessTravelActivity target = this.target;
    // A second unbind fails here rather than silently clearing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftImg = null;
    target.headerLeftText = null;
    target.headerLeftLayout = null;
    target.headerTitle = null;
    target.headerRightText = null;
    target.headerRightImg = null;
    target.headerRightLayout = null;
    target.toolbar = null;
    target.lvBusinessTravel = null;

    // Removing the listener drops the anonymous class, which still holds a reference to the
    // activity.
    headerLeftImgView.setOnClickListener(null);
    headerLeftImgView = null;
  }
}
