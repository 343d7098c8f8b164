/*
 * Maps a machine category code to its display name and to a fallback picture. Both methods match
 * codes exactly and case-sensitively. getMachineTitle knows fifteen codes and getImg only three,
 * so "GYDKJ" gets the title 果园打坑机 but the picture machine_other.
 */
package com.norvovel.android.tuba40.allActivity.machineDirectory.util;

import com.norvovel.android.tuba40.R;

/** 农机类别代码的名称和默认图片 */
public class MachineCateUtil {

    public static String getMachineTitle(String category) {
        // The null check must come before the switch, because switching on a null String throws
        // NullPointerException; null and unknown codes both end at 其他.
        if (category == null) {
            return "其他";
        }
        switch (category) {
            case "SHOUGE":
                return "收割机";
            case "GENGDI":
                return "拖拉机";
            case "ZHIBAO":
                return "无人机植保";
            case "WEIGENG":
                return "微耕机";
            case "CHAYANG":
                return "插秧机";
            case "GYDKJ":
                return "果园打坑机";
            case "GYKGSFJ":
                return "果园开沟施肥机";
            case "GYDYJ":
                return "果园打药机";
            case "GYGCJ":
                return "果园割草机";
            case "JGFSHTJ":
                return "秸秆粉碎还田机";
            case "JGDKJ":
                return "秸秆打捆机";
            case "TDSHJ":
                return "土豆收获机";
            case "TDBZJ":
                return "土豆播种机";
            case "YCSHJ":
                return "药材收获机";
            case "SRFZFJ":
                return "水溶肥追肥机";
            default:
                return "其他";
        }
    }

    /** 没有上传图片时显示的类别图片 */
    public static int getImg(String category) {
        // Calling equals on the constant makes a null category fall through to machine_other
        // without a separate check.
        if ("SHOUGE".equals(category)) {
            return R.mipmap.machine_shouge;
        } else if ("GENGDI".equals(category)) {
            return R.mipmap.machine_gengdi;
        } else if ("ZHIBAO".equals(category)) {
            return R.mipmap.machine_zhibao;
        }
        return R.mipmap.machine_other;
    }
}
