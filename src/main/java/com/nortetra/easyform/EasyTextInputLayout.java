/*
 * A TextInputLayout counterpart of EasyFormEditText. It reads errorType from its own styleable in
 * the same way and attaches the watcher to the EditText it wraps, but it passes itself as the
 * view, so the error shows on the layout.
 */
package com.nortetra.easyform;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

public class EasyTextInputLayout extends TextInputLayout {

    private ErrorType errorType;

    public EasyTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.EasyTextInputLayout);
        // Declaration order decides the mapping here as well: 0, the default, is NONE.
        errorType = ErrorType.values()[style.getInt(R.styleable.EasyTextInputLayout_errorType, 0)];
        style.recycle();
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setEasyFormEditTextListener(EasyFormTextWatcher.OnEasyFormTextListener listener) {
        // getEditText returns null until the layout holds an EditText child, so this must be
        // called after inflation or it throws NullPointerException.
        getEditText().addTextChangedListener(new EasyFormTextWatcher(this, errorType, listener));
    }
}
