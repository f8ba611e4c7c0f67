/*
 * Connects OrganizationalStructureActivity's annotated fields to the views of its layout and sends
 * clicks on three of them to onViewClick. The constructor finds each view by id under source,
 * casts it to the field's type and assigns it. unbind later nulls every field and removes the
 * three click listeners. The stored target reference doubles as the flag that the bindings are
 * live.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;

public class OrganizationalStructureActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind call sees this and throws.
   */
  private OrganizationalStructureActivity target;

  /**
   * These three views are kept only so unbind can remove the click listeners set on them.
   */
  private View viewHeaderLeftImg;

  private View viewHeaderLeftText;

  private View viewTvMyDepartmentSearch;

  @UiThread
  public OrganizationalStructureActivity_ViewBinding(OrganizationalStructureActivity target) {
    // With no root given, views are searched in the whole window's decor view, so this needs the
    // content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationalStructureActivity_ViewBinding(final OrganizationalStructureActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClick'");
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    viewHeaderLeftImg = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_left_text, "field 'headerLeftText' and method 'onViewClick'");
    target.headerLeftText = Utils.castView(view, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    viewHeaderLeftText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Views without click handlers are found and cast in one call.
    target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_my_department_search, "field 'tvMyDepartmentSearch' and method 'onViewClick'");
    target.tvMyDepartmentSearch = Utils.castView(view, R.id.tv_my_department_search, "field 'tvMyDepartmentSearch'", TextView.class);
    viewTvMyDepartmentSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.gvOrganizationalList = Utils.findRequiredViewAsType(source, R.id.gv_organizational_list, "field 'gvOrganizationalList'", NotGridView.class);
    target.gvUserUnderDepartment = Utils.findRequiredViewAsType(source, R.id.gv_user_under_department, "field 'gvUserUnderDepartment'", NotGridView.class);
    // vUserUnderDepartment is a plain View, so no cast is needed.
    target.vUserUnderDepartment = Utils.findRequiredView(source, R.id.v_user_under_department, "field 'vUserUnderDepartment'");
    target.idIvMyDepartmentSearchDelete = Utils.findRequiredViewAsType(source, R.id.id_iv_my_department_search_delete, "field 'idIvMyDepartmentSearchDelete'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OrganizationalStructureActivity target = this.target;
    // Target is read and cleared before anything else, so a repeated unbind fails here instead of
    // nulling fields twice.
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
    target.tvMyDepartmentSearch = null;
    target.gvOrganizationalList = null;
    target.gvUserUnderDepartment = null;
    target.vUserUnderDepartment = null;
    target.idIvMyDepartmentSearchDelete = null;
    target.scrollView = null;

    // The anonymous listeners capture the activity, so they are detached to keep the views from
    // holding on to it.
    viewHeaderLeftImg.setOnClickListener(null);
    viewHeaderLeftImg = null;
    viewHeaderLeftText.setOnClickListener(null);
    viewHeaderLeftText = null;
    viewTvMyDepartmentSearch.setOnClickListener(null);
    viewTvMyDepartmentSearch = null;
  }
}
