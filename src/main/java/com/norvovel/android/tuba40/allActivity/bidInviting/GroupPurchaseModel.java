/*
 * Maps the join form's four group-purchase calls onto the shared Api service. Each is composed
 * with RxHelper.handleResult, so the presenter sees only the payload or an error. Joining and
 * modifying take the same ten fields in the same order. They differ in the first key, a group id
 * for a new joining and a project id for an existing one. They also differ in the answer: a list
 * naming the new instance and its order, versus a plain string.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import com.jiarui.base.bases.BaseModel;
import com.jiarui.base.network.RxHelper;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchase;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.PartInGroupPurchaseBean;
import com.norvovel.android.tuba40.api.Api;

import io.reactivex.Observable;

import java.util.List;

public class GroupPurchaseModel implements BaseModel {
    //参团信息
    public Observable<PartInGroupPurchaseBean> getPartInGroupInfo(String groupId) {
        return Api.getInstance().service.getPartInGroupInfo(groupId).compose(RxHelper.handleResult());
    }

    //已参团的信息
    public Observable<PartInGroupPurchaseBean> getModifyPartInGroupInfo(String projectId) {
        return Api.getInstance().service.getModifyPartInGroupInfo(projectId).compose(RxHelper.handleResult());
    }

    //参团
    public Observable<List<GroupPurchase>> partInGroupPurchase(String groupId, String memberId, String name, String phone,
                                                               double joinQty, double deposit, String mainPriceId,
                                                               String finishDate, String addrs, String payType) {
        // Arguments go through in the declared order, and the service's parameter list must match
        // it, since a swap of two String fields such as name and phone would compile unnoticed.
        return Api.getInstance().service.partInGroupPurchase(groupId, memberId, name, phone, joinQty, deposit, mainPriceId,
                finishDate, addrs, payType).compose(RxHelper.handleResult());
    }

    //修改参团信息
    public Observable<String> modifyGroupPurchase(String projectId, String memberId, String name, String phone,
                                                  double joinQty, double deposit, String mainPriceId,
                                                  String finishDate, String addrs, String payType) {
        return Api.getInstance().service.modifyGroupPurchase(projectId, memberId, name, phone, joinQty, deposit, mainPriceId,
                finishDate, addrs, payType).compose(RxHelper.handleResult());
    }
}
