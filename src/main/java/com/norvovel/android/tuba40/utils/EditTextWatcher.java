/*
 * All three TextWatcher callbacks are empty, so a subclass overrides only the one it needs and the
 * rest do nothing.
 */
package com.norvovel.android.tuba40.utils;

import android.text.Editable;
import android.text.TextWatcher;

/** 只需重写用到的方法的 TextWatcher */
public class EditTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
