/*
 * Robolectric tests of DonateActivity's donation form against the local StandInServer. They check
 * that the submit button follows whether the three fields are filled, that a submit sends exactly
 * one invoice with the typed values and shows the authorise toast, and that without an active
 * network nothing reaches the server. The server is shared by the whole class loader, so its
 * invoice list carries over between tests unless it is cleared.
 */
package org.dortavio.harmoniouschoralemobilegh;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.nortetra.easyform.EasyTextInputLayout;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

    private StandInServer standIn;
    private DonateActivity activity;
    private Button submit;

    @Before
    public void setUp() throws Exception {
        standIn = StandInServer.shared();
        // Clearing here lets each test count only its own invoices.
        standIn.invoices.clear();
        activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        submit = (Button) activity.findViewById(R.id.submit_button);
    }

    /**
     * Setting text on the EditText inside the layout fires its watcher just as typing would.
     */
    private void fill(int id, String text) {
        ((EasyTextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    private void fillForm() {
        fill(R.id.name, "Ama Mensah");
        fill(R.id.number, "0241234567");
        fill(R.id.amount, "20");
    }

    @Test
    public void submitIsEnabledOnlyWhileEveryFieldIsFilled() {
        assertFalse(submit.isEnabled());
        // The button is disabled at alpha 0.5 and enabled at 1; a delta of 0 demands these exact
        // values.
        assertEquals(0.5f, submit.getAlpha(), 0f);
        fillForm();
        assertTrue(submit.isEnabled());
        assertEquals(1f, submit.getAlpha(), 0f);
        // Emptying one field disables the button again and leaves an error on that field's layout.
        fill(R.id.number, "");
        assertFalse(submit.isEnabled());
        assertNotNull(((EasyTextInputLayout) activity.findViewById(R.id.number)).getError());
    }

    @Test
    public void submitPostsTheInvoiceAndAsksToAuthorise() throws Exception {
        fillForm();
        submit.performClick();
        // The loading dialog is already showing right after the click, before any reply is
        // handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Idles the main looper up to 200 times, 50 ms apart, for about 10 s in all, so that work
        // posted back to the main thread can run and raise the toast.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        // By the time the toast appears the dialog must already be dismissed.
        assertFalse(loading.isShowing());
        assertEquals("Please check your phone and authorise payment", ShadowToast.getTextOfLatestToast());
        // The server stores each form value after Base64-decoding it, so these compare as plain
        // text.
        assertEquals(1, standIn.invoices.size());
        Map<String, String> invoice = standIn.invoices.get(0);
        // Keys come from DonateActivity's constants, so the test follows whatever field names the
        // activity sends.
        assertEquals("postInvoice", invoice.get(DonateActivity.KEY_OPERATION));
        assertEquals("Ama Mensah", invoice.get(DonateActivity.KEY_NAME));
        assertEquals("20", invoice.get(DonateActivity.KEY_AMOUNT));
        assertEquals("0241234567", invoice.get(DonateActivity.KEY_MOBILE));
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        // A null active network makes the activity see no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fillForm();
        submit.performClick();
        // No looper idling precedes this assertion, and the cleared invoice list must stay empty.
        assertEquals("No network connection available.", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.invoices.isEmpty());
    }
}
