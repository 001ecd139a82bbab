/*
 * Lists company messages page by page with a search box, pull-to-refresh and load-more, and opens
 * a tapped message's link in WebActivity. initData sets up the title bar, the search watcher and
 * the list, then loads page 0. refresh and loadMore send keyword, pageIndex and pageSize to the
 * presenter, which answers through returnCompanyMessageList. pageIndex and keyword are shared by
 * these paths: refresh resets the page to 0, loadMore advances it, and a failed load-more steps it
 * back.
 */
package com.belralin.constructer2.activity;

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
import com.belralin.constructer2.adapter.CompanyMessageAdapter;
import com.belralin.constructer2.bean.CompanyMessageListBean;
import com.belralin.constructer2.mvp.contract.CompanyMessageContract;
import com.belralin.constructer2.mvp.model.CompanyMessageModel;
import com.belralin.constructer2.mvp.presenter.CompanyMessagePresenter;
import com.ixmenex.common.commonwidget.NormalTitleBar;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class CompanyMessageActivity extends MyActivity<CompanyMessagePresenter, CompanyMessageModel> implements BaseQuickAdapter.RequestLoadMoreListener, CompanyMessageContract.View {

    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;

    @Bind(R.id.mEasylayout)
    EasyRefreshLayout mEasylayout;

    @Bind(R.id.rcv_view)
    RecyclerView rcv_view;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.iv_delete)
    ImageView iv_delete;

    private CompanyMessageAdapter adapter;
    private int pageIndex = 0;
    private int pageSize = 20;

    private String keyword = "";

    private StatusLayoutManager statusLayoutManager;

    /**
     * Clearing the text fires the search watcher, which hides this icon and reloads the list with
     * an empty keyword.
     */
    @OnClick({R.id.iv_delete})
    public void onCLick(View view) {
        if (view.getId() == R.id.iv_delete) {
            et_search.setText("");
        }
    }


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_message;
    }

    @Override
    public void initData() {
        initTitleBar();
        registerExitEvent();
        // initListView has to run before refresh(true), which uses the statusLayoutManager that
        // initListView creates.
        initListView();
        refresh(true);
    }

    private void registerExitEvent() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the current text, shows the clear icon only while text is
                // present, and reloads page 0.
                keyword = et_search.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
                // Passing false leaves the current list on screen while the search runs; the rows
                // are replaced when the fresh result arrives.
                refresh(false);
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitleText("公司消息");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        // The refresh layout's own load-more is off, so its onLoadMore stays empty and paging runs
        // through the adapter's listener.
        mEasylayout.setLoadMoreModel(LoadModel.NONE);
        mEasylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                //加载更多
            }

            // Pull-to-refresh reloads page 0 without the loading layout; returnCompanyMessageList
            // calls refreshComplete to end the pull indicator.
            @Override
            public void onRefreshing() {
                //刷新
                refresh(false);
            }
        });
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyMessageAdapter();
        rcv_view.setAdapter(adapter);
        // Registers this activity so onLoadMoreRequested fires when the list reaches its end.
        adapter.setOnLoadMoreListener(this, rcv_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Checks the position against the current data before reading that message's
                // openUrl.
                if(CompanyMessageActivity.this.adapter.getData().size() > position){
                    // The activity's adapter field is named in full because the callback's
                    // parameter has the same name and shadows it.
                    WebActivity.start(CompanyMessageActivity.this,CompanyMessageActivity.this.adapter.getData().get(position).openUrl);
                }
            }
        });

        // The status layout wraps mEasylayout; tapping its empty or error view reloads page 0 with
        // the loading view shown.
        statusLayoutManager = new StatusLayoutManager.Builder(mEasylayout)
                .setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View v) {
                        super.onEmptyChildClick(v);
                        refresh(true);
                    }

                    @Override
                    public void onErrorChildClick(View v) {
                        super.onErrorChildClick(v);
                        refresh(true);
                    }
                }).build();
    }


    @Override
    public void returnCompanyMessageList(CompanyMessageListBean data, boolean isFresh) {

        // A non-null bean with a non-null companyNews list counts as success even when the list is
        // empty; an empty adapter then shows the empty view.
        if (data != null && data.companyNews != null) {

            //取消加载中或重试提示
            statusLayoutManager.showSuccessLayout();

            if (isFresh) {
                mEasylayout.refreshComplete();
                // setNewData replaces every row on a fresh result, so results for a new keyword do
                // not mix with older pages.
                adapter.setNewData(data.companyNews);
            } else {
                adapter.addData(data.companyNews);
                adapter.loadMoreComplete();
                // A page shorter than pageSize ends paging: 7 messages with pageSize 20 stop
                // further load-more, while a full page of 20 allows one more request.
                if (data.companyNews.size() < pageSize) {
                    adapter.loadMoreEnd();
                }
            }

            //若是没有返回结果，显示一个空页面，空页面按钮点击重新加载
            if (adapter.getData().isEmpty()) {
                //无数据的时候页面显示重试
                statusLayoutManager.showEmptyLayout();
            }
        } else {
            // A null bean, or a missing list on a fresh load, shows the error view; a missing list
            // on load-more undoes the pageIndex advance and marks that load-more as failed so the
            // same page is asked for again.
            if (data == null || isFresh) {
                //加载报错，显示重试，重试按钮点击重新加载
                mEasylayout.refreshComplete();
                statusLayoutManager.showErrorLayout();
            } else {
                //加载更多失败，下次加载更多重新请求这一页
                pageIndex--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * 刷新
     *
     * @param showLoading 是否显示加载中提示
     */
    private void refresh(boolean showLoading) {
        // Only the first load and retry taps pass true; searches and pulls keep the current
        // content visible.
        if (showLoading) {
            statusLayoutManager.showLoadingLayout();
        }
        // Paging restarts at 0 and the request is marked fresh, so the reply replaces the list
        // instead of appending.
        pageIndex = 0;
        mPresenter.getCompanyMessageListReq(this.keyword, pageIndex, pageSize, true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page is advanced before the request; on failure the reply handler steps it back, so
        // the page number only stays advanced after a successful load.
        pageIndex++;
        mPresenter.getCompanyMessageListReq(this.keyword, pageIndex, pageSize, false);
    }

}
