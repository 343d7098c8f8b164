/*
 * Callbacks that MachineDirectoryDetailsPresenter calls, one per request, each receiving the
 * result already typed. Among these methods, only the bind-info query has its own failure
 * callback, and that callback carries no message.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.view;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsNewBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.WorkBindTarget;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MacherParamsBean;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.WorkInfo;
import com.norvovel.android.tuba40.allFragment.machineDirectory.MachineDirectoryBean;

public interface MachineDirectoryDetailsView extends BaseView {
    void machinerForOwnerDetailsSucc(MachinerDetailsForOwnerBean bean);

    void onQueryBindWorkInfoSuccess(WorkBindTarget data);

    void onQueryBindWorkInfoFail();

    void machinerDetailsSucc(MachinerDetailsNewBean bean);

    void updateShowPhoneSuc(String data);

    void deleteMachieSucc(String data);

    void addCollectSuc(String msg);

    void cancelCollectSuc(String msg);

    void updateAutoRepSuc(String data);

    void configFreeStatusSuc(String data);

    void lookWorkInfoSuc(WorkInfo data);

    void bindWorkInfoSuc(String msg);

    void machinerConfigMonthsSuc(String msg);

    void macherParamsSuc(MacherParamsBean bean);

    /**
     * Overloaded with the version below that carries a MachineDirectoryBean; an implementing class
     * must provide both, and a call picks one by whether it passes an argument.
     */
    void getMachineDirectoryMySucc();

    void getMachineDirectoryMySucc(MachineDirectoryBean bean);
}
