// Stand-in for the company base library (com.jiarui.base), which no registry serves: the members the app calls.
package com.jiarui.base.bases;

public interface OnDialogDismissListener {
    void dialogDismiss();
}
