/*
 * Shows the user's messages as a paged list inside a pull-to-refresh layout. A status layout
 * switches between the loading, content, empty and error views. The first load, a pull-down, and a
 * tap on the empty or error view each ask the presenter for page 0, while the adapter's load-more
 * callback asks for the next page. The presenter answers through returnMessageList, which replaces
 * or appends data, ends or fails load-more, and picks the status view. pageIndex is shared between
 * the load paths and that reply handler, which steps it back when a paged load fails.
 */
package com.belralin.constructer2.fragment.main;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.adapter.UserMessageAdapter;
import com.belralin.constructer2.bean.MessageListBean;
import com.belralin.constructer2.mvp.contract.MessageMainContract;
import com.belralin.constructer2.mvp.model.MessageMainModel;
import com.belralin.constructer2.mvp.presenter.MessageMainPresenter;
import com.ixmenex.common.base.BaseFragment;
import com.ixmenex.common.commonwidget.NormalTitleBar;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

/**
 * @des 消息列表
 */
public class MessageMainFragment extends BaseFragment<MessageMainPresenter, MessageMainModel> implements BaseQuickAdapter.RequestLoadMoreListener, MessageMainContract.View {
    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    @Bind(R.id.mEasylayout)
    EasyRefreshLayout mEasylayout;
    @Bind(R.id.rcv_view)
    RecyclerView rcv_view;

    /**
     * Built over mEasylayout at the end of initEasyLayoutAndList. loadMessages and
     * returnMessageList both call into it, so it must exist before initView's first load.
     */
    private StatusLayoutManager statusLayoutManager;
    private UserMessageAdapter messageAdapter;

    // 分页
    private int pageIndex = 0;
    /**
     * Page length sent with each request, and also the cutoff for ending load-more: a page with
     * fewer than 20 items is treated as the last one.
     */
    private int pageSize = 20;

    @Override
    public void initPresenter() {
        presenter.setVM(this, model);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }
    @Override
    protected void initView() {
        initTitleBar();
        initEasyLayoutAndList();
        loadMessages(true);
    }

    private void initTitleBar() {
        titleBar.setTitleText("消息");
        titleBar.setBackVisibility(false);
    }

    private void initEasyLayoutAndList() {
        // Turns off the refresh layout's own load-more and leaves paging to the adapter's
        // load-more listener set below, which is why onLoadMore here is empty.
        mEasylayout.setLoadMoreModel(com.ajguan.library.LoadModel.NONE);
        // onRefreshing() reloads page 0 without switching the status layout; onLoadMore() does nothing.
        mEasylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                loadMessages(false);
            }
            @Override
            public void onLoadMore() {
            }
        });
        //消息列表
        rcv_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new UserMessageAdapter();
        rcv_view.setAdapter(messageAdapter);
        // Registers this fragment's onLoadMoreRequested, which the adapter calls when the list
        // scrolls near its end.
        messageAdapter.setOnLoadMoreListener(this, rcv_view);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position past the current data, for example a tap that lands after a
                // refresh has shortened the list.
                if (messageAdapter.getData().size()>position){
                    // 弹出式Popwindow：全屏
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View contentView = inflater.inflate(R.layout.item_see_message, null);
                    // A width and height of -1 are MATCH_PARENT, so the popup covers the window,
                    // and the true flag makes it focusable.
                    final PopupWindow popupWindow = new PopupWindow(contentView, -1, -1, true);
                    TextView tvContent= contentView.findViewById(R.id.tv_content);
                    tvContent.setText(messageAdapter.getData().get(position).content);
                    // 设置PopupWindow的背景
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
                    // “contentView”即为PopupWindow插入的View
                    popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
                    // With clipping off, the update moves the popup down by the status bar height
                    // so it starts just below the bar. The -1 sizes in update keep the current
                    // width and height.
                    popupWindow.setClippingEnabled(false);
                    popupWindow.update(0, getStatusBarHeight(getActivity()), -1, -1);
                    // A tap anywhere on the popup's content closes it.
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                        }
                    });
                }
            }
        });
        // The empty and error views both retry with the loading view shown, starting again from
        // page 0.
        statusLayoutManager = new StatusLayoutManager.Builder(mEasylayout).setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                super.onEmptyChildClick(view);
                loadMessages(true);
            }
            @Override
            public void onErrorChildClick(View view) {
                super.onErrorChildClick(view);
                loadMessages(true);
            }
        }).build();
    }

    /**
     * Returns the top edge of the window's visible display frame, which is the height covered
     * above it: for example 72 when a 72-pixel status bar is showing, and 0 when nothing is.
     */
    private int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * A null bean, or a null list on refresh, calls showErrorLayout(). A null list on a paged load marks
     * load-more as failed. An empty list after merging calls showEmptyLayout().
     */
    @Override
    public void returnMessageList(MessageListBean messageListBean, boolean isReFresh) {
        if (messageListBean != null) {
            if (messageListBean.personalNews != null) {
                // Any non-null list shows the content view first; the empty check below can still
                // switch to the empty view.
                statusLayoutManager.showSuccessLayout();
                if (isReFresh) {
                    mEasylayout.refreshComplete();
                    // A refresh replaces all the data and drops any pages appended before it.
                    messageAdapter.setNewData(messageListBean.personalNews);
                } else {
                    messageAdapter.addData(messageListBean.personalNews);
                    messageAdapter.loadMoreComplete();
                    //数据不足设置为空加载
                    if (messageListBean.personalNews.size() < pageSize) {
                        // With pageSize 20, a page of 12 items ends load-more. A page of exactly
                        // 20 keeps load-more on, and if the next page then comes back empty, 0 <
                        // 20 ends it there.
                        messageAdapter.loadMoreEnd();
                    }
                }
                // Checked after both replacing and appending, so a refresh that returns an empty
                // list shows the empty view.
                if(messageAdapter.getData().isEmpty()){
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                if (isReFresh) {
                    mEasylayout.refreshComplete();
                    statusLayoutManager.showErrorLayout();
                } else {
                    // The failed page is asked for again on the next load-more.
                    pageIndex--;
                    messageAdapter.loadMoreFail();
                }
            }
        } else {
            // A null bean gets the error view no matter which kind of load it answers.
            mEasylayout.refreshComplete();
            statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadNextPage();
    }

    /**
     * Always restarts at page 0 and sends the request flagged as a refresh, so the reply replaces
     * the list. isReFresh only decides whether the status layout switches to the loading view first.
     */
    private void loadMessages(boolean isReFresh) {
        if (isReFresh) {
            statusLayoutManager.showLoadingLayout();
        }
        pageIndex = 0;
        presenter.getMessageListReq(pageIndex, pageSize, true);
    }

    private void loadNextPage() {
        // Advances before asking, so after page 0 the first load-more requests page 1;
        // returnMessageList steps it back if that page fails.
        pageIndex++;
        presenter.getMessageListReq(pageIndex, pageSize, false);
    }
}
