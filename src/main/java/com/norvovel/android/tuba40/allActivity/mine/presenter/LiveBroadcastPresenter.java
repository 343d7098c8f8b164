package com.norvovel.android.tuba40.allActivity.mine.presenter;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastBaseInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastDeviceInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLivePreviewBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLiveTimeUsingBean;
import com.norvovel.android.tuba40.allActivity.mine.model.LiveBroadcastModel;
import com.norvovel.android.tuba40.allActivity.mine.view.LiveBroadcastView;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class LiveBroadcastPresenter extends BasePresenter<LiveBroadcastView, LiveBroadcastModel> {
    public LiveBroadcastPresenter(LiveBroadcastView view) {
        setVM(view, new LiveBroadcastModel());
    }

    public void baseInfo(String mid) {
        mModel.baseInfo(mid).subscribe(new Observer<LiveBroadcastBaseInfoBean>() {
            @Override
            protected void _onNext(LiveBroadcastBaseInfoBean bean) {
                mView.baseInfoSucc(bean);
            }
        });
    }

    public void device4gGetList(String name, String mobile, String cameraNo, String type) {
        mModel.device4gGetList(name, mobile, cameraNo, type).subscribe(new Observer<List<LiveBroadcastDeviceInfoBean>>() {
            @Override
            protected void _onNext(List<LiveBroadcastDeviceInfoBean> list) {
                mView.device4gGetListSucc(list);
            }
        });
    }

    public void device4gApply(String mid, String mobile, String cameraNo) {
        mModel.device4gApply(mid, mobile, cameraNo).subscribe(new Observer<String>() {
            @Override
            protected void _onNext(String result) {
                mView.device4gApplySucc(result);
            }
        });
    }

    public void livePreview(String cameraNo) {
        mModel.livePreview(cameraNo).subscribe(new Observer<LiveBroadcastLivePreviewBean>() {
            @Override
            protected void _onNext(LiveBroadcastLivePreviewBean bean) {
                mView.livePreviewSucc(bean);
            }
        });
    }

    public void device4gtimeUsing(String mid, int seconds, String cameraNo) {
        mModel.device4gtimeUsing(mid, seconds, cameraNo).subscribe(new Observer<LiveBroadcastLiveTimeUsingBean>() {
            @Override
            protected void _onNext(LiveBroadcastLiveTimeUsingBean bean) {
                mView.device4gtimeUsingSucc(bean);
            }
        });
    }

    /** Errors go to the view's tip. */
    private abstract class Observer<T> extends CommonObserver<T> {
        @Override
        protected void _onError(String message) {
            mView.showErrorTip(message);
        }

        @Override
        protected void _onSubscribe(Disposable d) {
            mRxManage.add(d);
        }
    }
}
