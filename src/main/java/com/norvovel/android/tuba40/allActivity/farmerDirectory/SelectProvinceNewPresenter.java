/*
 * Connects the area-picking view to its model. Each public call subscribes to a model lookup
 * through a ViewObserver bound to the presenter's mRxManage and the view, showing the text 加载中...
 * while it waits. On a reply the presenter first ends the view's loading state and then hands the
 * AreaBean to the matching success callback. The constructor sets the view and a new model once,
 * so mView and mModel are ready before any lookup.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory;

import com.jiarui.base.bases.BasePresenter;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.AreaBean;
import com.norvovel.android.tuba40.api.ViewObserver;

public class SelectProvinceNewPresenter extends BasePresenter<SelectProvinceNewView, SelectProvinceNewModel> {

    public SelectProvinceNewPresenter(SelectProvinceNewView view) {
        setVM(view, new SelectProvinceNewModel());
    }

    /** The areas of the given level inside the located province, city and district. */
    public void getlocalAreas(String province, String city, String district, String level) {
        // Passes null as the town, so the model is asked with no town value and this overload
        // shares one code path with the five-argument one.
        getlocalAreas(province, city, district, null, level);
    }

    /** The same, down to the villages of a town (level "5"). */
    public void getlocalAreas(String province, String city, String area, String town, String level) {
        mModel.getlocalAreas(province, city, area, town, level).subscribe(new ViewObserver<AreaBean>(mRxManage, mView, "加载中...") {
            @Override
            protected void _onNext(AreaBean areaBean) {
                // Loading is stopped before the callback, so the view handles the result with its
                // loading state already ended; the same order holds in getChildAreas.
                mView.stopLoading();
                mView.getlocalAreasSuccess(areaBean);
            }
        });
    }

    /** The areas under aid, which is of the given level ("0", "0" for the whole country). */
    public void getChildAreas(String aid, String level) {
        mModel.getChildAreas(aid, level).subscribe(new ViewObserver<AreaBean>(mRxManage, mView, "加载中...") {
            @Override
            protected void _onNext(AreaBean areaBean) {
                mView.stopLoading();
                mView.getChildAreasSuccess(areaBean);
            }
        });
    }
}
