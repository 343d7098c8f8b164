/*
 * Builds styled text piece by piece, attaching colour or relative-size spans to whichever piece
 * was appended most recently.
 */
package com.norvovel.android.tuba40.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.core.content.ContextCompat;

/** Styled text: each style applies to the piece appended last. */
public class SpanBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start offset of the last appended piece; each style covers the range from here to the
     * current end.
     */
    private int lastStart;

    public SpanBuilder append(CharSequence text) {
        // Recording the start before appending lets a style target only this piece: append("ab")
        // then append("cd") leaves lastStart at 2, so a colour covers offsets 2 to 4. A null text
        // appends nothing, which leaves a zero-length range.
        lastStart = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanBuilder setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanBuilder setForegroundColor(Context context, int colorRes) {
        return setForegroundColor(ContextCompat.getColor(context, colorRes));
    }

    public SpanBuilder setProportion(float proportion) {
        return span(new RelativeSizeSpan(proportion));
    }

    private SpanBuilder span(Object span) {
        builder.setSpan(span, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Returns the live builder, not a copy, so later appends change text that has already been
     * handed out.
     */
    public SpannableStringBuilder create() {
        return builder;
    }
}
