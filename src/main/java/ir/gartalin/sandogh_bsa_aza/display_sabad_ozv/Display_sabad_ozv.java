/*
 * Shows a payment cart of members' loans and savings and works out its totals. On create it
 * replaces the shared cart list in Global_var, binds that list to sabad_adapter, and sends one
 * POST per non-"empty" membership id in Global_var.gkol_id_ozviat. Each response appends its
 * records to the list and refreshes the adapter. The next button writes loan and savings totals
 * into Global_var fields before opening Main2Activity. The previous button resets all of that
 * shared cart state and opens Add_OtherOzv_payment.
 */
package ir.gartalin.sandogh_bsa_aza.display_sabad_ozv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay.Add_OtherOzv_payment;
import ir.gartalin.sandogh_bsa_aza.Class.MySingleton;
import ir.gartalin.sandogh_bsa_aza.Global_var;
import ir.gartalin.sandogh_bsa_aza.R;
import ir.gartalin.sandogh_bsa_aza.display_sabad_ozv.model.md_vam_pas_ozv;
import ir.gartalin.sandogh_bsa_aza.idpay.Main2Activity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class Display_sabad_ozv extends AppCompatActivity {
    final ArrayList<md_vam_pas_ozv> myVamList = new ArrayList<>();
    LinearLayoutManager linear;
    public RecyclerView rc_res_add_otherozv;
    sabad_adapter adapter_mos;
    ProgressDialog progressDialog;
    Button btn_vam_pas_sabad_mpre, btn_vam_pas_sabad_mnext;

    /**
     * Left empty so the back key does nothing; the screen is left only through its two buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_sabad_ozv);
        // A fresh list each time the screen is created, so records from an earlier visit are
        // dropped. The adapter below and the response callback both work on this same list object.
        Global_var.sabad_pardakht = new ArrayList<>();
        rc_res_add_otherozv = findViewById(R.id.rc_res_add_otherozv);
        adapter_mos = new sabad_adapter(Display_sabad_ozv.this, Global_var.sabad_pardakht);
        rc_res_add_otherozv.setLayoutManager(new LinearLayoutManager(Display_sabad_ozv.this));
        rc_res_add_otherozv.setHasFixedSize(true);
        rc_res_add_otherozv.setAdapter(adapter_mos);
        btn_vam_pas_sabad_mnext = findViewById(R.id.btn_vam_pas_sabad_mnext);
        btn_vam_pas_sabad_mpre = findViewById(R.id.btn_vam_pas_sabad_mpre);

        // Fetches start only when the cart count is positive. Only the first
        // num_array_gkol_id_ozviat slots are read, and each non-"empty" id is trimmed and fetched
        // by its own request.
        if (Global_var.sum_ozv_sabadpar > 0) {
            for (byte x_gkol_id_ozviat = 0; x_gkol_id_ozviat <= Global_var.num_array_gkol_id_ozviat - 1; x_gkol_id_ozviat++) {
                if (!Global_var.gkol_id_ozviat[x_gkol_id_ozviat].equals("empty")) {
                    String id_ozv_sabad_pard = Global_var.gkol_id_ozviat[x_gkol_id_ozviat].trim();
                    get_mosh_vam_hozv_ozv(id_ozv_sabad_pard);
                } else {
                    x_gkol_id_ozviat++;
                }

            }
        }

        btn_vam_pas_sabad_mnext.setOnClickListener(v -> {
            byte sum_idozviat_sabad_ozv = 0;
            byte index_idozv = 0;
            Global_var.sum_vams_list_select_ozv = 0L;
            // Walks the id slots from index 0 until the first "empty" one, so the array needs such
            // a slot after the last id. For each id it adds the installment amount of every cart
            // record with that id, and it counts the id.
            while (!Global_var.gkol_id_ozviat[index_idozv].equals("empty")) {
                for (byte x_sabad_pardakht = 0; x_sabad_pardakht < Global_var.sabad_pardakht.size(); x_sabad_pardakht++) {
                    if (Global_var.sabad_pardakht.get(x_sabad_pardakht).getId_ozviat().equals(Global_var.gkol_id_ozviat[index_idozv])) {
                        // This adds onto the global total, which each tap of next starts again from 0.
                        Global_var.sum_vams_list_select_ozv = Global_var.sum_vams_list_select_ozv + Global_var.sabad_pardakht.get(x_sabad_pardakht).getMablagh_gh_vam_nob();
                        // Shows the running total after each matching record, so several toasts
                        // can queue up on one tap.
                        Toast.makeText(getApplicationContext(), "[جمع وام ها]:" + Global_var.sum_vams_list_select_ozv.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                }
                index_idozv++;
                sum_idozviat_sabad_ozv++;
            }
            // The savings total is the per-member amount times the number of ids counted. Example:
            // two ids with gmab_hagh_ozv 100000 and installments of 50000 and 30000 give loans
            // 80000, savings 200000 and, on the next line, a combined 280000.
            Global_var.sum_pas_list_select_ozv = Global_var.gmab_hagh_ozv * sum_idozviat_sabad_ozv;
            Toast.makeText(getApplicationContext(), "[جمع پسانداز]:" + Global_var.sum_pas_list_select_ozv.toString(),
                    Toast.LENGTH_LONG).show();
            Global_var.sum_pas_vam_list_select_ozv = Global_var.sum_pas_list_select_ozv + Global_var.sum_vams_list_select_ozv;
            Intent intent_pardakht_aza = new Intent(getApplicationContext(), Main2Activity.class);
            startActivity(intent_pardakht_aza);
        });

        btn_vam_pas_sabad_mpre.setOnClickListener(v -> {
            // Resets every piece of shared cart state that the previous screen builds. Clearing
            // sabad_pardakht also empties the list the adapter holds, and every id slot goes back
            // to "empty" with the slot count at 0.
            rc_res_add_otherozv.removeAllViewsInLayout();
            Global_var.sum_ozv_sabadpar = 0;
            Global_var.sabad_pardakht.clear();
            Global_var.numLoad_Vamozv = 0;
            for (byte i = 0; i < Global_var.gkol_id_ozviat.length; i++) {
                Global_var.gkol_id_ozviat[i] = "empty";
            }
            Global_var.num_array_gkol_id_ozviat = 0;
            Global_var.sum_vams_list_select_ozv = 0L;
            Global_var.sum_pas_list_select_ozv = 0L;
            Global_var.sum_pas_vam_list_select_ozv = 0L;
            Intent intent_more_ozv = new Intent(getApplicationContext(), Add_OtherOzv_payment.class);
            startActivity(intent_more_ozv);
        });
    }


    /**
     * Loads one member's cart records. It POSTs id_ozviat through the app-wide Volley queue and,
     * on success, parses the body with Gson as a JSON array of md_vam_pas_ozv. Each call is its
     * own request, so with several ids the records land in the list in the order the replies
     * arrive.
     */
    public void get_mosh_vam_hozv_ozv(final String id_ozviat) {
        // The field is replaced on every call, and the callbacks read the field when they run, so
        // each dismiss acts on the dialog made by the latest call.
        progressDialog = new ProgressDialog(this);
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                md_vam_pas_ozv[] mos_karbar = gson.fromJson(response, md_vam_pas_ozv[].class);
                for (md_vam_pas_ozv one_karbar : mos_karbar) {
                    // Each parsed record is copied field by field into a new object appended to
                    // the shared list. The adapter is refreshed once, after the whole array.
                    Global_var.sabad_pardakht.add(new md_vam_pas_ozv(one_karbar.getId_ozviat(), one_karbar.getName_ozv(), one_karbar.getLastname_ozv(), one_karbar.getMojodi_ozv(), one_karbar.getVazeyat_ozv(), one_karbar.getTarikh_ozviat(), one_karbar.getId_par_vam_nbt(), one_karbar.getMande_vam(), one_karbar.getMablagh_vam_par(), one_karbar.getBazpard_vam_mah(), one_karbar.getTarikh_par_vam(), one_karbar.isSelected(), one_karbar.getMablagh_gh_vam_nob()));
                }
                progressDialog.dismiss();
                adapter_mos.notifyDataSetChanged();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure a toast shows Volley's message, and nothing is added for this id.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        };
        StringRequest sr_lod_mos_vam = new StringRequest(Request.Method.POST, "https://sandogh.example/md_kol_aza/read_kolmosh_ozv_sabad.php",
                responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("id_ozviat", id_ozviat);
                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr_lod_mos_vam);

    }
}
