/*
 * A TextWatcher that, attached to a TextInputLayout's field, removes the layout's error on every
 * text change; onTextChanged does the work and the other two callbacks are empty.
 */
package com.app.wantlist.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/** Clears the layout's error as soon as its text changes. */
public class ErrorWatcher implements TextWatcher {

    private final TextInputLayout textInputLayout;

    public ErrorWatcher(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // setError(null) clears the message and setErrorEnabled(false) hides the error area.
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
