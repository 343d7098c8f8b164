package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.mine.bean.FarmerEviListBean;

import java.io.File;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GetEvidenceRecordVillageLevelPresenter extends BasePresenter<GetEvidenceRecordVillageLevelView, GetEvidenceRecordVillageLevelModel> {
    public GetEvidenceRecordVillageLevelPresenter(GetEvidenceRecordVillageLevelView view) {
        setVM(view, new GetEvidenceRecordVillageLevelModel());
    }

    public void farmerEviList(Map<String, String> map) {
        mModel.farmerEviList(map).subscribe(new Observer<FarmerEviListBean>() {
            @Override
            protected void _onNext(FarmerEviListBean bean) {
                mView.stopLoading();
                mView.farmerEviListSuc(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.farmerEviListError(message);
            }
        });
    }

    public void verifyAcre(Map<String, String> map) {
        mModel.verifyAcre(map).subscribe(new Observer<String>() {
            @Override
            protected void _onNext(String result) {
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
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        return builder.build();
    }

    public void verifySign(MultipartBody body) {
        mModel.verifySign(body).subscribe(new Observer<String>() {
            @Override
            protected void _onNext(String result) {
                mView.stopLoading();
                mView.verifySignSuc();
            }
        });
    }

    private abstract class Observer<T> extends CommonObserver<T> {
        @Override
        protected void _onError(String message) {
            mView.stopLoading();
            mView.showErrorTip(message);
        }

        @Override
        protected void _onSubscribe(Disposable d) {
            mRxManage.add(d);
            mView.showLoading("加载中...");
        }
    }
}
