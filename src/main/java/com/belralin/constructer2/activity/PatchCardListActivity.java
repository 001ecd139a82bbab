/*
 * Shows the user's patch-card requests as a single list without paging. initViews sets up the
 * title bar, the list and a status layout, then requests the list. Pull-to-refresh and the empty
 * and error retry buttons request it again, and the presenter answers through returnPatchCardList,
 * which replaces the adapter data. Tapping a row opens PatchCardApplyActivity with request code 2,
 * and a RESULT_OK from it reloads the list. setupListView must run before loadData because
 * loadData uses statusLayoutManager.
 */
package com.belralin.constructer2.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.adapter.PatchCardListAdapter;
import com.belralin.constructer2.bean.PatchCardBean;
import com.belralin.constructer2.mvp.contract.PatchCardListContract;
import com.belralin.constructer2.mvp.model.PatchCardListModel;
import com.belralin.constructer2.mvp.presenter.PatchCardListPresenter;
import com.ixmenex.common.commonwidget.NormalTitleBar;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 补卡列表界面
 */
public class PatchCardListActivity extends MyActivity<PatchCardListPresenter, PatchCardListModel> implements
        PatchCardListContract.View {

    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;

    @Bind(R.id.mEasylayout)
    EasyRefreshLayout mEasylayout;

    @Bind(R.id.rcv_view)
    RecyclerView rcv_view;

    private PatchCardListAdapter adapter;

    private StatusLayoutManager statusLayoutManager;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_check_work_list;
    }

    @Override
    public void initViews() {
        registerExitEvent();
        setupListView();
        loadData(true);
    }

    private void registerExitEvent() {
        titleBar.setTitleText("补卡列表");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 配置listView
    private void setupListView() {
        // No load-more is set up on the refresh layout or the adapter; each load fetches the whole
        // list.
        mEasylayout.setLoadMoreModel(LoadModel.NONE);
        mEasylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                // Passing false skips the loading overlay because the pull spinner already shows
                // progress.
                loadData(false);
            }
        });
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatchCardListAdapter();
        rcv_view.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Guards against a position past the current data before reading the row.
                if (PatchCardListActivity.this.adapter.getData().size() > position) {
                    // Passes the row's request id; request code 2 is the one onActivityResult
                    // checks.
                    PatchCardApplyActivity.start(PatchCardListActivity.this,
                            PatchCardListActivity.this.adapter.getData().get(position).repairCheckId, 2);

                }
            }
        });

        // The manager wraps mEasylayout and swaps in loading, empty or error views; both retry
        // buttons reload with the overlay.
        statusLayoutManager = new StatusLayoutManager.Builder(mEasylayout)
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        super.onEmptyChildClick(view);
                        loadData(true);
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        super.onErrorChildClick(view);
                        loadData(true);
                    }
                })
                .build();
    }

    // 加载补卡列表
    private void loadData(boolean isRefresh) {
        // isRefresh only decides whether the loading overlay appears; the request itself takes no
        // arguments.
        if (isRefresh)
            statusLayoutManager.showLoadingLayout();

        mPresenter.getPatchCardListReq();
    }



    @Override
    public void returnPatchCardList(PatchCardBean patchCardBean) {
        // Only this branch, which needs both the bean and its list, calls refreshComplete on the
        // pull spinner.
        if (patchCardBean != null && patchCardBean.RepairCheckList != null) {

            statusLayoutManager.showSuccessLayout();

            mEasylayout.refreshComplete();
            adapter.setNewData(patchCardBean.RepairCheckList);

            // An empty list switches to the empty layout, whose button reloads.
            if (adapter.getData().isEmpty())
                statusLayoutManager.showEmptyLayout();
        } else {
            // Covers a null bean or a null list; the error layout's button calls loadData(true).
            statusLayoutManager.showErrorLayout();
        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the apply screen returns RESULT_OK for code 2.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            loadData(true);
        }
    }
}
