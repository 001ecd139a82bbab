/*
 * Shows the home screen: a four-column grid of menu entries, a list of to-do tasks and a scrolling
 * marquee of message titles. initView sets up the lists and the marquee, then asks the presenter
 * for data, and the presenter answers through returnMenuList, which fills all three views. Tapping
 * a menu entry opens a screen chosen by the entry's type, and tapping a task opens its flow
 * detail. Taps on the marquee or the message row post the same event key with value 0. The marquee
 * flips only between onStart and onStop.
 */
package com.belralin.constructer2.fragment.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.activity.CheckWorkMenuActivity;
import com.belralin.constructer2.activity.CompanyMessageActivity;
import com.belralin.constructer2.activity.FlowDetailActivity;
import com.belralin.constructer2.activity.FlowManagerActivity;
import com.belralin.constructer2.activity.WebActivity;
import com.belralin.constructer2.adapter.MenuListAdapter;
import com.belralin.constructer2.adapter.MenuTaskAdapter;
import com.belralin.constructer2.b.Constants;
import com.belralin.constructer2.bean.MenuListBean;
import com.belralin.constructer2.mvp.contract.MenuMainContract;
import com.belralin.constructer2.mvp.model.MenuMainModel;
import com.belralin.constructer2.mvp.presenter.MenuMainPresenter;
import com.ixmenex.common.base.BaseFragment;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 主页
 */
public class MenuMainFragment extends BaseFragment<MenuMainPresenter, MenuMainModel> implements MenuMainContract.View {
    @Bind(R.id.marqueeView)
    MarqueeView marqueeView;
    @Bind(R.id.rcv_view)
    RecyclerView rcv_view;
    @Bind(R.id.rcv_view_task)
    RecyclerView rcv_view_task;

    /**
     * Both adapters are created in initRecyclerViews, which must run before returnMenuList or any
     * click handler uses them.
     */
    private MenuListAdapter menuListAdapter;
    private MenuTaskAdapter menuTaskAdapter;
    @OnClick({R.id.ll_message})
    public void onClick(View v) {
                 switch (v.getId()) {
            case R.id.ll_message:
                // Posts the same key and value as a tap on a marquee item, so both taps send
                // identical events.
                eventBus.post(Constants.KEY_START_MAIN_POSITION, 0);
                break;
        }
    }

    @Override
    public void initPresenter() {
        presenter.setVM(this, model);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }
    @Override
    protected void initView() {
        // The adapters must exist before loadMenus, because the presenter's reply writes into
        // them.
        initRecyclerViews();
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                eventBus.post(Constants.KEY_START_MAIN_POSITION, 0);
            }
        });
        loadMenus();
    }


    private void loadMenus() {
        presenter.getMenusReq();
    }

    /**
     * Sets up both lists once: a four-column grid for menus, where nine entries take three rows
     * with one entry in the last, and a single-column list for tasks. Each list gets a tap handler
     * that reads the tapped item from its own adapter.
     */
    private void initRecyclerViews() {
        //菜单列表
        rcv_view.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        menuListAdapter = new MenuListAdapter();
        rcv_view.setAdapter(menuListAdapter);
        menuListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check drops a tap whose position no longer matches the loaded data, for
                // example position 5 after the list has shrunk to 3 items.
                if (menuListAdapter.getData().size() > position) {
                    // The item's type string picks the screen, and a type other than the four
                    // listed does nothing. Only "html" uses the item's data field, which it passes
                    // to WebActivity.
                    switch (menuListAdapter.getData().get(position).type) {
                        case "KQDK":
                            startActivity(CheckWorkMenuActivity.class);
                            break;
                        case "LCGL":
                            startActivity(FlowManagerActivity.class);
                            break;
                        case "GSXX":
                            startActivity(CompanyMessageActivity.class);
                            break;
                        case "html":
                            WebActivity.start(getContext(), menuListAdapter.getData().get(position).data);
                            break;
                    }
                }
            }
        });

        //任务列表
        rcv_view_task.setLayoutManager(new LinearLayoutManager(getContext()));
        menuTaskAdapter = new MenuTaskAdapter();
        rcv_view_task.setAdapter(menuTaskAdapter);
        menuTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped task by its workId; the same bounds check as the menu grid
                // guards the position.
                if (menuTaskAdapter.getData().size() > position) {
                    FlowDetailActivity.start(getActivity(), menuTaskAdapter.getData().get(position).workId, false);
                }
            }
        });
    }


    @Override
    public void returnMenuList(MenuListBean menuListBean) {
        // A null bean clears only the menu grid, and the task list and marquee keep what they last
        // showed. Inside a bean, a null menus or workTodos list leaves that view unchanged instead
        // of emptying it.
        if (menuListBean != null) {
            if (menuListBean.menus != null) {
                menuListAdapter.setNewData(menuListBean.menus);
            }
            if (menuListBean.workTodos != null) {
                menuTaskAdapter.setNewData(menuListBean.workTodos);
            }
            List<String> infoTitles = new ArrayList<>();
            // When there are no message titles the marquee still gets one placeholder entry, so it
            // never starts with an empty list.
            if (menuListBean.messages != null && !menuListBean.messages.isEmpty()) {
                for (MenuListBean.MessageBean s : menuListBean.messages) {
                    infoTitles.add(s.title);
                }
            } else {
                infoTitles.add("暂无消息");
            }
            marqueeView.startWithList(infoTitles);
        } else {
            menuListAdapter.setNewData(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopFlipping in onStop, so the marquee animates only while the fragment is
        // started.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }
}
