/*
 * Holds a static helper that wraps a string and enlarges one slice of it with an absolute pixel
 * size, for price text in this tab's lists.
 */
package com.norvovel.android.tuba40.allFragment.auction;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import androidx.fragment.app.Fragment;

/** The auction tab; its lists show prices with the figure enlarged. */
public class AuctionFragment extends Fragment {

    /** The text with the characters from start to end in the size (px). */
    public static CharSequence sizedText(String text, int start, int end, int sizePx) {
        SpannableString span = new SpannableString(text);
        // end is exclusive and start..end must lie inside text, or setSpan throws; e.g. ("¥120",
        // 1, 4, 48) sets "120" at 48px and leaves "¥" unchanged.
        span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
