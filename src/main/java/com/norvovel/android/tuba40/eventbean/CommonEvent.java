/*
 * Carries one string flag as an event, and receivers tell events apart by comparing it.
 */
package com.norvovel.android.tuba40.eventbean;

/** An event told apart by its flag, e.g. "MACHINE_REGISTER_SUC". */
public class CommonEvent {
    private final String flag;

    public CommonEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
