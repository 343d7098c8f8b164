/*
 * Defines the callbacks the presenter makes on success, one per lookup, each receiving the whole
 * AreaBean reply.
 */
package com.norvovel.android.tuba40.allActivity.farmerDirectory;

import com.jiarui.base.bases.BaseView;
import com.norvovel.android.tuba40.allActivity.farmerDirectory.bean.AreaBean;

public interface SelectProvinceNewView extends BaseView {
    void getlocalAreasSuccess(AreaBean areaBean);

    void getChildAreasSuccess(AreaBean areaBean);
}
