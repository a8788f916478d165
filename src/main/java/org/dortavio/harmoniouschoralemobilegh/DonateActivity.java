/*
 * Collects a donor's name, phone number and amount and posts them as a payment invoice request.
 * Pressing submit first checks for an active network. sendDonation then reads the three fields,
 * sets fixed values for the other parameters, and turns each value into UTF-8 bytes and then
 * Base64 text held in instance fields. It queues a Volley POST whose getParams reads those fields
 * when the body is built. A progress dialog stays up until the response or error callback
 * dismisses it, and a successful response shows a toast asking the user to approve the payment on
 * the phone.
 */
package org.dortavio.harmoniouschoralemobilegh;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nortetra.easyform.EasyTextInputLayout;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class DonateActivity extends AppCompatActivity {

    /**
     * The endpoint can be replaced through the donate.url system property; otherwise the built-in
     * address is used.
     */
    private static final String URL = System.getProperty("donate.url", "https://payments.api.transflowservices.com/html/TFmethods.php");

    EasyTextInputLayout editTextName;
    EasyTextInputLayout editTextNumber;
    EasyTextInputLayout editTextAmount;

    TextView tv;

    /**
     * Folded into the payment message and never reassigned in this class.
     */
    private String inv = "";

    Button submitButton;

    private String operation;
    private String name;
    private String information;
    private String amount;
    private String mobile;
    private String message;
    private String expiry;
    private String billprompt;
    private String thirdPartyId;
    private String username;
    private String password;
    private String env;

    /**
     * Form field names sent to the endpoint; each one carries the Base64 text of the matching
     * value.
     */
    public static final String KEY_OPERATION = "op";
    public static final String KEY_NAME = "name";
    public static final String KEY_INFO = "info";
    public static final String KEY_AMOUNT = "amt";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_MESSAGE = "mesg";
    public static final String KEY_EXPIRY = "expiry";
    public static final String KEY_BILLPROMPT = "billprompt";
    public static final String KEY_THIRDPARTYID = "thirdpartyID";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_ENV = "env";

    public static final String JSON_ARRAY = "result";


    /**
     * The byte fields start empty, so if encoding fails partway the Base64 steps below still have
     * an array to encode.
     */
    byte[] operationData = new byte[0];

    byte[] nameData = new byte[0];

    byte[] informationData = new byte[0];

    byte[] amountData = new byte[0];

    byte[] mobileData = new byte[0];

    byte[] messageData = new byte[0];

    byte[] expiryData = new byte[0];

    byte[] billpromptData = new byte[0];

    byte[] thirdPartyIdData = new byte[0];

    byte[] usernameData = new byte[0];

    byte[] passwordData = new byte[0];

    byte[] envData = new byte[0];


    /**
     * The Base64 forms are kept as fields because the anonymous request reads them in getParams
     * after sendDonation has returned.
     */
    String operationBase64;

    String nameBase64;

    String informationBase64;

    String amountBase64;

    String mobileBase64;

    String messageBase64;

    String expiryBase64;

    String billpromptBase64;

    String thirdPartyIdBase64;

    String usernameBase64;

    String passwordBase64;

    String envBase64;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editTextName = (EasyTextInputLayout) findViewById(R.id.name);
        editTextNumber = (EasyTextInputLayout) findViewById(R.id.number);
        editTextAmount = (EasyTextInputLayout) findViewById(R.id.amount);

        submitButton = (Button) findViewById(R.id.submit_button);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Check for an active network connection.
                ConnectivityManager connMgr = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active, so both checks are
                // needed before sending.
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Send data
                    try {
                        sendDonation();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast toast = Toast.makeText(DonateActivity.this, "No network connection available.", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

    }



    private void sendDonation() throws JSONException {
        // The dialog is indeterminate and cancelable, and only the Volley callbacks dismiss it.
        final ProgressDialog loading = ProgressDialog.show(this, "Please wait...", null, true, true);

        operation = "postInvoice";

        // Each field's text is trimmed, and empty text is sent as it is; no validation happens
        // here.
        name = editTextName.getEditText().getText().toString().trim();

        information = "Test";

        amount = editTextAmount.getEditText().getText().toString().trim();

        mobile = editTextNumber.getEditText().getText().toString().trim();

        // Built after amount is read, so the message carries the trimmed amount.
        message = "Pay with " + inv + " of amount " + amount;

        expiry = "";

        billprompt = "2";

        thirdPartyId = "THIRD_PARTY_ID";

        username = "API_USERNAME";

        password = "API_PASSWORD";

        env = "live";

        try {
            // Encoding stops at the first failure: values already converted keep their new bytes,
            // and the rest keep what they held before.
            operationData = operation.getBytes("UTF-8");
            nameData = name.getBytes("UTF-8");
            informationData = information.getBytes("UTF-8");
            amountData = amount.getBytes("UTF-8");
            mobileData = mobile.getBytes("UTF-8");
            messageData = message.getBytes("UTF-8");
            expiryData = expiry.getBytes("UTF-8");
            billpromptData = billprompt.getBytes("UTF-8");
            thirdPartyIdData = thirdPartyId.getBytes("UTF-8");
            usernameData = username.getBytes("UTF-8");
            passwordData = password.getBytes("UTF-8");
            envData = env.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The DEFAULT flag wraps the output and ends it with a newline, so each parameter value
        // carries that line break; for example "live" becomes "bGl2ZQ==" followed by a newline.
        operationBase64 = Base64.encodeToString(operationData, Base64.DEFAULT);
        nameBase64 = Base64.encodeToString(nameData, Base64.DEFAULT);
        informationBase64 = Base64.encodeToString(informationData, Base64.DEFAULT);
        amountBase64 = Base64.encodeToString(amountData, Base64.DEFAULT);
        mobileBase64 = Base64.encodeToString(mobileData, Base64.DEFAULT);
        messageBase64 = Base64.encodeToString(messageData, Base64.DEFAULT);
        expiryBase64 = Base64.encodeToString(expiryData, Base64.DEFAULT);
        billpromptBase64 = Base64.encodeToString(billpromptData, Base64.DEFAULT);
        thirdPartyIdBase64 = Base64.encodeToString(thirdPartyIdData, Base64.DEFAULT);
        usernameBase64 = Base64.encodeToString(usernameData, Base64.DEFAULT);
        passwordBase64 = Base64.encodeToString(passwordData, Base64.DEFAULT);
        envBase64 = Base64.encodeToString(envData, Base64.DEFAULT);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                            // Runs on the main thread, so the dialog and toast can be touched
                            // directly; the response body is never inspected.
                            loading.dismiss();
                            Toast toast = Toast.makeText(DonateActivity.this, "Please check your phone and authorise payment", Toast.LENGTH_SHORT);
                            toast.show();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure the dialog closes without any message to the user.
                        loading.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // A new map is built on each call from the current field values.
                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_OPERATION, operationBase64);
                params.put(KEY_NAME, nameBase64);
                params.put(KEY_INFO, informationBase64);
                params.put(KEY_AMOUNT, amountBase64);
                params.put(KEY_MOBILE, mobileBase64);
                params.put(KEY_MESSAGE, messageBase64);
                params.put(KEY_EXPIRY, expiryBase64);
                params.put(KEY_BILLPROMPT, billpromptBase64);
                params.put(KEY_THIRDPARTYID, thirdPartyIdBase64);
                params.put(KEY_USERNAME, usernameBase64);
                params.put(KEY_PASSWORD, passwordBase64);
                params.put(KEY_ENV, envBase64);
                //returning parameters
                return checkParams(params);
            }

            // Replaces null values with empty strings. A put on a key that already exists does not
            // change the map's structure, so writing while iterating does not throw.
            private Map<String, String> checkParams(Map<String, String> map){
                Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                while(it.hasNext()){
                    Map.Entry<String, String> pairs = it.next();
                    if(pairs.getValue()==null){
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };
        //adding the string request to request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // A new queue is created for each submission. The callbacks run later, after sendDonation
        // has returned.
        requestQueue.add(stringRequest);
    }
}
