/*
 * A Robolectric test of EasyForm built in code rather than inflated. Two fields are checked for
 * EMPTY, one is NONE, and a button carries the id the form's submitButton attribute names. After
 * onFinishInflate, the test follows the button's enabled state as each field's text changes.
 */
package com.nortetra.easyform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EasyFormTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The errorType string, "empty" or "none", goes through the same attribute parsing the
     * constructor uses.
     */
    private EasyFormEditText field(int id, String errorType) {
        EasyFormEditText field = new EasyFormEditText(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.errorType, errorType).build());
        field.setId(id);
        return field;
    }

    @Test
    public void submitIsEnabledOnlyWhileTheCheckedFieldsAreFilled() {
        EasyForm form = new EasyForm(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.submitButton, "@id/submit_button").build());
        EasyFormEditText first = field(1, "empty");
        EasyFormEditText second = field(2, "empty");
        EasyFormEditText unchecked = field(3, "none");
        Button submit = new Button(context);
        // This id must match the @id/submit_button that the form's submitButton attribute names.
        submit.setId(R.id.submit_button);
        form.addView(first);
        form.addView(second);
        form.addView(unchecked);
        form.addView(submit);
        // Called by hand because no inflater runs; it comes only after all four children are
        // added, and the checks follow it.
        form.onFinishInflate();

        assertFalse(submit.isEnabled());
        // One filled EMPTY field is not enough while the other is still empty.
        first.setText("Ama");
        assertFalse(submit.isEnabled());
        second.setText("20");
        assertTrue(submit.isEnabled());
        // Blank text on the NONE field keeps the button enabled, because only EMPTY fields can
        // fail.
        unchecked.setText("");
        assertTrue(submit.isEnabled());
        // A single space trims to empty, so this field fails again: the button is disabled and the
        // field carries an error.
        first.setText(" ");
        assertFalse(submit.isEnabled());
        assertNotNull(first.getError());
    }
}
