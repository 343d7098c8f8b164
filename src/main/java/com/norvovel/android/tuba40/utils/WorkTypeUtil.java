/*
 * Maps a plant code and a work-type code to a display name by asking that plant's enum for the
 * name of the code.
 */
package com.norvovel.android.tuba40.utils;

import com.norvovel.android.tuba40.allFragment.evidence.MangoWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.OilTeaWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.OtherPlantWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.Plant;
import com.norvovel.android.tuba40.allFragment.evidence.SugarBuildWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.WorkType;
import com.norvovel.android.tuba40.allFragment.evidence.WorkTypeEnum;

/**
 * 作业类型名称: each crop has its own work-type enum.
 */
public class WorkTypeUtil {

    /**
     * The plant value is compared with the Plant constants in turn; a value that matches none
     * falls to OtherPlantWorkType. A null result from nameOf becomes "", so callers can show the
     * name without a null check.
     */
    public static String getWorkNameByPlantAndWorkType(int plants, int workType) {
        String name;
        if (plants == Plant.NORMAL.getValue()) {
            name = WorkTypeEnum.nameOf(workType);
        } else if (plants == Plant.SUGARCANE.getValue()) {
            name = WorkType.nameOf(workType);
        } else if (plants == Plant.SUGARCANE_BUILD.getValue()) {
            name = SugarBuildWorkType.nameOf(workType);
        } else if (plants == Plant.OILTEA.getValue()) {
            name = OilTeaWorkType.nameOf(workType);
        } else if (plants == Plant.MANGO.getValue()) {
            name = MangoWorkType.nameOf(workType);
        } else {
            name = OtherPlantWorkType.nameOf(workType);
        }
        return name == null ? "" : name;
    }
}
