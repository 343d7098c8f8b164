/*
 * Declares every success callback a group-purchase screen can receive, while failures and loading
 * go through BaseView. An implementing screen must supply all of them, including ones for calls it
 * never makes. GroupPurchasePresenter calls only four: the two info callbacks with the fetched
 * group, partInGroupPurchaseInfoSuccess with the new joining's list, and
 * modifyGroupPurchaseInfoSuccess with nothing.
 */
package com.norvovel.android.tuba40.allActivity.bidInviting;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchase;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchaseBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchaseDetailBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchaseExtraBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.GroupPurchaseMembers;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.PartInGroupPurchaseBean;
import com.norvovel.android.tuba40.allActivity.bidInviting.bean.WaitOperationBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.HasGroupPurchaseBean;

import java.util.List;

/** The group-purchase screens' view; each screen fills the callbacks of its own calls. */
public interface GroupPurchaseView extends BaseView {
    void getWaitForOperationNumSucecess(WaitOperationBean mWaitOperationnBean);

    void getGroupPurchaseDetailSuccess(GroupPurchaseDetailBean mGroupPurchaseDetailBean);

    void addGroupPurchaseSuc(List<GroupPurchase> mGroupPurchaseList);

    void cancelGroupPurchaseSuccess();

    void updateServiceBidInvitingSuc();

    void becomeGroupOrCancelSuccess();

    void modifyGroupPurchaseSucess();

    void deleteGroupPurchaseSuccess();

    void getFarmerGroupPurchaseSucecess(HasGroupPurchaseBean mHasGroupPurchaseBean);

    void getServerGroupPurchaseSucecess(HasGroupPurchaseBean mHasGroupPurchaseBean);

    void modifyGroupPurchaseInfoSuccess();

    /**
     * The list holds the new joining's instance and order ids, which GroupPurchase.getIdAndCode
     * reads from its first entry.
     */
    void partInGroupPurchaseInfoSuccess(List<GroupPurchase> mGroupPurchaseList);

    void getGroupPurchasePriceSucecess(GroupPurchaseExtraBean json);

    void getGroupPurchaseSucecess(GroupPurchaseBean mGroupPurchaseBean);

    void getGroupPurchasePartInSucecess(GroupPurchaseMembers json);

    void guanlianTuBaStionSuccess();

    void getPartInGroupPurchaseInfoSuccess(PartInGroupPurchaseBean mPartInGroupPurchaseBean);

    /**
     * Receives the same bean type as the fresh-join callback, but fetched by project id.
     */
    void getModifyPartInGroupPurchaseInfoSuccess(PartInGroupPurchaseBean mPartInGroupPurchaseBean);
}
