/*
 * Takes a member through an IDPay payment in two calls. onCreate posts a new payment built from
 * the intent's membership id, price and phone, then opens the returned link in a browser. When the
 * activity resumes with a payment id saved, it posts a verify call for that id and order id. Each
 * outcome ends in payan, which leaves a result code in Main2Activity.trans and finishes the
 * activity.
 */
package ir.gartalin.sandogh_bsa_aza.idpay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.gartalin.sandogh_bsa_aza.Class.MySingleton;
import ir.gartalin.sandogh_bsa_aza.Global_var;

import org.json.JSONException;
import org.json.JSONObject;

// درگاه آی دی پی: ساخت پرداخت، باز کردن صفحه ی پرداخت و بررسی آن پس از بازگشت عضو
public class idpay extends AppCompatActivity {
    private static final String URL_IDPAY = "https://api.idpay.ir/v1.1/payment";
    private String id_pardakht_idpay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appending the current time gives each attempt a distinct order id, even for the same
        // member, and Global_var keeps it for the verify call.
        Global_var.order_id_idpay = getIntent().getStringExtra("id_ozviat") + "-" + System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            body.put("order_id", Global_var.order_id_idpay);
            // Long.parseLong throws NumberFormatException, which this catch does not cover, if
            // price is missing or not a whole number.
            body.put("amount", Long.parseLong(getIntent().getStringExtra("price")));
            body.put("phone", getIntent().getStringExtra("tel_ozv"));
            body.put("callback", "https://sandogh.example/idpay/callback.php");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Response.Listener<JSONObject> listener = response -> {
            try {
                String link = response.getString("link");
                // The id is saved only after a link arrives; while it is null, onResume skips
                // verification, which covers the resume that follows onCreate.
                id_pardakht_idpay = response.getString("id");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (JSONException e) {
                // A reply without link or id counts as a failed payment.
                payan("no");
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(
                new JsonObjectRequest(Request.Method.POST, URL_IDPAY, body, listener, error -> payan("no")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // عضو از صفحه ی پرداخت برگشته است
        if (id_pardakht_idpay == null) return;
        JSONObject body = new JSONObject();
        try {
            body.put("id", id_pardakht_idpay);
            body.put("order_id", Global_var.order_id_idpay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only status 100 counts as paid; any other status, a missing one (optInt gives 0) or a
        // network error gives "no".
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(new JsonObjectRequest(Request.Method.POST,
                URL_IDPAY + "/verify", body, response -> payan(response.optInt("status") == 100 ? "100" : "no"),
                error -> payan("no")));
    }

    private void payan(String trans) {
        // The field is static, so the result outlives this activity once it finishes.
        Main2Activity.trans = trans;
        finish();
    }
}
