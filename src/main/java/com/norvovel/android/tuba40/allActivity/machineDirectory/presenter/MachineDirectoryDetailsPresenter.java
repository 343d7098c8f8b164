/*
 * Serves the machine detail screen through MachineDirectoryDetailsModel. It loads owner and
 * general details, reads and binds the linked work info, toggles phone visibility, auto reply and
 * free status, collects and uncollects, and deletes. Most calls subscribe a ViewObserver with
 * mRxManage and the view. The ones given a loading text (delete, the two toggles, bind) call
 * stopLoading before the view callback; the ones given null skip it. queryBindWorkInfo alone uses
 * a CommonObserver, so it registers its own subscription and handles its own error.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.presenter;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsNewBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.WorkBindTarget;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.WorkInfo;
import com.norvovel.android.tuba40.allActivity.machineDirectory.model.MachineDirectoryDetailsModel;
import com.norvovel.android.tuba40.allActivity.machineDirectory.view.MachineDirectoryDetailsView;
import com.norvovel.android.tuba40.api.ViewObserver;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class MachineDirectoryDetailsPresenter extends BasePresenter<MachineDirectoryDetailsView, MachineDirectoryDetailsModel> {

    public MachineDirectoryDetailsPresenter(MachineDirectoryDetailsView view) {
        setVM(view, new MachineDirectoryDetailsModel());
    }

    public void machinerForOwnerDetail(Map<String, String> map) {
        // Passed null for the loading text, so success goes straight to the view without
        // stopLoading; MachineDirectoryAddPresenter makes the same request with a loading text.
        mModel.machinerForOwnerDetail(map).subscribe(new ViewObserver<MachinerDetailsForOwnerBean>(mRxManage, mView, null) {
            @Override
            protected void _onNext(MachinerDetailsForOwnerBean bean) {
                mView.machinerForOwnerDetailsSucc(bean);
            }
        });
    }

    /** No bound contact answers an error: the view only hears that it failed. */
    public void queryBindWorkInfo(String mid, String sid) {
        // A CommonObserver is not given mRxManage, which is why _onSubscribe below adds the
        // Disposable itself; without that this request would not be tracked like the others.
        mModel.queryBindWorkInfo(mid, sid).subscribe(new CommonObserver<WorkBindTarget>() {
            @Override
            protected void _onNext(WorkBindTarget data) {
                mView.onQueryBindWorkInfoSuccess(data);
            }

            @Override
            protected void _onError(String message) {
                // The message String is dropped, because the view's failure callback takes no
                // argument.
                mView.onQueryBindWorkInfoFail();
            }

            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
            }
        });
    }

    public void machinerDetails(String mid, String id) {
        mModel.machinerDetails(mid, id).subscribe(new ViewObserver<MachinerDetailsNewBean>(mRxManage, mView, null) {
            @Override
            protected void _onNext(MachinerDetailsNewBean bean) {
                mView.machinerDetailsSucc(bean);
            }
        });
    }

    public void updateShowPhone(String id, String mid, boolean isShow) {
        // isShow is forwarded as given. The view receives the String reply rather than the new
        // setting, so it must remember which value it asked for.
        mModel.updateShowPhone(id, mid, isShow).subscribe(new ViewObserver<String>(mRxManage, mView, null) {
            @Override
            protected void _onNext(String data) {
                mView.updateShowPhoneSuc(data);
            }
        });
    }

    public void deleteMachie(String mid, String ids) {
        mModel.deleteMachie(mid, ids).subscribe(new ViewObserver<String>(mRxManage, mView, "删除中...") {
            @Override
            protected void _onNext(String data) {
                mView.stopLoading();
                mView.deleteMachieSucc(data);
            }
        });
    }

    public void addCollect(Map<String, String> map) {
        // addCollect and cancelCollect both take a parameter map and report back with the server's
        // message String; neither shows nor stops a loading indicator.
        mModel.addCollect(map).subscribe(new ViewObserver<String>(mRxManage, mView, null) {
            @Override
            protected void _onNext(String msg) {
                mView.addCollectSuc(msg);
            }
        });
    }

    public void cancelCollect(Map<String, String> map) {
        mModel.cancelCollect(map).subscribe(new ViewObserver<String>(mRxManage, mView, null) {
            @Override
            protected void _onNext(String msg) {
                mView.cancelCollectSuc(msg);
            }
        });
    }

    /** The progress dialog's dismissal is where the view flips a failed switch back. */
    public void updateAutoRep(Map<String, String> map) {
        mModel.updateAutoRep(map).subscribe(new ViewObserver<String>(mRxManage, mView, "修改中...") {
            @Override
            protected void _onNext(String data) {
                // stopLoading runs before updateAutoRepSuc, so the progress dialog is already gone
                // when the view handles success.
                mView.stopLoading();
                mView.updateAutoRepSuc(data);
            }
        });
    }

    /** The progress dialog's dismissal is where the view flips a failed switch back. */
    public void configFreeStatus(Map<String, String> map) {
        mModel.configFreeStatus(map).subscribe(new ViewObserver<String>(mRxManage, mView, "修改中...") {
            @Override
            protected void _onNext(String data) {
                mView.stopLoading();
                mView.configFreeStatusSuc(data);
            }
        });
    }

    public void lookWorkInfo(String id) {
        // Reads the work info by id only, with no loading text; bindWorkInfo below is the write
        // side and does show one.
        mModel.lookWorkInfo(id).subscribe(new ViewObserver<WorkInfo>(mRxManage, mView, null) {
            @Override
            protected void _onNext(WorkInfo data) {
                mView.lookWorkInfoSuc(data);
            }
        });
    }

    public void bindWorkInfo(Map<String, String> map) {
        mModel.bindWorkInfo(map).subscribe(new ViewObserver<String>(mRxManage, mView, "提交中...") {
            @Override
            protected void _onNext(String msg) {
                mView.stopLoading();
                mView.bindWorkInfoSuc(msg);
            }
        });
    }
}
