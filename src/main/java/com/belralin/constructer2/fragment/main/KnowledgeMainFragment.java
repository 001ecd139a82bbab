/*
 * Shows a searchable, paged list of knowledge entries and opens the detail screen for a tapped
 * entry. Each load goes through the presenter, which answers through returnKnowledgeList. That
 * method fills or extends the adapter and switches the status layout between loading, content,
 * empty and error. An edit to the search text, a pull-to-refresh and a retry from the empty or
 * error view each restart at page 0, while the adapter's load-more callback asks for the next
 * page.
 */
package com.belralin.constructer2.fragment.main;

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
import com.belralin.constructer2.activity.KnowledgeDetailActivity;
import com.belralin.constructer2.adapter.KnowledgeAdapter;
import com.belralin.constructer2.bean.KnowledgeListBean;
import com.belralin.constructer2.mvp.contract.KnowledgeMainContract;
import com.belralin.constructer2.mvp.model.KnowledgeMainModel;
import com.belralin.constructer2.mvp.presenter.KnowledgeMainPresenter;
import com.ixmenex.common.base.BaseFragment;
import com.ixmenex.common.commonwidget.NormalTitleBar;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class KnowledgeMainFragment extends BaseFragment<KnowledgeMainPresenter, KnowledgeMainModel> implements
        BaseQuickAdapter.RequestLoadMoreListener, KnowledgeMainContract.View{

    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    @Bind(R.id.mEasylayout)
    EasyRefreshLayout mEasylayout;
    @Bind(R.id.rcv_view)
    RecyclerView rcv_view;

    /**
     * Zero-based page number. Every fresh load resets it, each next-page request advances it, and
     * a failed page steps it back.
     */
    private int pageIndex = 0;
    /**
     * Also serves as the end-of-list test: a next page returning fewer than 20 entries means there
     * are no further pages.
     */
    private int pageSize = 20;
    private String keyword = "";
    private KnowledgeAdapter adapter;
    private StatusLayoutManager statusLayoutManager;

    /**
     * Clearing the field fires the text watcher, which hides this icon and reloads with an empty
     * keyword.
     */
    @OnClick({R.id.iv_delete})
    public void onCLick(View view){
        switch (view.getId()){
            case R.id.iv_delete:
                et_search.setText("");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge;
    }

    @Override
    public void initPresenter() {
        presenter.setVM(this, model);
    }

    /**
     * initList must run before loadKnowledge(true), because that call uses the status layout
     * manager that initList creates.
     */
    @Override
    protected void initView() {
        initTitleBar();
        initSearch();
        initList();
        loadKnowledge(true);
    }

    private void initSearch() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit reloads the first page with the current text as the keyword, and the
            // delete icon is shown only while there is text.
            @Override
            public void afterTextChanged(Editable s) {
                keyword = et_search.getText().toString();
                if (TextUtils.isEmpty(keyword)){
                    iv_delete.setVisibility(View.GONE);
                }else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
                loadKnowledge(false);
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitleText("\u77e5\u8bc6");
        titleBar.setBackVisibility(false);
    }

    private void initList(){
        // The refresh layout's own load-more is turned off; paging comes from the adapter's
        // load-more listener, which is this fragment.
        mEasylayout.setLoadMoreModel(LoadModel.NONE);
        mEasylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                loadKnowledge(false);
            }
        });
        rcv_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new KnowledgeAdapter();
        rcv_view.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rcv_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen only when the position lies inside the current data,
                // passing that entry's id.
                if (KnowledgeMainFragment.this.adapter.getData().size() > position) {
                    KnowledgeDetailActivity.launch(getActivity(),KnowledgeMainFragment.this.adapter.getData().get(position).id);
                }
            }
        });
        // Wraps the refresh layout so that loading, empty and error views can replace it. Tapping
        // the empty or error view retries from page 0 and shows the loading layout.
        statusLayoutManager = new StatusLayoutManager.Builder(mEasylayout).setOnStatusChildClickListener(new DefaultOnStatusChildClickListener(){
            @Override
            public void onEmptyChildClick(View view) {
                super.onEmptyChildClick(view);
                loadKnowledge(true);
            }

            @Override
            public void onErrorChildClick(View view) {
                super.onErrorChildClick(view);
                loadKnowledge(true);
            }
        }).build();
    }

    /**
     * A null bean ends any refresh and shows the error layout, and a bean without a list counts as
     * a failed refresh or page. Otherwise a refresh replaces the data and a next page is appended
     * to it. Either success path shows the empty layout if the adapter ends up with no entries.
     */
    @Override
    public void returnKnowledgeList(KnowledgeListBean bean, boolean isRefresh) {
        if (bean!=null){
            if (bean.knowledges!=null){
                statusLayoutManager.showSuccessLayout();
                if (isRefresh){
                    mEasylayout.refreshComplete();
                    adapter.setNewData(bean.knowledges);
                }else {
                    adapter.addData(bean.knowledges);
                    adapter.loadMoreComplete();
                    // For example, with pageSize 20, a page of 13 entries marks the end, so the
                    // adapter stops asking for more.
                    if (bean.knowledges.size()<pageSize){
                        adapter.loadMoreEnd();
                    }
                }
                if (adapter.getData().isEmpty()) {
                    statusLayoutManager.showEmptyLayout();
                }
            }else {
                if (isRefresh) {
                    mEasylayout.refreshComplete();
                    statusLayoutManager.showErrorLayout();
                } else {
                    // The failed page is asked for again on the next load-more.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }
        }else {
            mEasylayout.refreshComplete();
            statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }

    /**
     * The flag only decides whether the loading layout is shown; the request always restarts at
     * page 0 and is sent with isRefresh true.
     */
    private void loadKnowledge(boolean isRefresh){
        if (isRefresh){
            statusLayoutManager.showLoadingLayout();
        }
        pageIndex = 0;
        presenter.getKnowledgeListReq(keyword,pageIndex,pageSize,true);
    }

    /**
     * Advances first, so after page 0 the next request is for page 1.
     */
    private void loadNextPage(){
        pageIndex++;
        presenter.getKnowledgeListReq(keyword,pageIndex,pageSize,false);
    }
}
