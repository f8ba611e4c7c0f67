/*
 * Looks up each header, search-box, list and placeholder view of a SearchStaffActivity screen by
 * id and stores it in the activity's fields. It also sends debounced clicks on the left header
 * layout to the activity's onViewClick. The constructors do all lookups at once, and any missing
 * or wrongly typed view throws immediately. unbind reverses this by nulling every field and
 * detaching the one click listener, and it may run only once per binding.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.common.customview.ClearEditText;
import com.zalriza.houeoa.R;

public class SearchStaffActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null so that a repeated unbind can
   * be detected.
   */
  private SearchStaffActivity target;

  /**
   * Kept separately because it is the only view given a listener, so unbind can still reach it to
   * remove that listener after the activity's field is cleared.
   */
  private View headerLeftLayoutView;

  @UiThread
  public SearchStaffActivity_ViewBinding(SearchStaffActivity target) {
    // Searches the whole window from the decor view, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStaffActivity_ViewBinding(final SearchStaffActivity target, View source) {
    this.target = target;

    View view;
    target.headerLeftImg = Utils.findRequiredViewAsType(source, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    // Fetched as a plain View first because the same view both fills a field and receives the
    // click listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.header_left_layout, "field 'headerLeftLayout' and method 'onViewClick'");
    target.headerLeftLayout = Utils.castView(view, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    headerLeftLayoutView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one double tap does not run
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.etMyDepartmentSearch = Utils.findRequiredViewAsType(source, R.id.et_my_department_search, "field 'etMyDepartmentSearch'", ClearEditText.class);
    target.gvSearchStaffList = Utils.findRequiredViewAsType(source, R.id.gv_search_staff_list, "field 'gvSearchStaffList'", ListView.class);
    // Bound without a type check, so whatever view sits at this id is accepted.
    target.vOrganizationalList = Utils.findRequiredView(source, R.id.v_organizational_list, "field 'vOrganizationalList'");
    target.ivNoMessage = Utils.findRequiredViewAsType(source, R.id.iv_no_message, "field 'ivNoMessage'", ImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStaffActivity target = this.target;
    // A second unbind lands here because the first one nulled target.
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
    target.etMyDepartmentSearch = null;
    target.gvSearchStaffList = null;
    target.vOrganizationalList = null;
    target.ivNoMessage = null;
    target.llRoot = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    headerLeftLayoutView.setOnClickListener(null);
    headerLeftLayoutView = null;
  }
}
