/*
 * Builds a plate-entry keyboard from TextViews and lays it over the bottom of the activity's
 * content frame. showKeyboard rebuilds the keys from the field's current text. Each key press
 * edits the field through its Editable, and the keys are rebuilt only when the field becomes empty
 * or stops being empty, which switches between the province keys and the letter-and-digit keys.
 */
package com.norvovel.android.tuba40.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 车牌键盘: 显示在页面底部, 第一位是省份简称, 之后是字母和数字(无 I、O), 最多 8 位。
 */
public class KeyBoardUtils {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String CHARS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";
    private static final int PER_ROW = 10;
    private static final int MAX_LENGTH = 8;
    private final Context mContext;
    private final EditText mEditText;
    private final LinearLayout mKeyboardView;

    public KeyBoardUtils(Activity activity, Context context, EditText editText) {
        mContext = context;
        mEditText = editText;
        mKeyboardView = new LinearLayout(context);
        mKeyboardView.setOrientation(LinearLayout.VERTICAL);
        mKeyboardView.setBackgroundColor(Color.parseColor("#D1D5DB"));
        mKeyboardView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mKeyboardView, params);
    }

    public void showKeyboard() {
        fillKeys();
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
    }

    public View getKeyboardView() {
        return mKeyboardView;
    }

    /** An empty plate starts with the province keys, then letters and digits; the last key deletes. */
    private void fillKeys() {
        mKeyboardView.removeAllViews();
        String keys = mEditText.getText().length() == 0 ? PROVINCES : CHARS;
        LinearLayout row = null;
        // The loop runs one step past the last character to add the delete key. The 31 provinces
        // plus delete give rows of 10, 10, 10 and 2; the 34 letters and digits plus delete give
        // rows of 10, 10, 10 and 5.
        for (int i = 0; i <= keys.length(); i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(mContext);
                mKeyboardView.addView(row);
            }
            String key = i < keys.length() ? String.valueOf(keys.charAt(i)) : "删除";
            TextView keyView = new TextView(mContext);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextColor(Color.BLACK);
            keyView.setBackgroundColor(Color.WHITE);
            keyView.setPadding(0, 24, 0, 24);
            // Width 0 with weight 1 splits each row evenly, so the keys in the short last row are
            // wider.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(3, 3, 3, 3);
            row.addView(keyView, params);
            keyView.setOnClickListener(v -> press(key));
        }
    }

    private void press(String key) {
        Editable text = mEditText.getText();
        boolean wasEmpty = text.length() == 0;
        if ("删除".equals(key)) {
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else if (text.length() < MAX_LENGTH) {
            text.append(key);
        }
        // Emptiness is compared before and after, so the keys are rebuilt only when the first
        // character is typed or deleted.
        if (wasEmpty != (text.length() == 0)) {
            fillKeys();
        }
    }
}
