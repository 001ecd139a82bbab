/*
 * Lists the user's signatures and lets them set one as default, delete one, or add a new one.
 * Every request goes through mPresenter, which initPresenter gives this view and mModel, and the
 * presenter answers through returnSignList, returnSetDefaultSign or returnDeleteSign. Setting a
 * default reloads the whole list, while deleting removes only the row at the long-pressed
 * position. Adding opens NewSignActivity with request code 1, and a RESULT_OK return reloads the
 * list.
 */
package com.belralin.constructer2.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.adapter.SignAdapter;
import com.belralin.constructer2.bean.DefaultSignReqBean;
import com.belralin.constructer2.bean.SignListBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.SignListContract;
import com.belralin.constructer2.mvp.model.SignListModel;
import com.belralin.constructer2.mvp.presenter.SignListPresenter;
import com.ixmenex.common.commonwidget.NormalTitleBar;
import com.ixmenex.common.commonwidget.dialog.CommonDialog;

/**
 *  签名列表
 */
public class SignListActivity extends MyActivity<SignListPresenter, SignListModel> implements SignListContract.View {

    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    @Bind(R.id.rcv_view)
    RecyclerView rcv_view;
    /**
     * Created in registerExitEvent; its data backs every tap, long press and removal.
     */
    private SignAdapter adapter;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initViews() {
        initTitleBar();
        registerExitEvent();
        loadSignList();
    }


    /**
     * Sets up the list. A tap asks for confirmation before making that row the default, and a long
     * press asks before deleting it.
     */
    private void registerExitEvent() {
        rcv_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SignAdapter();
        rcv_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A position at or past the current data size shows no dialog, so get(position) is
                // never asked for a row that is not there.
                if (SignListActivity.this.adapter.getData().size() > position) {
                    final String id = SignListActivity.this.adapter.getData().get(position).id;
                    CommonDialog commonDialog = new CommonDialog();
                    commonDialog.setContentText("确定将该签名设为默认签名？")
                            .setCancelableOnBack(false)
                            .setConfirmListener(new CommonDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The id is the tapped row's, even if the list changed while
                                    // the dialog was open.
                                    setDefaultSign(id);
                                }
                            }).show(getSupportFragmentManager(), "CommonDialog");
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                if (SignListActivity.this.adapter.getData().size() > position) {
                    // Both the id and the position are captured now, so the confirmation acts on
                    // the row that was long-pressed.
                    final String id = SignListActivity.this.adapter.getData().get(position).id;
                    CommonDialog commonDialog = new CommonDialog();
                    commonDialog.setContentText("确定删除该签名？")
                            .setCancelableOnBack(false)
                            .setConfirmListener(new CommonDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The position is passed through the presenter so that
                                    // returnDeleteSign can remove that row without a reload.
                                    deleteSign2(id, position);
                                }
                            }).show(getSupportFragmentManager(), "CommonDialog1");
                }
                // Returning true consumes the long press.
                return true;
            }
        });


    }

    private void deleteSign2(String id, int position) {
        // The response comes back through returnDeleteSign with the same position.
        mPresenter.deleteSignReq(new DefaultSignReqBean(id), position);
    }

    private void setDefaultSign(String id) {
        // Success comes back through returnSetDefaultSign.
        mPresenter.postSetDefaultSignReq(new DefaultSignReqBean(id));
    }

    private void loadSignList() {
        // The result arrives in returnSignList.
        mPresenter.getSignListReq();
    }


    private void initTitleBar() {
        titleBar.setTitleText("签名列表");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightImageSrc(R.drawable.ic_add);
        titleBar.setOnRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(NewSignActivity.class, 1);
            }
        });
    }

    @Override
    public void returnSignList(SignListBean bean) {
        // A null bean or a null signs list leaves the rows already shown unchanged.
        if (bean != null && bean.signs != null) {
            adapter.setNewData(bean.signs);
        }
    }

    @Override
    public void returnSetDefaultSign(SimpleBean bean) {
        showShortToast("设置默认签名成功");
        // Reloads the whole list so the rows show the new default.
        loadSignList();
    }

    @Override
    public void returnDeleteSign(SimpleBean bean, int position) {
        showShortToast("删除签名成功");
        if (adapter != null) {
            // Removes only the local row; the list is not fetched again.
            adapter.remove(position);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadSignList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_list;
    }


}
