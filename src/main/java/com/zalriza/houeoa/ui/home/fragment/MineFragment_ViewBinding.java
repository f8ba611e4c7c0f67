/*
 * Looks up the views of MineFragment's inflated layout, stores them in the fragment's fields, and
 * sends clicks on six rows to target.onViewClick. The constructor must run once the layout exists.
 * The binding keeps two kinds of state: the target, and its own references to the six clickable
 * views. unbind later clears both, so it must be called exactly once and only after the
 * constructor.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.view.WaveView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only while bindings are live; unbind sets it to null and treats a null here as a
     * repeated call.
     */
    private MineFragment target;

    /**
     * Kept separately from the fragment's fields so unbind can still reach each clickable view and
     * detach its listener after those fields are nulled.
     */
    private View rlMyResumeView;
    private View rlMyAttendanceStatisticsView;
    private View rlMyVacationStatisticsView;
    private View rlHelpCenterView;
    private View rlRecommendOthersToUseView;
    private View rlSettingView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an exception if the id is missing from the layout or has
        // the wrong type, and the quoted description names the field in that error.
        target.ivTitleHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_title_headimg, "field 'ivTitleHeadimg'", CircleImageView.class);
        target.ivExpertProgramProgress = Utils.findRequiredViewAsType(source, R.id.iv_expert_program_progress, "field 'ivExpertProgramProgress'", ImageView.class);
        target.rlMyImage = Utils.findRequiredViewAsType(source, R.id.rl_my_image, "field 'rlMyImage'", RelativeLayout.class);
        target.tvPersonDataStateWorking = Utils.findRequiredViewAsType(source, R.id.tv_person_data_state_working, "field 'tvPersonDataStateWorking'", TextView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
        View view;
        // The view is looked up once and reused both for the typed field and for the listener, so
        // the cast and the click registration refer to the same object.
        view = Utils.findRequiredView(source, R.id.rl_my_resume, "field 'rlMyResume' and method 'onViewClick'");
        target.rlMyResume = Utils.castView(view, R.id.rl_my_resume, "field 'rlMyResume'", RelativeLayout.class);
        rlMyResumeView = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread has run
        // its re-enable post, so a fast double tap reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six rows share this one handler, so onViewClick has to tell them apart by
                // v.getId().
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_attendance_statistics, "field 'rlMyAttendanceStatistics' and method 'onViewClick'");
        target.rlMyAttendanceStatistics = Utils.castView(view, R.id.rl_my_attendance_statistics, "field 'rlMyAttendanceStatistics'", RelativeLayout.class);
        rlMyAttendanceStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_vacation_statistics, "field 'rlMyVacationStatistics' and method 'onViewClick'");
        target.rlMyVacationStatistics = Utils.castView(view, R.id.rl_my_vacation_statistics, "field 'rlMyVacationStatistics'", RelativeLayout.class);
        rlMyVacationStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_help_center, "field 'rlHelpCenter' and method 'onViewClick'");
        target.rlHelpCenter = Utils.castView(view, R.id.rl_help_center, "field 'rlHelpCenter'", RelativeLayout.class);
        rlHelpCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_recommend_others_to_use, "field 'rlRecommendOthersToUse' and method 'onViewClick'");
        target.rlRecommendOthersToUse = Utils.castView(view, R.id.rl_recommend_others_to_use, "field 'rlRecommendOthersToUse'", RelativeLayout.class);
        rlRecommendOthersToUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClick'");
        target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // This row is bound as a field only and gets no click listener, which is why no view
        // reference is kept for it.
        target.rlSyncExercise = Utils.findRequiredViewAsType(source, R.id.rl_sync_exercise, "field 'rlSyncExercise'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind fails here instead of silently touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitleHeadimg = null;
        target.ivExpertProgramProgress = null;
        target.rlMyImage = null;
        target.tvPersonDataStateWorking = null;
        target.tvTitleName = null;
        target.tvDepartment = null;
        target.waveView = null;
        target.rlMyResume = null;
        target.rlMyAttendanceStatistics = null;
        target.rlMyVacationStatistics = null;
        target.rlHelpCenter = null;
        target.rlRecommendOthersToUse = null;
        target.rlSetting = null;
        target.rlSyncExercise = null;

        // Removing the listeners drops the anonymous classes, and with them their reference to the
        // fragment, after the binding is released.
        rlMyResumeView.setOnClickListener(null);
        rlMyResumeView = null;
        rlMyAttendanceStatisticsView.setOnClickListener(null);
        rlMyAttendanceStatisticsView = null;
        rlMyVacationStatisticsView.setOnClickListener(null);
        rlMyVacationStatisticsView = null;
        rlHelpCenterView.setOnClickListener(null);
        rlHelpCenterView = null;
        rlRecommendOthersToUseView.setOnClickListener(null);
        rlRecommendOthersToUseView = null;
        rlSettingView.setOnClickListener(null);
        rlSettingView = null;
    }
}
