/*
 * Connects GetEvidenceRecordVillageLevelView with its model for three requests: loading the farmer
 * evidence list, verifying an area and uploading a signature. A caller first builds the signature
 * form with getMultipartBody and then passes it to verifySign. Each request subscribes a
 * ViewObserver built with mRxManage, the view and the loading text. On success, loading stops and
 * the matching callback runs.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BasePresenter;
import com.norvovel.android.tuba40.allActivity.mine.bean.FarmerEviListBean;
import com.norvovel.android.tuba40.api.ViewObserver;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GetEvidenceRecordVillageLevelPresenter extends BasePresenter<GetEvidenceRecordVillageLevelView, GetEvidenceRecordVillageLevelModel> {
    public GetEvidenceRecordVillageLevelPresenter(GetEvidenceRecordVillageLevelView view) {
        // setVM links the view and a new model, so mView and mModel are set before any request
        // method runs.
        setVM(view, new GetEvidenceRecordVillageLevelModel());
    }

    public void farmerEviList(Map<String, String> map) {
        mModel.farmerEviList(map).subscribe(new ViewObserver<FarmerEviListBean>(mRxManage, mView, "加载中...") {
            @Override
            protected void _onNext(FarmerEviListBean bean) {
                mView.stopLoading();
                mView.farmerEviListSuc(bean);
            }

            // Only the list request reports its own failure: it stops loading and passes the
            // message to farmerEviListError, while the other two requests leave errors to
            // ViewObserver.
            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.farmerEviListError(message);
            }
        });
    }

    public void verifyAcre(Map<String, String> map) {
        mModel.verifyAcre(map).subscribe(new ViewObserver<String>(mRxManage, mView, "加载中...") {
            @Override
            protected void _onNext(String result) {
                // The server's string result is dropped; the view only learns that the request
                // succeeded.
                mView.stopLoading();
                mView.verifyAcreSuc();
            }
        });
    }

    /** The fields and the signature picture as the part "file". */
    public MultipartBody getMultipartBody(Map<String, String> map, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // file.getName() is called directly here, so a file is required.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        return builder.build();
    }

    public void verifySign(MultipartBody body) {
        mModel.verifySign(body).subscribe(new ViewObserver<String>(mRxManage, mView, "加载中...") {
            @Override
            protected void _onNext(String result) {
                mView.stopLoading();
                // Called only after loading has stopped, just as in the other success handlers.
                mView.verifySignSuc();
            }
        });
    }
}
