package com.app.wantlist.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Rejects input that would put a "0" at the start of the text. */
public class PreventZeroAtBeginningFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return dstart == 0 && end > start && source.charAt(start) == '0' ? "" : null;
    }
}
