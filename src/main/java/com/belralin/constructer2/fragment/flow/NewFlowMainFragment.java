/*
 * Two-pane chooser: the left list holds flow packages from getFlowCategoryListReq, and the right
 * list holds the flows of the selected package from getChildFlowListReq. Tapping a flow opens
 * NewFlowActivity with its package, name and display name. groups mirrors the left list index by
 * index and caches each package's flows, so a package is fetched once and reselecting it shows the
 * cache. selectedIndex indexes both groups and the left list. Each child request carries the index
 * it was made for, so its reply is stored under that package even after the user moves on.
 */
package com.belralin.constructer2.fragment.flow;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.activity.NewFlowActivity;
import com.belralin.constructer2.adapter.NewFlowLeftAdapter;
import com.belralin.constructer2.adapter.NewFlowRightAdapter;
import com.belralin.constructer2.bean.ChildFlowBean;
import com.belralin.constructer2.bean.FlowBean;
import com.belralin.constructer2.mvp.contract.NewFlowMainContract;
import com.belralin.constructer2.mvp.model.NewFlowMainModel;
import com.belralin.constructer2.mvp.presenter.NewFlowMainPresenter;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class NewFlowMainFragment extends com.ixmenex.common.base.BaseFragment<NewFlowMainPresenter, NewFlowMainModel> implements NewFlowMainContract.View {

    @Bind(R.id.rcv_view_left)
    RecyclerView rcv_view_left;
    @Bind(R.id.rcv_view_right)
    RecyclerView rcv_view_right;
    @Bind(R.id.ll_layout)
    LinearLayout ll_layout;

    private NewFlowLeftAdapter leftAdapter;
    private NewFlowRightAdapter rightAdapter;
    private StatusLayoutManager statusLayout;

    /**
     * One entry per left-list package, in the same order. A null workFlows means the flows are not
     * loaded yet or the last request for them failed.
     */
    private List<FlowPackageGroup> groups = new ArrayList<>();
    /**
     * Index of the highlighted package; showSelectedGroup needs it to be inside groups.
     */
    private int selectedIndex = 0;

    @Override
    public void initPresenter() {
        presenter.setVM(this, model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_flow;
    }

    @Override
    public void initData() {
        initViews();
        loadCategories();
    }

    private void initViews() {
        rcv_view_left.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new NewFlowLeftAdapter();
        rcv_view_left.setAdapter(leftAdapter);
        // Ignores positions past the data, then highlights the row and shows its cached flows or
        // requests them.
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (leftAdapter.getData().size() > position) {
                    selectedIndex = position;
                    leftAdapter.setSelectedPosition(selectedIndex);
                    showSelectedGroup();
                }
            }
        });

        // Status overlay over the two-pane layout. Retry taps on the empty or error view reload
        // the packages.
        statusLayout = new StatusLayoutManager.Builder(ll_layout).setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                super.onEmptyChildClick(view);
                loadCategories();
            }

            @Override
            public void onErrorChildClick(View view) {
                super.onErrorChildClick(view);
                loadCategories();
            }
        }).build();


        rcv_view_right.setLayoutManager(new LinearLayoutManager(getContext()));
        rightAdapter = new NewFlowRightAdapter();
        rcv_view_right.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks the position against the data before reading the tapped flow's three
                // fields.
                if (rightAdapter.getData().size() > position)
                    NewFlowActivity.start(getContext(),
                            rightAdapter.getData().get(position).workFlowPackage,
                            rightAdapter.getData().get(position).workFlowName,
                            rightAdapter.getData().get(position).displayName);
            }
        });
    }

    /**
     * Covers both panes with the loading layout until returnFlowCategoryList answers.
     */
    private void loadCategories() {
        statusLayout.showLoadingLayout();
        presenter.getFlowCategoryListReq();
    }

    private void loadChildFlows(String packageName) {
        // selectedIndex is sent along and comes back as position in returnChildFlowList, which
        // ties the reply to its package.
        presenter.getChildFlowListReq(packageName, selectedIndex);
    }

    @Override
    public void returnFlowCategoryList(FlowBean flowCategoryResponse) {
        if (flowCategoryResponse != null && flowCategoryResponse.WorkFlowPackages != null) {
            statusLayout.showSuccessLayout();
            // The rows go in before the empty check, so an empty reply leaves an empty left list
            // under the empty layout.
            leftAdapter.setNewData(flowCategoryResponse.WorkFlowPackages);

            if (leftAdapter.getData().isEmpty()) {
                statusLayout.showEmptyLayout();
            } else {
                // Rebuilding groups drops every cached flow list, so after a reload each package
                // is fetched again when shown. For example, three packages give three groups whose
                // flows are null.
                groups.clear();
                for (FlowBean.WorkFlowPackageBean packageBean : leftAdapter.getData()) {
                    groups.add(new FlowPackageGroup(packageBean.workFlowPackage, null));
                }
                // A shorter list than before selects its first package.
                if (selectedIndex >= groups.size()) {
                    selectedIndex = 0;
                    leftAdapter.setSelectedPosition(selectedIndex);
                }
                // At this point groups is non-empty and selectedIndex is in range, which
                // showSelectedGroup relies on.
                showSelectedGroup();
            }
        } else {
            statusLayout.showErrorLayout();
        }
    }

    // shows the cached flows of the selected package, loading them on first use
    private void showSelectedGroup() {
        FlowPackageGroup selectedGroup = groups.get(selectedIndex);
        List<ChildFlowBean.WorkFlowInfoBean> flows = selectedGroup.workFlows;
        // A null list empties the right pane while the request started below is running.
        rightAdapter.setNewData(flows);
        if (flows == null) {
            loadChildFlows(selectedGroup.packageName);
        }
    }

    @Override
    public void returnChildFlowList(ChildFlowBean childFlowResponse, int position) {
        // A null reply or list leaves the cache null, so selecting that package again retries the
        // request. A reply for a package no longer selected is only cached.
        if (childFlowResponse != null && childFlowResponse.WorkFlowInfos != null && position < groups.size()) {
            // The size check in the condition above keeps a reply from indexing past groups after
            // a reload has shortened it.
            if (position == selectedIndex) rightAdapter.setNewData(childFlowResponse.WorkFlowInfos);
            groups.get(position).workFlows = childFlowResponse.WorkFlowInfos;
        }
    }

    /**
     * Pairs a package name with its cached flows. workFlows starts null and is filled in by
     * returnChildFlowList.
     */
    private class FlowPackageGroup {
        public String packageName;
        public List<ChildFlowBean.WorkFlowInfoBean> workFlows;

        public FlowPackageGroup(String packageName, List<ChildFlowBean.WorkFlowInfoBean> workFlows) {
            this.packageName = packageName;
            this.workFlows = workFlows;
        }
    }
}
