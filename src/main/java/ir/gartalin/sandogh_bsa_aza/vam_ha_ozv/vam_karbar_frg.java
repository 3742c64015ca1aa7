/*
 * Shows the signed-in member's loans for the current fiscal year and lets the member build and pay
 * a payment cart. onCreateView looks up the views and starts get_vam_karbar, which POSTs the
 * member id and fiscal year through Volley. The reply is either the exact text "no" or a JSON
 * array that Gson turns into md_vam_karbar rows for vam_adapter. The reply handler totals the
 * installments into Global_var. That total, the membership fee and the click counter
 * num_click_pay_ozv, all kept in Global_var, decide what the pay and add-to-cart buttons do.
 * slideView is a standalone height animation that expands and collapses the help text.
 */
package ir.gartalin.sandogh_bsa_aza.vam_ha_ozv;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import ir.gartalin.sandogh_bsa_aza.Class.MySingleton;
import ir.gartalin.sandogh_bsa_aza.Global_var;
import ir.gartalin.sandogh_bsa_aza.R;
import ir.gartalin.sandogh_bsa_aza.idpay.Main2Activity;
import ir.gartalin.sandogh_bsa_aza.vam_ha_ozv.model.md_vam_karbar;
import ir.gartalin.sandogh_bsa_aza.zarinpal.zarinpal;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class vam_karbar_frg extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Rows handed to vam_adapter. A new empty list is made on each onCreateView, and only the
     * reply handler appends to it.
     */
    private List<md_vam_karbar> myVamList;
    TextView  txtnovam ;
    private Button txt_pay_kol,txt_addtosabad_vamozv;
    TextView help_barname;
    public RelativeLayout layout;
    private ImageView img_par_ozviat;
    TextView tarikhvam,mablaghvam,tedad_aghsat,bazpard_vam_mah,idvam  ;

    public vam_karbar_frg() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_frg_vam, container, false);

        init(view);

        help_barname= view.findViewById(R.id.help);
        Button btn_help = view.findViewById(R.id.btn_help);
        // A height of 3 px marks the collapsed state. The click handler checks for exactly 3 to
        // pick a direction, so this value and the collapse target below must stay equal.
        help_barname.getLayoutParams().height=3;
        btn_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When collapsed, the text expands to 350 px over 500 ms. Any other height,
                // including a mid-animation value, collapses back to 3, so a tap during expansion
                // reverses it.
                if (help_barname.getLayoutParams().height==3) {
                    help_barname.setTextSize(16);
                    slideView(help_barname, help_barname.getLayoutParams().height, 350);
                }else{
                    slideView(help_barname, help_barname.getLayoutParams().height, 3);
                }
            }

        });

        txt_addtosabad_vamozv=view.findViewById(R.id.txt_addtosabad_vamozv);
        txtnovam= view.findViewById(R.id.no_vam_ozv);
        txt_pay_kol=view.findViewById(R.id.txt_pard_ghest_ozv_or_kol);
        myVamList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recylcerview);
        LinearLayoutManager linear = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linear);
        // The request must come after the lookups above, because the reply handler uses txtnovam,
        // recyclerView and both buttons. Until a reply arrives the two buttons have no click
        // listeners, so taps on them do nothing.
        get_vam_karbar();

        mablaghvam=view.findViewById(R.id.txt_mab_gest);

        return view;
    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.recylcerview);
        layout= view.findViewById(R.id.frmlayout_vam);
    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    public void get_vam_karbar() {


        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // اقساط هر بار از نو جمع زده می شوند
                Global_var.mablagh_pard_ozv = 0L;
                // Only the exact body "no" means no loans. Any other body is parsed as a JSON
                // array of loans.
                if (!response.equals("no")) {
                    txtnovam.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    md_vam_karbar[] list = gson.fromJson(response, md_vam_karbar[].class);
                    for (md_vam_karbar v : list) {
                        myVamList.add(new md_vam_karbar(v.getId_par_vam_nbt(), v.getMande_vam(), v.getMablagh_vam_par(),
                                v.getBazpard_vam_mah(), v.getTarikh_par_vam(), v.getMablagh_gh_vam_nob(), v.getId_ozviat()));

                        // Installment amounts arrive as strings. A non-numeric value throws
                        // NumberFormatException and stops the handler. Example: installments
                        // "150000" and "250000" give mablagh_pard_ozv = 400000.
                        Global_var.mablagh_pard_ozv = Global_var.mablagh_pard_ozv + Long.parseLong(v.getMablagh_gh_vam_nob());

                    }


                   vam_adapter adapter = new vam_adapter(getContext(), myVamList);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapter);

                    Global_var.numLoad_Vamozv=1;
                    // With loans present, pay-all works only while num_click_pay_ozv is 0. It adds
                    // the membership fee to the installment total, e.g. 400000 + 50000 = 450000,
                    // stores that as the cart total for the payment screen and opens
                    // Main2Activity.
                    txt_pay_kol.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Global_var.pard_one_karbar=0;
                            if (Global_var.num_click_pay_ozv == 0) {
                                Global_var.sum_hozv_vam_ozv = Global_var.mablagh_pard_ozv + Global_var.gmab_hagh_ozv;
                                Global_var.sum_pas_vam_list_select_ozv = Global_var.sum_hozv_vam_ozv;
                                Toast.makeText(getContext(), " جمع سبد پرداخت شمامبلغ  :" + Global_var.sum_hozv_vam_ozv + " می باشد. ", Toast.LENGTH_LONG).show();

                                startActivity(new Intent(getContext(), Main2Activity.class));
                                 /// برای پرداخت
                            }else{

                                Toast.makeText(getContext(), "شماعضوی را به سبد پردختی اضافه نکردید لطفا بر روی دکمه اضافه کردن به سبد پرداخت ضربه بزنید!", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    // Recomputes the same total and leaves num_click_pay_ozv at 0, so pay-all
                    // stays usable afterwards.
                    txt_addtosabad_vamozv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (Global_var.num_click_pay_ozv == 0) {
                                Global_var.sum_hozv_vam_ozv = Global_var.mablagh_pard_ozv + Global_var.gmab_hagh_ozv;
                                Toast.makeText(getContext(), " جمع سبد پرداخت شمامبلغ  :" + Global_var.sum_hozv_vam_ozv + " می باشد. ", Toast.LENGTH_LONG).show();
                                Global_var.num_click_pay_ozv = 0L;
                            }else{
                                Toast.makeText(getContext(), "شمامبالغ مربوط به حق عضویت و وام(ها)خودتان را به سبد پرداخت اضافه کرده اید!", Toast.LENGTH_LONG).show();

                            }
                        }
                    });


                }else{

                    // A single placeholder row of "0" values still gets an adapter. The list is
                    // made INVISIBLE rather than GONE, so it keeps its layout space while txtnovam
                    // shows the no-loan message.
                    myVamList.add(new md_vam_karbar("0", "0", "0", "0",
                            "0", "0", "0"));
                    vam_adapter adapter = new vam_adapter(getContext(), myVamList);
                    recyclerView.setVisibility(View.INVISIBLE);

                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapter);
                    txtnovam.setVisibility(View.VISIBLE);

                    // Without loans the order is reversed: pay-all needs num_click_pay_ozv to be
                    // non-zero, so add-to-cart must be tapped first, and it opens the zarinpal
                    // activity instead of Main2Activity. mablagh_pard_ozv is still 0 from the
                    // reset, so the total equals the membership fee.
                    txt_pay_kol.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Global_var.num_click_pay_ozv != 0) {

                                Global_var.sum_hozv_vam_ozv =  Global_var.mablagh_pard_ozv + Global_var.gmab_hagh_ozv;
                                Global_var.sum_pas_vam_list_select_ozv = Global_var.sum_hozv_vam_ozv;
                                Toast.makeText(getContext(), " جمع سبد پرداخت شمامبلغ  :" + Global_var.sum_hozv_vam_ozv + " می باشد. ", Toast.LENGTH_LONG).show();

                                startActivity(new Intent(getContext(), zarinpal.class));

                            }else{

                                Toast.makeText(getContext(), "ابتدامبلغی را به سبد پردختی اضافه کنید!", Toast.LENGTH_LONG).show();
                            }

                        }
                    });

                    // The cart holds only the membership fee. The counter goes from 0 to 1, which
                    // unlocks pay-all above and makes a second tap show the already-added message.
                    txt_addtosabad_vamozv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (Global_var.num_click_pay_ozv == 0) {
                                Global_var.sum_hozv_vam_ozv =  Global_var.gmab_hagh_ozv;
                                Toast.makeText(getContext(), " جمع سبد پرداخت شمامبلغ  :" + Global_var.sum_hozv_vam_ozv + " می باشد. ", Toast.LENGTH_LONG).show();
                                Global_var.num_click_pay_ozv = Global_var.num_click_pay_ozv+1L;
                            }else{
                                Toast.makeText(getContext(), "شمامبالغ مربوط به حق عضویت و وام(ها) به سبد پرداخت اضافه کرده اید!", Toast.LENGTH_LONG).show();

                            }

                        }
                    });

                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure only Volley's message is shown. The list, the no-loan text and the
                // buttons keep their state from before the request, so the buttons still have no
                // listeners.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://fund.example/vam_karbar/read_vam_ozv.php", listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable rejects null values. gid_ozviat and gsal_mali must therefore be set
                // before Volley calls getParams to send the request, or put throws
                // NullPointerException.
                Map<String, String> params = new Hashtable<>();

                params.put("id_ozviat", Global_var.gid_ozviat);
                params.put("sal_mali", Global_var.gsal_mali);

                return params;
            }
        };
        // The request is queued on the queue obtained from MySingleton. Volley runs the listeners
        // above on the main thread when the reply arrives.
        MySingleton.getInstance(getContext()).addToRequestQueue(postRequest);


    }

    /**
     * Animates the view's layout height from currentHeight to newHeight over 500 ms, easing in and
     * out. The caller passes the current height, so an animation can start from a value reached
     * partway through another one.
     */
    public static void slideView(View view,
                                 int currentHeight,
                                 int newHeight) {

        ValueAnimator slideAnimator = ValueAnimator
                .ofInt(currentHeight, newHeight)
                .setDuration(500);

        /* We use an update listener which listens to each tick
         * and manually updates the height of the view  */

        slideAnimator.addUpdateListener(animation1 -> {
            // Setting the height alone does not redraw the view. requestLayout makes each frame's
            // height take effect.
            view.getLayoutParams().height = (Integer) animation1.getAnimatedValue();
            view.requestLayout();
        });

        /*  We use an animationSet to play the animation  */

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.play(slideAnimator);
        animationSet.start();
    }






}
