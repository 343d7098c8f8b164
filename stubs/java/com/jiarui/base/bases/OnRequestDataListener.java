// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.bases;

/** Loads the page that the paging state names. */
public interface OnRequestDataListener {
    void requestData();
}
