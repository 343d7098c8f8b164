/*
 * Forwards the live broadcast requests from LiveBroadcastModel to LiveBroadcastView, one method
 * per request, and passes each result to the matching Succ callback. Every subscription is made
 * through a ViewObserver built with mRxManage, mView and null. Only _onNext is overridden, so no
 * loading text or error handling is written here. The calls are independent and may run in any
 * order, and nothing is stored between them.
 */
package com.norvovel.android.tuba40.allActivity.mine.presenter;

import com.jiarui.base.bases.BasePresenter;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastBaseInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastDeviceInfoBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLivePreviewBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.LiveBroadcastLiveTimeUsingBean;
import com.norvovel.android.tuba40.allActivity.mine.model.LiveBroadcastModel;
import com.norvovel.android.tuba40.allActivity.mine.view.LiveBroadcastView;
import com.norvovel.android.tuba40.api.ViewObserver;

import java.util.List;

public class LiveBroadcastPresenter extends BasePresenter<LiveBroadcastView, LiveBroadcastModel> {
    public LiveBroadcastPresenter(LiveBroadcastView view) {
        setVM(view, new LiveBroadcastModel());
    }

    public void baseInfo(String mid) {
        mModel.baseInfo(mid).subscribe(new ViewObserver<LiveBroadcastBaseInfoBean>(mRxManage, mView, null) {
            @Override
            protected void _onNext(LiveBroadcastBaseInfoBean bean) {
                mView.baseInfoSucc(bean);
            }
        });
    }

    /**
     * The list goes to the view just as the model emits it, with no sorting or filtering here.
     */
    public void device4gGetList(String name, String mobile, String cameraNo, String type) {
        mModel.device4gGetList(name, mobile, cameraNo, type).subscribe(new ViewObserver<List<LiveBroadcastDeviceInfoBean>>(mRxManage, mView, null) {
            @Override
            protected void _onNext(List<LiveBroadcastDeviceInfoBean> list) {
                mView.device4gGetListSucc(list);
            }
        });
    }

    /**
     * The server's String reply is passed on untouched; the view decides what it means.
     */
    public void device4gApply(String mid, String mobile, String cameraNo) {
        mModel.device4gApply(mid, mobile, cameraNo).subscribe(new ViewObserver<String>(mRxManage, mView, null) {
            @Override
            protected void _onNext(String result) {
                mView.device4gApplySucc(result);
            }
        });
    }

    public void livePreview(String cameraNo) {
        mModel.livePreview(cameraNo).subscribe(new ViewObserver<LiveBroadcastLivePreviewBean>(mRxManage, mView, null) {
            @Override
            protected void _onNext(LiveBroadcastLivePreviewBean bean) {
                mView.livePreviewSucc(bean);
            }
        });
    }

    /**
     * seconds passes from caller to model unchecked, so zero or a negative value is sent as is.
     */
    public void device4gtimeUsing(String mid, int seconds, String cameraNo) {
        mModel.device4gtimeUsing(mid, seconds, cameraNo).subscribe(new ViewObserver<LiveBroadcastLiveTimeUsingBean>(mRxManage, mView, null) {
            @Override
            protected void _onNext(LiveBroadcastLiveTimeUsingBean bean) {
                mView.device4gtimeUsingSucc(bean);
            }
        });
    }
}
