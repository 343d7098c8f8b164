/*
 * Callbacks that MachineDirectoryAddPresenter calls after each successful request, one per
 * request; registMachineSucc and AddMachineDirectorySucc both receive a MachPhotoBean list.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.view;

import com.jiarui.base.bases.BaseView;
import com.jiarui.base.network.BaseDataBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachPhotoBean;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.MachinerDetailsForOwnerBean;

import java.util.List;

public interface MachineDirectoryAddView extends BaseView {
    void registMachineSucc(List<MachPhotoBean> list);

    void AddMachineDirectorySucc(List<MachPhotoBean> list);

    void deleteMachieSucc(String s);

    void machinerForOwnerDetailsSucc(MachinerDetailsForOwnerBean bean);

    void registMacherSucc(String result);

    /** 检查手机号的业务错误: 4206 已是会员(data 为其 mid), 4207 不支持注册 */
    void checkBeforeRegistError(BaseDataBean bean);

    /**
     * Gets only the data String of a successful check, while the error callback gets the whole
     * bean with its code.
     */
    void checkBeforeRegistSuc(String result);

    void relateBySiteMidSuc(String result);
}
