/*
 * Rejects any edit of a money field that would leave text outside the digits-and-two-decimals
 * pattern.
 */
package com.norvovel.android.tuba40.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Money input: digits and one point, at most two decimals; a leading point becomes "0.". */
public class CashierInputFilter implements InputFilter {
    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        // The whole text after the edit is checked, not only the typed part. With "12.3" in the
        // field, typing "45" at the end gives "12.345", which fails, so "" drops the input;
        // returning null keeps the input as typed.
        if (!result.matches("\\d*(\\.\\d{0," + DECIMALS + "})?")) {
            return "";
        }
        if (result.startsWith(".") && dstart == 0) {
            return "0" + input;
        }
        return null;
    }
}
