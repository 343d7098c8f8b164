/*
 * Declares what the service-site screen receives from MyServiceStationPresenter: member pages,
 * share data, site details or their failures, and the member's profile.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.QuerySiteMemsBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.ServiceSiteBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.ShareForSiteBean;

public interface MyServiceStationView extends BaseView {
    void querySiteMemsSuc(QuerySiteMemsBean bean);

    void querySiteMemsError(String errMsg);

    void shareForSiteSuc(ShareForSiteBean bean);

    /** Null when the member runs no service site. */
    void detailByMidSuccess(ServiceSiteBean bean);

    /**
     * Gets the failure text of the site lookup after the presenter has already called stopLoading.
     */
    void detailByMidErrorTip(String msg);

    void getUserInfoSuccess(LoginBean loginBean);
}
