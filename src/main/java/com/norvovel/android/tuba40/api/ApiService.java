package com.norvovel.android.tuba40.api;

import com.jiarui.base.network.BaseResponse;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.RequestPayBean;
import com.norvovel.android.tuba40.allActivity.grainDryingNew.bean.DryingRecord;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsUpdateBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.WalletBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.UnitPrice;
import com.norvovel.android.tuba40.pay.BatchPayRequestBean;
import com.norvovel.android.tuba40.pay.HongGanBatchPayRequestBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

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
    @POST("dryingSearchData")
    Observable<BaseResponse<DryingRecord>> dryingSearchData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("requestPrintHongGan")
    Observable<BaseResponse<String>> requestPrintHongGan(@Field("shortCode") String shortCode);

    @POST("areaUnitPrice")
    Observable<BaseResponse<UnitPrice>> areaUnitPrice();

    @POST("getUpgradeRenewals")
    Observable<BaseResponse<List<MachineDetailsUpdateBean>>> getUpgradeRenewals();

    @FormUrlEncoded
    @POST("requestWalletInfo")
    Observable<BaseResponse<WalletBean>> requestWalletInfo(@Field("mid") String mid);

    @FormUrlEncoded
    @POST("payByArea")
    Observable<BaseResponse<String>> payByArea(@FieldMap Map<String, String> params);

    @POST("payByAreas")
    Observable<BaseResponse<String>> payByAreas(@Body BatchPayRequestBean request);

    @POST("payByHongGan")
    Observable<BaseResponse<String>> payByHongGan(@Body HongGanBatchPayRequestBean request);

    @FormUrlEncoded
    @POST("purchase")
    Observable<BaseResponse<String>> purchase(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("requestPay")
    Observable<BaseResponse<RequestPayBean>> requestPay(@Field("mid") String mid, @Field("orderId") String orderId,
                                                       @Field("payMode") String payMode, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("queryPayResult")
    Observable<BaseResponse<String>> queryPayResult(@Field("payNo") String payNo);
}
