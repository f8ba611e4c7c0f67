/*
 * Binds views in ChangeCellPhoneNumberActivity's layout to its fields and routes clicks on the
 * left header image and the right header text to onViewClick. The constructor resolves each id
 * under the source view. A missing view or one of the wrong type makes Utils report the named
 * field. The two clickable views are kept in their own fields so unbind can strip their listeners.
 * unbind clears every field it set and may be called once; a second call throws.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;

public class ChangeCellPhoneNumberActivity_ViewBinding implements Unbinder {
  private ChangeCellPhoneNumberActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View headerLeftImgView;

  /**
   * The second clickable view. Its listener is what triggers next() on the activity.
   */
  private View headerRightTextView;

  @UiThread
  public ChangeCellPhoneNumberActivity_ViewBinding(ChangeCellPhoneNumberActivity target) {
    // Without an explicit source, the decor view of the activity's window is searched, so the
    // content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCellPhoneNumberActivity_ViewBinding(final ChangeCellPhoneNumberActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClick'");
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    headerLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvCurrentCellPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_cellphone, "field 'tvCurrentCellPhone'", TextView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    // The same view serves as both a bound field and a click source, so it is looked up once and
    // cast, not looked up twice.
    view = Utils.findRequiredView(source, R.id.header_right_text, "field 'headerRightText' and method 'onViewClick'");
    target.headerRightText = Utils.castView(view, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    headerRightTextView = view;
    // Rapid repeat taps are filtered by the debouncing base class, so a double tap does not easily
    // send two password checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.activityReleaseShangji = Utils.findRequiredViewAsType(source, R.id.activity_release_shangji, "field 'activityReleaseShangji'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCellPhoneNumberActivity target = this.target;
    // target is nulled on the first unbind, which turns a repeat call into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLeftImg = null;
    target.headerLeftLayout = null;
    target.headerTitle = null;
    target.toolbar = null;
    target.tvCurrentCellPhone = null;
    target.etNewPassword = null;
    target.headerRightText = null;
    target.activityReleaseShangji = null;

    // Both listeners are detached so neither anonymous class keeps the activity reachable.
    headerLeftImgView.setOnClickListener(null);
    headerLeftImgView = null;
    headerRightTextView.setOnClickListener(null);
    headerRightTextView = null;
  }
}
