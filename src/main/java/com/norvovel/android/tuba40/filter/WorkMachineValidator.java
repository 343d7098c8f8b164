/*
 * Decides whether a machine category code may do the work given by a plant value and a work type
 * value, both fixed at construction. validateMachine tests the cases in order, and the first match
 * decides. Leaf collection and baling takes only DKJ or GENGDI. A work that ownCategory maps to a
 * category takes exactly that one. Sugarcane banking also takes WEIGENG, and ZHIBAO passes only
 * for three listed works. Any other code passes unless it is in SPECIAL.
 */
package com.norvovel.android.tuba40.filter;

import com.norvovel.android.tuba40.allFragment.evidence.MangoWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.OilTeaWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.OtherPlantWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.Plant;
import com.norvovel.android.tuba40.allFragment.evidence.SugarBuildWorkType;
import com.norvovel.android.tuba40.allFragment.evidence.WorkType;
import com.norvovel.android.tuba40.allFragment.evidence.WorkTypeEnum;

import java.util.Arrays;
import java.util.List;

/**
 * 作业农机校验: which machine categories may do a work. A work with a machine of its own takes only
 * that category; any other work takes any category that is no such special machine.
 */
public class WorkMachineValidator {
    /** Categories that only their own work takes. */
    private static final List<String> SPECIAL = Arrays.asList("DKJ", "CHAYANG", "JXPYJ", "BSPYJ", "SDSGJ", "PFJ",
            "JSJ", "PDJ", "PLSDJ", "SGPCJ", "ZHIBAO", "WRJZHIBO", "WEIGENG");
    private final int plants;
    private final int workType;

    public WorkMachineValidator(int plants, int workType) {
        this.plants = plants;
        this.workType = workType;
    }

    /**
     * Null or empty codes are refused. Example: NORMAL with RICE_TRANSPLANTING gives own category
     * CHAYANG, so only "CHAYANG" passes. A work with no own category and code "PFJ" falls through
     * to the SPECIAL test and fails.
     */
    public boolean validateMachine(String code) {
        if (code == null || code.isEmpty()) {
            return false;
        }
        // This work is settled here alone: DKJ passes although it is special, and every other code
        // is refused, including codes outside SPECIAL.
        if (isZYSJDK()) {
            return code.equals("DKJ") || code.equals("GENGDI");
        }
        String own = ownCategory();
        if (own != null) {
            return own.equals(code);
        }
        // WEIGENG is in SPECIAL and ownCategory never returns it, so this is the only way it
        // passes.
        if (is(Plant.SUGARCANE, WorkType.CULTIVATION_BANKING.getValue()) && code.equals("WEIGENG")) {
            return true;
        }
        // Works whose own category is ZHIBAO have already returned, so this covers the remaining
        // works that may still use a ZHIBAO machine.
        if (code.equals("ZHIBAO")) {
            return is(Plant.SUGARCANE, WorkType.ZZ_ZHIBAO.getValue())
                    || is(Plant.NORMAL, WorkTypeEnum.SELF_PROPELLED.getValue())
                    || (Plant.isOtherPlant(plants) && workType == OtherPlantWorkType.JIFANG.getValue());
        }
        return !SPECIAL.contains(code);
    }

    /** 甘蔗叶收集打捆 */
    public boolean isZYSJDK() {
        return is(Plant.SUGARCANE, WorkType.ZYSHOUJIDAKUN.getValue());
    }

    /**
     * Returns the one category a work must use, or null when any non-special category will do.
     */
    private String ownCategory() {
        if (plants == Plant.NORMAL.getValue()) {
            if (workType == WorkTypeEnum.RICE_TRANSPLANTING.getValue()) return "CHAYANG";
            if (workType == WorkTypeEnum.JIXIEPAOYANG.getValue()) return "JXPYJ";
            if (workType == WorkTypeEnum.BEIFUSHIPAOYANG.getValue()) return "BSPYJ";
            if (workType == WorkTypeEnum.SHOUGE.getValue()) return "SDSGJ";
            if (workType == WorkTypeEnum.UAV_PLANT_PROTECTION.getValue()) return "ZHIBAO";
            if (workType == WorkTypeEnum.WRJ_ZHIBO.getValue()) return "WRJZHIBO";
        } else if (plants == Plant.SUGARCANE_BUILD.getValue()) {
            if (workType == SugarBuildWorkType.PAOFEI.getValue()) return "PFJ";
            if (workType == SugarBuildWorkType.JIANSHI.getValue()) return "JSJ";
            if (workType == SugarBuildWorkType.PINGDI.getValue()) return "PDJ";
            if (workType == SugarBuildWorkType.POLONGSONGDOU.getValue()) return "PLSDJ";
            if (workType == SugarBuildWorkType.SUGENPINGCHA.getValue()) return "SGPCJ";
        } else if (is(Plant.SUGARCANE, WorkType.WRJ_ZHIBAO.getValue())
                || is(Plant.OILTEA, OilTeaWorkType.WRJZB.getValue())
                || is(Plant.MANGO, MangoWorkType.WRJZB.getValue())) {
            return "ZHIBAO";
        } else if (is(Plant.OILSEED, OtherPlantWorkType.WRJZHIBO.getValue())) {
            return "WRJZHIBO";
        }
        return null;
    }

    /**
     * True only when both fields equal the given plant's value and type.
     */
    private boolean is(Plant plant, int type) {
        return plants == plant.getValue() && workType == type;
    }
}
