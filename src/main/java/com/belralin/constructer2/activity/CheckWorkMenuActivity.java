/*
 * Shows a fixed four-item attendance menu in a four-column grid and opens a different screen for
 * each item. Each menu bean pairs a display label with a type code, and the click handler switches
 * on that code to pick the activity to start.
 */
package com.belralin.constructer2.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.adapter.CheckWorkMenuAdapter;
import com.belralin.constructer2.bean.CheckWorkMenuBean;
import com.ixmenex.common.commonwidget.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses MyActivity without presenter or model types, and initPresenter is left empty.
 */
public class CheckWorkMenuActivity extends MyActivity
{
    @Bind(R.id.titlebar) NormalTitleBar titleBar;
    @Bind(R.id.rcv_view) RecyclerView rcv_view;
    private CheckWorkMenuAdapter adapter;


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_check_work_menu;
    }

    @Override
    public void initPresenter()
    {

    }

    @Override
    public void initViews()
    {
        registerExitEvent();
        initRecyclerView();
        // loadMenuItems must come after initRecyclerView, since it calls setNewData on the adapter
        // created there.
        loadMenuItems();
    }
    private void registerExitEvent() {
        titleBar.setTitleText("考勤");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void loadMenuItems() {
        // The list order is the grid order: with four columns, the four items fill the first row
        // left to right.
        List<CheckWorkMenuBean> list = new ArrayList<>();
        CheckWorkMenuBean bean1 = new CheckWorkMenuBean("我要打卡","WYDK");
        list.add(bean1);

        CheckWorkMenuBean bean2 = new CheckWorkMenuBean("打卡记录","DKJL");
        list.add(bean2);

        CheckWorkMenuBean bean3 = new CheckWorkMenuBean("补卡审核","BKSH");
        list.add(bean3);

        CheckWorkMenuBean bean4 = new CheckWorkMenuBean("我要补卡","WYBK");
        list.add(bean4);

        adapter.setNewData(list);
    }

    private void initRecyclerView() {
        rcv_view.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL,false));
        adapter = new CheckWorkMenuAdapter();
        rcv_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int mSize = CheckWorkMenuActivity.this.adapter.getData().size();
                // Guards against a click position outside the current data before reading the
                // item.
                if (mSize > position) {
                    CheckWorkMenuBean item = CheckWorkMenuActivity.this.adapter.getData().get(position);
                    // The case strings must match the type codes given in loadMenuItems; an
                    // unmatched code falls to default and does nothing.
                    switch (item.type) {
                        case "WYDK":
                            startActivity(MyCheckWorkActivity.class);
                            break;
                        case "DKJL":
                            startActivity(CheckWorkListActivity.class);
                            break;
                        case "BKSH":
                            startActivity(PatchCardAuditListActivity.class);
                            break;
                        case "WYBK":
                            startActivity(PatchCardListActivity.class);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
}
