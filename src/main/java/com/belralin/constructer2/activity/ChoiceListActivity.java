/*
 * Shows a searchable, paged list of selectable entries fetched from a URL given by the caller, and
 * returns the chosen entries' ids and names as an activity result. initData reads the URL, sets up
 * the title bar and search box, builds the list, then requests page 0. refresh and loadMore both
 * go through the presenter, which answers through returnChoiceList. pageIndex, keyword and the
 * adapter are shared state: refresh resets the page to 0, loadMore advances it, and a failed
 * load-more steps it back.
 */
package com.belralin.constructer2.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.adapter.ChoiceListAdapter;
import com.belralin.constructer2.bean.ChoiceListBean;
import com.belralin.constructer2.mvp.contract.ChoiceListContract;
import com.belralin.constructer2.mvp.model.ChoiceListModel;
import com.belralin.constructer2.mvp.presenter.ChoiceListPresenter;
import com.ixmenex.common.commonwidget.NormalTitleBar;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class ChoiceListActivity extends MyActivity<ChoiceListPresenter, ChoiceListModel> implements BaseQuickAdapter.RequestLoadMoreListener, ChoiceListContract.View {

    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;

    @Bind(R.id.mEasylayout)
    EasyRefreshLayout mEasylayout;

    @Bind(R.id.rcv_view)
    RecyclerView rcv_view;

    @Bind(R.id.et_search)
    EditText et_search;

    private ChoiceListAdapter adapter;
    private int pageIndex = 0;
    private int pageSize = 20;

    private String keyword = "";

    private StatusLayoutManager statusLayoutManager;

    private String url;

    /**
     * Launches the picker for a result, with url, isMutiSelect and index passed as extras; index
     * and isMutiSelect are later copied unchanged into the result intent.
     */
    public static void start(Activity activity,String url,boolean isMutiSeletct, int index, int requestCode) {
        Intent intent = new Intent(activity, ChoiceListActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("isMutiSelect",isMutiSeletct);
        intent.putExtra("index", index);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model; every request in refresh and loadMore
        // goes through mPresenter, so this has to run before them.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_list;
    }

    @Override
    public void initData() {
        // url has to be read before the first refresh below, because every request passes it to
        // the presenter.
        url = getIntent().getStringExtra("url");
        registerExitEvent();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the whole current text as keyword and restarts from page 0 with
                // the loading view, so every keystroke sends a new request.
                keyword = et_search.getText().toString();
                refresh(true);
            }
        });
        // initListView creates the adapter and statusLayoutManager that refresh and
        // returnChoiceList use, so it has to come before the first refresh.
        initListView();
        refresh(true);
    }

    private void registerExitEvent() {
        // The right-hand title action is the confirm button; the back action closes the screen
        // without setting a result.
        titleBar.setTitleText("选择").setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightTitle("确定").setRightTitleVisibility(true).setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A result is built only when the selection is non-empty; otherwise a toast asks
                // the user to pick at least one entry and the screen stays open.
                if (adapter == null || adapter.getSelectedComments().size() > 0) {
                    String ids = "";
                    String names = "";
                    for (int index = 0; index < adapter.getSelectedComments().size(); index++) {
                        ChoiceListBean.CommentBean commentBean = adapter.getSelectedComments().get(index);
                        // Each selected entry adds the text before the first comma in its values
                        // as its name, and adds its id, each followed by a comma. For example,
                        // selections ("Alpha,x", id 3) and ("Beta", id 7) give names "Alpha,Beta,"
                        // and ids "3,7,".
                        names += commentBean.values.split(",")[0] + ",";
                        ids += commentBean.id + ",";
                    }
                    // Drops the trailing comma so the example becomes "Alpha,Beta" and "3,7"; the
                    // emptiness checks keep substring from being called with a negative end index.
                    if (!TextUtils.isEmpty(names)) {
                        names = names.substring(0, names.length() - 1);
                    }
                    if (!TextUtils.isEmpty(ids)) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    Intent intent = new Intent();
                    // The caller's index and multi-select flag are copied back, defaulting to 0
                    // and false when the launch intent lacked them.
                    intent.putExtra("index", getIntent().getIntExtra("index", 0));
                    intent.putExtra("names", names);
                    intent.putExtra("isMutiSelect",getIntent().getBooleanExtra("isMutiSelect",false));
                    intent.putExtra("ids", ids);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showShortToast("请至少选择一个条目");
                }
            }
        });
    }

    private void initListView() {
        // The refresh layout's own load-more is turned off, so its onLoadMore stays empty and
        // paging runs through the adapter's load-more listener.
        mEasylayout.setLoadMoreModel(LoadModel.NONE);
        mEasylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                //上拉加载更多
            }

            // Pull-to-refresh reloads page 0 without switching to the loading layout;
            // returnChoiceList calls refreshComplete to end the pull indicator.
            @Override
            public void onRefreshing() {
                //下拉刷新
                refresh(false);
            }
        });

        rcv_view.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ChoiceListAdapter();
        // Multi-choice mode comes from the launch extra and is off when the extra is absent.
        adapter.setMultiChoice(getIntent().getBooleanExtra("isMutiSelect",false));
        rcv_view.setAdapter(adapter);
        // Registers this activity so onLoadMoreRequested fires when the list is scrolled to its
        // end.
        adapter.setOnLoadMoreListener(this, rcv_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (adapter.getData().size() > position) {

                }
            }
        });

        // The status layout wraps mEasylayout; tapping its empty or error view reloads from page 0
        // with the loading view shown.
        statusLayoutManager = new StatusLayoutManager.Builder(mEasylayout)
                .setOnStatusChildClickListener(new me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener() {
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
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * 刷新
     *
     * @param showLoading 是否显示加载中提示
     */
    private void refresh(boolean showLoading) {
        if (showLoading) {
            statusLayoutManager.showLoadingLayout();
        }
        // Paging restarts at 0 and the request is marked fresh, so returnChoiceList replaces the
        // adapter data instead of appending to it.
        pageIndex = 0;
        mPresenter.getChoiceListReq(url,pageIndex, pageSize, keyword, true);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // The page is advanced before the request; if the request fails, returnChoiceList steps
        // pageIndex back so the next load-more asks for the same page again.
        pageIndex++;
        mPresenter.getChoiceListReq(url,pageIndex, pageSize, keyword, false);
    }


    @Override
    public void returnChoiceList(ChoiceListBean data, boolean isFresh) {

        // A non-null bean with a non-null comment list counts as success even when the list is
        // empty, in which case the empty view is shown below.
        if (data != null && data.comment != null) {

            //取消加载中或重试提示
            statusLayoutManager.showSuccessLayout();

            if (isFresh) {
                mEasylayout.refreshComplete();
                // A fresh result replaces all rows, so results for a new keyword never mix with
                // pages from an older one.
                adapter.resetData(data.comment);
            } else {
                adapter.addData(data.comment);
                adapter.loadMoreComplete();
                // A page shorter than pageSize ends paging: 12 entries with pageSize 20 stop
                // further load-more, while exactly 20 lets one more request go out, which may come
                // back empty.
                if (data.comment.size() < pageSize) {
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
            // on load-more only undoes the pageIndex advance and marks that load-more as failed so
            // it can be retried.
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

}
