/*
 * Enables or disables a form's submit button according to whether every validated field inside it
 * currently holds acceptable input. After inflation, onFinishInflate finds the button by the id
 * read from the XML attributes, walks the child tree to register each field whose error type is
 * not NONE, and sets the button from that starting state. Each registered field then reports
 * through onError or onFilled, and both callbacks update one flag map keyed by view id.
 */
package com.nortetra.easyform;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

public class EasyForm extends RelativeLayout implements EasyFormTextWatcher.OnEasyFormTextListener {

    /**
     * Resource id of the submit button from the XML attribute; it stays at the field's default
     * when the one-argument constructor is used, since that constructor reads no attributes.
     */
    private int submitButtonId;
    private Button submitButton;
    /**
     * Maps a field's view id to whether that field last reported itself filled; fields that share
     * an id share one entry.
     */
    private SparseBooleanArray fieldCheckList;

    public EasyForm(Context context) {
        super(context);
    }

    public EasyForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPropertyFromAttributes(attrs);
    }

    public EasyForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPropertyFromAttributes(attrs);
    }

    /**
     * A missing button is ignored; the disabled state is also shown by halving the alpha.
     */
    private void enableSubmitButton(boolean enabled) {
        if (submitButton != null) {
            if (enabled) {
                submitButton.setEnabled(true);
                submitButton.setAlpha(1.0f);
            } else {
                submitButton.setEnabled(false);
                submitButton.setAlpha(0.5f);
            }
        }
    }

    private void initializeFieldCheckList(ViewGroup viewGroup) {
        // Prepare SparseBooleanArray with size of getChildCount(), but only relevant fields will actually be populated
        if (viewGroup == this) {
            // Only the outermost call creates the map, and recursive calls for nested groups add
            // to that same map.
            fieldCheckList = new SparseBooleanArray(getChildCount());
        }
        for (int i = 0; i < viewGroup.getChildCount() ; i++) {
            View nextChild = viewGroup.getChildAt(i);
            // Field types are tested before the ViewGroup branch, so a matching field is
            // registered as one entry rather than descended into.
            if (nextChild instanceof EasyTextInputLayout) {
                EasyTextInputLayout easyTextInputLayout = (EasyTextInputLayout) nextChild;
                if (easyTextInputLayout.getErrorType() != ErrorType.NONE) {
                    easyTextInputLayout.setEasyFormEditTextListener(this);
                    // Every field starts unfilled, so the button begins disabled unless no field
                    // needs validation.
                    fieldCheckList.put(easyTextInputLayout.getId(), false);
                }
            } else if (nextChild instanceof ViewGroup) {
                initializeFieldCheckList((ViewGroup) nextChild);
            } else if (nextChild instanceof EasyFormEditText) {
                EasyFormEditText easyFormEditText = (EasyFormEditText) nextChild;
                if (easyFormEditText.getErrorType() != ErrorType.NONE) {
                    easyFormEditText.setEasyFormEditTextListener(this);
                    fieldCheckList.put(easyFormEditText.getId(), false);
                }
            }
        }
    }

    private boolean isFieldCheckListAllTrue() {
        for (int i = 0; i < fieldCheckList.size(); i++) {
            // Missing keys default to true. An empty map yields true, so a form with no validated
            // fields gets an enabled button, while {id1: true, id2: false} returns false on
            // reaching id2.
            if (!fieldCheckList.get(fieldCheckList.keyAt(i), true)) {
                return false;
            }
        }
        return true;
    }

    private void setPropertyFromAttributes(AttributeSet attrs) {
        TypedArray style = getContext().obtainStyledAttributes(attrs, R.styleable.EasyForm);
        if (style != null) {
            submitButtonId = style.getResourceId(R.styleable.EasyForm_submitButton, View.NO_ID);
            // The typed array is recycled as soon as the one value is read.
            style.recycle();
        }
    }

    @Override
    public void onError(View view) {
        fieldCheckList.put(view.getId(), false);
        enableSubmitButton(false);
    }

    @Override
    public void onFilled(View view) {
        fieldCheckList.put(view.getId(), true);
        // This path only enables the button; a field turning invalid disables it through onError,
        // so the button is on only while every flag is true.
        if (isFieldCheckListAllTrue()) {
            enableSubmitButton(true);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        submitButton = (Button) findViewById(submitButtonId);
        // The map must exist and listeners be attached before the check below reads it, and the
        // button must be looked up first so that enableSubmitButton has a target.
        initializeFieldCheckList(this);
        enableSubmitButton(isFieldCheckListAllTrue());
    }
}
