package com.norvovel.android.tuba40.allActivity.machineDirectory.presenter;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.BaseDataBean;
import com.jiarui.base.network.BaseResponse;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.model.MachineDirectoryAddModel;
import com.norvovel.android.tuba40.allActivity.machineDirectory.view.MachineDirectoryAddView;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class MachineDirectoryAddPresenter extends BasePresenter<MachineDirectoryAddView, MachineDirectoryAddModel> {

    public MachineDirectoryAddPresenter(MachineDirectoryAddView view) {
        setVM(view, new MachineDirectoryAddModel());
    }

    /** A free number passes quietly; a business code goes to checkBeforeRegistError with the whole envelope. */
    public void checkBeforeRegist(Map<String, String> map) {
        mModel.checkBeforeRegist(map).subscribe(new Observer<BaseDataBean>(null) {
            @Override
            protected void _onNext(BaseDataBean bean) {
                if (BaseResponse.SUCCESS.equals(bean.getCode())) {
                    mView.checkBeforeRegistSuc(bean.getData());
                } else {
                    mView.checkBeforeRegistError(bean);
                }
            }
        });
    }

    public void relateBySiteMid(Map<String, String> map) {
        mModel.relateBySiteMid(map).subscribe(new Observer<String>("提交中...") {
            @Override
            protected void _onNext(String result) {
                mView.stopLoading();
                mView.relateBySiteMidSuc(result);
            }
        });
    }

    public void registMacher(String mid, String province, String city, String area, String category, String brand, String model,
                             List<File> files, String name, String mobile) {
        mModel.registMacher(mid, province, city, area, category, brand, model, files, name, mobile)
                .subscribe(new Observer<String>("提交中...") {
                    @Override
                    protected void _onNext(String result) {
                        mView.stopLoading();
                        mView.registMacherSucc(result);
                    }
                });
    }

    public void addMachineDirectory(String mid, String category, String brand, String plate, String model, List<File> files,
                                    String months, String equipmentId) {
        mModel.addMachineDirectory(mid, category, brand, plate, model, files, months, equipmentId)
                .subscribe(new Observer<List<MachPhotoBean>>("提交中...") {
                    @Override
                    protected void _onNext(List<MachPhotoBean> list) {
                        mView.stopLoading();
                        mView.AddMachineDirectorySucc(list);
                    }
                });
    }

    public void registMachine(String mid, String province, String city, String area, String category, String brand, String model,
                              String plate, List<File> files, String months, String siteId) {
        mModel.registMachine(mid, province, city, area, category, brand, model, plate, files, months, siteId)
                .subscribe(new Observer<List<MachPhotoBean>>("提交中...") {
                    @Override
                    protected void _onNext(List<MachPhotoBean> list) {
                        mView.stopLoading();
                        mView.registMachineSucc(list);
                    }
                });
    }

    public void deleteMachie(String mid, String ids) {
        mModel.deleteMachie(mid, ids).subscribe(new Observer<String>("删除中...") {
            @Override
            protected void _onNext(String s) {
                mView.stopLoading();
                mView.deleteMachieSucc(s);
            }
        });
    }

    public void machinerForOwnerDetail(Map<String, String> map) {
        mModel.machinerForOwnerDetail(map).subscribe(new Observer<MachinerDetailsForOwnerBean>("加载中...") {
            @Override
            protected void _onNext(MachinerDetailsForOwnerBean bean) {
                mView.stopLoading();
                mView.machinerForOwnerDetailsSucc(bean);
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
            mView.stopLoading();
            mView.showErrorTip(message);
        }
    }
}
