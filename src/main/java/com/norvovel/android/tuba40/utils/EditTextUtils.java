/*
 * Links a button's opacity to two text fields through one shared watcher.
 */
package com.norvovel.android.tuba40.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

public class EditTextUtils {
    /** The button looks active while both fields hold text; it stays clickable, so the screen's own checks answer. */
    public static void setButAndEdit(EditText first, EditText second, Button button) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                button.setAlpha(first.length() > 0 && second.length() > 0 ? 1f : 0.5f);
            }
        };
        // The same watcher is on both fields, so an edit in either one re-checks both lengths.
        first.addTextChangedListener(watcher);
        second.addTextChangedListener(watcher);
        // Called once directly, so the button starts at the right alpha before any typing; the
        // null argument is never read.
        watcher.afterTextChanged(null);
    }
}
