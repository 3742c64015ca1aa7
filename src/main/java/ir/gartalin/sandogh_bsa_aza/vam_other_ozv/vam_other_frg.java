/*
 * Loads other members' current loans from the server and shows them in a searchable RecyclerView.
 * It also keeps running totals in Global_var as the pay button is pressed. onCreateView finds the
 * views and starts a POST request. The adapter, search listener and pay button are all wired
 * inside the response callback, so none of them work until a response arrives. The pay handler
 * puts a marker string in each item's id_parchk_san, so an item is added to the total once while
 * selected and taken out once when deselected.
 */
package ir.gartalin.sandogh_bsa_aza.vam_other_ozv;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import ir.gartalin.sandogh_bsa_aza.vam_other_ozv.model.md_vam_other;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class vam_other_frg extends Fragment  {
    TextView tedad_aghsat;
    TextView mablaghvam;
    TextView tarikhvam;
    TextView bazpard_vam_mah;
    TextView idvam;
    Button img_sabad_pard;
    private ImageView img_pay;
    private ImageView imgSelection;
    private SearchView sv;
    public RelativeLayout layout;

    private RecyclerView recyclerView;
    /**
     * The response handler does not fill this field; it builds its own local list with the same
     * name.
     */
    private List<md_vam_other> myVamList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_vam_other, container, false);

        // init also finds the RecyclerView and the frame layout, and the recycler lookup below
        // repeats it.
        init(view);

        img_sabad_pard=view.findViewById(R.id.img_pard_ghest_other);

        recyclerView=view.findViewById(R.id.recylcerview_other_karbar);
         mablaghvam = view.findViewById(R.id.txt_mab_gest);


        LinearLayoutManager linear = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linear);
        // The request is sent before sv is found below. sv is only read in the response callback,
        // so it must be assigned before the response is handled.
        get_vam_other_karbar(view);

        sv = view.findViewById(R.id.srch_vam_other);
        sv.setFocusable(true);

        return view;


    }
    private void init(View view) {
        recyclerView = view.findViewById(R.id.recylcerview_other_karbar);
        layout = view.findViewById(R.id.frmlayout_vam);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void get_vam_other_karbar(final View view)
    {
        // The dialog stays up until either the response listener or the error listener dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(view.getContext());
        progressDialog.show();

        Response.Listener<String> response_listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();

                // The response must be a JSON array of loan objects, and Gson maps each element to
                // md_vam_other by field name.
                md_vam_other  vam_karbar[] = gson.fromJson(response, md_vam_other[].class);

                ArrayList<md_vam_other> myVamList = new ArrayList<>();

                for (md_vam_other one_vam_other: vam_karbar) {
                    // Each parsed item is copied into a new md_vam_other through the ten-argument
                    // constructor.
                    myVamList.add(new md_vam_other(one_vam_other.getName_ozv(), one_vam_other.getLastname_ozv(), one_vam_other.getId_par_vam_nbt() , one_vam_other.getMande_vam(), one_vam_other.getMablagh_vam_par(), one_vam_other.getBazpard_vam_mah(), one_vam_other.getTarikh_par_vam(), one_vam_other.getMablagh_gh_vam_nob(), one_vam_other.getMande_vam(),one_vam_other.isSelected()));
                    // Adds each loan's installment amount to a global that is not reset here, so
                    // loading the list again adds the amounts a second time.
                    Global_var.mablagh_pard_ozv += one_vam_other.getMablagh_gh_vam_nob();
                }


                progressDialog.dismiss();
                // Shows the first loan's remaining balance only when the array is not empty.
                if (vam_karbar.length > 0)
                    Toast.makeText(view.getContext(), vam_karbar[0].getMande_vam().toString(), Toast.LENGTH_LONG).show();
                final vam_Other_adapter adapter = new vam_Other_adapter(view.getContext(), myVamList);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Every keystroke goes to the adapter's filter, and returning false leaves
                        // SearchView's default handling in place.
                        adapter.getFilter().filter(newText);
                        return false;

                    }
                });
                img_sabad_pard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Each tap walks the whole list, so it also settles every item whose
                        // checkbox changed since the last tap.
                        for (int i = 0; i < myVamList.size(); i++) {

                            md_vam_other singleselkarbar = myVamList.get(i);

                            // An item that is selected and not yet marked "-100-" is added to the
                            // total exactly once. Example: with gmab_hagh_ozv 50 and an
                            // installment of 200, sum_vam_other grows by 250. A second tap adds
                            // nothing because the marker is already set.
                            if (singleselkarbar.isSelected() && !singleselkarbar.getId_parchk_san().equals("-100-")) {
                                // mark the item as counted in the payment sum
                                singleselkarbar.setId_parchk_san("-100-");
                                Global_var.sum_vam_other = Global_var.sum_vam_other + Global_var.gmab_hagh_ozv + singleselkarbar.getMablagh_gh_vam_nob();
                                Toast.makeText(getContext(),Global_var.sum_vam_other+"جمع مبالغ پرداختی:",Toast.LENGTH_LONG).show();
                            }
                            else{
                                // A counted item that was deselected is re-marked "-10-" and the
                                // same share is subtracted. Selecting and then deselecting an item
                                // therefore returns the sum to its earlier value.
                                if(!singleselkarbar.isSelected() && singleselkarbar.getId_parchk_san().equals("-100-")){
                                    singleselkarbar.setId_parchk_san("-10-");
                                    Global_var.sum_vam_other = Global_var.sum_vam_other - Global_var.gmab_hagh_ozv - singleselkarbar.getMablagh_gh_vam_nob();
                                    Toast.makeText(getContext(),Global_var.sum_vam_other+"جمع مبالغ پرداختی:",Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                    }
                });
            }

        };

        Response.ErrorListener error_listener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No adapter is set on this path, so after the message and dismissal the list
                // stays empty.
                Toast.makeText(view.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

                progressDialog.dismiss();
            }
        };

        StringRequest request = new StringRequest(Request.Method.POST, "https://fund-server.example/vam_karbar/read_vam_ozv_other.php", response_listener, error_listener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Hashtable rejects null values, so Global_var.gsal_mali must be set before this
                // runs, or put throws NullPointerException. kol_vam_jari is always sent as "1".
                Map<String,String> params = new Hashtable<String, String>();

                params.put("kol_vam_jari", "1");
                params.put("sal_mali", Global_var.gsal_mali);

                return params;
            }
        };

        // Hands the request to the shared queue from MySingleton, and the listeners above run when
        // it completes.
        MySingleton.getInstance(view.getContext()).addToRequestQueue(request);

    }

    public void img_sabad_pard(View view){

        List<md_vam_other> myVamList_other = null;
        final vam_Other_adapter adapter = new vam_Other_adapter(view.getContext(), myVamList_other);
        myVamList_other=adapter.getvam_Other_list();

        for (int i = 0; i < myVamList_other.size(); i++) {

            md_vam_other singleselkarbar = myVamList_other.get(i);

            if (singleselkarbar.isSelected() == true) {

                Global_var.mablagh_pard_ozv += singleselkarbar.getMablagh_gh_vam_nob();
               Toast.makeText(getContext(),singleselkarbar.getId_par_vam_nbt(),Toast.LENGTH_LONG).show();
            }

        }

    }
}
