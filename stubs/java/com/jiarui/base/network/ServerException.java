// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.network;

/** A server answer whose code is not success. */
public class ServerException extends RuntimeException {
    private final String code;

    public ServerException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
