/*
 * One instalment of a contract's payment plan, read-only. All three values are strings, so callers
 * must parse them before summing percentages or comparing dates.
 */
package com.norvovel.android.tuba40.allActivity.taskManage.bean;

/** One instalment: its number, planned pay date and percentage. */
public class DividedsBean {
    private String number;
    private String planPayDate;
    private String perc;

    public String getNumber() {
        return number;
    }

    public String getPlanPayDate() {
        return planPayDate;
    }

    public String getPerc() {
        return perc;
    }
}
