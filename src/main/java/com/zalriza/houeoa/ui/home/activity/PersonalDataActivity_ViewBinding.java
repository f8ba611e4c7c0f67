/*
 * Fills the view fields of a PersonalDataActivity from its layout and sends clicks on four of
 * those views to its onViewClick method, and later undoes both. The constructor looks up each view
 * by id under a root view, checks its type and stores it in the matching activity field. The four
 * clickable views are also kept in private fields of this binder so that unbind can later detach
 * their listeners. unbind clears the activity's fields and these listeners, and it may be called
 * only once per binder.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks this binder as already
   * unbound.
   */
  private PersonalDataActivity target;

  /**
   * This and the next three fields keep the clickable views only so unbind can remove their
   * listeners after the activity's own fields are nulled.
   */
  private View headerLeftImgView;

  private View llCallView;

  private View llSendMessageView;

  private View llLookAtTheResumeView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window, and the content view must already be set.
   */
  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, and every lookup below is required, so a missing id or a wrong
   * view type ends the constructor with an exception.
   */
  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is not found, naming both
    // the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.header_left_img, "field 'headerLeftImg' and method 'onViewClick'");
    // castView fails with an exception naming the field if the found view is not an ImageView.
    target.headerLeftImg = Utils.castView(view, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
    headerLeftImgView = view;
    // DebouncingOnClickListener lets a burst of rapid repeat clicks through only once, and all
    // four clickable views call the same onViewClick, which must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The views from here on are bound to fields only, with no click handling.
    target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
    target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_activity_personal_data_call, "field 'llActivityPersonalDataCall' and method 'onViewClick'");
    target.llActivityPersonalDataCall = Utils.castView(view, R.id.ll_activity_personal_data_call, "field 'llActivityPersonalDataCall'", LinearLayout.class);
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_personal_data_send_message, "field 'llActivityPersonalDataSendMessage' and method 'onViewClick'");
    target.llActivityPersonalDataSendMessage = Utils.castView(view, R.id.ll_activity_personal_data_send_message, "field 'llActivityPersonalDataSendMessage'", LinearLayout.class);
    llSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_personal_data_Look_at_the_resume, "field 'llActivityPersonalDataLookAtTheResume' and method 'onViewClick'");
    target.llActivityPersonalDataLookAtTheResume = Utils.castView(view, R.id.ll_activity_personal_data_Look_at_the_resume, "field 'llActivityPersonalDataLookAtTheResume'", LinearLayout.class);
    llLookAtTheResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Same lookup and type check, here against the third-party CircleImageView type.
    target.ivTitleHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_title_headimg, "field 'ivTitleHeadimg'", CircleImageView.class);
    target.ivExpertProgramProgress = Utils.findRequiredViewAsType(source, R.id.iv_expert_program_progress, "field 'ivExpertProgramProgress'", ImageView.class);
    target.rlMyImage = Utils.findRequiredViewAsType(source, R.id.rl_my_image, "field 'rlMyImage'", RelativeLayout.class);
    target.tvPersonalDataIconPhone = Utils.findRequiredViewAsType(source, R.id.tv_personal_data_icon_phone, "field 'tvPersonalDataIconPhone'", TextView.class);
    target.tvPersonalDataIconEmail = Utils.findRequiredViewAsType(source, R.id.tv_personal_data_icon_email, "field 'tvPersonalDataIconEmail'", TextView.class);
    target.tvPersonalDataIconDepartment = Utils.findRequiredViewAsType(source, R.id.tv_personal_data_icon_department, "field 'tvPersonalDataIconDepartment'", TextView.class);
    target.tvPersonalDataIconPosition = Utils.findRequiredViewAsType(source, R.id.tv_personal_data_icon_position, "field 'tvPersonalDataIconPosition'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", LinearLayout.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    target.tvPersonDataStateWorking = Utils.findRequiredViewAsType(source, R.id.tv_person_data_state_working, "field 'tvPersonDataStateWorking'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  /**
   * Releases the bindings, and the binder cannot be reused afterward.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    // A second call fails here before any field or view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to views from this
    // layout.
    target.headerLeftImg = null;
    target.headerLeftText = null;
    target.headerLeftLayout = null;
    target.headerTitle = null;
    target.headerRightText = null;
    target.headerRightImg = null;
    target.headerRightLayout = null;
    target.toolbar = null;
    target.llActivityPersonalDataCall = null;
    target.llActivityPersonalDataSendMessage = null;
    target.llActivityPersonalDataLookAtTheResume = null;
    target.ivTitleHeadimg = null;
    target.ivExpertProgramProgress = null;
    target.rlMyImage = null;
    target.tvPersonalDataIconPhone = null;
    target.tvPersonalDataIconEmail = null;
    target.tvPersonalDataIconDepartment = null;
    target.tvPersonalDataIconPosition = null;
    target.flTitle = null;
    target.svContent = null;
    target.tvPersonDataStateWorking = null;
    target.tvName = null;

    // Removing each listener drops the anonymous listener, which captures the activity, from the
    // view, and the view field is then nulled as well.
    headerLeftImgView.setOnClickListener(null);
    headerLeftImgView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    llSendMessageView.setOnClickListener(null);
    llSendMessageView = null;
    llLookAtTheResumeView.setOnClickListener(null);
    llLookAtTheResumeView = null;
  }
}
