/*
 * The ButterKnife binding made in onCreateView is released in onDestroyView, so the fragment can
 * outlive its view, for example while it sits in the back stack. Subclasses share a status
 * switcher through five show helpers, each of which picks a fixed child index.
 */
package com.zalriza.houeoa.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalriza.houeoa.R;

/**
 * Base for the app's fragments, the fragment counterpart of BaseActivity. onCreateView inflates
 * initContentView(), binds the views with ButterKnife, hands the arguments to getBundle, then runs
 * initInjector, initData and initView in that order. The state animator is set before initData
 * (initViewAnimator(), or the layout's R.id.state_layout when that returns null), so the show
 * helpers work from the first request on.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Public, and set in onCreateView. It stays null when neither initViewAnimator nor the layout
     * provides one, and then every show helper does nothing.
     */
    public ViewAnimator viewAnimator;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(initContentView(), container, false);
        // Binding comes before every init hook, so subclasses can use their bound view fields
        // inside those hooks.
        mUnbinder = ButterKnife.bind(this, view);
        // getArguments returns null when no arguments were set, so getBundle must accept null.
        getBundle(getArguments());
        viewAnimator = initViewAnimator();
        if (viewAnimator == null) {
            View stateView = view.findViewById(R.id.state_layout);
            // instanceof is also false for null. A layout with no state_layout, or with a
            // non-ViewAnimator view under that id, therefore leaves viewAnimator null.
            if (stateView instanceof ViewAnimator) {
                viewAnimator = (ViewAnimator) stateView;
            }
        }
        initInjector();
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields. The null check and the reset to null make a
        // second call do nothing.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public abstract int initContentView();

    public abstract void initInjector();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void getBundle(Bundle bundle);

    /**
     * Return null to fall back to the layout's R.id.state_layout.
     */
    protected abstract ViewAnimator initViewAnimator();

    /**
     * The ViewAnimator children are in a fixed order, as in BaseActivity: 0 content, 1 progress,
     * 2 empty, 3 error, 4 network. Each helper does nothing when the animator is null or has too
     * few children.
     */
    protected void showNone() {
        showChild(0);
    }

    protected void showProgressBar() {
        showChild(1);
    }

    protected void showEmptyView() {
        showChild(2);
    }

    protected void showErrorView() {
        showChild(3);
    }

    protected void showNetworkView() {
        showChild(4);
    }

    /**
     * An animator with 3 children accepts indexes 0 to 2, so showErrorView (3) and showNetworkView
     * (4) do nothing. The last check skips the call when that child is already showing.
     */
    private void showChild(int index) {
        if (viewAnimator != null && viewAnimator.getChildCount() > index
                && viewAnimator.getDisplayedChild() != index) {
            viewAnimator.setDisplayedChild(index);
        }
    }
}
