/*
 * Callbacks for MachineDetailsUpdatePresenter: the list of upgrade and renewal options, and the
 * order id a purchase returns.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.view;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.machineDirectory.bean.MachineDetailsUpdateBean;

import java.util.List;

public interface MachineDetailsUpdateView extends BaseView {
    void getUpgradeRenewalsSuc(List<MachineDetailsUpdateBean> list);

    void purchaseSuc(String orderId);
}
