/*
 * Turns each MyServiceStationModel call into a subscription whose ViewObserver gets mRxManage,
 * mView and a loading text, then hands the result to MyServiceStationView. mModel and mView come
 * from BasePresenter through the constructor's setVM call, and every request method relies on
 * them. Requests run independently, and none waits for another.
 */
package com.norvovel.android.tuba40.allActivity.mine;

import com.jiarui.base.bases.BasePresenter;
import com.norvovel.android.tuba40.allActivity.mine.bean.LoginBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.QuerySiteMemsBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.ServiceSiteBean;
import com.norvovel.android.tuba40.allActivity.mine.bean.ShareForSiteBean;
import com.norvovel.android.tuba40.api.ViewObserver;

import java.util.Map;

public class MyServiceStationPresenter extends BasePresenter<MyServiceStationView, MyServiceStationModel> {
    public MyServiceStationPresenter(MyServiceStationView view) {
        setVM(view, new MyServiceStationModel());
    }

    /** showLoading puts up the progress dialog while the page loads. */
    public void querySiteMems(Map<String, String> map, final boolean showLoading) {
        // With showLoading false the observer gets null text; each of the two outcomes calls
        // stopLoading before its view callback.
        mModel.querySiteMems(map).subscribe(new ViewObserver<QuerySiteMemsBean>(mRxManage, mView, showLoading ? "加载中..." : null) {
            @Override
            protected void _onNext(QuerySiteMemsBean bean) {
                mView.stopLoading();
                mView.querySiteMemsSuc(bean);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.querySiteMemsError(message);
            }
        });
    }

    public void shareForSite(String siteId) {
        // Always passes a loading text; only _onNext is overridden, so a failure goes no further
        // than ViewObserver's own handling.
        mModel.shareForSite(siteId).subscribe(new ViewObserver<ShareForSiteBean>(mRxManage, mView, "加载中...") {
            @Override
            protected void _onNext(ShareForSiteBean bean) {
                mView.stopLoading();
                mView.shareForSiteSuc(bean);
            }
        });
    }

    public void detailByMid(String mid, final boolean showLoading) {
        mModel.detailByMid(mid).subscribe(new ViewObserver<Object>(mRxManage, mView, showLoading ? "加载中..." : null) {
            @Override
            protected void _onNext(Object bean) {
                mView.stopLoading();
                // Any result that is not a ServiceSiteBean, such as a String, reaches the view as
                // null.
                mView.detailByMidSuccess(bean instanceof ServiceSiteBean ? (ServiceSiteBean) bean : null);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                mView.detailByMidErrorTip(message);
            }
        });
    }

    public void memberDetails(String mid) {
        // Runs without a loading text and calls no stopLoading; the view hears only of success.
        mModel.memberDetails(mid).subscribe(new ViewObserver<LoginBean>(mRxManage, mView, null) {
            @Override
            protected void _onNext(LoginBean bean) {
                mView.getUserInfoSuccess(bean);
            }
        });
    }
}
