package com.norvovel.android.tuba40.api;

import com.jiarui.base.network.BaseResponse;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;

import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastBaseInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastDeviceInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLivePreviewBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLiveTimeUsingBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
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
    @POST("baseInfo")
    Observable<BaseResponse<LiveBroadcastBaseInfoBean>> baseInfo(@Field("mid") String mid);

    @FormUrlEncoded
    @POST("device4gGetList")
    Observable<BaseResponse<List<LiveBroadcastDeviceInfoBean>>> device4gGetList(@Field("name") String name, @Field("mobile") String mobile,
                                                                               @Field("cameraNo") String cameraNo, @Field("type") String type);

    @FormUrlEncoded
    @POST("device4gApply")
    Observable<BaseResponse<String>> device4gApply(@Field("mid") String mid, @Field("mobile") String mobile, @Field("cameraNo") String cameraNo);

    @FormUrlEncoded
    @POST("livePreview")
    Observable<BaseResponse<LiveBroadcastLivePreviewBean>> livePreview(@Field("cameraNo") String cameraNo);

    @FormUrlEncoded
    @POST("device4gtimeUsing")
    Observable<BaseResponse<LiveBroadcastLiveTimeUsingBean>> device4gtimeUsing(@Field("mid") String mid, @Field("seconds") int seconds,
                                                                             @Field("cameraNo") String cameraNo);

    @FormUrlEncoded
    @POST("cancelAccount")
    Observable<BaseResponse<String>> cancelAccount(@Field("id") String id);

    @FormUrlEncoded
    @POST("upUserInfo")
    Observable<BaseResponse<String>> upUserInfo(@Field("id") String id, @Field("headUrl") String headUrl, @Field("nickname") String nickname,
                                                @Field("birthday") String birthday, @Field("sex") String sex);

    @Multipart
    @POST("getHeaderImgData")
    Observable<BaseResponse<String>> getHeaderImgData(@Part("id") RequestBody id, @Part MultipartBody.Part file);

    @Multipart
    @POST("distributorCertification")
    Observable<BaseResponse<String>> distributorCertification(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part idFace,
                                                              @Part MultipartBody.Part license);

    @Multipart
    @POST("distributorCertificationUpdate")
    Observable<BaseResponse<String>> distributorCertificationUpdate(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part idFace,
                                                                    @Part MultipartBody.Part license);
}
