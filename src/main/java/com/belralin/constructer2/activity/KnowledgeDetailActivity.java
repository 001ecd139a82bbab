/*
 * Shows the details of one knowledge base file. launch puts the file id into the intent, initViews
 * reads it back and asks the presenter for the detail, and the presenter answers through
 * returnKnowledgeDetail. That method fills the text fields and keeps the file's URL and type for
 * the preview button.
 */
package com.belralin.constructer2.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.KnowLedgeDetailBean;
import com.belralin.constructer2.mvp.contract.KnowledgeDetailContract;
import com.belralin.constructer2.mvp.model.KnowledgeDetailModel;
import com.belralin.constructer2.mvp.presenter.KnowledgeDetailPresenter;
import com.ixmenex.common.commonwidget.NormalTitleBar;

/**
 * 知识库详情Actvity
 */

public class KnowledgeDetailActivity extends MyActivity<KnowledgeDetailPresenter, KnowledgeDetailModel> implements KnowledgeDetailContract.View {
    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    @Bind(R.id.tv_file_name)
    TextView tv_file_name;
    @Bind(R.id.tv_file_size)
    TextView tv_file_size;
    @Bind(R.id.tv_upload_author)
    TextView tv_upload_author;
    @Bind(R.id.tv_upload_time)
    TextView tv_upload_time;
    /**
     * Both stay empty until a reply with a result arrives, so a tap on the view button before then
     * passes empty strings to PreviewFileActivity.
     */
    private String fileUrl = "";
    private String fileType = "";

    @OnClick({R.id.tv_see_file})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_see_file:
                PreviewFileActivity.start(KnowledgeDetailActivity.this,fileUrl,fileType);
                break;
        }
    }

    public static void launch(Context context,String id){
        Intent intent = new Intent(context,KnowledgeDetailActivity.class);
        // The key "id" must match the one read in registerExitEvent.
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }
    @Override
    public void initViews() {
        initTitleBar();
        registerExitEvent();
    }

    private void registerExitEvent() {
        // If the activity was started without launch, the extra is missing, id is null, and that
        // null is passed to the presenter unchanged.
        String id = getIntent().getStringExtra("id");
        mPresenter.getKnowledgeDetailReq(id);
    }

    private void initTitleBar() {
        titleBar.setTitleText("知识库详情");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void returnKnowledgeDetail(KnowLedgeDetailBean knowLedgeDetailBean) {
        // A null reply, or one without a result, leaves the fields showing their layout text and
        // the preview values empty.
        if (knowLedgeDetailBean != null && knowLedgeDetailBean.result != null){
            tv_file_name.setText(knowLedgeDetailBean.result.fileName);
            tv_file_size.setText(knowLedgeDetailBean.result.fileSize);
            tv_upload_author.setText(knowLedgeDetailBean.result.uploadUser);
            tv_upload_time.setText(knowLedgeDetailBean.result.uploadTime);
            fileUrl = knowLedgeDetailBean.result.fileUrl;
            fileType = knowLedgeDetailBean.result.fileType;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledge_detail;
    }

}
