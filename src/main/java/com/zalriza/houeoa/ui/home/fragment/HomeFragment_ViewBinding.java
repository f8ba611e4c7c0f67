/*
 * Binds HomeFragment's view fields to views in an inflated tree with ButterKnife, and sends taps
 * on many of those views to the fragment's onViewClicked. The constructor looks up each view by
 * resource id under source, casts it to the field's type and assigns it into target. For each
 * clickable view it also keeps its own reference in a view... field and attaches a
 * DebouncingOnClickListener. unbind reverses this: it clears target's fields, then detaches and
 * drops every stored listener. The constructor must come first and unbind may run at most once;
 * the target field is the shared state that records whether the bindings are live.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalriza.houeoa.R;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * Implements Unbinder so the owner can keep this instance after binding and call unbind when the
 * fragment's views are torn down; all state lives in target and the view fields below.
 */
public class HomeFragment_ViewBinding implements Unbinder {
	/**
	 * The fragment being bound; it is set in the constructor and cleared by unbind, which uses the
	 * null to reject a second call.
	 */
	private HomeFragment target;

	/**
	 * Each view... field holds a clickable view found in the constructor. unbind sets target's own
	 * field for that view to null, so this separate reference is what still lets it reach the view
	 * and remove its listener. Keep these fields, the constructor blocks and the unbind pairs in
	 * step.
	 */
	private View view2131296714;
	private View view2131297008;
	private View view2131296998;
	private View view2131297017;
	private View view2131297001;
	private View view2131297000;
	private View view2131297010;
	private View view2131297002;
	private View view2131296995;
	private View view2131297018;
	private View view2131297005;
	private View view2131297013;
	private View view2131297020;
	private View view2131296996;
	private View view2131297004;
	private View view2131297014;
	private View view2131297766;
	private View view2131297772;
	private View view2131297778;
	private View view2131297775;
	private View view2131297769;
	private View view2131297768;
	private View view2131296999;
	private View view2131297012;
	private View view2131297021;
	private View view2131297019;
	private View view2131297003;

	/**
	 * Must run on the main thread, as the annotation states, because it reads the view tree and
	 * installs listeners. Every lookup is required: if the layout under source lacks a listed id
	 * or uses a different view class, this throws an IllegalStateException naming the field, and
	 * fields assigned before the failure stay set.
	 */
	@UiThread
	public HomeFragment_ViewBinding(final HomeFragment target, View source) {
		this.target = target;

		// Scratch variable reused for every clickable view: it is fetched as a plain View so the
		// same reference can go both into target, after casting, and into its view... field.
		View view;
		// Display-only views use findRequiredViewAsType, which finds and casts in one step; the
		// quoted description is used only in the error message when the id is absent or the type
		// does not match.
		target.headerLeftImg = Utils.findRequiredViewAsType(source, R.id.header_left_img, "field 'headerLeftImg'", ImageView.class);
		target.headerLeftText = Utils.findRequiredViewAsType(source, R.id.header_left_text, "field 'headerLeftText'", TextView.class);
		target.headerLeftLayout = Utils.findRequiredViewAsType(source, R.id.header_left_layout, "field 'headerLeftLayout'", LinearLayout.class);
		target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
		target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
		target.headerRightImg = Utils.findRequiredViewAsType(source, R.id.header_right_img, "field 'headerRightImg'", ImageView.class);
		// For a view that is both a field and a click source, lookup and cast are split.
		// findRequiredView fails if the id is missing, with a message naming both the field and
		// the method. castView then fails with the field-only description if the view is not a
		// LinearLayout.
		view = Utils.findRequiredView(source, R.id.header_right_layout, "field 'headerRightLayout' and method 'onViewClicked'");
		target.headerRightLayout = Utils.castView(view, R.id.header_right_layout, "field 'headerRightLayout'", LinearLayout.class);
		view2131296714 = view;
		// ButterKnife's DebouncingOnClickListener shares one gate across all its instances: after
		// one debounced click it ignores further ones until the main thread re-enables it. A quick
		// double tap, or taps on two of these tiles at almost the same moment, therefore reach
		// onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Every listener in this constructor calls the same fragment method with the
				// tapped view, so that view is the only thing telling the handler which item was
				// pressed. target here is the final constructor parameter captured by the
				// anonymous class, not the field that unbind clears.
				target.onViewClicked(v);
			}
		});
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
		// The banner is bound only as a field; this binding attaches no listener to it.
		target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mMZBanner'", MZBannerView.class);
		// From here down to the purchase-application tile, each LinearLayout tile follows the same
		// find, cast, store and listen steps. Adding a tile means adding a view... field, a block
		// like this one, and both matching lines in unbind.
		view = Utils.findRequiredView(source, R.id.ll_home_my_agent, "field 'llHomeMyAgent' and method 'onViewClicked'");
		target.llHomeMyAgent = Utils.castView(view, R.id.ll_home_my_agent, "field 'llHomeMyAgent'", LinearLayout.class);
		view2131297008 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_home_attendance_card, "field 'llHomeAttendanceCard' and method 'onViewClicked'");
		target.llHomeAttendanceCard = Utils.castView(view, R.id.ll_home_attendance_card, "field 'llHomeAttendanceCard'", LinearLayout.class);
		view2131296998 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_home_schedule_report, "field 'llHomeScheduleReport' and method 'onViewClicked'");
		target.llHomeScheduleReport = Utils.castView(view, R.id.ll_home_schedule_report, "field 'llHomeScheduleReport'", LinearLayout.class);
		view2131297017 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_home_examination_and_approval, "field 'llHomeExaminationAndApproval' and method 'onViewClicked'");
		target.llHomeExaminationAndApproval = Utils.castView(view, R.id.ll_home_examination_and_approval, "field 'llHomeExaminationAndApproval'", LinearLayout.class);
		view2131297001 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// llHomeHead and the two labels after it get no listener from this binding. Lookup order
		// does not follow screen layout; each id is searched for anywhere under source.
		target.llHomeHead = Utils.findRequiredViewAsType(source, R.id.ll_home_head, "field 'llHomeHead'", LinearLayout.class);
		target.tvHomeEarlyToName = Utils.findRequiredViewAsType(source, R.id.tv_home_early_to_name, "field 'tvHomeEarlyToName'", TextView.class);
		target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
		// Clickable tile bound between plain labels. Its listener sends the LinearLayout itself,
		// not the labels, to onViewClicked.
		view = Utils.findRequiredView(source, R.id.ll_home_early_to_the_list, "field 'llHomeEarlyToTheList' and method 'onViewClicked'");
		target.llHomeEarlyToTheList = Utils.castView(view, R.id.ll_home_early_to_the_list, "field 'llHomeEarlyToTheList'", LinearLayout.class);
		view2131297000 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Three more labels without listeners, grouped with the punching-count tile below.
		target.tvTwoOne = Utils.findRequiredViewAsType(source, R.id.tv_two_one, "field 'tvTwoOne'", TextView.class);
		target.tvTwoTwo = Utils.findRequiredViewAsType(source, R.id.tv_two_two, "field 'tvTwoTwo'", TextView.class);
		target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_home_number_of_punching, "field 'llHomeNumberOfPunching' and method 'onViewClicked'");
		target.llHomeNumberOfPunching = Utils.castView(view, R.id.ll_home_number_of_punching, "field 'llHomeNumberOfPunching'", LinearLayout.class);
		view2131297010 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// tvThreeNumber and tvTypeThree are plain fields. Only the field-personnel container after
		// them receives taps through this binding.
		target.tvThreeNumber = Utils.findRequiredViewAsType(source, R.id.tv_three_number, "field 'tvThreeNumber'", TextView.class);
		target.tvTypeThree = Utils.findRequiredViewAsType(source, R.id.tv_type_three, "field 'tvTypeThree'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_home_field_personnel, "field 'llHomeFieldPersonnel' and method 'onViewClicked'");
		target.llHomeFieldPersonnel = Utils.castView(view, R.id.ll_home_field_personnel, "field 'llHomeFieldPersonnel'", LinearLayout.class);
		view2131297002 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// llHomeRankingList is bound as a plain field. Unlike the tiles around it, it gets no
		// listener here.
		target.llHomeRankingList = Utils.findRequiredViewAsType(source, R.id.ll_home_ranking_list, "field 'llHomeRankingList'", LinearLayout.class);
		// The application tiles from here through the purchase tile all share onViewClicked, so a
		// new tile needs its own case in that handler as well as a binding block here.
		view = Utils.findRequiredView(source, R.id.ll_home_application_for_leave, "field 'llHomeApplicationForLeave' and method 'onViewClicked'");
		target.llHomeApplicationForLeave = Utils.castView(view, R.id.ll_home_application_for_leave, "field 'llHomeApplicationForLeave'", LinearLayout.class);
		view2131296995 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_home_supplementary_card_application, "field 'llHomeSupplementaryCardApplication' and method 'onViewClicked'");
		target.llHomeSupplementaryCardApplication = Utils.castView(view, R.id.ll_home_supplementary_card_application, "field 'llHomeSupplementaryCardApplication'", LinearLayout.class);
		view2131297018 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_home_go_out, "field 'llHomeGoOut' and method 'onViewClicked'");
		target.llHomeGoOut = Utils.castView(view, R.id.ll_home_go_out, "field 'llHomeGoOut'", LinearLayout.class);
		view2131297005 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_home_overtime_application, "field 'llHomeOvertimeApplication' and method 'onViewClicked'");
		target.llHomeOvertimeApplication = Utils.castView(view, R.id.ll_home_overtime_application, "field 'llHomeOvertimeApplication'", LinearLayout.class);
		view2131297013 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_home_travel_application, "field 'llHomeTravelApplication' and method 'onViewClicked'");
		target.llHomeTravelApplication = Utils.castView(view, R.id.ll_home_travel_application, "field 'llHomeTravelApplication'", LinearLayout.class);
		view2131297020 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_home_application_for_printing, "field 'llHomeApplicationForPrinting' and method 'onViewClicked'");
		target.llHomeApplicationForPrinting = Utils.castView(view, R.id.ll_home_application_for_printing, "field 'llHomeApplicationForPrinting'", LinearLayout.class);
		view2131296996 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_home_general_application, "field 'llHomeGeneralApplication' and method 'onViewClicked'");
		target.llHomeGeneralApplication = Utils.castView(view, R.id.ll_home_general_application, "field 'llHomeGeneralApplication'", LinearLayout.class);
		view2131297004 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_home_purchase_application, "field 'llHomePurchaseApplication' and method 'onViewClicked'");
		target.llHomePurchaseApplication = Utils.castView(view, R.id.ll_home_purchase_application, "field 'llHomePurchaseApplication'", LinearLayout.class);
		view2131297014 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// llHomeMyApplication is bound without a listener, unlike the application tiles just
		// before it.
		target.llHomeMyApplication = Utils.findRequiredViewAsType(source, R.id.ll_home_my_application, "field 'llHomeMyApplication'", LinearLayout.class);
		// The average-working-hours rows switch to TextView click targets. The row headings from
		// "all" through "five" are clickable, and castView here requires a TextView rather than a
		// LinearLayout.
		view = Utils.findRequiredView(source, R.id.tv_home_all_average_working_hours, "field 'tvHomeAllAverageWorkingHours' and method 'onViewClicked'");
		target.tvHomeAllAverageWorkingHours = Utils.castView(view, R.id.tv_home_all_average_working_hours, "field 'tvHomeAllAverageWorkingHours'", TextView.class);
		view2131297766 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Each numbered row binds a clickable heading followed by a plain ProgressBar and hour
		// TextView. Only the heading forwards taps.
		view = Utils.findRequiredView(source, R.id.tv_home_one_average_working_hours, "field 'tvHomeOneAverageWorkingHours' and method 'onViewClicked'");
		target.tvHomeOneAverageWorkingHours = Utils.castView(view, R.id.tv_home_one_average_working_hours, "field 'tvHomeOneAverageWorkingHours'", TextView.class);
		view2131297772 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// prOne and tvHourOne have no listener, so taps on them do not reach onViewClicked through
		// this binding.
		target.prOne = Utils.findRequiredViewAsType(source, R.id.pr_one, "field 'prOne'", ProgressBar.class);
		target.tvHourOne = Utils.findRequiredViewAsType(source, R.id.tv_hour_one, "field 'tvHourOne'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_home_two_average_working_hours, "field 'tvHomeTwoAverageWorkingHours' and method 'onViewClicked'");
		target.tvHomeTwoAverageWorkingHours = Utils.castView(view, R.id.tv_home_two_average_working_hours, "field 'tvHomeTwoAverageWorkingHours'", TextView.class);
		view2131297778 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.prTwo = Utils.findRequiredViewAsType(source, R.id.pr_two, "field 'prTwo'", ProgressBar.class);
		target.tvHourTwo = Utils.findRequiredViewAsType(source, R.id.tv_hour_two, "field 'tvHourTwo'", TextView.class);
		// Same heading, bar and hour pattern as rows one and two. Note the view... field names do
		// not run in row order, so match them by the assignment line, not by their numeric suffix.
		view = Utils.findRequiredView(source, R.id.tv_home_three_average_working_hours, "field 'tvHomeThreeAverageWorkingHours' and method 'onViewClicked'");
		target.tvHomeThreeAverageWorkingHours = Utils.castView(view, R.id.tv_home_three_average_working_hours, "field 'tvHomeThreeAverageWorkingHours'", TextView.class);
		view2131297775 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.prThree = Utils.findRequiredViewAsType(source, R.id.pr_three, "field 'prThree'", ProgressBar.class);
		target.tvHourThree = Utils.findRequiredViewAsType(source, R.id.tv_hour_three, "field 'tvHourThree'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_home_four_average_working_hours, "field 'tvHomeFourAverageWorkingHours' and method 'onViewClicked'");
		target.tvHomeFourAverageWorkingHours = Utils.castView(view, R.id.tv_home_four_average_working_hours, "field 'tvHomeFourAverageWorkingHours'", TextView.class);
		view2131297769 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.prFour = Utils.findRequiredViewAsType(source, R.id.pr_four, "field 'prFour'", ProgressBar.class);
		target.tvHourFour = Utils.findRequiredViewAsType(source, R.id.tv_hour_four, "field 'tvHourFour'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_home_five_average_working_hours, "field 'tvHomeFiveAverageWorkingHours' and method 'onViewClicked'");
		target.tvHomeFiveAverageWorkingHours = Utils.castView(view, R.id.tv_home_five_average_working_hours, "field 'tvHomeFiveAverageWorkingHours'", TextView.class);
		view2131297768 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.prFive = Utils.findRequiredViewAsType(source, R.id.pr_five, "field 'prFive'", ProgressBar.class);
		target.tvHourFive = Utils.findRequiredViewAsType(source, R.id.tv_hour_five, "field 'tvHourFive'", TextView.class);
		// The container for the working-hours rows also gets the shared listener. Whether a tap
		// lands on it or on one of the TextView headings is decided by the view tree in the
		// layout, not here.
		view = Utils.findRequiredView(source, R.id.ll_home_average_working_hours, "field 'llHomeAverageWorkingHours' and method 'onViewClicked'");
		target.llHomeAverageWorkingHours = Utils.castView(view, R.id.ll_home_average_working_hours, "field 'llHomeAverageWorkingHours'", LinearLayout.class);
		view2131296999 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The four "Houe" rows each pair a plain time TextView with a clickable LinearLayout. The
		// TextViews named ...HoueNew are bound separately at the end, without listeners.
		target.tvHomeOneHoueTime = Utils.findRequiredViewAsType(source, R.id.tv_home_one_houe_time, "field 'tvHomeOneHoueTime'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_home_one_houe_new, "field 'llHomeOneHoueNew' and method 'onViewClicked'");
		target.llHomeOneHoueNew = Utils.castView(view, R.id.ll_home_one_houe_new, "field 'llHomeOneHoueNew'", LinearLayout.class);
		view2131297012 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvHomeTwoHoueTime = Utils.findRequiredViewAsType(source, R.id.tv_home_two_houe_time, "field 'tvHomeTwoHoueTime'", TextView.class);
		// Second of the four rows; as with the others, only the LinearLayout forwards taps.
		view = Utils.findRequiredView(source, R.id.ll_home_two_houe_new, "field 'llHomeTwoHoueNew' and method 'onViewClicked'");
		target.llHomeTwoHoueNew = Utils.castView(view, R.id.ll_home_two_houe_new, "field 'llHomeTwoHoueNew'", LinearLayout.class);
		view2131297021 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvHomeThreeHoueTime = Utils.findRequiredViewAsType(source, R.id.tv_home_three_houe_time, "field 'tvHomeThreeHoueTime'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_home_three_houe_new, "field 'llHomeThreeHoueNew' and method 'onViewClicked'");
		target.llHomeThreeHoueNew = Utils.castView(view, R.id.ll_home_three_houe_new, "field 'llHomeThreeHoueNew'", LinearLayout.class);
		view2131297019 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvHomeFourHoueTime = Utils.findRequiredViewAsType(source, R.id.tv_home_four_houe_time, "field 'tvHomeFourHoueTime'", TextView.class);
		// Last clickable binding. Every view... field has now been assigned, which unbind relies
		// on when it calls setOnClickListener on each of them.
		view = Utils.findRequiredView(source, R.id.ll_home_four_houe_new, "field 'llHomeFourHoueNew' and method 'onViewClicked'");
		target.llHomeFourHoueNew = Utils.castView(view, R.id.ll_home_four_houe_new, "field 'llHomeFourHoueNew'", LinearLayout.class);
		view2131297003 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The remaining lookups are plain fields. Because they come last, a missing id among them
		// is reported only after every listener above is already attached.
		target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
		target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
		// These TextViews have the same ids as the names of the clickable ll...HoueNew rows apart
		// from the prefix, but they are separate views found by their own ids.
		target.tvHomeOneHoueNew = Utils.findRequiredViewAsType(source, R.id.tv_home_one_houe_new, "field 'tvHomeOneHoueNew'", TextView.class);
		target.tvHomeTwoHoueNew = Utils.findRequiredViewAsType(source, R.id.tv_home_two_houe_new, "field 'tvHomeTwoHoueNew'", TextView.class);
		target.tvHomeThreeHoueNew = Utils.findRequiredViewAsType(source, R.id.tv_home_three_houe_new, "field 'tvHomeThreeHoueNew'", TextView.class);
		target.tvHomeFourHoueNew = Utils.findRequiredViewAsType(source, R.id.tv_home_four_houe_new, "field 'tvHomeFourHoueNew'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// The fragment is copied to a local first so the method can still clear its fields after
		// this.target has been set to null.
		HomeFragment target = this.target;
		// A second call finds target null and fails at once with a clear message, instead of
		// failing later on a view... field that is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the field before any other step means that if anything below throws, the
		// binding still counts as cleared, and a retry gets the IllegalStateException.
		this.target = null;

		// Nulling each bound field drops the fragment's references to the old view tree. After
		// this, any code in the fragment that reads these fields before a new binding assigns them
		// gets a NullPointerException.
		target.headerLeftImg = null;
		target.headerLeftText = null;
		target.headerLeftLayout = null;
		target.headerTitle = null;
		target.headerRightText = null;
		target.headerRightImg = null;
		target.headerRightLayout = null;
		target.toolbar = null;
		target.mMZBanner = null;
		target.llHomeMyAgent = null;
		target.llHomeAttendanceCard = null;
		target.llHomeScheduleReport = null;
		target.llHomeExaminationAndApproval = null;
		target.llHomeHead = null;
		target.tvHomeEarlyToName = null;
		target.tvOne = null;
		target.llHomeEarlyToTheList = null;
		target.tvTwoOne = null;
		target.tvTwoTwo = null;
		target.tvTwo = null;
		target.llHomeNumberOfPunching = null;
		target.tvThreeNumber = null;
		target.tvTypeThree = null;
		target.llHomeFieldPersonnel = null;
		target.llHomeRankingList = null;
		target.llHomeApplicationForLeave = null;
		target.llHomeSupplementaryCardApplication = null;
		target.llHomeGoOut = null;
		target.llHomeOvertimeApplication = null;
		target.llHomeTravelApplication = null;
		target.llHomeApplicationForPrinting = null;
		target.llHomeGeneralApplication = null;
		target.llHomePurchaseApplication = null;
		target.llHomeMyApplication = null;
		target.tvHomeAllAverageWorkingHours = null;
		target.tvHomeOneAverageWorkingHours = null;
		target.prOne = null;
		target.tvHourOne = null;
		target.tvHomeTwoAverageWorkingHours = null;
		target.prTwo = null;
		target.tvHourTwo = null;
		target.tvHomeThreeAverageWorkingHours = null;
		target.prThree = null;
		target.tvHourThree = null;
		target.tvHomeFourAverageWorkingHours = null;
		target.prFour = null;
		target.tvHourFour = null;
		target.tvHomeFiveAverageWorkingHours = null;
		target.prFive = null;
		target.tvHourFive = null;
		target.llHomeAverageWorkingHours = null;
		target.tvHomeOneHoueTime = null;
		target.llHomeOneHoueNew = null;
		target.tvHomeTwoHoueTime = null;
		target.llHomeTwoHoueNew = null;
		target.tvHomeThreeHoueTime = null;
		target.llHomeThreeHoueNew = null;
		target.tvHomeFourHoueTime = null;
		target.llHomeFourHoueNew = null;
		target.constraintLayout = null;
		target.llRoot = null;
		target.tvHomeOneHoueNew = null;
		target.tvHomeTwoHoueNew = null;
		target.tvHomeThreeHoueNew = null;
		target.tvHomeFourHoueNew = null;

		// Each stored view has its listener removed before the reference is dropped. The listeners
		// hold the constructor's target parameter, so a view that outlived the binding would
		// otherwise keep the fragment reachable and still forward taps to it.
		view2131296714.setOnClickListener(null);
		view2131296714 = null;
		view2131297008.setOnClickListener(null);
		view2131297008 = null;
		view2131296998.setOnClickListener(null);
		view2131296998 = null;
		view2131297017.setOnClickListener(null);
		view2131297017 = null;
		view2131297001.setOnClickListener(null);
		view2131297001 = null;
		view2131297000.setOnClickListener(null);
		view2131297000 = null;
		view2131297010.setOnClickListener(null);
		view2131297010 = null;
		view2131297002.setOnClickListener(null);
		view2131297002 = null;
		view2131296995.setOnClickListener(null);
		view2131296995 = null;
		view2131297018.setOnClickListener(null);
		view2131297018 = null;
		view2131297005.setOnClickListener(null);
		view2131297005 = null;
		view2131297013.setOnClickListener(null);
		view2131297013 = null;
		view2131297020.setOnClickListener(null);
		view2131297020 = null;
		view2131296996.setOnClickListener(null);
		view2131296996 = null;
		view2131297004.setOnClickListener(null);
		view2131297004 = null;
		view2131297014.setOnClickListener(null);
		view2131297014 = null;
		// Same detach-then-drop pairing for the clickable TextView headings of the working-hours
		// rows.
		view2131297766.setOnClickListener(null);
		view2131297766 = null;
		view2131297772.setOnClickListener(null);
		view2131297772 = null;
		view2131297778.setOnClickListener(null);
		view2131297778 = null;
		view2131297775.setOnClickListener(null);
		view2131297775 = null;
		view2131297769.setOnClickListener(null);
		view2131297769 = null;
		view2131297768.setOnClickListener(null);
		view2131297768 = null;
		// The working-hours container is detached here, separately from its heading rows, because
		// each holds its own listener.
		view2131296999.setOnClickListener(null);
		view2131296999 = null;
		view2131297012.setOnClickListener(null);
		view2131297012 = null;
		view2131297021.setOnClickListener(null);
		view2131297021 = null;
		view2131297019.setOnClickListener(null);
		view2131297019 = null;
		// Last pair. After unbind, the instance holds no views and no fragment and cannot be
		// reused; binding again needs a new instance.
		view2131297003.setOnClickListener(null);
		view2131297003 = null;
	}
}
