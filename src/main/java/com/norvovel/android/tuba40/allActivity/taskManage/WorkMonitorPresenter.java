/*
 * Prepares a WorkRecordParam and reports outcomes to a WorkMonitorView by combining local database
 * reads from WorkHistoryModel with network calls from AutoForensicsAddressModel. The usual start
 * is initWorkParam. It reads the cached track and width parameters together, fills the given
 * WorkRecordParam with them, and then hands it to requestUploadToken. That call ends in
 * onInitWorkParamSuccess or onRequestUploadTokenFail. Separate methods update the work's status
 * and request a photo or video. Subscriptions made through CommonObserver and DbSingleObserver are
 * handed to mRxManage in _onSubscribe.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import android.text.TextUtils;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.jiarui.base.utils.StringUtils;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.AutoTrackParamsBean;
import com.norvovel.android.tuba40.db.WorkHistoryModel;
import com.norvovel.android.tuba40.db.observer.DbSingleObserver;
import com.norvovel.android.tuba40.db.utils.DbThreadUtils;
import com.norvovel.android.tuba40.work.WorkRecordParam;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class WorkMonitorPresenter extends BasePresenter<WorkMonitorView, AutoForensicsAddressModel> {
    private static final String TAG = "WorkMonitorPresenter";

    /** Oid状态-停止*/
    public static final int OID_STATUS_STOP = 0;
    /** Oid状态-作业中*/
    public static final int OID_STATUS_WORKING = 1;

    /**
     * Local store for the cached track and width parameters; created in the constructor and read
     * by initWorkParam and initOnlineWorkParam.
     */
    private final WorkHistoryModel mWorkHistoryModel;

    public WorkMonitorPresenter(WorkMonitorView baseView) {
        // Gives the presenter its view and network model; the methods below reach them as mView
        // and mModel.
        setVM(baseView, new AutoForensicsAddressModel());

        mWorkHistoryModel = new WorkHistoryModel();
    }

    /** 初始化工作参数 */
    public void initWorkParam(final WorkRecordParam recordParam) {
        // Single.zip emits only once both local queries succeed; if either fails, the error
        // consumer below runs instead. The width query is keyed by work type and plant type as
        // strings, plus the machine category's code and name. Each of those falls back to "" when
        // the category is null or the field is empty; for example, workType 3, plantType 1 and a
        // null category give ("3", "1", "", "").
        Single.zip(mWorkHistoryModel.queryLocalTrackParam(), mWorkHistoryModel.queryLocalWidthParam(
                String.valueOf(recordParam.getWorkType())
                , String.valueOf(recordParam.getPlantType())
                , recordParam.getMachineCategory() == null || TextUtils.isEmpty(recordParam.getMachineCategory().getCategoryCode()) ? "" : recordParam.getMachineCategory().getCategoryCode()
                , recordParam.getMachineCategory() != null && !TextUtils.isEmpty(recordParam.getMachineCategory().getCategoryName()) ? recordParam.getMachineCategory().getCategoryName() : ""
                ), (bean, widthParam) -> {
                  // init fills the caller's own WorkRecordParam, and that same instance is what
                  // flows on to requestUploadToken and the view.
                  recordParam.init(bean, widthParam);
             return recordParam;
        }).compose(DbThreadUtils.<WorkRecordParam>singleToMain()).subscribe(new Consumer<WorkRecordParam>() {
            @Override
            public void accept(WorkRecordParam recordParam) throws Exception {
                // Token handling starts only after both cached parameter sets are in place, so
                // this path never hands the view a param without them.
                requestUploadToken(recordParam);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure in either query or in init ends here: the stack trace is printed and
                // no view method is called.
                throwable.printStackTrace();
            }
        });
    }

    /** 请求上传Token */
    public void requestUploadToken(final WorkRecordParam workRecordParam) {
        // 从本地记录导航，无需请求上传参数
        if (workRecordParam.isLocalWork()) {
            // Local work returns at once without a token, so its WorkRecordParam reaches the view
            // with no upload token set.
            mView.onInitWorkParamSuccess(workRecordParam);
            return;
        }
        mModel.getUploadToken().subscribe(new CommonObserver<String>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                // Registers the request with mRxManage so it is tracked with the presenter's other
                // subscriptions.
                mRxManage.add(d);
            }

            @Override
            protected void _onNext(String token) {
                // An empty token counts as failure just like a network error, so the view gets
                // onRequestUploadTokenFail in both cases; only a non-empty token is stored before
                // success is reported.
                if (StringUtils.isNotEmpty(token)) {
                    workRecordParam.setUploadToken(token);
                    mView.onInitWorkParamSuccess(workRecordParam);
                } else {
                    mView.onRequestUploadTokenFail(workRecordParam);
                }
            }

            @Override
            protected void _onError(String message) {
                mView.onRequestUploadTokenFail(workRecordParam);
            }
        });
    }

    /** 更新作业状态
     * @param oidStatus Oid状态: 0-停止，1-作业中(继续作业)
     */
    public void updateWorkOidStatus(String workId, final int oidStatus) {
        // The server's reply string is ignored; each callback receives the oidStatus that was
        // sent, such as 1 for OID_STATUS_WORKING, so the view can tell which change finished.
        mModel.updateStatus(workId, oidStatus)
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void _onSubscribe(Disposable d) {
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onNext(String status) {
                        mView.onUpdateOidStatusSuccess(oidStatus);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.onUpdateOidStatusFail(oidStatus, message);
                    }
                });
    }

    /** 初始化在线作业参数 */
    public void initOnlineWorkParam(WorkRecordParam recordParam) {

        // 请求上传Token
        mModel.getUploadToken()
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void _onSubscribe(Disposable d) {
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onNext(String s) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });

        // 查询缓存
        mWorkHistoryModel.queryLocalTrackParam()
                .subscribe(new DbSingleObserver<AutoTrackParamsBean>() {
                    @Override
                    protected void _onSubscribe(Disposable d) {
                        // The cache read is also tracked by mRxManage; it starts right after the
                        // token request without waiting for it, so the two run independently.
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onSuccess(AutoTrackParamsBean autoTrackParamsBean) {

                    }

                    @Override
                    protected void _onError(Throwable e) {
                        // A failed cache read reaches the view as an error tip with the exception
                        // message appended.
                        mView.showErrorTip("获取缓存作业参数失败: " + e.getMessage());
                    }
                });
    }

    /** 请求拍照或录像 */
    public void takePhotoOrVideo(String oid, String gps, String type) {
        // oid, gps and type go to the model unchanged; the view receives the returned file url on
        // success, or an error tip with the message on failure.
        mModel.takePhotoOrVideo(oid, gps, type)
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void _onSubscribe(Disposable d) {
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onNext(String fileurl) {
                        mView.onRequesttakePhotoOrVideoSuccess(fileurl);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip("请求拍照或录像失败: "+message);
                    }
                });
    }
}
