/*
 * Checks a field after each edit. When the error type is EMPTY and the trimmed text is empty, it
 * puts the library's empty-field error on the view and calls onError; otherwise it clears the
 * error and calls onFilled. The view is either a TextInputLayout or an EditText, since the two
 * widgets in this package pass themselves, so the error appears on whichever one created the
 * watcher.
 */
package com.nortetra.easyform;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class EasyFormTextWatcher implements TextWatcher {

    public interface OnEasyFormTextListener {
        void onError(View view);

        void onFilled(View view);
    }

    private final View view;
    private final ErrorType errorType;
    private final OnEasyFormTextListener listener;

    public EasyFormTextWatcher(View view, ErrorType errorType, OnEasyFormTextListener listener) {
        this.view = view;
        this.errorType = errorType;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only EMPTY can fail, so under NONE even blank text reports filled; trimming makes a
        // field of only spaces count as empty.
        boolean failed = errorType == ErrorType.EMPTY && s.toString().trim().isEmpty();
        // A null error clears whatever message an earlier failed check left on the view.
        String error = failed ? view.getContext().getString(R.string.easyform_error_empty) : null;
        // Any view that is not a TextInputLayout is cast to EditText, so passing some other view
        // type throws ClassCastException on the first edit.
        if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setError(error);
        } else {
            ((EditText) view).setError(error);
        }
        // The listener is called after every edit, not only when the result changes, so it must
        // not be null and must tolerate repeated calls.
        if (failed) {
            listener.onError(view);
        } else {
            listener.onFilled(view);
        }
    }
}
