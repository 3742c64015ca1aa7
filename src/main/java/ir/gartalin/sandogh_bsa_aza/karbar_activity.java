/*
 * Main screen after entry: it posts the entered id and a year code to the server and stores the
 * returned name and related fields in Global_var. It then swaps fragments among fram_asli,
 * fram_vam_ozv and fram_vam_other as bottom-navigation items are chosen. The year code is cut from
 * today's Shamsi date and must be in Global_var before the request is sent, since getParams reads
 * it there. The item that opens Add_OtherOzv_payment first clears the shared totals and the id
 * array, and two menu items end the whole process.
 */
package ir.gartalin.sandogh_bsa_aza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay.Add_OtherOzv_payment;
import ir.gartalin.sandogh_bsa_aza.Class.MySingleton;
import ir.gartalin.sandogh_bsa_aza.Sepordeh_ozv.frag_view_mosh_karbar;
import ir.gartalin.sandogh_bsa_aza.Tarakonesh_ozv.tarako_karbar_frg;
import ir.gartalin.sandogh_bsa_aza.setting.sal_mali.frg_set_sabt_vam;
import ir.gartalin.sandogh_bsa_aza.setting.sal_mali.frg_sett_sal_mali;
import ir.gartalin.sandogh_bsa_aza.vam_ha_ozv.model.md_vam_karbar;
import ir.gartalin.sandogh_bsa_aza.vam_ha_ozv.vam_karbar_frg;
import ir.gartalin.sandogh_bsa_aza.vam_other_ozv.vam_other_frg;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class karbar_activity extends AppCompatActivity  {
    FrameLayout fram_asli,fram_vam_ozv,fram_vam_other;
    TextView idname_fam, idmoj, idozv, idmab_hagh_oz_emsal, idsalozv, img_par_ozviat;
    ImageView img_hadith,img_user,imgSelection,img_menu_nvg;
    CheckBox chkBox_vam;
    SharedPreferences shPref;
    vam_karbar_frg vam_ozv;
    BottomNavigationView bottomNavigationView;
    NavigationView nvgView_setting;
    private List<md_vam_karbar> myVamList = new ArrayList<>();
    final frag_view_mosh_karbar fragViewMoshKarbar = frag_view_mosh_karbar.newInstance();
    final Fragment frgVam = new vam_karbar_frg();
    private RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karbar_activity);
        // انتخاب محل های استفاده از دکمه ها و تکست ویو ها
        // برای کاربران خاص دکمه ی منوی تنظیمات نمایش داده می شود
        img_menu_nvg=findViewById(R.id.img_nvg_setting);fram_vam_ozv=findViewById(R.id.fram_vam_ozv);
        fram_vam_ozv.setVisibility(View.VISIBLE);fram_asli = findViewById(R.id.fram_asli);
        fram_vam_other = findViewById(R.id.fram_vam_other);chkBox_vam = findViewById(R.id.chkSelected);
        bottomNavigationView = findViewById(R.id.bottom_nav);img_hadith = findViewById(R.id.img_hadith);
        nvgView_setting=findViewById(R.id.nvg_setting);
        // The settings menu button is shown only when the stored id equals one of these two fixed
        // ids. For every other id it is removed from layout, so the settings items below cannot be
        // opened.
        if(Global_var.gid_ozviat.equals("860027") || Global_var.gid_ozviat.equals("860074"))
        {
            img_menu_nvg.setVisibility(View.VISIBLE);
        }else {
            img_menu_nvg.setVisibility(View.GONE);
        }
        // Each click toggles the settings drawer and registers its item listener again, replacing
        // the previous one. The listener is therefore active only after the button has been
        // clicked once.
        img_menu_nvg.setOnClickListener(v -> {
            if (nvgView_setting.getVisibility() == View.VISIBLE) {
                nvgView_setting.setVisibility(View.GONE);
            } else {
                nvgView_setting.setVisibility(View.VISIBLE);
                nvgView_setting.showContextMenu();
            }
            nvgView_setting.setNavigationItemSelectedListener(item -> {
                switch (item.getItemId()) {
                    // Hides fram_vam_ozv and fram_vam_other and puts a new tarako_karbar_frg in
                    // fram_asli. A new instance is built on each selection, unlike the field
                    // fragments that item_1 reuses.
                    case R.id.item_5:
                        fram_vam_ozv.setVisibility(View.INVISIBLE);
                        fram_vam_other.setVisibility(View.INVISIBLE);
                        Fragment frgTarako = new tarako_karbar_frg();
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.fram_asli, frgTarako)
                                .commit();
                        nvgView_setting.setVisibility(View.GONE);
                        return true;
                    // finishAffinity closes every activity of the task, then System.exit ends the
                    // process, which also discards all static Global_var values.
                    case R.id.item_7:
                        finishAffinity();

                        System.exit(0);
                        return true;
                    case R.id.item_sabt_vam:
                        // showNow adds the dialog fragment synchronously, before the drawer is
                        // hidden.
                        DialogFragment frg_sbt_vam = new frg_set_sabt_vam();
                        frg_sbt_vam.showNow(getSupportFragmentManager(), "show frg_sabt_vam");
                        nvgView_setting.setVisibility(View.GONE);
                        return true;
                    case R.id.item_salmali:
                        DialogFragment frg_set_sal_mali = new frg_sett_sal_mali();
                        frg_set_sal_mali.showNow(getSupportFragmentManager(), "show frg_salmali");
                        nvgView_setting.setVisibility(View.GONE);
                        return true;
                }
            return true;
            });
        });
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_no_display_mos), Toast.LENGTH_LONG).show();
        // Characters 2 and 3 of the date become the year code, so a date string beginning 1402
        // gives "02". A string shorter than four characters would throw here.
        Global_var.gtarikh_day = Utility.getCurrentShamsidate();
        Global_var.gsal_mali = Global_var.gtarikh_day.substring(2, 4);
        // درخواست، سال مالی را می خواند؛ پس از تعیین سال فرستاده می شود
        senddata();
        idname_fam = findViewById(R.id.txt_nam_famil);
        idozv = findViewById(R.id.txt_numozv);
        idsalozv = findViewById(R.id.txt_salozv);
        idmoj = findViewById(R.id.txt_mojodi);
        idmab_hagh_oz_emsal = findViewById(R.id.mab_hagh_oz_emsal);
        recyclerView = findViewById(R.id.recylcerview);
        Glide.with(this).load(R.raw.hadith).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_hadith);
        // Marks item_1 as selected before the listener is attached, so this call does not run the
        // item_1 branch below.
        bottomNavigationView.setSelectedItemId(R.id.item_1);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                // اگر گزینه اول انتخاب شود
                case R.id.item_1:
                    // Shows fragViewMoshKarbar in fram_asli, fetches the data again and puts
                    // frgVam back in fram_vam_ozv. Both are fields, so repeated selection reuses
                    // the same instances.
                    fram_asli.setVisibility(View.VISIBLE);
                    fram_vam_ozv.setVisibility(View.VISIBLE);
                    fram_vam_other.setVisibility(View.INVISIBLE);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fram_asli, fragViewMoshKarbar)
                            .commit();
                    senddata();

                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fram_vam_ozv, frgVam)
                            .commit();
                    return true;
                case R.id.item_2:{
                    // Clears every shared total, sum_ozv_sabadpar, this screen's list and all ten
                    // id slots so the next activity starts from zero. numLoad_Vamozv is reset too,
                    // which lets senddata parse the next reply.
                    Global_var.sum_vam_other = 0l;
                    fram_asli.setVisibility(View.INVISIBLE);
                    fram_vam_ozv.setVisibility(View.INVISIBLE);
                    fram_vam_other.setVisibility(View.VISIBLE);
                    Global_var.sum_ozv_sabadpar=0;
                    myVamList.clear();
                    Global_var.numLoad_Vamozv = 0;
                    for (byte i = 0; i < Global_var.gkol_id_ozviat.length; i++) Global_var.gkol_id_ozviat[i] = "empty";
                    Global_var.num_array_gkol_id_ozviat = 0;

                    Global_var.sum_vams_list_select_ozv = 0l;
                    Global_var.sum_pas_list_select_ozv = 0l;
                    Global_var.sum_pas_vam_list_select_ozv = 0l;
                    isDestroyed();
                    finish();
                    startActivity(new Intent(this,Add_OtherOzv_payment.class));
                    return true;
                }
                case R.id.item_3:{
                    fram_vam_ozv.setVisibility(View.INVISIBLE);
                    fram_vam_other.setVisibility(View.INVISIBLE);
                    Fragment frgTarako = new tarako_karbar_frg();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fram_asli, frgTarako)
                            .commit();

                    return true;
                }
                // Same full process exit as the drawer's item_7.
                case R.id.item_4:
                    finishAffinity();

                    System.exit(0);
                    return true;
            }
            return true;
        });
    }
    /**
     * Left empty without calling super, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // When the starting intent carries the boolean extra "Exit me" set true, the activity
        // finishes and the process exits on every resume.
        Intent intent = getIntent();
        if (intent.getBooleanExtra("Exit me", false)) {
            finish();
            System.exit(1);
        }
    }

    /**
     * Posts the id and year code from Global_var and fills Global_var's name and related fields
     * from the JSON reply. The progress dialog stays up until either the response listener or the
     * error listener dismisses it.
     */
    private void senddata()
    {
        final ProgressDialog progressDialog = new ProgressDialog(karbar_activity.this);
        progressDialog.show();
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is parsed only while numLoad_Vamozv is 0; otherwise it is ignored and
                // just the dialog is closed.
                if (Global_var.numLoad_Vamozv == 0)
                {

                    // Fields are assigned in order. If a key is missing or mab_hagh_ozv is not a
                    // valid long, the fields before it keep their new values and the rest keep
                    // their old ones, and the exception is only printed.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Global_var.gname_ozv = jsonObject.getString("name_ozv");
                        Global_var.glastname_ozv = jsonObject.getString("lastname_ozv");
                        Global_var.gmojodi_ozv = jsonObject.getString("mojodi_ozv");
                        Global_var.gmab_hagh_ozv = Long.valueOf(jsonObject.getString("mab_hagh_ozv"));
                        Global_var.gtarikh_ozviat = jsonObject.getString("tarikh_ozviat");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    progressDialog.dismiss();
                }
                else {

                    progressDialog.dismiss();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(karbar_activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        };
        StringRequest request = new StringRequest(Request.Method.POST, "https://sandogh.example/seporde_karbar/read_mosh_ozv.php", responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams runs when Volley builds the request body, so it reads Global_var at
                // send time. Hashtable throws on null values, so both fields must be non-null by
                // then; onCreate sets the year before the first call.
                Map<String, String> params = new Hashtable<>();
                params.put("id_ozviat", Global_var.gid_ozviat);
                params.put("sal_mali", Global_var.gsal_mali);
                return params;
            }
        };
        // Queued asynchronously, so onCreate continues without waiting for the reply.
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
    }

    public void btn_add_karb_pard(View view) {
        Fragment frgother_vam = new vam_other_frg();
        // The fragment is added, not replaced, so it stacks over whatever fram_asli already shows.
        // The transaction goes on the back stack, but since onBackPressed is empty, the back
        // button does not pop it.
        getSupportFragmentManager().beginTransaction().add(R.id.fram_asli, frgother_vam).addToBackStack(null).commit();
    }
}
