/*
 * Drives the add-machine screen through MachineDirectoryAddModel: it checks a phone number before
 * registration, runs relateBySiteMid, registers or adds a machine with its photo files, deletes
 * machines and loads the owner's machine details. Every request subscribes a ViewObserver given
 * mRxManage and the view. The requests with a loading text call stopLoading on success and then
 * the matching MachineDirectoryAddView callback. checkBeforeRegist alone gets no text; it receives
 * the full BaseDataBean and picks between two callbacks itself.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.presenter;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.BaseDataBean;
import com.jiarui.base.network.BaseResponse;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.model.MachineDirectoryAddModel;
import com.norvovel.android.tuba40.allActivity.machineDirectory.view.MachineDirectoryAddView;
import com.norvovel.android.tuba40.api.ViewObserver;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MachineDirectoryAddPresenter extends BasePresenter<MachineDirectoryAddView, MachineDirectoryAddModel> {

    public MachineDirectoryAddPresenter(MachineDirectoryAddView view) {
        setVM(view, new MachineDirectoryAddModel());
    }

    /** A free number passes quietly; a business code goes to checkBeforeRegistError with the whole envelope. */
    public void checkBeforeRegist(Map<String, String> map) {
        // No loading text is given and no stopLoading is called here. The constant is compared
        // first, so a bean whose code is null takes the error branch instead of throwing, as long
        // as BaseResponse.SUCCESS itself is set.
        mModel.checkBeforeRegist(map).subscribe(new ViewObserver<BaseDataBean>(mRxManage, mView, null) {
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
        mModel.relateBySiteMid(map).subscribe(new ViewObserver<String>(mRxManage, mView, "提交中...") {
            @Override
            protected void _onNext(String result) {
                mView.stopLoading();
                mView.relateBySiteMidSuc(result);
            }
        });
    }

    /**
     * registMacher and registMachine differ. This one sends name and mobile but no plate, months
     * or site, and yields a single String. registMachine yields a MachPhotoBean list instead.
     */
    public void registMacher(String mid, String province, String city, String area, String category, String brand, String model,
                             List<File> files, String name, String mobile) {
        mModel.registMacher(mid, province, city, area, category, brand, model, files, name, mobile)
                .subscribe(new ViewObserver<String>(mRxManage, mView, "提交中...") {
                    @Override
                    protected void _onNext(String result) {
                        mView.stopLoading();
                        mView.registMacherSucc(result);
                    }
                });
    }

    /**
     * Unlike registMachine, this sends no province, city or area but does send equipmentId; both
     * hand the MachPhotoBean list back to the view.
     */
    public void addMachineDirectory(String mid, String category, String brand, String plate, String model, List<File> files,
                                    String months, String equipmentId) {
        mModel.addMachineDirectory(mid, category, brand, plate, model, files, months, equipmentId)
                .subscribe(new ViewObserver<List<MachPhotoBean>>(mRxManage, mView, "提交中...") {
                    @Override
                    protected void _onNext(List<MachPhotoBean> list) {
                        mView.stopLoading();
                        mView.AddMachineDirectorySucc(list);
                    }
                });
    }

    /**
     * The files go to the model untouched; the view receives the MachPhotoBean list that comes
     * back, not the files it sent.
     */
    public void registMachine(String mid, String province, String city, String area, String category, String brand, String model,
                              String plate, List<File> files, String months, String siteId) {
        mModel.registMachine(mid, province, city, area, category, brand, model, plate, files, months, siteId)
                .subscribe(new ViewObserver<List<MachPhotoBean>>(mRxManage, mView, "提交中...") {
                    @Override
                    protected void _onNext(List<MachPhotoBean> list) {
                        mView.stopLoading();
                        mView.registMachineSucc(list);
                    }
                });
    }

    /**
     * ids travels as one String alongside mid, and the view gets the server's String reply.
     */
    public void deleteMachie(String mid, String ids) {
        mModel.deleteMachie(mid, ids).subscribe(new ViewObserver<String>(mRxManage, mView, "删除中...") {
            @Override
            protected void _onNext(String s) {
                mView.stopLoading();
                mView.deleteMachieSucc(s);
            }
        });
    }

    public void machinerForOwnerDetail(Map<String, String> map) {
        mModel.machinerForOwnerDetail(map).subscribe(new ViewObserver<MachinerDetailsForOwnerBean>(mRxManage, mView, "加载中...") {
            @Override
            protected void _onNext(MachinerDetailsForOwnerBean bean) {
                mView.stopLoading();
                mView.machinerForOwnerDetailsSucc(bean);
            }
        });
    }
}
