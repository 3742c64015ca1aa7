/*
 * Collects five values in a dialog and posts them as a form to the server through the shared
 * Volley queue. A Persian date picker fills the date field, and the register button reads all the
 * fields at click time and calls sabt_salmali. A progress dialog that the user cannot cancel stays
 * up until either listener runs. On a reply of "ok" it shows a success toast and closes the
 * dialog. Any other reply, or a connection error, leaves the dialog open with a toast so the user
 * can correct the values and send again.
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
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;

import java.util.HashMap;
import java.util.Map;

public class frg_sett_sal_mali extends DialogFragment {

    /**
     * et_mab_moj_avalsal is sent as the "mavalsal" parameter.
     */
    private EditText idsal, name_sal, mab_hozv, date_sal,et_mab_moj_avalsal;

    public frg_sett_sal_mali() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frg_sett_sal_mali, container, false);
        idsal = view.findViewById(R.id.et_idsal);
        name_sal = view.findViewById(R.id.et_name_sal);
        Button btn_back = view.findViewById(R.id.btn_goto_home1);
        mab_hozv = view.findViewById(R.id.et_mab_hozv);
        et_mab_moj_avalsal = view.findViewById(R.id.et_mab_moj_avalsal);
        date_sal = view.findViewById(R.id.et_date_sal);
        btn_back.setOnClickListener(v -> {
            dismiss();
        });
        // One picker is made per view and reused, and every click replaces its listener before
        // showing it again.
        final PersianDatePickerDialog persianDatePickerDialog = new PersianDatePickerDialog(getContext());
        Button button = view.findViewById(R.id.btn_dp);
        // The chosen date is written into date_sal as getPersianShortDate() returns it, and that
        // text is what gets posted.
        button.setOnClickListener(v -> persianDatePickerDialog
                .setListener(persianCalendar -> date_sal.setText(persianCalendar.getPersianShortDate())).show());
        Button btn_sabt_salmali = view.findViewById(R.id.btn_sabt_salmali);
        btn_sabt_salmali.setOnClickListener(v -> {
            // The values are sent as typed, with no check, so empty fields go to the server as
            // empty strings.
            sabt_salmali(idsal.getText().toString(), name_sal.getText().toString(), mab_hozv.getText().toString(),
                    date_sal.getText().toString(), et_mab_moj_avalsal.getText().toString());
        });


        return view;
    }

    private void sabt_salmali(final String idSal, final String nameSal, final String mhozv, final String date,final String mavalsal) {
        String url = "https://fund-server.example/setting_modir/salmali/sabt_salmali.php";
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("در حال ارسال اطلاعات...");
        pDialog.setCancelable(false);
        pDialog.show();
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // Lowercasing makes "OK" match too, but surrounding whitespace or a newline in the
                // reply sends it to the else branch.
                String pasokh = response.toLowerCase();
                pDialog.dismiss();
                if (pasokh.equals("ok")) {
                    Toast.makeText(getContext(), "با موفقیت ثبت گردید", Toast.LENGTH_LONG).show();
                    // The progress dialog is already dismissed above, so closing the fragment here
                    // leaves no dialog behind.
                    frg_sett_sal_mali.this.dismiss();
                } else {
                    Toast.makeText(frg_sett_sal_mali.this.getContext(), pasokh, Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The fragment stays open on error, so the entered values are kept for another
                // try.
                Toast.makeText(frg_sett_sal_mali.this.getContext(), "خطا در اتصال به سرور یا اینترنت", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        };
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // The form keys ("namesal", "mhozv", "date", "mavalsal") differ from the view ids,
                // and the server reads these names.
                Map<String, String> Data = new HashMap<>();
                Data.put("idsal", idSal);
                Data.put("namesal", nameSal);
                Data.put("mhozv", mhozv);
                Data.put("date", date);
                Data.put("mavalsal", mavalsal);
                return Data;
            }
        };

        // Both listeners run on the main thread once the queued request finishes.
        MySingleton.getInstance(getContext()).addToRequestQueue(request);


    }


}
