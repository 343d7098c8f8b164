/*
 * Callbacks the work-info presenter uses to deliver results, on top of the BaseView loading and
 * error-tip methods it also calls. Each success method receives the bean from one request.
 * onQueryMachineListMapSuccess receives the two maps built by queryMachineList.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoItmeBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.WorkBindTarget;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.WorkInfo;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.ActualBlockDiagramAutoBean;
import com.norvovel.android.tuba40.allActivity.taskManage.bean.PlotBean;

import java.util.List;
import java.util.Map;

/**
 * 作业信息填写: the owner's machines, the bound work target, the new plot.
 */
public interface SceneForensicsWriteInfoView extends BaseView {
    /**
     * Called with the new plot, after the loading indicator has already been stopped.
     */
    void createMeasureLand(PlotBean plotBean);

    void machinerForOwnerDetailsSuccess(MachinerDetailsForOwnerBean bean);

    void queryLocalBlockSuccess(ActualBlockDiagramAutoBean bean);

    /**
     * This is the callback the presenter's machinerForOwnerDetail calls on success.
     */
    void machinerForOwnerDetailsSucc(MachinerDetailsForOwnerBean bean);

    /** machineMap: category code to the owner's machines of it (mutable); machCategoryMap: code to name */
    void onQueryMachineListMapSuccess(Map<String, List<MachPhotoItmeBean>> machineMap, Map<String, String> machCategoryMap);

    void onQueryBindWorkInfoSuccess(WorkBindTarget workBindTarget);

    /**
     * Takes no message: a failed bind-work query reaches the view only as this signal.
     */
    void onQueryBindWorkInfoFail();

    void lookWorkInfoSuc(WorkInfo workInfo);
}
