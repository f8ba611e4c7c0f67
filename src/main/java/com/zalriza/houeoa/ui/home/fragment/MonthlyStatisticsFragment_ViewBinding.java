/*
 * Binds MonthlyStatisticsFragment's list, its month label and its month bar from the inflated
 * layout, and sends bar clicks to the fragment's onViewClick. unbind clears the fields and
 * detaches the listener, and a second call fails.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;

public class MonthlyStatisticsFragment_ViewBinding implements Unbinder {
    private MonthlyStatisticsFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment's own field has been nulled.
     */
    private View llYearMonthView;

    @UiThread
    public MonthlyStatisticsFragment_ViewBinding(final MonthlyStatisticsFragment target, View source) {
        this.target = target;

        target.lvMonthlyStatistics = Utils.findRequiredViewAsType(source, R.id.lv_monthly_statistics, "field 'lvMonthlyStatistics'", ListView.class);
        target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
        View view;
        // One lookup serves both the typed field and the debounced click listener, so repeated
        // taps within one main-loop pass open the picker only once.
        view = Utils.findRequiredView(source, R.id.ll_year_month, "field 'llYearMonth' and method 'onViewClick'");
        target.llYearMonth = Utils.castView(view, R.id.ll_year_month, "field 'llYearMonth'", LinearLayout.class);
        llYearMonthView = view;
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
        MonthlyStatisticsFragment target = this.target;
        // Clearing target first turns any later unbind call into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvMonthlyStatistics = null;
        target.tvYearMonth = null;
        target.llYearMonth = null;

        // Detaching the listener drops the anonymous class's reference to the fragment.
        llYearMonthView.setOnClickListener(null);
        llYearMonthView = null;
    }
}
