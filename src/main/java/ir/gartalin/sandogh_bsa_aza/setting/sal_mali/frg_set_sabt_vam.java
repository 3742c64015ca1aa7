/*
 * Collects seven text fields for a new record in a dialog and posts them as a form to the server
 * through the shared Volley queue from MySingleton. The register button reads the fields at click
 * time and passes them to sabt_vam, adding "pvn" in front of the id. A progress dialog that the
 * user cannot cancel stays up until either listener runs. A reply of "ok" sets the static javab
 * flag, and any other reply is shown in a toast. The back button only dismisses the dialog.
 */
package ir.gartalin.sandogh_bsa_aza.setting.sal_mali;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.gartalin.sandogh_bsa_aza.Class.MySingleton;
import ir.gartalin.sandogh_bsa_aza.R;

import java.util.HashMap;
import java.util.Map;

public class frg_set_sabt_vam extends DialogFragment {

    private EditText mab_vam, baz_vam, date_vam, tozihat, id_chk_san, id_ozviat,idvam;
    private Button btn_sabt_vam, btn_back;
    /**
     * Static, so one value is shared by every instance and outlives the fragment; it starts as
     * "no", and only the success branch below changes it.
     */
    private static String javab = "no";

    public frg_set_sabt_vam() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frg_set_sabt_vam, container, false);

        idvam = view.findViewById(R.id.et_idvam);
        id_ozviat = view.findViewById(R.id.et_idozv);
        id_chk_san = view.findViewById(R.id.et_chkvam);
        mab_vam = view.findViewById(R.id.et_mab_vam);
        baz_vam = view.findViewById(R.id.et_baz_vam);
        date_vam = view.findViewById(R.id.et_tarikh_vam);
        tozihat = view.findViewById(R.id.et_tozih);
        btn_sabt_vam = view.findViewById(R.id.btn_sabt_vam);
        btn_back = view.findViewById(R.id.btn_goto_home1);

        btn_sabt_vam.setOnClickListener((View v) ->{
            // For example, a typed "12" becomes "pvn12", and an empty box still sends "pvn".
            String id_vam="pvn"+idvam.getText().toString();
            // No field is checked or trimmed here, so empty boxes are posted as empty strings.
            sabt_vam(id_vam, id_ozviat.getText().toString(), id_chk_san.getText().toString(),
                    mab_vam.getText().toString(), baz_vam.getText().toString(), date_vam.getText().toString(), tozihat.getText().toString());
        });

        btn_back.setOnClickListener(v -> dismiss());

        return view;
    }

    private void sabt_vam(final String idVam, final String idOzviat, final String idChkSan, final String mab,
                          final String baz, final String date, final String tozihat) {
        String url = "https://fund-server.example/setting_modir/sabt_vam/sabt_vam.php";
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("در حال ارسال اطلاعات...");
        // Not cancelable, so back and outside taps cannot remove it; each listener below dismisses
        // it.
        pDialog.setCancelable(false);
        pDialog.show();
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Lowercasing lets "OK" or "Ok" match, but the compare is otherwise exact, so a
                // reply with extra whitespace or a newline goes to the else branch.
                String pasokh = response.toLowerCase();
                pDialog.dismiss();
                if (pasokh.equals("ok")) {
                    javab = "ok";
                    pDialog.dismiss();
                } else {
                    // Shows the server's reply, lowercased, as the message.
                    Toast.makeText(frg_set_sabt_vam.this.getContext(), pasokh, Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this on network failure, timeout or an error HTTP status, so those
                // cases all get this one message.
                Toast.makeText(frg_set_sabt_vam.this.getContext(),"خطا در اتصال به سرور یا اینترنت",Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        };
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body; the keys are the form field
                // names sent, and the values come from the final parameters captured above.
                Map<String, String> Data = new HashMap<>();
                Data.put("idvam", idVam);
                Data.put("id_ozviat", idOzviat);
                Data.put("id_chk_san", idChkSan);
                Data.put("mab_vam", mab);
                Data.put("baz_vam", baz);
                Data.put("date_vam", date);
                Data.put("tozihat", tozihat);
                return Data;
            }
        };

        // The request runs on the app-wide queue, and both listeners are delivered on the main
        // thread.
        MySingleton.getInstance(getContext()).addToRequestQueue(request);


    }


}
