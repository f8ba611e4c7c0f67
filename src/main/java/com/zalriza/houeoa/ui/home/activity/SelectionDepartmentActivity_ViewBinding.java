/*
 * Fills SelectionDepartmentActivity's header, toolbar and tree-view fields from a view hierarchy
 * and clears them again in unbind. Every field is required, so construction throws at the first id
 * that is missing or holds a view of the wrong type. No listeners are attached, so unbind only
 * nulls fields. unbind may be called once; a second call throws.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;

public class SelectionDepartmentActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the guard in unbind checks.
   */
  private SelectionDepartmentActivity target;

  @UiThread
  public SelectionDepartmentActivity_ViewBinding(SelectionDepartmentActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectionDepartmentActivity_ViewBinding(SelectionDepartmentActivity target, View source) {
    this.target = target;

    target.headerLeftImg = Utils.findRequiredViewAsType(source, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    // The tree view is looked up last, and the activity's initData depends on it being non-null.
    target.mTreeView = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'mTreeView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionDepartmentActivity target = this.target;
    // Stops a second unbind from nulling fields on an activity that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails fast.
    this.target = null;

    target.headerLeftImg = null;
    target.headerLeftText = null;
    target.headerLeftLayout = null;
    target.headerTitle = null;
    target.headerRightText = null;
    target.headerRightImg = null;
    target.headerRightLayout = null;
    target.toolbar = null;
    target.mTreeView = null;
  }
}
