/*
 * Shows the fund's members in a searchable list so the user can pick members for a payment basket,
 * then open the basket or reset it. On create it attaches KolAza_adapter to myVamList. It fetches
 * members with a Volley POST only while the global counter sum_ozv_sabadpar is zero. The response
 * fills myVamList and only then enables the search box. Basket state lives in Global_var fields
 * shared with the adapter and the basket screen, and the reset button clears all of them before
 * leaving for karbar_activity.
 */
package ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay.model.md_kol_aza;
import ir.gartalin.sandogh_bsa_aza.Class.MySingleton;
import ir.gartalin.sandogh_bsa_aza.Global_var;
import ir.gartalin.sandogh_bsa_aza.R;
import ir.gartalin.sandogh_bsa_aza.display_sabad_ozv.Display_sabad_ozv;
import ir.gartalin.sandogh_bsa_aza.karbar_activity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;


public class Add_OtherOzv_payment extends AppCompatActivity {

    /**
     * Shared with the adapter by reference, so whatever the response handler adds here is what the
     * list shows.
     */
    final ArrayList<md_kol_aza> myVamList = new ArrayList<>();
    KolAza_adapter adapter;
    ProgressDialog progressDialog;
    LinearLayoutManager linear;
    TextView txt_idozvia_in_kolaza;
    ImageView img_add_tolist_pard;
    public RelativeLayout layout;
    private SearchView sv;
    public RecyclerView recyclerView;
    Button btn_goto_recy_details_vam, btn_list_aza_pay;
    ImageView img_hadith;
    TableLayout tablayout_mosh_ozv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_other_ozv_payment);


        img_hadith = findViewById(R.id.img_hadith);
        /*  Glide loads the hadith image without disk cache  */
        Glide.with(this).load(R.raw.hadith)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img_hadith);

        btn_goto_recy_details_vam = findViewById(R.id.btn_goto_recy_details_vam);

        // The adapter gets the same list object that the network response later fills, so no new
        // list has to be handed over when data arrives.
        adapter = new KolAza_adapter(getApplicationContext(), myVamList);
        recyclerView = findViewById(R.id.recylcerview_add_karbar);
        linear = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linear);
        recyclerView.setAdapter(adapter);

        sv = findViewById(R.id.srch_kol_aza);


        txt_idozvia_in_kolaza = findViewById(R.id.txt_idozvia_in_kolaza);
        btn_list_aza_pay = findViewById(R.id.btn_list_aza_pay);

        img_add_tolist_pard = findViewById(R.id.img_add_tolist_pard);
        // رفتن به سبد، با بار شدن یا نشدن فهرست، کار می کند
        btn_goto_recy_details_vam.setOnClickListener(view1 -> {
            // num_array_gkol_id_ozviat counts the members the adapter has added to the basket; at
            // zero the basket is empty and only a toast is shown.
            if (Global_var.num_array_gkol_id_ozviat == 0)
                Toast.makeText(Add_OtherOzv_payment.this, "لطفا عضوی را از لیست بالا انتخاب نمایید!", Toast.LENGTH_LONG).show();
            else {
                Intent intent = new Intent(getApplicationContext(), Display_sabad_ozv.class);
                startActivity(intent);

            }
        });

        //call fuction
        if (Global_var.sum_ozv_sabadpar == 0) {
            // Members are fetched only while sum_ozv_sabadpar is zero; the adapter increments it
            // for each member added, so with a non-empty basket this screen shows an empty list.
            get_Mosh_kol_aza();
        }
        else
        {
            myVamList.clear();
        }


        tablayout_mosh_ozv = findViewById(R.id.tablayout_mosh_ozv);


        Button btn_dis_mosh_karbar = findViewById(R.id.btn_dis_mosh_karbar);
        btn_dis_mosh_karbar.setOnClickListener(view -> {

            // Resets the basket state in Global_var, so the next visit loads the member list again
            // and the adapter finds no id in the basket.
            Global_var.sum_ozv_sabadpar = 0;

            myVamList.clear();
            Global_var.numLoad_Vamozv = 0;
            byte i;
            // Every slot is overwritten with "empty" rather than the array being replaced, because
            // the adapter checks membership with contains over the whole array and writes at index
            // num_array_gkol_id_ozviat.
            for (i = 0; i < Global_var.gkol_id_ozviat.length; i++) {
                Global_var.gkol_id_ozviat[i] = "empty";

            }
            Global_var.num_array_gkol_id_ozviat = 0;
            //------------------------
            // برای روزآمد سازی جمع کل مبالغ
            Global_var.sum_vams_list_select_ozv = 0L;
            Global_var.sum_pas_list_select_ozv = 0L;
            Global_var.sum_pas_vam_list_select_ozv = 0L;

            isDestroyed();
            // Closing this screen before starting karbar_activity keeps it off the back stack
            // beneath the new one.
            finish();
            Intent intent = new Intent(getApplicationContext(), karbar_activity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }


    /**
     * Shows a progress dialog and queues the request; the handlers below run later on the main
     * thread, after onCreate has returned.
     */
    public void get_Mosh_kol_aza() {

        progressDialog = new ProgressDialog(Add_OtherOzv_payment.this);
        progressDialog.show();


        Response.Listener<String> responsehandler = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // If the list already holds entries the response is ignored, so members are never
                // added twice.
                if (myVamList.isEmpty()) {

                    Gson gson = new Gson();
                    // The response must be a JSON array of member objects; each one is copied into
                    // a new md_kol_aza with the same fields and selection flag.
                    md_kol_aza[] kol_karbars = gson.fromJson(response, md_kol_aza[].class);
                    for (md_kol_aza one_karbar : kol_karbars) {

                        myVamList.add(new md_kol_aza(one_karbar.getName_ozv(), one_karbar.getLastname_ozv(),
                                one_karbar.getId_ozviat(), one_karbar.getMojodi_ozv(),
                                one_karbar.getVazeyat_ozv(),
                                one_karbar.getTarikh_ozviat(),one_karbar.isSelected()));


                    }
                    progressDialog.dismiss();

                    recyclerView.setHasFixedSize(true);
                    // Setting the same adapter again makes RecyclerView drop and rebind its rows,
                    // which displays the newly added entries.
                    recyclerView.setAdapter(adapter);

                    // numLoad_Vamozv counts completed loads; the reset button sets it back to
                    // zero.
                    Global_var.numLoad_Vamozv++;
                }


                // The search box is wired only after a response arrives, so typing earlier does
                // nothing; each text change goes to the adapter's filter.
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        adapter.getFilter().filter(newText);

                        return false;
                    }
                });

            }
        };

        Response.ErrorListener errorhandler
                = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                // Dismissing here as well means a failed request does not leave the dialog on
                // screen.
                progressDialog.dismiss();

            }
        };
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                "https://fund-server.example/md_kol_aza/read_mos_kol_aza_tbaza.php",
                responsehandler,
                errorhandler) {
            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values, so Global_var.gsal_mali must be set before this
                // request is built, or put throws NullPointerException.
                Map<String, String> params = new Hashtable<>();
                params.put("kolaza", "all");
                params.put("sal_mali", Global_var.gsal_mali);

                return params;
            }
        };
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }
}
