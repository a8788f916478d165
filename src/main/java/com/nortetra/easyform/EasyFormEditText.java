/*
 * An AppCompat EditText that reads its errorType attribute once, at construction, and can attach
 * an EasyFormTextWatcher that passes this field as the view, so each edit is checked and any error
 * shows on the field itself.
 */
package com.nortetra.easyform;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EasyFormEditText extends AppCompatEditText {

    private ErrorType errorType;

    public EasyFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.EasyFormEditText);
        // The attribute's integer picks a constant by ErrorType's declaration order, and a missing
        // attribute gives 0, which is NONE; a value past the last constant throws
        // ArrayIndexOutOfBoundsException.
        errorType = ErrorType.values()[style.getInt(R.styleable.EasyFormEditText_errorType, 0)];
        style.recycle();
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setEasyFormEditTextListener(EasyFormTextWatcher.OnEasyFormTextListener listener) {
        // Each call adds one more watcher rather than replacing the last, so calling it twice
        // reports every change twice.
        addTextChangedListener(new EasyFormTextWatcher(this, errorType, listener));
    }
}
