/*
 * Builds styled text piece by piece, attaching a colour or a clickable span to the piece appended
 * last.
 */
package com.norvovel.android.tuba40.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 富文本: each setter styles the text appended last.
 */
public class SpanUtils {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        return span(span);
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }

    /**
     * When the last append added nothing, no span is attached. Two styles called after one append
     * both cover the same range.
     */
    private SpanUtils span(Object span) {
        if (mBuilder.length() > mStart) {
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
