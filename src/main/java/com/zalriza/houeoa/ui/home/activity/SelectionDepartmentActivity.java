/*
 * Shows a vertical tree list built from a fixed list of FileBean entries. It supplies its layout
 * and other settings through BaseActivity's override hooks. initData creates the tree adapter from
 * initDatas, attaches it with a vertical LinearLayoutManager and registers item callbacks. It
 * relies on mTreeView already being bound from the layout when it runs. The intent, view and
 * injector hooks do no work here.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.ui.home.adapter.TreeViewAddMembersAdapter;
import com.zalriza.houeoa.ui.view.TreeView.FileBean;

import java.util.ArrayList;
import java.util.List;

public class SelectionDepartmentActivity extends BaseActivity {
    @BindView(R.id.header_left_img)
    ImageView headerLeftImg;
    @BindView(R.id.header_left_text)
    TextView headerLeftText;
    @BindView(R.id.header_left_layout)
    LinearLayout headerLeftLayout;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.header_right_layout)
    LinearLayout headerRightLayout;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.tree_view)
    RecyclerView mTreeView;
    /**
     * Created in initData; it stays null if the adapter constructor throws.
     */
    private TreeViewAddMembersAdapter mTreeViewAdapter;

    @Override
    protected ViewAnimator initViewAnimator() {
        // Returns null, so no ViewAnimator is handed to the base class.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_selection_department;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        try {
            // The adapter constructor declares IllegalAccessException, which is only printed
            // below, not rethrown.
            mTreeViewAdapter = new TreeViewAddMembersAdapter<>(this, initDatas(), 1);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        mTreeView.setAdapter(mTreeViewAdapter);
        // Vertical, not reversed, so the first entry appears at the top.
        mTreeView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // All three callbacks are empty, so clicks and long presses on items currently do nothing.
        mTreeViewAdapter.setOnItemClickListener(new TreeViewAddMembersAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemClickReturnData(Object o) {

            }

            @Override
            public void onItemLongClick(View view, int posiiton) {
            }
        });
    }

    @Override
    protected void initInjector() {


    }
    /**
     * Returns six entries in a fixed order. The first three all take 0 as their second number. The
     * last three take 1, which matches the first entry's first number.
     */
    private List<FileBean> initDatas() {
        List<FileBean> datas = new ArrayList<FileBean>();
        datas.add(new FileBean(1, 0, "互联网技术部(20)"));

        datas.add(new FileBean(2, 0, "行政部(10)"));
        datas.add(new FileBean(3, 0, "示例公司"));

        datas.add(new FileBean(4, 1,"张三" ));
        datas.add(new FileBean(5, 1, "李四"));
        datas.add(new FileBean(6, 1, "王五"));
        return datas;
    }
}
