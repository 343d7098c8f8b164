/*
 * Marker view for the precision screens, adding nothing to BaseView.
 */
package com.norvovel.android.tuba40.allActivity.taskManage;

import com.jiarui.base.bases.BaseView;

public interface MeasurePrecisionView extends BaseView {

}
