package com.norvovel.android.tuba40.api;

import com.jiarui.base.network.BaseResponse;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchase;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.PartInGroupPurchaseBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.ReleaseResultBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ContractDetailsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/** The server's calls, each under the name of the app method that makes it. */
public interface ApiService {

    @FormUrlEncoded
    @POST("getLoginData")
    Observable<BaseResponse<LoginBean>> getLoginData(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("getUploadLocationData")
    Observable<BaseResponse<String>> getUploadLocationData(@Field("mid") String mid, @Field("province") String province,
                                                           @Field("city") String city, @Field("area") String area,
                                                           @Field("town") String town, @Field("village") String village,
                                                           @Field("addr") String addr, @Field("lng") String lng,
                                                           @Field("lat") String lat);

    @FormUrlEncoded
    @POST("getVerifyUserExitData")
    Observable<BaseResponse<String>> getVerifyUserExitData(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("getVerifyCodeData")
    Observable<BaseResponse<String>> getVerifyCodeData(@Field("mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("getWeiXinLoginData")
    Observable<BaseResponse<LoginBean>> getWeiXinLoginData(@Field("accessToken") String accessToken, @Field("openId") String openId,
                                                           @Field("mobile") String mobile, @Field("password") String password,
                                                           @Field("code") String code);

    @FormUrlEncoded
    @POST("getContractDetails")
    Observable<BaseResponse<ContractDetailsBean>> getContractDetails(@Field("bidId") String bidId);

    @FormUrlEncoded
    @POST("memberDetails")
    Observable<BaseResponse<LoginBean>> memberDetails(@Field("mid") String mid);

    @FormUrlEncoded
    @POST("getPartInGroupInfo")
    Observable<BaseResponse<PartInGroupPurchaseBean>> getPartInGroupInfo(@Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("getModifyPartInGroupInfo")
    Observable<BaseResponse<PartInGroupPurchaseBean>> getModifyPartInGroupInfo(@Field("projectId") String projectId);

    @FormUrlEncoded
    @POST("partInGroupPurchase")
    Observable<BaseResponse<List<GroupPurchase>>> partInGroupPurchase(@Field("groupId") String groupId, @Field("mid") String mid,
                                                                      @Field("name") String name, @Field("mobile") String mobile,
                                                                      @Field("joinQty") double joinQty, @Field("buyerDeposit") double buyerDeposit,
                                                                      @Field("mainPriceId") String mainPriceId, @Field("finishDate") String finishDate,
                                                                      @Field("addrs") String addrs, @Field("payType") String payType);

    @FormUrlEncoded
    @POST("modifyGroupPurchase")
    Observable<BaseResponse<String>> modifyGroupPurchase(@Field("projectId") String projectId, @Field("mid") String mid,
                                                         @Field("name") String name, @Field("mobile") String mobile,
                                                         @Field("joinQty") double joinQty, @Field("buyerDeposit") double buyerDeposit,
                                                         @Field("mainPriceId") String mainPriceId, @Field("finishDate") String finishDate,
                                                         @Field("addrs") String addrs, @Field("payType") String payType);

    @FormUrlEncoded
    @POST("getFee")
    Observable<BaseResponse<String>> getFee(@Field("key") String key);

    @Multipart
    @POST("addEmergDemandGate")
    Observable<BaseResponse<List<ReleaseResultBean>>> addEmergDemandGate(@PartMap Map<String, RequestBody> params,
                                                                         @Part MultipartBody.Part media);
}
