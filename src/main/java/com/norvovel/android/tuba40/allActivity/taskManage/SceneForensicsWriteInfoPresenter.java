/*
 * Drives the work-info form: each public method subscribes to one SceneForensicsWriteInfoModel
 * call and routes the result to the matching SceneForensicsWriteInfoView callback. Every
 * subscription is added to mRxManage as soon as it is made, so the base presenter can dispose it
 * with the others. queryMachineList reuses the owner-detail call but reshapes the reply into two
 * maps before handing it on. createMeasureLand wraps its request in a loading indicator.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BasePresenter;
import com.jiarui.base.network.CommonObserver;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoItmeBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.WorkBindTarget;
import com.norvovel.android.tuba40.allActivity.machineDirectory.util.MachineCateUtil;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.RequestBody;

public class SceneForensicsWriteInfoPresenter extends BasePresenter<SceneForensicsWriteInfoView, SceneForensicsWriteInfoModel> {

    public SceneForensicsWriteInfoPresenter(SceneForensicsWriteInfoView view) {
        setVM(view, new SceneForensicsWriteInfoModel());
    }

    public void machinerForOwnerDetail(Map<String, String> map) {
        mModel.machinerForOwnerDetail(map).subscribe(new CommonObserver<MachinerDetailsForOwnerBean>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
            }

            @Override
            protected void _onNext(MachinerDetailsForOwnerBean bean) {
                mView.machinerForOwnerDetailsSucc(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    public void queryBindWorkInfo(String mid, String sid) {
        mModel.queryBindWorkInfo(mid, sid).subscribe(new CommonObserver<WorkBindTarget>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
            }

            @Override
            protected void _onNext(WorkBindTarget target) {
                mView.onQueryBindWorkInfoSuccess(target);
            }

            @Override
            protected void _onError(String message) {
                // Unlike the other calls, a failure here drops the message and only signals
                // onQueryBindWorkInfoFail, so the view chooses what to show.
                mView.onQueryBindWorkInfoFail();
            }
        });
    }

    /** The owner's machines by category code, and each code's name. */
    public void queryMachineList(String sid) {
        // The request is built with the single key sid and sent to the same endpoint as
        // machinerForOwnerDetail.
        Map<String, String> map = new HashMap<>();
        map.put("sid", sid);
        mModel.machinerForOwnerDetail(map).subscribe(new CommonObserver<MachinerDetailsForOwnerBean>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
            }

            @Override
            protected void _onNext(MachinerDetailsForOwnerBean bean) {
                // LinkedHashMap keeps categories in the order the reply lists them, so the view
                // sees them in that order. categoryMap is only looked up by key and needs no
                // order.
                Map<String, List<MachPhotoItmeBean>> machineMap = new LinkedHashMap<>();
                Map<String, String> categoryMap = new HashMap<>();
                // A null machine list gives two empty maps rather than an error, so the view still
                // gets its success callback.
                if (bean.getMachines() != null) {
                    for (MachinerDetailsForOwnerBean.MachinesBeanX group : bean.getMachines()) {
                        // Groups with a null or empty machine list are skipped, so no category
                        // appears with nothing under it.
                        if (group.getMachines() != null && !group.getMachines().isEmpty()) {
                            // computeIfAbsent merges groups that share a category code. For
                            // example, two groups with code A holding 2 and 3 machines become one
                            // entry A with 5 machines.
                            machineMap.computeIfAbsent(group.getCategory(), k -> new ArrayList<>()).addAll(group.getMachines());
                            categoryMap.put(group.getCategory(), MachineCateUtil.getMachineTitle(group.getCategory()));
                        }
                    }
                }
                mView.onQueryMachineListMapSuccess(machineMap, categoryMap);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    public void createMeasureLand(RequestBody body) {
        mModel.createMeasureLand(body).subscribe(new CommonObserver<PlotBean>() {
            @Override
            protected void _onSubscribe(Disposable d) {
                mRxManage.add(d);
                // The loading indicator appears once the request is subscribed, and both the
                // success and the error path stop it.
                mView.showLoading("提交中...");
            }

            @Override
            protected void _onNext(PlotBean plotBean) {
                mView.stopLoading();
                mView.createMeasureLand(plotBean);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.showErrorTip(message);
            }
        });
    }
}
