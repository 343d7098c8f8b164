/*
 * Does arithmetic on doubles through BigDecimal.valueOf, which uses each double's shortest decimal
 * text, so add(0.1, 0.2) gives 0.3 rather than 0.30000000000000004.
 */
package com.norvovel.android.tuba40.utils.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal sums and products of doubles. */
public class AppBigDecimal {
    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** Rounded half up to scale decimals. */
    public static double multiply(double a, double b, int scale) {
        // HALF_UP: 2.5 × 0.03 = 0.075 at scale 2 gives 0.08.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Rounded down to scale decimals. */
    public static double multiplyFloor(double a, double b, int scale) {
        // FLOOR rounds toward negative infinity: 0.075 gives 0.07, and -0.075 gives -0.08.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.FLOOR).doubleValue();
    }
}
