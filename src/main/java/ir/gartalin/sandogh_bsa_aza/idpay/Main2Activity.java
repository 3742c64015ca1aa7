/*
 * Runs the payment screen around a basket total held in shared globals. The pay button checks the
 * total and the phone text, then starts the idpay activity. When trans is "100", onResume asks the
 * server whether the order id has a transaction id, and the reply sets the static trans flag. The
 * check button reads that flag and either posts one record per filled member slot and per basket
 * item with an installment amount, or reports failure. The home and exit buttons reset the shared
 * basket globals; the static trans and id_tarakozh_idpay outlive any one instance of this screen.
 */
package ir.gartalin.sandogh_bsa_aza.idpay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ir.gartalin.sandogh_bsa_aza.Class.MySingleton;
import ir.gartalin.sandogh_bsa_aza.Global_var;
import ir.gartalin.sandogh_bsa_aza.R;
import ir.gartalin.sandogh_bsa_aza.Utility;
import ir.gartalin.sandogh_bsa_aza.karbar_activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Main2Activity extends AppCompatActivity {

    /**
     * State flag for the screen. "100" on resume starts the server check, get_ok_orderid_idpay
     * then sets "ok_sabt_id" or "no", and the check button acts only on those two values, so any
     * other value leaves it idle.
     */
    public static String trans = "0";
    private EditText tel_ozv;
    /**
     * Set to the reply's track_id when the check succeeds, then shown to the user and sent as
     * tozihat with every member record.
     */
    public static String id_tarakozh_idpay = "-";
    private Button btnpay;
    private Button btn_exit;
    private Button btn_home;
    private Button btn_check_orderid_idpay;
    private TextView text;
    private TextView txtsum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zarinpal);
        btn_exit = findViewById(R.id.btn_exit);
        btn_home = findViewById(R.id.btn_goto_home);
        btn_check_orderid_idpay = findViewById(R.id.btn_check_orderid_idpay);
        btnpay = findViewById(R.id.btn_main_purchase);
        tel_ozv = findViewById(R.id.et_tel_ozv);
        txtsum = findViewById(R.id.mabl_sum);
        text = findViewById(R.id.txtresult);

        // Start state: only pay is visible, and home and exit appear once the check button has
        // resolved trans.
        btn_exit.setVisibility(View.INVISIBLE);
        btn_home.setVisibility(View.INVISIBLE);
        btnpay.setVisibility(View.VISIBLE);

        txtsum.setText(Global_var.splitDigits(Global_var.sum_pas_vam_list_select_ozv));

        btnpay.setOnClickListener(view ->{
            // Both conditions must hold: a total of at least 1000 and more than 10 characters of
            // phone text, so an 11-digit number passes and a 10-digit one does not. The else-if
            // tests the total first, so a low total shows the amount message even when the phone
            // text is also short.
            if(Global_var.sum_pas_vam_list_select_ozv>=1000 & tel_ozv.getText().length()>10){
                Intent i = new Intent(this,idpay.class);
                // The total, member id and phone go to the next screen as string extras named
                // price, id_ozviat and tel_ozv.
                i.putExtra("price",Global_var.sum_pas_vam_list_select_ozv.toString());
                i.putExtra("id_ozviat",Global_var.gid_ozviat);
                i.putExtra("tel_ozv",tel_ozv.getText().toString());
                startActivity(i);

            }
            else if(Global_var.sum_pas_vam_list_select_ozv<1000){
                Toast.makeText(getApplicationContext(),"مبلغ قابل پرداخت حداقل 1000 ریال میباشد ",Toast.LENGTH_LONG).show();
            }
            else{
                Toast.makeText(getApplicationContext(),"تلفن همراه خود را وارد نمایید ",Toast.LENGTH_LONG).show();

            }
        });

        btn_home.setOnClickListener(v -> {
            // Empties the basket: every member slot returns to the "empty" marker that the check
            // button skips, and the slot counter and the three totals return to zero before the
            // user screen opens.
            Global_var.sum_ozv_sabadpar=0;
            Global_var.numLoad_Vamozv=0;
            for(byte i = 0;i<Global_var.gkol_id_ozviat.length;i++){
                Global_var.gkol_id_ozviat[i]="empty";
            }
            btn_check_orderid_idpay.setVisibility(View.INVISIBLE);
            Global_var.num_array_gkol_id_ozviat=0;
            Global_var.sum_vams_list_select_ozv = 0L;
            Global_var.sum_pas_list_select_ozv = 0L;
            Global_var.sum_pas_vam_list_select_ozv = 0L;
            finish();
            startActivity(new Intent(getApplicationContext(),karbar_activity.class)) ;


        });

        // Resets the same shared basket state as home, plus button visibility, then leaves through
        // onBackPressed, which ends the process.
        btn_exit.setOnClickListener(v -> {
            btn_exit.setVisibility(View.INVISIBLE);
            btn_home.setVisibility(View.INVISIBLE);
            btnpay.setVisibility(View.VISIBLE);
            btn_check_orderid_idpay.setVisibility(View.INVISIBLE);
            Global_var.sum_ozv_sabadpar=0;
            Global_var.numLoad_Vamozv=0;
            for(byte i = 0;i<Global_var.gkol_id_ozviat.length;i++){
                Global_var.gkol_id_ozviat[i]="empty";
            }
            btnpay.setVisibility(View.VISIBLE);
            btn_check_orderid_idpay.setVisibility(View.INVISIBLE);
            Global_var.num_array_gkol_id_ozviat=0;
            Global_var.sum_vams_list_select_ozv = 0L;
            Global_var.sum_pas_list_select_ozv = 0L;
            Global_var.sum_pas_vam_list_select_ozv = 0L;
            onBackPressed();


        });


        btn_check_orderid_idpay.setOnClickListener(v -> {

            // Has an effect only after the get_ok_orderid_idpay reply arrives; a tap before then
            // finds trans still "100" and does nothing.
            if (trans.equals("ok_sabt_id")) {
                String s1 = "   کدتراکنش شمادر آی دی پی :\n";

                String s2 = "   \n" + "با موفقیت ثبت شد !";
                text.setText(s1
                        + id_tarakozh_idpay + s2);
                text.setBackgroundColor(Color.parseColor("#FFAED581"));
                btn_home.setVisibility(View.VISIBLE);
                btn_exit.setVisibility(View.VISIBLE);
                // Disabling the button prevents a second tap from sending the records below again
                // for the same payment.
                btn_check_orderid_idpay.setEnabled(false);

                // Sends one request per filled slot; gtarikh_day needs at least four characters or
                // substring throws. Example: slot "12345678" plus the first four date characters
                // "9876" gives "123456789876", and substring(4) passes "56789876", which the
                // request prefixes with dho.
                for(byte i=0;i<Global_var.gkol_id_ozviat.length;i++){
                    if(!Global_var.gkol_id_ozviat[i].equals("empty")) {
                        String id_dar_hozv_vam = Global_var.gkol_id_ozviat[i] + Global_var.gtarikh_day.substring(0, 4);
                        Toast.makeText(getApplicationContext(), id_dar_hozv_vam, Toast.LENGTH_LONG).show();
                        sabt_hagh_ozviat_aza_sabad(id_dar_hozv_vam.substring(4), Global_var.gkol_id_ozviat[i]);

                    }
                }

                // Only items with a positive installment amount are sent. Example: id "ABCDEFGHIJ"
                // plus "9876" gives "ABCDEFGHIJ9876", and substring(7) passes "HIJ9876" for the
                // dgv-prefixed id; a combined string shorter than seven characters throws
                // StringIndexOutOfBoundsException.
                for(byte i=0;i<Global_var.sabad_pardakht.size();i++){
                    if(Global_var.sabad_pardakht.get(i).getMablagh_gh_vam_nob()>0){

                        String id_dar_ghest_vam = Global_var.sabad_pardakht.get(i).getId_par_vam_nbt()+Global_var.gtarikh_day.substring(0, 4);
                        Toast.makeText(getApplicationContext(), Global_var.sabad_pardakht.get(i).getId_par_vam_nbt(), Toast.LENGTH_LONG).show();
                        // Global_var.order_id_idpay from the payment step is sent as id_fish_daf
                        // with each installment record.
                        sabt_vam_aza_sabad(id_dar_ghest_vam.substring(7),Global_var.sabad_pardakht.get(i).getId_par_vam_nbt(),
                                Global_var.sabad_pardakht.get(i).getMablagh_gh_vam_nob(),Global_var.order_id_idpay,Global_var.sabad_pardakht.get(i).getMande_vam());
                    }

                }


            }
            // On a failed check no records are sent, and the user can only go home or exit.
            if (trans.equals("no")) {
                text.setText("خطا در انجام تراکنش رخ داده است ");
                btn_check_orderid_idpay.setEnabled(false);
                btn_home.setVisibility(View.VISIBLE);
                btn_exit.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Posts one installment record through the shared MySingleton queue. Only the exact reply
     * insokupdok is stored in Global_var.Gpasokh_upd_tbaza; any other body is shown as a toast.
     * Unlike the member request, it shows no progress dialog.
     */
    private void sabt_vam_aza_sabad(String id_dar_ghest_vam,String id_pa_vam,Long mablagh_gh_vam,String id_fish_daf,Long mande_vam_dar) {

        Response.Listener<String> stringListener = response -> {
            try {
                if (response.equals("insokupdok")) {

                    Toast.makeText(getApplicationContext(), Global_var.gmab_hagh_ozv.toString()+ "مبلغ حق عضویت به موجودی افزوده شد", Toast.LENGTH_LONG).show();
                    Global_var.Gpasokh_upd_tbaza = response;

                } else {
                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "خطا در اتصال به سرور یا اینترنت", Toast.LENGTH_SHORT).show();

            }
        };

        StringRequest Sabt_Ghest_Vam = new StringRequest(Request.Method.POST,"https://fund.main-server.example/sabt_vam_aza/add_upd_vam.php",stringListener,errorListener){
            @Override
            protected Map<String, String> getParams() {

                // Volley calls getParams when it builds the body, so the values are read at send
                // time; shomare_ghest_vam is always sent empty, and the date comes from
                // Utility.getCurrentShamsidate.
                Map<String,String> Data = new HashMap<String, String>();
                Data.put("id_pa_vam",id_pa_vam);
                Data.put("id_dary_vam","dgv"+id_dar_ghest_vam);
                Data.put("mablagh_gh_vam_nob", String.valueOf(mablagh_gh_vam));
                Data.put("tarikh_dary_h_ozv", Utility.getCurrentShamsidate());
                Data.put("shomare_ghest_vam","");
                Data.put("id_fish_daf", id_fish_daf);
                Data.put("mande_vam_dar", String.valueOf(mande_vam_dar));


                return Data;
            }
        };
        //اضافة كي الستر جديدة إلى كي قائمة انتظار في كيMySingleton
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(Sabt_Ghest_Vam);
    }

    /**
     * Posts one record for member idozviat behind a progress dialog that cannot be cancelled. Both
     * listeners dismiss it, so a match, any other reply or a network error all close it. A new
     * dialog is made for each call, so several filled slots open several dialogs.
     */
    private void sabt_hagh_ozviat_aza_sabad(String id_darhozv,String idozviat) {
            ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage("در حال ارسال اطلاعات...");
            pDialog.setCancelable(false);
            pDialog.show();

                Response.Listener<String> stringListener = response -> {
                    try {
                        if (response.equals("insokupdok")) {
                            Global_var.Gpasokh_ins_tbhozv = "insokupdok";

                            Toast.makeText(getApplicationContext(), idozviat+ "sabt shod....", Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();
                };
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "خطا در اتصال به سرور یا اینترنت", Toast.LENGTH_SHORT).show();
                        pDialog.dismiss();
                    }
                };
                StringRequest Sabt_Ozv = new StringRequest(Request.Method.POST,"https://fund.main-server.example/sabt_hagh_ozviat/update_mojodi_ozv.php",stringListener,errorListener){
                    @Override
                    protected Map<String, String> getParams() {

                        Map<String,String> Data = new HashMap<String, String>();
                        Data.put("id_ozviat",idozviat);
                        Data.put("id_dary_h_ozv","dho"+id_darhozv);
                        // Each member record carries the current value of the shared
                        // Global_var.gmab_hagh_ozv, read at send time, rather than a per-member
                        // amount.
                        Data.put("mablagh_h_ozv", String.valueOf(Global_var.gmab_hagh_ozv));
                        Data.put("tarikh_dary_h_ozv", Utility.getCurrentShamsidate());
                        // tozihat carries the track id saved by a successful check, so these
                        // requests need get_ok_orderid_idpay to have succeeded first.
                        Data.put("tozihat", id_tarakozh_idpay);


                        return Data;
                    }
                };
                //اضافة كي الستر جديدة إلى كي قائمة انتظار في كيMySingleton
                MySingleton.getInstance(getApplicationContext()).addToRequestQueue(Sabt_Ozv);


    }


    @Override
    public void onBackPressed() {
        // finishAffinity closes every activity in this task, and System.exit(0) then ends the
        // process. The back key therefore never returns to an earlier screen, and all static
        // state, trans included, is lost.
        finishAffinity();
        System.exit(0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts the asynchronous server check and hides pay, home and exit, leaving only the
        // check button. The reply changes trans later, and the check button reads it then.
        if (trans.equals("100")) {
            text.setText(
                    "جهت بررسی شماره تراکنش :" + Global_var.order_id_idpay+ "بر روی دکمه دریافت بررسی صحت تراکنش ضربه بزنید");

            get_ok_orderid_idpay(Global_var.order_id_idpay);
            btn_check_orderid_idpay.setVisibility(View.VISIBLE);
            btn_exit.setVisibility(View.INVISIBLE);
            btn_home.setVisibility(View.INVISIBLE);
            btnpay.setVisibility(View.INVISIBLE);

        }
        // A "no" seen on resume brings the pay button back for another attempt.
        if (trans.equals("no")) {

            btnpay.setVisibility(View.VISIBLE);
            btn_check_orderid_idpay.setVisibility(View.INVISIBLE);
            text.setText("اتصال به درگاه نا موفق بود دوباره تلاش بفرمایید");
        }
    }

    /**
     * Posts the order id and parses the reply as JSON. A missing key or a non-JSON body throws
     * inside the try, and a network error goes to the error listener; in both cases trans keeps
     * its value, and each path dismisses the dialog.
     */
    private void get_ok_orderid_idpay(String order_id_idpay) {

        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("در حال ارسال اطلاعات...");
        pDialog.setCancelable(false);
        pDialog.show();

        Response.Listener<String> stringListener = response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                Toast.makeText(getApplicationContext(), jsonObject.getString("id_tarakozh_idpay"), Toast.LENGTH_LONG).show();

                // An id_tarakozh_idpay longer than 10 characters counts as success: a 12-character
                // value sets ok_sabt_id, while a 10-character one sets no.
                if (jsonObject.getString("id_tarakozh_idpay").length()>10) {

                    trans = "ok_sabt_id";
                    // The value stored comes from track_id, not from the id_tarakozh_idpay field
                    // whose length was tested.
                    id_tarakozh_idpay = jsonObject.getString("track_id");

                }
                else{
                    trans = "no";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            pDialog.dismiss();
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "خطا در اتصال به سرور یا اینترنت", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        };
        StringRequest id_tarakonesh_idpay = new StringRequest(Request.Method.POST,"https://main-server.example/idpay/send_id_tarakonesh_idpay.php",stringListener,errorListener){
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> Data = new HashMap<String, String>();
                Data.put("order_id_idpay", order_id_idpay);

                return Data;
            }
        };

        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(id_tarakonesh_idpay);

    }

}
