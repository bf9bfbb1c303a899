/*
 * The bounds are parsed once, and a non-numeric bound throws NumberFormatException from the
 * constructor.
 */
package com.app.wantlist.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Accepts an edit only when the resulting text is a whole number between min and max. */
public class InputFilterMinMax implements InputFilter {

    private final long min;
    private final long max;

    public InputFilterMinMax(String min, String max) {
        this.min = Long.parseLong(min);
        this.max = Long.parseLong(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit: with dest "12", inserting "3" at 2
        // gives "123".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        try {
            long value = Long.parseLong(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // Returning "" rejects an insertion; a deletion has an empty source anyway, so deletions
        // always pass, and "15" can shrink to "1" below a min of 10.
        return "";
    }
}
