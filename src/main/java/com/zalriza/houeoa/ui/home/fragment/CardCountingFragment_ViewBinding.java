/*
 * Connects CardCountingFragment's tab strip and pager fields to views in the inflated layout and
 * clears them again on unbind. The constructor looks up each required id and casts it to the
 * field's type, and unbind drops both the target and those fields so the views are no longer held.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;

public class CardCountingFragment_ViewBinding implements Unbinder {
  private CardCountingFragment target;

  @UiThread
  public CardCountingFragment_ViewBinding(CardCountingFragment target, View source) {
    this.target = target;

    target.fragmentCardCountingTabs = Utils.findRequiredViewAsType(source, R.id.fragment_card_counting_tabs, "field 'fragmentCardCountingTabs'", TabLayout.class);
    target.vpCardCounting = Utils.findRequiredViewAsType(source, R.id.vp_card_counting, "field 'vpCardCounting'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardCountingFragment target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentCardCountingTabs = null;
    target.vpCardCounting = null;
  }
}
