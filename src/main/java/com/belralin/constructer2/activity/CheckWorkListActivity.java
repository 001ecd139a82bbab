/*
 * Shows the user's attendance records as a paged list with pull-to-refresh. Requests go through
 * the presenter with pageNo and pageSize, and returnCheckWorkList either replaces the adapter data
 * on a refresh or appends to it on a load-more. pageNo is the shared cursor: a refresh resets it
 * to 0, and a load-more advances it first and steps it back when the answer carries no record
 * list. statusLayoutManager swaps in loading, empty and error views in place of the refresh
 * layout.
 */
package com.belralin.constructer2.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.adapter.CheckWorkListAdapter;
import com.belralin.constructer2.bean.CheckWorkListBean;
import com.belralin.constructer2.mvp.contract.CheckWorkListContract;
import com.belralin.constructer2.mvp.model.CheckWorkListModel;
import com.belralin.constructer2.mvp.presenter.CheckWorkListPresenter;
import com.ixmenex.common.commonwidget.NormalTitleBar;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class CheckWorkListActivity extends MyActivity<CheckWorkListPresenter,CheckWorkListModel>
        implements BaseQuickAdapter.RequestLoadMoreListener, CheckWorkListContract.View
{
    @Bind(R.id.titlebar) NormalTitleBar titleBar;
    @Bind(R.id.mEasylayout) EasyRefreshLayout mEasylayout;
    @Bind(R.id.rcv_view) RecyclerView rcv_view;
    private CheckWorkListAdapter adapter;

    private StatusLayoutManager statusLayoutManager;
    /**
     * Zero-based index of the last page asked for; the first load-more after a refresh requests
     * page 1.
     */
    private int pageNo = 0;
    /**
     * Sent as the page size and also used to spot the last page of a load-more.
     */
    private int pageSize = 20;



    @Override
    public int getLayoutId()
    {
        return R.layout.activity_check_work_list;
    }

    @Override
    public void initPresenter()
    {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initViews()
    {
        // initRecyclerView must run before requestData, because requestData(true) calls
        // showLoadingLayout on the statusLayoutManager that initRecyclerView builds.
        registerExitEvent();
        initRecyclerView();
        requestData(true);
    }

    private void registerExitEvent() {
        titleBar.setTitleText("打卡记录");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        // The refresh layout only handles pull-to-refresh; paging is driven by the adapter's
        // load-more listener set below, which calls onLoadMoreRequested.
        mEasylayout.setLoadMoreModel(com.ajguan.library.LoadModel.NONE);
        mEasylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // No loading layout here, since the pull-to-refresh indicator is already showing
                // progress.
                requestData(false);
            }

            @Override
            public void onLoadMore() {

            }
        });

        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CheckWorkListAdapter();
        rcv_view.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this, rcv_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int mSize = CheckWorkListActivity.this.adapter.getData().size();
            }
        });

        // Wraps mEasylayout so other views can replace it; tapping the empty or error view reloads
        // page 0 with the loading layout.
        statusLayoutManager = new StatusLayoutManager.Builder(mEasylayout)
                .setOnStatusChildClickListener(new me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener(){
                    @Override
                    public void onEmptyChildClick(View view) {
                        super.onEmptyChildClick(view);
                        requestData(true);
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        super.onErrorChildClick(view);
                        requestData(true);
                    }
                }).build();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    private void requestData(boolean showLoading) {
        if (showLoading) {
            statusLayoutManager.showLoadingLayout();
        }
        pageNo = 0;
        mPresenter.getCheckWorklistReq(pageNo, pageSize, true);
    }

    private void loadMore() {
        // Advance before requesting: after a refresh at page 0 the first load-more asks for page
        // 1, the next for page 2.
        pageNo++;
        mPresenter.getCheckWorklistReq(pageNo, pageSize, false);
    }

    @Override
    public void returnCheckWorkList(CheckWorkListBean data,boolean isRefresh) {
        if (data != null) {
            if (data.checkWorkRecord != null) {
                statusLayoutManager.showSuccessLayout();
                if (isRefresh) {
                    mEasylayout.refreshComplete();
                    adapter.setNewData(data.checkWorkRecord);
                } else {
                    adapter.addData(data.checkWorkRecord);
                    adapter.loadMoreComplete();
                    // Only load-more answers are checked: with pageSize 20, a page of 13 records
                    // ends paging, while a full page of 20 leaves it open until a later request
                    // returns fewer.
                    if (data.checkWorkRecord.size() < pageSize) {
                        adapter.loadMoreEnd();
                    }
                }
                // This check runs after both refresh and load-more, so an empty first page still
                // reaches showEmptyLayout().
                if (adapter.getData().isEmpty()) {
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                if (isRefresh) {
                    mEasylayout.refreshComplete();
                    statusLayoutManager.showErrorLayout();
                } else {
                    // The failed page is asked for again on the next load-more.
                    pageNo--;
                    adapter.loadMoreFail();
                }
            }
        } else {
            // A null bean shows the error layout and stops the refresh indicator whichever kind of
            // request it answers.
            mEasylayout.refreshComplete();
            statusLayoutManager.showErrorLayout();
        }

    }

}
