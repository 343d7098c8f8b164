/*
 * Drives the publishing screens. getFee fetches the fee for a key and hands the string, as the
 * server sent it, to getFeeSuc. addEmergDemandGate turns the form's strings and an optional audio
 * file into a multipart upload. Both show a loading message on subscribe, register the Disposable
 * with mRxManage, and stop loading on either outcome. A failed fee lookup goes to showErrorTip,
 * but a failed upload goes to addReleaseFourEmergencyFail, so the form decides how to show it.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.ReleaseResultBean;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReleaseServicePresenter extends BasePresenter<ReleaseServiceView, ReleaseServiceModel> {
    public ReleaseServicePresenter(ReleaseServiceView view) {
        setVM(view, new ReleaseServiceModel());
    }

    public void getFee(String key) {
        mModel.getFee(key).subscribe(new CommonObserver<String>() {
            @Override
            protected void _onNext(String fee) {
                mView.stopLoading();
                mView.getFeeSuc(fee);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                mView.showLoading("正在加载,请稍后...");
            }
        });
    }

    /** Sends the demand as a multipart form; the voice note (media) goes with it when there is one. */
    public void addEmergDemandGate(String memberId, String category, String serviceItem, String serviceContent,
                                   String oneMaxSupply, String oneMaxUnit, String demandScale, String demandScaleUnit,
                                   String reward, String rewardUnit, String urgentStartTime, String urgentEndTime,
                                   String payFee, String addrs, String serviceDesc, File media) {
        // A LinkedHashMap keeps the parts in the order of the fields table, so they reach the
        // request in that order.
        Map<String, RequestBody> params = new LinkedHashMap<>();
        // Each row pairs the server's form name with its value. Adding a field means adding both a
        // parameter and a row, with the name spelled as the server expects.
        String[][] fields = {{"memberId", memberId}, {"category", category}, {"serviceItem", serviceItem},
                {"serviceContent", serviceContent}, {"oneMaxSupply", oneMaxSupply}, {"oneMaxUnit", oneMaxUnit},
                {"demandScale", demandScale}, {"demandScaleUnit", demandScaleUnit}, {"reward", reward},
                {"rewardUnit", rewardUnit}, {"urgentStartTime", urgentStartTime}, {"urgentEndTime", urgentEndTime},
                {"payFee", payFee}, {"addrs", addrs}, {"serviceDesc", serviceDesc}};
        for (String[] field : fields) {
            // A null value is sent as an empty text part rather than left out, so every name
            // appears in every request; for example, a null serviceDesc arrives as serviceDesc
            // with an empty body.
            params.put(field[0], RequestBody.create(MediaType.parse("text/plain"), field[1] == null ? "" : field[1]));
        }
        // Without a file, the part is null and the upload carries only the text fields. With a
        // file, its own name is sent as the filename and its body is typed audio/amr whatever the
        // file holds.
        MultipartBody.Part part = media == null ? null : MultipartBody.Part.createFormData("media", media.getName(),
                RequestBody.create(MediaType.parse("audio/amr"), media));
        mModel.addEmergDemandGate(params, part).subscribe(new CommonObserver<List<ReleaseResultBean>>() {
            @Override
            protected void _onNext(List<ReleaseResultBean> data) {
                mView.stopLoading();
                mView.addReleaseFourEmergencySuc(data);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.addReleaseFourEmergencyFail(message);
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                // A publishing message replaces the generic loading text that getFee uses.
                mView.showLoading("正在发布,请稍后...");
            }
        });
    }
}
