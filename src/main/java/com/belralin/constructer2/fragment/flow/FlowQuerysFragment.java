/*
 * Shows a searchable, paged list of work items requested through
 * FlowQuerysPresenter.getWorkQueryReq, and opens FlowDetailActivity with true as its last argument
 * for a tapped row. initData builds the list and status layout, hooks the search box and requests
 * page 0. Pull-to-refresh, search edits and retry taps also restart at page 0, while the adapter's
 * end-of-list callback asks for the next page. Replies come back through returnWorkQueryList,
 * whose isRefresh flag decides between replacing and appending rows. pageIndex and keyword are
 * shared by every request, so each request carries the current page counter and search text.
 */
package com.belralin.constructer2.fragment.flow;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.activity.FlowDetailActivity;
import com.belralin.constructer2.adapter.FlowWaitAdapter;
import com.belralin.constructer2.bean.FlowWaitBean;
import com.belralin.constructer2.mvp.contract.FlowQuerysContract;
import com.belralin.constructer2.mvp.model.FlowQuerysModel;
import com.belralin.constructer2.mvp.presenter.FlowQuerysPresenter;
import com.ixmenex.common.base.BaseFragment;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class FlowQuerysFragment extends BaseFragment<FlowQuerysPresenter, FlowQuerysModel> implements BaseQuickAdapter.RequestLoadMoreListener, FlowQuerysContract.View {

    @Bind(R.id.mEasylayout)
    EasyRefreshLayout mEasylayout;
    @Bind(R.id.rcv_view)
    RecyclerView rcv_view;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;

    private FlowWaitAdapter flowAdapter;
    private StatusLayoutManager statusLayout;
    /**
     * Page last requested. loadPage sets it to 0, loadNextPage adds one, and a failed load-more
     * takes it back.
     */
    private int pageIndex = 0;
    /**
     * Rows asked for per request. A load-more reply shorter than this marks the end of paging.
     */
    private int pageSize = 20;
    /**
     * Current search text, sent with every request; it stays empty until the user types.
     */
    private String keyword = "";

    /**
     * Setting empty text fires the search watcher, which hides this icon and reloads page 0
     * unfiltered.
     */
    @OnClick({R.id.iv_delete})
    public void onCLick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                et_search.setText("");
                break;
        }

    }

    @Override
    public void initPresenter() {
        presenter.setVM(this, model);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_flow_wait;
    }

    /**
     * initList must run first, because loadPage below calls statusLayout, which initList builds.
     * The watcher from initSearch then catches later edits.
     */
    @Override
    protected void initData() {
        initList();
        initSearch();
        loadPage(true);
    }

    private void initSearch() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, so each keystroke starts a new page-0 request without the
            // loading layout. The clear icon shows only while there is text.
            @Override
            public void afterTextChanged(Editable s) {
                keyword = et_search.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }

                loadPage(false);
            }
        });
    }


    private void initList() {
        // The refresh layout's own load-more is turned off and its onLoadMore is left empty.
        // Paging comes from the adapter listener set below.
        mEasylayout.setLoadMoreModel(LoadModel.NONE);
        mEasylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            // pull-to-refresh reloads the first page
            @Override
            public void onRefreshing() {
                FlowQuerysFragment.this.loadPage(false);
            }
        });


        rcv_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        flowAdapter = new FlowWaitAdapter();
        rcv_view.setAdapter(flowAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, and that
        // fetches the next page.
        flowAdapter.setOnLoadMoreListener(this, rcv_view);
        flowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips positions past the loaded rows. The row's workId is what the detail screen
                // receives.
                if (flowAdapter.getData().size() > position)
                    FlowDetailActivity.start(getActivity(), flowAdapter.getData().get(position).workId, true);
            }
        });


        // Builds the status overlay around the refresh layout. Taps on its empty or error view
        // retry from page 0 with the loading layout shown.
        statusLayout = new StatusLayoutManager.Builder(mEasylayout).setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                super.onEmptyChildClick(view);
                loadPage(true);
            }

            @Override
            public void onErrorChildClick(View view) {
                super.onErrorChildClick(view);
                loadPage(true);
            }
        }).build();
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }

    /**
     * A non-null list on a refresh replaces the rows; on a load-more it appends them. For example,
     * a load-more returning 12 rows with pageSize 20 appends the 12 and calls loadMoreEnd, so no
     * further page is asked for. A null list on a refresh shows the error layout.
     */
    @Override
    public void returnWorkQueryList(FlowWaitBean flowWaitResponse, boolean isRefresh) {
        if (flowWaitResponse != null) {
            if (flowWaitResponse.workFlowToDos != null) {
                // The list view is shown first, and the empty check below may still replace it
                // once the rows are in.
                statusLayout.showSuccessLayout();
                if (isRefresh) {
                    mEasylayout.refreshComplete();
                    flowAdapter.setNewData(flowWaitResponse.workFlowToDos);
                } else {
                    flowAdapter.addData(flowWaitResponse.workFlowToDos);
                    flowAdapter.loadMoreComplete();

                    if (flowWaitResponse.workFlowToDos.size() < pageSize) {
                        flowAdapter.loadMoreEnd();
                    }
                }

                // nothing to show: switch to the empty state
                if (flowAdapter.getData().isEmpty()) {
                    statusLayout.showEmptyLayout();
                }
            } else {
                if (isRefresh) {
                    mEasylayout.refreshComplete();
                    statusLayout.showErrorLayout();
                } else {
                    // The failed page is asked for again on the next load-more.
                    pageIndex--;
                    flowAdapter.loadMoreFail();
                }
            }
        } else {
            // A null reply shows the error layout for both kinds of request.
            mEasylayout.refreshComplete();
            statusLayout.showErrorLayout();
        }
    }

    /**
     * Always restarts at page 0 with isRefresh true, so the reply replaces what the list shows.
     * showLoading only decides whether the loading layout covers the list meanwhile.
     */
    private void loadPage(boolean showLoading) {
        if (showLoading) {
            statusLayout.showLoadingLayout();
        }

        pageIndex = 0;
        presenter.getWorkQueryReq(pageIndex, pageSize, true, keyword);
    }

    /**
     * Counts up before the request. After page 0 this asks for page 1 with isRefresh false, so the
     * returned rows are appended.
     */
    private void loadNextPage() {
        pageIndex++;
        presenter.getWorkQueryReq(pageIndex, pageSize, false, keyword);
    }
}
