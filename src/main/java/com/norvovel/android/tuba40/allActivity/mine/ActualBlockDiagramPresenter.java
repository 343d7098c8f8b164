package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.mine.bean.TrackParamsBean;

import java.io.File;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ActualBlockDiagramPresenter extends BasePresenter<ActualBlockDiagramView, ActualBlockDiagramModel> {
    public ActualBlockDiagramPresenter(ActualBlockDiagramView view) {
        setVM(view, new ActualBlockDiagramModel());
    }

    public void trackParams(Map<String, String> params) {
        mModel.trackParams(params).subscribe(new Observer<TrackParamsBean>() {
            @Override
            protected void _onNext(TrackParamsBean bean) {
                mView.stopLoading();
                mView.trackParamsSuc(bean);
            }
        });
    }

    /** The fields and, when there is one, the picture as the part "file". */
    public MultipartBody getMultipartBody(Map<String, String> params, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        if (file != null) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        return builder.build();
    }

    public void addForensic(MultipartBody body) {
        mModel.addForensic(body).subscribe(new Observer<String>() {
            @Override
            protected void _onNext(String result) {
                mView.stopLoading();
                mView.addForensicSuc();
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
