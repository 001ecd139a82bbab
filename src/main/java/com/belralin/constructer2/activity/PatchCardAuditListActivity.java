/*
 * Shows pending patch-card audits as a paged list. initViews sets up the title bar, the list and a
 * status layout, then loads page 0. Pull-to-refresh and the empty and error retry buttons also
 * restart at page 0, while the adapter's load-more callback requests the next page. The presenter
 * answers through returnPatchCardAuditlist with an isRefresh flag that chooses between replacing
 * and appending the rows. Tapping a row opens the detail screen with request code 3, and a
 * successful audit there triggers a fresh load.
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
import com.belralin.constructer2.adapter.PatchCardAuditListAdapter;
import com.belralin.constructer2.bean.PatchCardAuditBean;
import com.belralin.constructer2.mvp.contract.PatchCardAuditListContract;
import com.belralin.constructer2.mvp.model.PatchCardAuditListModel;
import com.belralin.constructer2.mvp.presenter.PatchCardAuditListPresenter;
import com.ixmenex.common.commonwidget.NormalTitleBar;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * 补卡审核列表界面
 */
public class PatchCardAuditListActivity extends MyActivity<PatchCardAuditListPresenter, PatchCardAuditListModel> implements
        BaseQuickAdapter.RequestLoadMoreListener, PatchCardAuditListContract.View {

    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;

    @Bind(R.id.mEasylayout)
    EasyRefreshLayout mEasylayout;

    @Bind(R.id.rcv_view)
    RecyclerView rcv_view;

    private PatchCardAuditListAdapter adapter;

    private StatusLayoutManager statusLayoutManager;
    /**
     * Zero-based page of the latest request; reset to 0 on every reload and advanced before each
     * load-more.
     */
    private int pageIndex = 0;
    /**
     * A load-more page with fewer rows than this is taken as the last one.
     */
    private int pageSize = 20;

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
        titleBar.setTitleText("补卡审核列表");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 配置listView
    private void setupListView() {
        // The refresh layout's own load-more is turned off and paging goes through the adapter's
        // listener, so onLoadMore below stays empty.
        mEasylayout.setLoadMoreModel(LoadModel.NONE);
        mEasylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefreshing() {
                // Passing false only skips the loading overlay while the pull spinner shows; the
                // request still restarts at page 0.
                loadData(false);
            }
        });
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatchCardAuditListAdapter();
        rcv_view.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this, rcv_view);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Guards against a position past the current data before reading the row.
                if (PatchCardAuditListActivity.this.adapter.getData().size() > position) {
                    // Passes the row's approval id; request code 3 is the one onActivityResult
                    // checks.
                    PatchCardAuditDetailActivity.start(PatchCardAuditListActivity.this,
                            PatchCardAuditListActivity.this.adapter.getData().get(position).repairCheckApprovalId, 3);

                }
            }
        });

        // The manager wraps mEasylayout and swaps in loading, empty or error views; both retry
        // buttons reload from page 0 with the overlay.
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

    @Override
    public void onLoadMoreRequested() {
        // 加载更多
        loadMore();
    }


    // 加载补卡审核列表
    private void loadData(boolean isRefresh) {
        if (isRefresh)
            statusLayoutManager.showLoadingLayout();

        // The presenter is always told isRefresh true here, so every reload replaces the whole
        // list whatever this method's argument is.
        pageIndex = 0;
        mPresenter.getPatchCardAuditlistReq(pageIndex, pageSize, true);
    }

    // 加载更多补卡审核列表
    private void loadMore() {
        // Advances first, then requests, e.g. after pages 0 and 1 pageIndex is 1, so page 2 is
        // asked for; on failure the callback steps it back to 1.
        pageIndex++;
        mPresenter.getPatchCardAuditlistReq(pageIndex, pageSize, false);
    }

    @Override
    public void returnPatchCardAuditlist(PatchCardAuditBean patchCardAuditBean, boolean isRefresh) {
        // A null bean shows the error layout for both refresh and load-more and leaves pageIndex
        // as it is.
        if (patchCardAuditBean != null) {
            if (patchCardAuditBean.RepairCheckWorkApprovalList != null) {
                // Success is shown before the emptiness check so that an empty result can then
                // switch to the empty layout.
                statusLayoutManager.showSuccessLayout();
                // 刷新数据
                if (isRefresh) {
                    mEasylayout.refreshComplete();
                    adapter.setNewData(patchCardAuditBean.RepairCheckWorkApprovalList);
                } else {
                    // Appends the page, e.g. with pageSize 20 a page of 7 rows calls loadMoreEnd
                    // and no further page is requested.
                    adapter.addData(patchCardAuditBean.RepairCheckWorkApprovalList);
                    adapter.loadMoreComplete();

                    // 判断加载更多是否全部加载了
                    if (patchCardAuditBean.RepairCheckWorkApprovalList.size() < pageSize)
                        adapter.loadMoreEnd();
                }

                // Checks all adapter rows, not only this page, so an empty later page leaves an
                // existing list visible.
                if (adapter.getData().isEmpty())
                    statusLayoutManager.showEmptyLayout();
            } else {
                // A non-null bean with a null list counts as a failed request.
                if (isRefresh) {
                    mEasylayout.refreshComplete();
                    statusLayoutManager.showErrorLayout();
                } else {
                    // The failed page is asked for again on the next load-more.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }
        } else {
            mEasylayout.refreshComplete();
            statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 3 matches the item click's start call, and RESULT_OK only comes back after the
        // detail screen submits successfully.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            loadData(true);
        }
    }
}
