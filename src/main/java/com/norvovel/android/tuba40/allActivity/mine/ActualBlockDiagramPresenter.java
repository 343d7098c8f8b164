/*
 * Connects ActualBlockDiagramView with ActualBlockDiagramModel for two requests: loading track
 * parameters and uploading a form with an optional picture. A caller first turns a field map and
 * file into a MultipartBody with getMultipartBody and then passes it to addForensic. Each request
 * subscribes a ViewObserver built with the presenter's mRxManage, the view and the loading text.
 * On success, the view's loading state is stopped and its matching callback runs; failures are
 * left to ViewObserver.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BasePresenter;
import com.norvovel.android.tuba40.allActivity.mine.bean.TrackParamsBean;
import com.norvovel.android.tuba40.api.ViewObserver;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ActualBlockDiagramPresenter extends BasePresenter<ActualBlockDiagramView, ActualBlockDiagramModel> {
    public ActualBlockDiagramPresenter(ActualBlockDiagramView view) {
        // setVM pairs this view with a new model instance, so mView and mModel are ready before
        // any request method is called.
        setVM(view, new ActualBlockDiagramModel());
    }

    public void trackParams(Map<String, String> params) {
        mModel.trackParams(params).subscribe(new ViewObserver<TrackParamsBean>(mRxManage, mView, "加载中...") {
            @Override
            protected void _onNext(TrackParamsBean bean) {
                // Loading is stopped before the result is handed over, so the view's callback runs
                // with the loading state already cleared.
                mView.stopLoading();
                mView.trackParamsSuc(bean);
            }
        });
    }

    /** The fields and, when there is one, the picture as the part "file". */
    public MultipartBody getMultipartBody(Map<String, String> params, File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value becomes an empty string, so every key in the map is always sent as a
            // part.
            builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        if (file != null) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        return builder.build();
    }

    public void addForensic(MultipartBody body) {
        mModel.addForensic(body).subscribe(new ViewObserver<String>(mRxManage, mView, "加载中...") {
            @Override
            protected void _onNext(String result) {
                mView.stopLoading();
                // The server's string result is not passed to the view; only success is reported.
                mView.addForensicSuc();
            }
        });
    }
}
