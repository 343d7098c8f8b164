// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.network;

/** The server's envelope {code, msg, data}; "0000" is success. */
public class BaseResponse<T> {
    public static final String SUCCESS = "0000";
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
