/*
 * Wires the activity's layout views to its fields and routes four click targets to onViewClick.
 * The constructor looks up each view by id, casting where the field is typed, and fails if one is
 * missing. unbind nulls every field and detaches the click listeners, and it may run only once.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;

/**
 * Holds the target until unbind so fields can be cleared on it.
 */
public class SendDuplicateActivity_ViewBinding implements Unbinder {
  private SendDuplicateActivity target;

  /**
   * Kept so unbind can detach the listener set on it; the other three view fields serve the same
   * purpose.
   */
  private View viewHeaderLeftImg;

  private View viewHeaderRightText;

  private View viewTvMyDepartmentSearch;

  private View viewLlFullSelectionStaff;

  @UiThread
  public SendDuplicateActivity_ViewBinding(SendDuplicateActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendDuplicateActivity_ViewBinding(final SendDuplicateActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClick'");
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    viewHeaderLeftImg = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables, so a quick
    // double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right_text, "field 'headerRightText' and method 'onViewClick'");
    target.headerRightText = Utils.castView(view, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    viewHeaderRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_my_department_search, "field 'tvMyDepartmentSearch' and method 'onViewClick'");
    target.tvMyDepartmentSearch = Utils.castView(view, R.id.tv_my_department_search, "field 'tvMyDepartmentSearch'", TextView.class);
    viewTvMyDepartmentSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvMaillistName = Utils.findRequiredViewAsType(source, R.id.tv_maillist_name, "field 'tvMaillistName'", TextView.class);
    target.gvOrganizationalList = Utils.findRequiredViewAsType(source, R.id.gv_organizational_list, "field 'gvOrganizationalList'", NotGridView.class);
    // Stays a plain View, so no cast is needed.
    target.vOrganizationalList = Utils.findRequiredView(source, R.id.v_organizational_list, "field 'vOrganizationalList'");
    target.gvUserUnderDepartment = Utils.findRequiredViewAsType(source, R.id.gv_user_under_department, "field 'gvUserUnderDepartment'", NotGridView.class);
    target.vUserUnderDepartment = Utils.findRequiredView(source, R.id.v_user_under_department, "field 'vUserUnderDepartment'");
    target.ivFullSelectionStaff = Utils.findRequiredViewAsType(source, R.id.iv_full_selection_staff, "field 'ivFullSelectionStaff'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_full_selection_staff, "field 'llFullSelectionStaff' and method 'onViewClick'");
    target.llFullSelectionStaff = Utils.castView(view, R.id.ll_full_selection_staff, "field 'llFullSelectionStaff'", LinearLayout.class);
    viewLlFullSelectionStaff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendDuplicateActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call hits the guard above.
    this.target = null;

    target.headerLeftImg = null;
    target.headerLeftText = null;
    target.headerLeftLayout = null;
    target.headerTitle = null;
    target.headerRightText = null;
    target.headerRightLayout = null;
    target.toolbar = null;
    target.tvMyDepartmentSearch = null;
    target.tvMaillistName = null;
    target.gvOrganizationalList = null;
    target.vOrganizationalList = null;
    target.gvUserUnderDepartment = null;
    target.vUserUnderDepartment = null;
    target.ivFullSelectionStaff = null;
    target.llFullSelectionStaff = null;

    // Detaching listeners stops the views from keeping the activity reachable through their click
    // handlers.
    viewHeaderLeftImg.setOnClickListener(null);
    viewHeaderLeftImg = null;
    viewHeaderRightText.setOnClickListener(null);
    viewHeaderRightText = null;
    viewTvMyDepartmentSearch.setOnClickListener(null);
    viewTvMyDepartmentSearch = null;
    viewLlFullSelectionStaff.setOnClickListener(null);
    viewLlFullSelectionStaff = null;
  }
}
