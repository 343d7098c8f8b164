package com.norvovel.android.tuba40.allActivity.machineDirectory.presenter;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsNewBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.WorkBindTarget;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.WorkInfo;
import com.norvovel.android.tuba40.allActivity.machineDirectory.model.MachineDirectoryDetailsModel;
import com.norvovel.android.tuba40.allActivity.machineDirectory.view.MachineDirectoryDetailsView;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class MachineDirectoryDetailsPresenter extends BasePresenter<MachineDirectoryDetailsView, MachineDirectoryDetailsModel> {

    public MachineDirectoryDetailsPresenter(MachineDirectoryDetailsView view) {
        setVM(view, new MachineDirectoryDetailsModel());
    }

    public void machinerForOwnerDetail(Map<String, String> map) {
        mModel.machinerForOwnerDetail(map).subscribe(new Observer<MachinerDetailsForOwnerBean>(null) {
            @Override
            protected void _onNext(MachinerDetailsForOwnerBean bean) {
                mView.machinerForOwnerDetailsSucc(bean);
            }
        });
    }

    /** No bound contact answers an error: the view only hears that it failed. */
    public void queryBindWorkInfo(String mid, String sid) {
        mModel.queryBindWorkInfo(mid, sid).subscribe(new CommonObserver<WorkBindTarget>() {
            @Override
            protected void _onNext(WorkBindTarget data) {
                mView.onQueryBindWorkInfoSuccess(data);
            }

            @Override
            protected void _onError(String message) {
                mView.onQueryBindWorkInfoFail();
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
            }
        });
    }

    public void machinerDetails(String mid, String id) {
        mModel.machinerDetails(mid, id).subscribe(new Observer<MachinerDetailsNewBean>(null) {
            @Override
            protected void _onNext(MachinerDetailsNewBean bean) {
                mView.machinerDetailsSucc(bean);
            }
        });
    }

    public void updateShowPhone(String id, String mid, boolean isShow) {
        mModel.updateShowPhone(id, mid, isShow).subscribe(new Observer<String>(null) {
            @Override
            protected void _onNext(String data) {
                mView.updateShowPhoneSuc(data);
            }
        });
    }

    public void deleteMachie(String mid, String ids) {
        mModel.deleteMachie(mid, ids).subscribe(new Observer<String>("删除中...") {
            @Override
            protected void _onNext(String data) {
                mView.stopLoading();
                mView.deleteMachieSucc(data);
            }
        });
    }

    public void addCollect(Map<String, String> map) {
        mModel.addCollect(map).subscribe(new Observer<String>(null) {
            @Override
            protected void _onNext(String msg) {
                mView.addCollectSuc(msg);
            }
        });
    }

    public void cancelCollect(Map<String, String> map) {
        mModel.cancelCollect(map).subscribe(new Observer<String>(null) {
            @Override
            protected void _onNext(String msg) {
                mView.cancelCollectSuc(msg);
            }
        });
    }

    /** The progress dialog's dismissal is where the view flips a failed switch back. */
    public void updateAutoRep(Map<String, String> map) {
        mModel.updateAutoRep(map).subscribe(new Observer<String>("修改中...") {
            @Override
            protected void _onNext(String data) {
                mView.stopLoading();
                mView.updateAutoRepSuc(data);
            }
        });
    }

    /** The progress dialog's dismissal is where the view flips a failed switch back. */
    public void configFreeStatus(Map<String, String> map) {
        mModel.configFreeStatus(map).subscribe(new Observer<String>("修改中...") {
            @Override
            protected void _onNext(String data) {
                mView.stopLoading();
                mView.configFreeStatusSuc(data);
            }
        });
    }

    public void lookWorkInfo(String id) {
        mModel.lookWorkInfo(id).subscribe(new Observer<WorkInfo>(null) {
            @Override
            protected void _onNext(WorkInfo data) {
                mView.lookWorkInfoSuc(data);
            }
        });
    }

    public void bindWorkInfo(Map<String, String> map) {
        mModel.bindWorkInfo(map).subscribe(new Observer<String>("提交中...") {
            @Override
            protected void _onNext(String msg) {
                mView.stopLoading();
                mView.bindWorkInfoSuc(msg);
            }
        });
    }

    /** Shows the loading dialog (when given) while the call runs; a failure stops it and shows the message. */
    private abstract class Observer<T> extends CommonObserver<T> {
        private final String loading;

        Observer(String loading) {
            this.loading = loading;
        }

        @Override
        protected void _onSubscribe(Disposable d) {
            mRxManage.add(d);
            if (loading != null) {
                mView.showLoading(loading);
            }
        }

        @Override
        protected void _onError(String message) {
            if (loading != null) {
                mView.stopLoading();
            }
            mView.showErrorTip(message);
        }
    }
}
