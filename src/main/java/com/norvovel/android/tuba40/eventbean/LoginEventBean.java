/*
 * Carries a sign-in change as one byte status, set once at construction and read back.
 */
package com.norvovel.android.tuba40.eventbean;

/** A change of the sign-in, told apart by its status. */
public class LoginEventBean {
    private final byte loginStatus;

    public LoginEventBean(byte loginStatus) {
        this.loginStatus = loginStatus;
    }

    public byte getLoginStatus() {
        return loginStatus;
    }
}
