/*
 * Declares the HTTP endpoints the app calls through Retrofit: company check, login and auto-login,
 * messages, menus, workflow items and drafts, signatures, attendance check-in and records,
 * patch-card applications and approvals, knowledge base, uploads and user data. Most methods
 * return an RxJava Observable that emits the reply parsed into a bean, while downloadFile returns
 * a Call instead. Each method's verb, path and parameter annotations make up its whole request.
 */
package com.belralin.constructer2.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.belralin.constructer2.bean.CheckButtonBean;
import com.belralin.constructer2.bean.CheckWorkListBean;
import com.belralin.constructer2.bean.CheckWorkReqBean;
import com.belralin.constructer2.bean.ChildFlowBean;
import com.belralin.constructer2.bean.ChildTableBean;
import com.belralin.constructer2.bean.ChoiceListBean;
import com.belralin.constructer2.bean.ClerkInfo;
import com.belralin.constructer2.bean.CompanyMessageListBean;
import com.belralin.constructer2.bean.ConfirmFlowRspBean;
import com.belralin.constructer2.bean.CorporationInfo;
import com.belralin.constructer2.bean.DefaultSignReqBean;
import com.belralin.constructer2.bean.FlowBean;
import com.belralin.constructer2.bean.FlowDetailBean;
import com.belralin.constructer2.bean.FlowWaitBean;
import com.belralin.constructer2.bean.KnowLedgeDetailBean;
import com.belralin.constructer2.bean.KnowledgeListBean;
import com.belralin.constructer2.bean.MenuListBean;
import com.belralin.constructer2.bean.MessageListBean;
import com.belralin.constructer2.bean.NewFlowButtonStatusBean;
import com.belralin.constructer2.bean.PatchCardApplyBean;
import com.belralin.constructer2.bean.PatchCardApplyReqBean;
import com.belralin.constructer2.bean.PatchCardAuditBean;
import com.belralin.constructer2.bean.PatchCardAuditDetailBean;
import com.belralin.constructer2.bean.PatchCardBean;
import com.belralin.constructer2.bean.PatchCardSuditDetailReqBean;
import com.belralin.constructer2.bean.SignListBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.bean.UploadBean;
import com.belralin.constructer2.bean.UserInfo;

import rx.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 网络请求接口
 */
public interface ApiService
{

    /**
     * Paths starting with a slash resolve against the host root of Retrofit's base URL, replacing
     * any path it has, while paths without one, such as getMenus, are appended to it. The code
     * travels as a form field in the POST body.
     */
    @POST("/Platform/APPCompany/VerificationCompany")
    @FormUrlEncoded Observable<CorporationInfo> verifyCompany(@Field("enterpriseCode") String enterpriseCode);

    @POST("/Platform/HY/Account/loginByMobile")
    @FormUrlEncoded Observable<UserInfo> loginByMobile(@Field("phone") String phone,
        @Field("password") String password, @Field("pushId") String pushId);

    @GET("/Platform/MessageCorrelation/getpersonalNews")
    Observable<MessageListBean> getPersonalNews(@Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize);

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing a null titleName sends
     * no titleName parameter at all.
     */
    @GET("/Platform/MessageCorrelation/getcompanyNews")
    Observable<CompanyMessageListBean> getCompanyNews(@Query("titleName") String titleName,
        @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The response body is parsed straight into a Boolean rather than a bean.
     */
    @POST("/Platform/HY/Account/autoLogin")
    @FormUrlEncoded Observable<Boolean> autoLogin(@Field("token") String token, @Field("pushId") String pushId);

    @GET("Platform/HY/Account/getMenus")
    Observable<MenuListBean> getMenus();

    /**
     * The query argument goes on the wire under the parameter name title.
     */
    @GET("Platform//HY/WorkFow/getWorkToDo")
    Observable<FlowWaitBean> getWorkToDo(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
        @Query("title") String query);

    @GET("Platform/HY/WorkFow/getWorkFowPackagesList")
    Observable<FlowBean> getWorkFlowPackages();

    @GET("/Platform/HY/WorkFow/getWorkFowInfoList")
    Observable<ChildFlowBean> getWorkFlowInfoList(@Query("workFlowPackage") String workFlowPackage);

    /**
     * The FieldBean list inside this response is the element type that saveWorkFlowDrafts,
     * finishWorkItemConfirm and finishWorkItem post back as their request body.
     */
    @GET("Platform/HY/WorkFow/StartWorkFlow")
    Observable<NewFlowButtonStatusBean> startWorkFlow(@Query("workflowPackage") String workflowPackage,
        @Query("workflowName") String workflowName);

    @POST("/Platform/HY/WorkFow/WorkFlowDrafts")
    Observable<SimpleBean> saveWorkFlowDrafts(@Body List<NewFlowButtonStatusBean.FieldBean> mFieldList);

    @GET("/Platform/HY/WorkFow/WorkItem")
    Observable<FlowDetailBean> getWorkItem(@Query("workItemId") String workItemId);

    /**
     * Shares its path and body type with finishWorkItem; the two differ only in the bean the
     * response is parsed into.
     */
    @POST("/Platform/HY/WorkFow/FinshWorkItem")
    Observable<ConfirmFlowRspBean> finishWorkItemConfirm(@Body List<NewFlowButtonStatusBean.FieldBean> mFieldList);

    @GET("/Platform/HY/ChildTable/GetChildTable")
    Observable<ChildTableBean> getChildTable(@Query("workItemId") String workItemId,
        @Query("childType") String childType);

    @POST("/Platform/HY/WorkFow/FinshWorkItem")
    Observable<SimpleBean> finishWorkItem(@Body List<NewFlowButtonStatusBean.FieldBean> mFieldList);

    @GET
    @Streaming Call<ResponseBody> downloadFile(@Url String filepath);

    /**
     * Takes the same paging and title parameters as getWorkToDo and returns the same FlowWaitBean.
     */
    @GET("/Platform/HY/WorkFow/getWorkQuery")
    Observable<FlowWaitBean> getWorkQuery(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
        @Query("title") String query);

    /*************************************     电子签章     ****************************************/
    @POST("/Platform/HY/Sign/UploadSign")
    @Multipart Observable<SimpleBean> uploadSign(@Part("file\"; filename=\"sign.png") RequestBody file);

    @GET("/Platform/HY/Sign/MySignature")
    Observable<SignListBean> getMySignature();

    /**
     * disableSign and setDefaultSign send the same DefaultSignReqBean request type and both get a
     * SimpleBean back.
     */
    @POST("/Platform/HY/Sign/disableSign")
    Observable<SimpleBean> disableSign(@Body DefaultSignReqBean body);

    @POST("/Platform/HY/Sign/setDefault")
    Observable<SimpleBean> setDefaultSign(@Body DefaultSignReqBean body);

    @POST("Platform/HY/CheckWorkByApp/CheckByMobile")
    Observable<SimpleBean> checkByMobile(@Body CheckWorkReqBean body);

    /*************************************     补卡     ****************************************/
    @GET("/Platform/HY/CheckWorkByApp/RepairCheckWorkList")
    Observable<PatchCardBean> getRepairCheckWorkList();

    /**
     * This approval save and the apply save below post different request beans but both answer
     * with SimpleBean.
     */
    @POST("Platform/HY/CheckWorkByApp/RepairCheckWorkApprovalSave")
    Observable<SimpleBean> saveRepairCheckWorkApproval(@Body PatchCardSuditDetailReqBean body);

    @POST("Platform/HY/CheckWorkByApp/RepairCheckWorkSave")
    Observable<SimpleBean> saveRepairCheckWork(@Body PatchCardApplyReqBean body);

    @GET("Platform/HY/CheckWorkByApp/RepairCheckWorkApply")
    Observable<PatchCardApplyBean> getRepairCheckWorkApply(@Query("id") String id);

    @GET("/Platform/HY/CheckWorkByApp/RepairCheckWorkApprovalList")
    Observable<PatchCardAuditBean> getRepairCheckWorkApprovalList(@Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize);

    @GET("Platform/HY/CheckWorkByApp/RepairCheckWorkApproval")
    Observable<PatchCardAuditDetailBean> getRepairCheckWorkApproval(@Query("id") String id);
    /*************************************     考勤     ****************************************/
    @GET("Platform/HY/CheckWorkByApp/CheckWorkButton")
    Observable<CheckButtonBean> getCheckWorkButtons();
    /**
     * Paged by pageNo and pageSize as query parameters, returning the CheckWorkListBean type that
     * CheckWorkListActivity.returnCheckWorkList receives.
     */
    @GET("/Platform/HY/CheckWorkByApp/CheckWorkRecord")
    Observable<CheckWorkListBean> getCheckWorkRecord(@Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize);

    /*************************************     知识库     ****************************************/
    @GET("/Platform/HY/Knowledge/getKnowledgeList")
    Observable<KnowledgeListBean> getKnowledgeList(@Query("fileName") String fileName,
        @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
    @GET("/Platform/HY/Knowledge/getKnowledgeDetail")
    Observable<KnowLedgeDetailBean> getKnowledgeDetail(@Query("id") String id);

    /**
     * Each MultipartBody.Part in the list carries its own headers, so the caller decides the part
     * names and file names.
     */
    @Multipart @POST("/Platform/HY/WorkFow/UploadFile") Observable<UploadBean> uploadFile(
        @Part List<MultipartBody.Part> photoBody);

    /**
     * encoded = true inserts the url argument as given, without escaping slashes, so one method
     * can reach any list path; a null name is left out of the query.
     */
    @GET("{url}") Observable<ChoiceListBean> getChoiceList(@Path(value = "url", encoded = true) String url,
        @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("name") String name);

    /**
     * The raw RequestBody is sent with its own content type, and the reply comes back unparsed as
     * a ResponseBody that the caller must close.
     */
    @POST("{url}") Observable<ResponseBody> postRawBody(@Path(value = "url", encoded = true) String url, @Body RequestBody rawBody);

    /**
     * The reply is parsed as a list of ClerkInfo rather than a wrapper bean.
     */
    @GET("/Platform/HY/Account/getClerkList") Observable<List<ClerkInfo>> getClerkList();

    @POST("/ceditUser") @FormUrlEncoded Observable<UserInfo> editUser(@Field("userIconUrl") String userIconUrl,
        @Field("userName") String userName, @Field("userGender") String userGender,
        @Field("userSign") String userSign);

}
