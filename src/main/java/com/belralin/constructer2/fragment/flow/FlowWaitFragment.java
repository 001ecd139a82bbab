/*
 * Lists waiting work items page by page from FlowWaitPresenter.getFlowWaitListReq, filtered by the
 * search box, and opens FlowDetailActivity with false as its last argument when a row is tapped.
 * initData sets up the list and status overlay, attaches the search watcher and asks for page 0.
 * Each search edit, pull-to-refresh or retry tap starts over at page 0; reaching the end of the
 * list asks for the following page. Answers arrive in returnFlowWaitList, where isRefresh chooses
 * between replacing and appending rows. Every request reads the shared pageIndex and keyword
 * fields.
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
import com.belralin.constructer2.mvp.contract.FlowWaitContract;
import com.belralin.constructer2.mvp.model.FlowWaitModel;
import com.belralin.constructer2.mvp.presenter.FlowWaitPresenter;
import com.ixmenex.common.base.BaseFragment;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class FlowWaitFragment extends BaseFragment<FlowWaitPresenter, FlowWaitModel> implements BaseQuickAdapter.RequestLoadMoreListener, FlowWaitContract.View {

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
     * Page of the latest request. loadPage resets it to 0, loadNextPage raises it by one, and a
     * failed load-more lowers it again.
     */
    private int pageIndex = 0;
    /**
     * Page size sent with each request. It is also the threshold below which a load-more reply
     * ends paging.
     */
    private int pageSize = 20;
    /**
     * Search text passed with every request; it starts empty.
     */
    private String keyword = "";


    /**
     * Clearing the text triggers the watcher, which hides this icon and reloads the first page
     * with no filter.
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
     * initList has to come first, since loadPage uses the statusLayout it creates. initSearch then
     * hooks later text changes.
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

            // Fires on each change, so every keystroke reloads page 0 silently, without the
            // loading layout. The icon is visible only when the field holds text.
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
        // Load-more in the refresh layout is disabled and its onLoadMore does nothing. The adapter
        // listener below drives paging instead.
        mEasylayout.setLoadMoreModel(LoadModel.NONE);
        mEasylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            // pull-to-refresh reloads the first page
            @Override
            public void onRefreshing() {
                FlowWaitFragment.this.loadPage(false);
            }
        });


        rcv_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        flowAdapter = new FlowWaitAdapter();
        rcv_view.setAdapter(flowAdapter);
        // When the list is scrolled to its end, the adapter calls onLoadMoreRequested, which
        // requests the next page.
        flowAdapter.setOnLoadMoreListener(this, rcv_view);
        flowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions beyond the loaded rows and passes the row's workId to the
                // detail screen.
                if (flowAdapter.getData().size() > position)
                    FlowDetailActivity.start(getActivity(), flowAdapter.getData().get(position).workId, false);
            }
        });


        // Wraps the refresh layout in a status overlay. A tap on the empty or error view reloads
        // page 0 behind the loading layout.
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
     * With a non-null list, a refresh replaces the rows and a load-more appends them. For example,
     * 20 rows on a load-more append and leave paging open, while 7 rows append and call
     * loadMoreEnd. A null list shows the error layout on a refresh.
     */
    @Override
    public void returnFlowWaitList(FlowWaitBean flowWaitResponse, boolean isRefresh) {
        if (flowWaitResponse != null) {
            if (flowWaitResponse.workFlowToDos != null) {
                // The list view is shown before the rows are set, and the empty check below can
                // still switch to the empty layout.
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
            // A null reply falls to the error layout, whichever kind of request it answered.
            mEasylayout.refreshComplete();
            statusLayout.showErrorLayout();
        }
    }

    /**
     * pageIndex goes back to 0 and isRefresh is true, so the reply replaces the rows. showLoading
     * only chooses whether the loading layout is shown while waiting.
     */
    private void loadPage(boolean showLoading) {
        if (showLoading) {
            statusLayout.showLoadingLayout();
        }

        pageIndex = 0;
        presenter.getFlowWaitListReq(pageIndex, pageSize, true, keyword);
    }

    /**
     * Increments first, so after page 0 the request is for page 1 with isRefresh false and its
     * rows are appended.
     */
    private void loadNextPage() {
        pageIndex++;
        presenter.getFlowWaitListReq(pageIndex, pageSize, false, keyword);
    }
}
