/*
 * Declares every server call as a Retrofit POST to a path resolved against Api's base URL. Each
 * call returns a cold Observable: nothing is sent until it is subscribed. Most replies are parsed
 * by Gson into BaseResponse around the named bean, which callers such as EvidenceModel unwrap with
 * RxHelper.handleResult. A request is sent as form fields, multipart parts, a Gson-converted or
 * raw @Body, or nothing at all, as for getUpgradeRenewals and getUploadToken. Every request also
 * carries the token header from Api's interceptor.
 */
package com.norvovel.android.tuba40.api;

import com.jiarui.base.network.BaseDataBean;
import com.jiarui.base.network.BaseResponse;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchase;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.PartInGroupPurchaseBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.ReleaseResultBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.RequestPayBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.AreaBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsNewBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.WorkBindTarget;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.bean.DryingRecord;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsUpdateBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.WorkInfo;
import com.norvovel.android.tuba40.allActivity.message.bean.MessageDetaileBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.FarmerEviListBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastBaseInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastDeviceInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLivePreviewBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLiveTimeUsingBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.QuerySiteMemsBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.SceneForensicsNewBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.ServiceSiteBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.ShareForSiteBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.TrackParamsBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.WalletBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.AutoTrackParamsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ContractDetailsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.UnitPrice;
import com.norvovel.android.tuba40.pay.BatchPayRequestBean;
import com.norvovel.android.tuba40.pay.HongGanBatchPayRequestBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/** The server's calls, each under the name of the app method that makes it. */
public interface ApiService {

    /**
     * Sends mobile and password as form fields; Retrofit percent-encodes each value, so characters
     * such as & or + in a password arrive intact.
     */
    @FormUrlEncoded
    @POST("getLoginData")
    Observable<BaseResponse<LoginBean>> getLoginData(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Nine string fields; lng and lat go as whatever text the caller formats. A null argument
     * drops that field from the form instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("getUploadLocationData")
    Observable<BaseResponse<String>> getUploadLocationData(@Field("mid") String mid, @Field("province") String province,
                                                           @Field("city") String city, @Field("area") String area,
                                                           @Field("town") String town, @Field("village") String village,
                                                           @Field("addr") String addr, @Field("lng") String lng,
                                                           @Field("lat") String lat);

    /**
     * Posts only the mobile; the reply's data is read as a plain String.
     */
    @FormUrlEncoded
    @POST("getVerifyUserExitData")
    Observable<BaseResponse<String>> getVerifyUserExitData(@Field("mobile") String mobile);

    /**
     * mobile and type go as two string fields, exactly as given.
     */
    @FormUrlEncoded
    @POST("getVerifyCodeData")
    Observable<BaseResponse<String>> getVerifyCodeData(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * Five fields; any that are null are left out of the form, so a call can omit mobile, password
     * or code.
     */
    @FormUrlEncoded
    @POST("getWeiXinLoginData")
    Observable<BaseResponse<LoginBean>> getWeiXinLoginData(@Field("accessToken") String accessToken, @Field("openId") String openId,
                                                           @Field("mobile") String mobile, @Field("password") String password,
                                                           @Field("code") String code);

    @FormUrlEncoded
    @POST("dryingSearchData")
    Observable<BaseResponse<DryingRecord>> dryingSearchData(@FieldMap Map<String, String> params);

    /**
     * Posts the single shortCode field; the reply data is a String.
     */
    @FormUrlEncoded
    @POST("requestPrintHongGan")
    Observable<BaseResponse<String>> requestPrintHongGan(@Field("shortCode") String shortCode);

    @POST("areaUnitPrice")
    Observable<BaseResponse<UnitPrice>> areaUnitPrice();

    // 农机目录: 开通/续费
    @POST("getUpgradeRenewals")
    Observable<BaseResponse<List<MachineDetailsUpdateBean>>> getUpgradeRenewals();

    /**
     * Asks by mid alone; Gson parses WalletBean from the reply.
     */
    @FormUrlEncoded
    @POST("requestWalletInfo")
    Observable<BaseResponse<WalletBean>> requestWalletInfo(@Field("mid") String mid);

    /**
     * A form map under the same null rule as dryingSearchData.
     */
    @FormUrlEncoded
    @POST("payByArea")
    Observable<BaseResponse<String>> payByArea(@FieldMap Map<String, String> params);

    /**
     * Unlike payByArea's form, this serializes the whole BatchPayRequestBean to a JSON body with
     * the Gson converter that Api registers.
     */
    @POST("payByAreas")
    Observable<BaseResponse<String>> payByAreas(@Body BatchPayRequestBean request);

    /**
     * Same JSON-body shape as payByAreas, with HongGanBatchPayRequestBean as the payload.
     */
    @POST("payByHongGan")
    Observable<BaseResponse<String>> payByHongGan(@Body HongGanBatchPayRequestBean request);

    /**
     * Four string fields; amount is text, so "12.50" goes exactly as written.
     */
    @FormUrlEncoded
    @POST("requestPay")
    Observable<BaseResponse<RequestPayBean>> requestPay(@Field("mid") String mid, @Field("orderId") String orderId,
                                                       @Field("payMode") String payMode, @Field("amount") String amount);

    /**
     * Takes payNo alone; the reply data is a String for the caller to read.
     */
    @FormUrlEncoded
    @POST("queryPayResult")
    Observable<BaseResponse<String>> queryPayResult(@Field("payNo") String payNo);

    /**
     * A form map; null values are refused before the request leaves.
     */
    @FormUrlEncoded
    @POST("purchase")
    Observable<BaseResponse<String>> purchase(@FieldMap Map<String, String> map);

    // 农机目录: 登记农机、加入目录(会员)
    /** Read raw: the code decides, and "4206" carries the member's mid in data. */
    @FormUrlEncoded
    @POST("checkBeforeRegist")
    Observable<BaseDataBean> checkBeforeRegist(@FieldMap Map<String, String> map);

    /**
     * Posts its map as form fields; the reply data is a String.
     */
    @FormUrlEncoded
    @POST("relateBySiteMid")
    Observable<BaseResponse<String>> relateBySiteMid(@FieldMap Map<String, String> map);

    /**
     * Each entry in fields becomes a part named by its key, and each element of files is added as
     * its own part with the name it was built with. If both are empty, building the body fails,
     * because a multipart body needs at least one part.
     */
    @Multipart
    @POST("registMacher")
    Observable<BaseResponse<String>> registMacher(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    /**
     * Same part layout as registMacher, but the reply data is parsed as a list of MachPhotoBean.
     */
    @Multipart
    @POST("registMachine")
    Observable<BaseResponse<List<MachPhotoBean>>> registMachine(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    /**
     * Same layout and reply type as registMachine, sent to its own path.
     */
    @Multipart
    @POST("addMachineDirectory")
    Observable<BaseResponse<List<MachPhotoBean>>> addMachineDirectory(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    /**
     * ids is a single form value, so the caller must join several ids into one string.
     */
    @FormUrlEncoded
    @POST("deleteMachie")
    Observable<BaseResponse<String>> deleteMachie(@Field("mid") String mid, @Field("ids") String ids);

    // 农机目录: 机手详情
    @FormUrlEncoded
    @POST("machinerForOwnerDetail")
    Observable<BaseResponse<MachinerDetailsForOwnerBean>> machinerForOwnerDetail(@FieldMap Map<String, String> map);

    /**
     * mid and id go as two form fields; MachinerDetailsNewBean comes back.
     */
    @FormUrlEncoded
    @POST("machinerDetails")
    Observable<BaseResponse<MachinerDetailsNewBean>> machinerDetails(@Field("mid") String mid, @Field("id") String id);

    /**
     * Posts mid and sid; the reply is parsed into WorkBindTarget.
     */
    @FormUrlEncoded
    @POST("queryBindWorkInfo")
    Observable<BaseResponse<WorkBindTarget>> queryBindWorkInfo(@Field("mid") String mid, @Field("sid") String sid);

    /**
     * isShow is a boolean, which Retrofit writes into the form as the text true or false.
     */
    @FormUrlEncoded
    @POST("updateShowPhone")
    Observable<BaseResponse<String>> updateShowPhone(@Field("id") String id, @Field("mid") String mid, @Field("isShow") boolean isShow);

    /**
     * addCollect and cancelCollect take the same kind of map and differ only in path.
     */
    @FormUrlEncoded
    @POST("addCollect")
    Observable<BaseResponse<String>> addCollect(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("cancelCollect")
    Observable<BaseResponse<String>> cancelCollect(@FieldMap Map<String, String> map);

    /**
     * A form map whose reply data is a String.
     */
    @FormUrlEncoded
    @POST("updateAutoRep")
    Observable<BaseResponse<String>> updateAutoRep(@FieldMap Map<String, String> map);

    /**
     * Posts the map as is, under the null rule of dryingSearchData.
     */
    @FormUrlEncoded
    @POST("configFreeStatus")
    Observable<BaseResponse<String>> configFreeStatus(@FieldMap Map<String, String> map);

    /**
     * Asks by id; the reply is parsed as WorkInfo.
     */
    @FormUrlEncoded
    @POST("lookWorkInfo")
    Observable<BaseResponse<WorkInfo>> lookWorkInfo(@Field("id") String id);

    /**
     * A form map with a String reply.
     */
    @FormUrlEncoded
    @POST("bindWorkInfo")
    Observable<BaseResponse<String>> bindWorkInfo(@FieldMap Map<String, String> map);

    // 地区: 按名称取某级的下级区域, 按 id 取下级区域
    @FormUrlEncoded
    @POST("getlocalAreas")
    Observable<BaseResponse<AreaBean>> getlocalAreas(@Field("province") String province, @Field("city") String city,
                                                     @Field("district") String district, @Field("town") String town,
                                                     @Field("level") String level);

    /**
     * Area id and level, both strings; the reply is the same AreaBean as getlocalAreas, so one
     * parser serves both kinds of lookup.
     */
    @FormUrlEncoded
    @POST("getChildAreas")
    Observable<BaseResponse<AreaBean>> getChildAreas(@Field("aid") String aid, @Field("level") String level);
    // ---- field work: plots, records, the work monitor's calls, uploads ----

    @POST("getUploadToken")
    Observable<BaseResponse<String>> getUploadToken();

    /**
     * token and type are RequestBody parts named in the annotation, so the caller builds them with
     * a content type; the file part carries its own name.
     */
    @Multipart
    @POST("uploadFile")
    Observable<BaseResponse<String>> uploadFile(@Part("token") RequestBody token, @Part("type") RequestBody type,
                                                @Part MultipartBody.Part file);

    /**
     * oidStatus is an int, sent as its decimal text; e.g. 2 goes as "2".
     */
    @FormUrlEncoded
    @POST("updateStatus")
    Observable<BaseResponse<String>> updateStatus(@Field("oid") String oid, @Field("oidStatus") int oidStatus);

    /**
     * oid, gps and type go as strings; gps is a single text value, so the caller formats its
     * coordinates.
     */
    @FormUrlEncoded
    @POST("takePhotoOrVideo")
    Observable<BaseResponse<String>> takePhotoOrVideo(@Field("oid") String oid, @Field("gps") String gps, @Field("type") String type);

    /**
     * workStart is a long sent as decimal text, e.g. 12345 as "12345"; the reply is the same
     * ActualBlockDiagramAutoBean that the two uploads below send.
     */
    @FormUrlEncoded
    @POST("queryList")
    Observable<BaseResponse<ActualBlockDiagramAutoBean>> queryList(@Field("bidId") String bidId, @Field("workStart") long workStart);

    /**
     * Without parameters it has no form encoding; it shares the trackParams path with the form-map
     * method further down, which parses its reply as TrackParamsBean instead.
     */
    @POST("trackParams")
    Observable<BaseResponse<AutoTrackParamsBean>> trackParams();

    /**
     * Posts the bean as Gson JSON; uploadLocalWorkHistory sends the same bean type to its own
     * path.
     */
    @POST("uploadWorkHistory")
    Observable<BaseResponse<String>> uploadWorkHistory(@Body ActualBlockDiagramAutoBean bean);

    @POST("uploadLocalWorkHistory")
    Observable<BaseResponse<String>> uploadLocalWorkHistory(@Body ActualBlockDiagramAutoBean bean);

    @POST("createMeasureLand")
    Observable<BaseResponse<PlotBean>> createMeasureLand(@Body RequestBody body);

    /**
     * Same raw-body shape as createMeasureLand; EvidenceModel unwraps the reply to PlotsBean.
     */
    @POST("listMeasureLand")
    Observable<BaseResponse<PlotsBean>> listMeasureLand(@Body RequestBody body);
    /**
     * Posts bidId alone; the reply is ContractDetailsBean.
     */
    @FormUrlEncoded
    @POST("getContractDetails")
    Observable<BaseResponse<ContractDetailsBean>> getContractDetails(@Field("bidId") String bidId);

    /**
     * Reuses LoginBean for the reply, so the same fields parse as after getLoginData.
     */
    @FormUrlEncoded
    @POST("memberDetails")
    Observable<BaseResponse<LoginBean>> memberDetails(@Field("mid") String mid);

    /**
     * groupId in, PartInGroupPurchaseBean out; getModifyPartInGroupInfo returns the same bean but
     * is keyed by projectId.
     */
    @FormUrlEncoded
    @POST("getPartInGroupInfo")
    Observable<BaseResponse<PartInGroupPurchaseBean>> getPartInGroupInfo(@Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("getModifyPartInGroupInfo")
    Observable<BaseResponse<PartInGroupPurchaseBean>> getModifyPartInGroupInfo(@Field("projectId") String projectId);

    /**
     * Ten fields. joinQty and buyerDeposit are doubles that Retrofit writes with String.valueOf,
     * so 2 goes as "2.0". The reply data is a list of GroupPurchase.
     */
    @FormUrlEncoded
    @POST("partInGroupPurchase")
    Observable<BaseResponse<List<GroupPurchase>>> partInGroupPurchase(@Field("groupId") String groupId, @Field("mid") String mid,
                                                                      @Field("name") String name, @Field("mobile") String mobile,
                                                                      @Field("joinQty") double joinQty, @Field("buyerDeposit") double buyerDeposit,
                                                                      @Field("mainPriceId") String mainPriceId, @Field("finishDate") String finishDate,
                                                                      @Field("addrs") String addrs, @Field("payType") String payType);

    /**
     * The same fields as partInGroupPurchase, with projectId in place of groupId; the reply data
     * is a String.
     */
    @FormUrlEncoded
    @POST("modifyGroupPurchase")
    Observable<BaseResponse<String>> modifyGroupPurchase(@Field("projectId") String projectId, @Field("mid") String mid,
                                                         @Field("name") String name, @Field("mobile") String mobile,
                                                         @Field("joinQty") double joinQty, @Field("buyerDeposit") double buyerDeposit,
                                                         @Field("mainPriceId") String mainPriceId, @Field("finishDate") String finishDate,
                                                         @Field("addrs") String addrs, @Field("payType") String payType);


    /**
     * A form map; EvidencePresenter passes the unwrapped RowsBean to eviDetailSuc.
     */
    @FormUrlEncoded
    @POST("eviDetail")
    Observable<BaseResponse<SceneForensicsNewBean.RowsBean>> eviDetail(@FieldMap Map<String, String> map);
    /**
     * Posts mid only; the reply is LiveBroadcastBaseInfoBean.
     */
    @FormUrlEncoded
    @POST("baseInfo")
    Observable<BaseResponse<LiveBroadcastBaseInfoBean>> baseInfo(@Field("mid") String mid);

    /**
     * Four string fields; any that are null are left out of the form.
     */
    @FormUrlEncoded
    @POST("device4gGetList")
    Observable<BaseResponse<List<LiveBroadcastDeviceInfoBean>>> device4gGetList(@Field("name") String name, @Field("mobile") String mobile,
                                                                               @Field("cameraNo") String cameraNo, @Field("type") String type);

    /**
     * mid, mobile and cameraNo go as three form fields.
     */
    @FormUrlEncoded
    @POST("device4gApply")
    Observable<BaseResponse<String>> device4gApply(@Field("mid") String mid, @Field("mobile") String mobile, @Field("cameraNo") String cameraNo);

    /**
     * Posts cameraNo; the reply is LiveBroadcastLivePreviewBean.
     */
    @FormUrlEncoded
    @POST("livePreview")
    Observable<BaseResponse<LiveBroadcastLivePreviewBean>> livePreview(@Field("cameraNo") String cameraNo);

    /**
     * seconds is an int sent as decimal text; e.g. 90 goes as "90".
     */
    @FormUrlEncoded
    @POST("device4gtimeUsing")
    Observable<BaseResponse<LiveBroadcastLiveTimeUsingBean>> device4gtimeUsing(@Field("mid") String mid, @Field("seconds") int seconds,
                                                                             @Field("cameraNo") String cameraNo);

    /**
     * Posts the id alone.
     */
    @FormUrlEncoded
    @POST("cancelAccount")
    Observable<BaseResponse<String>> cancelAccount(@Field("id") String id);

    /**
     * Five string fields; a null one is omitted, so only the values given are sent.
     */
    @FormUrlEncoded
    @POST("upUserInfo")
    Observable<BaseResponse<String>> upUserInfo(@Field("id") String id, @Field("headUrl") String headUrl, @Field("nickname") String nickname,
                                                @Field("birthday") String birthday, @Field("sex") String sex);

    /**
     * id is a named text part, and file is a ready-built part that carries its own name.
     */
    @Multipart
    @POST("getHeaderImgData")
    Observable<BaseResponse<String>> getHeaderImgData(@Part("id") RequestBody id, @Part MultipartBody.Part file);

    /**
     * The fields entries become parts named by their keys, followed by the idFace and license
     * parts in parameter order.
     */
    @Multipart
    @POST("distributorCertification")
    Observable<BaseResponse<String>> distributorCertification(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part idFace,
                                                              @Part MultipartBody.Part license);

    /**
     * Same layout as distributorCertification, sent to its update path.
     */
    @Multipart
    @POST("distributorCertificationUpdate")
    Observable<BaseResponse<String>> distributorCertificationUpdate(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part idFace,
                                                                    @Part MultipartBody.Part license);
    /**
     * Posts key alone; the fee comes back as String data, so the caller parses any number itself.
     */
    @FormUrlEncoded
    @POST("getFee")
    Observable<BaseResponse<String>> getFee(@Field("key") String key);

    /**
     * The params entries become named parts, plus one media part.
     */
    @Multipart
    @POST("addEmergDemandGate")
    Observable<BaseResponse<List<ReleaseResultBean>>> addEmergDemandGate(@PartMap Map<String, RequestBody> params,
                                                                         @Part MultipartBody.Part media);

    /**
     * pageSize and page are strings, so the caller formats the numbers, e.g. "20" and "1".
     */
    @FormUrlEncoded
    @POST("getlistNotice")
    Observable<BaseResponse<MessageDetaileBean>> getlistNotice(@Field("mid") String mid, @Field("pageSize") String pageSize,
                                                              @Field("page") String page);

    /**
     * Same paging fields as getlistNotice, sent to its own path.
     */
    @FormUrlEncoded
    @POST("getlistDemand")
    Observable<BaseResponse<MessageDetaileBean>> getlistDemand(@Field("mid") String mid, @Field("pageSize") String pageSize,
                                                              @Field("page") String page);

    /**
     * Posts mid and id.
     */
    @FormUrlEncoded
    @POST("deleteMessage")
    Observable<BaseResponse<String>> deleteMessage(@Field("mid") String mid, @Field("id") String id);

    /**
     * A form map; the reply is QuerySiteMemsBean.
     */
    @FormUrlEncoded
    @POST("querySiteMems")
    Observable<BaseResponse<QuerySiteMemsBean>> querySiteMems(@FieldMap Map<String, String> map);

    /**
     * Posts siteId; the reply is ShareForSiteBean.
     */
    @FormUrlEncoded
    @POST("shareForSite")
    Observable<BaseResponse<ShareForSiteBean>> shareForSite(@Field("siteId") String siteId);

    /**
     * Asks by mid; the reply is ServiceSiteBean.
     */
    @FormUrlEncoded
    @POST("detailByMid")
    Observable<BaseResponse<ServiceSiteBean>> detailByMid(@Field("mid") String mid);

    /**
     * The form-map variant of the trackParams path; an empty map sends a form with no fields.
     */
    @FormUrlEncoded
    @POST("trackParams")
    Observable<BaseResponse<TrackParamsBean>> trackParams(@FieldMap Map<String, String> params);

    @POST("addForensic")
    Observable<BaseResponse<String>> addForensic(@Body MultipartBody body);

    /**
     * A form map; the reply is FarmerEviListBean.
     */
    @FormUrlEncoded
    @POST("farmerEviList")
    Observable<BaseResponse<FarmerEviListBean>> farmerEviList(@FieldMap Map<String, String> map);

    /**
     * A form map with a String reply.
     */
    @FormUrlEncoded
    @POST("verifyAcre")
    Observable<BaseResponse<String>> verifyAcre(@FieldMap Map<String, String> map);

    /**
     * A caller-built MultipartBody, sent as is, like addForensic.
     */
    @POST("verifySign")
    Observable<BaseResponse<String>> verifySign(@Body MultipartBody body);
}
