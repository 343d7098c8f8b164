package com.norvovel.android.tuba40.api;

import com.jiarui.base.network.BaseResponse;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;

import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.AutoTrackParamsBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotsBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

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

    // ---- field work: plots, records, the work monitor's calls, uploads ----

    @POST("getUploadToken")
    Observable<BaseResponse<String>> getUploadToken();

    @Multipart
    @POST("uploadFile")
    Observable<BaseResponse<String>> uploadFile(@Part("token") RequestBody token, @Part("type") RequestBody type,
                                                @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("updateStatus")
    Observable<BaseResponse<String>> updateStatus(@Field("oid") String oid, @Field("oidStatus") int oidStatus);

    @FormUrlEncoded
    @POST("takePhotoOrVideo")
    Observable<BaseResponse<String>> takePhotoOrVideo(@Field("oid") String oid, @Field("gps") String gps, @Field("type") String type);

    @FormUrlEncoded
    @POST("queryList")
    Observable<BaseResponse<ActualBlockDiagramAutoBean>> queryList(@Field("bidId") String bidId);

    @POST("trackParams")
    Observable<BaseResponse<AutoTrackParamsBean>> trackParams();

    @POST("uploadWorkHistory")
    Observable<BaseResponse<String>> uploadWorkHistory(@Body ActualBlockDiagramAutoBean bean);

    @POST("uploadLocalWorkHistory")
    Observable<BaseResponse<String>> uploadLocalWorkHistory(@Body ActualBlockDiagramAutoBean bean);

    @POST("createMeasureLand")
    Observable<BaseResponse<PlotBean>> createMeasureLand(@Body RequestBody body);

    @POST("listMeasureLand")
    Observable<BaseResponse<PlotsBean>> listMeasureLand(@Body RequestBody body);
}
