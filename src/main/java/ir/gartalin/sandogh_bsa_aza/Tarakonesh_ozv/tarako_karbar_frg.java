/*
 * Lists one member's records fetched from the server. onCreateView builds an empty list, wraps it
 * in tarakoesh_adapter and starts a Volley POST carrying Global_var.gid_ozviat. When the reply
 * arrives, the JSON array is parsed with Gson and appended to that same list, and the adapter is
 * told to redraw. If the server answers "no", a single placeholder row is added instead. A
 * non-cancelable progress dialog stays up until the reply or an error arrives.
 */
package ir.gartalin.sandogh_bsa_aza.Tarakonesh_ozv;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import ir.gartalin.sandogh_bsa_aza.Class.MySingleton;
import ir.gartalin.sandogh_bsa_aza.Global_var;
import ir.gartalin.sandogh_bsa_aza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class tarako_karbar_frg extends Fragment {
    public RecyclerView rc_tarako_ozv;
    List<md_tarakonesh_ozv> myVamList;
    tarakoesh_adapter adapter_mos;
    ProgressDialog progressDialog;
    TextView txt_mab;


    public tarako_karbar_frg() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frg_tarakonesh_ozv, container, false);

        // The adapter keeps this list object rather than a copy, so rows added in the response
        // listener appear after notifyDataSetChanged.
        myVamList = new ArrayList<>();
        rc_tarako_ozv = view.findViewById(R.id.rc_tarako_ozv);
        adapter_mos = new tarakoesh_adapter(tarako_karbar_frg.this, myVamList);
        LinearLayoutManager linear = new LinearLayoutManager(getActivity());
        rc_tarako_ozv.setLayoutManager(linear);
        rc_tarako_ozv.setHasFixedSize(true);
        rc_tarako_ozv.setAdapter(adapter_mos);
        // Returns at once; the listeners run later on the main thread after Volley finishes.
        get_tarakonesh_ozv();

        txt_mab = view.findViewById(R.id.txt_mab_tarak);

        return view;
    }
    private void get_tarakonesh_ozv() {

        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("در حال دریافت اطلاعات...");
        pDialog.setCancelable(false);
        pDialog.show();
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the exact text "no" means no records. Any other body must be a JSON array
                // that Gson can map onto md_tarakonesh_ozv, or fromJson throws.
                if (!response.equals("no")) {
                    Gson gson = new Gson();

                    md_tarakonesh_ozv[] tarkonesh_karbar = gson.fromJson(response, md_tarakonesh_ozv[].class);
                    for (md_tarakonesh_ozv one_tarak_ozv : tarkonesh_karbar) {
                        // Each parsed object is rebuilt through the five-argument constructor in
                        // the order id, order id, amount, track id, date.
                        myVamList.add(new md_tarakonesh_ozv(one_tarak_ozv.getId_ozviat(),
                                one_tarak_ozv.getId_order(),
                                one_tarak_ozv.getAmount(),
                                one_tarak_ozv.getTrack_id(),
                                one_tarak_ozv.getDate()));

                    }
                }
                    else {
                        // The placeholder's id is "0", not null, so the adapter shows zeros here
                        // rather than its dash row.
                        myVamList.add(new md_tarakonesh_ozv("0","0","0","0","0"));
                }
                adapter_mos.notifyDataSetChanged();
                pDialog.dismiss();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "خطا در اتصال به سرور یا اینترنت", Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        };

        // Volley sends the map from getParams as form fields of the POST body.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://app-server.example/sel_tarakonesh_ozv/read_tarakonesh_ozv.php", responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> Data = new HashMap<>();
                Data.put("id_ozviat", Global_var.gid_ozviat);

                return Data;
            }
        };
        MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }
}
