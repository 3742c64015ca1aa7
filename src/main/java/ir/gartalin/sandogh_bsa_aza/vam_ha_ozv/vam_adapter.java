/*
 * A RecyclerView adapter that shows a list of md_vam_karbar items, one crd_vam_karbar card per
 * item. onCreateViewHolder inflates a card and the holder looks up its text views once.
 * onBindViewHolder takes the item at the given position and hands it to setvamInfo, which copies
 * its fields into those views. Three amounts are parsed as long values and formatted through
 * Global_var.splitDigits.
 */
package ir.gartalin.sandogh_bsa_aza.vam_ha_ozv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.gartalin.sandogh_bsa_aza.Global_var;
import ir.gartalin.sandogh_bsa_aza.R;
import ir.gartalin.sandogh_bsa_aza.vam_ha_ozv.model.md_vam_karbar;

import java.util.List;

public class vam_adapter extends RecyclerView.Adapter<vam_adapter.MyViewHolder> {

    private Context myContext;
    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list.
     */
    private List<md_vam_karbar> myVamList;

    vam_adapter(Context myContext, List<md_vam_karbar> myVamList) {
        this.myContext = myContext;
        this.myVamList = myVamList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the card itself, and parent is passed
        // only for its layout params.
        View vamView = LayoutInflater.from(parent.getContext()).inflate(R.layout.crd_vam_karbar, parent, false);
        return new MyViewHolder(vamView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // position runs from 0 to getItemCount() - 1.
        md_vam_karbar Entiremd_vam_karbar = myVamList.get(position);
        holder.setvamInfo(Entiremd_vam_karbar);
    }

    @Override
    public int getItemCount() {
        return myVamList.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView id_vam;
        TextView tedad_gest_par;
        TextView tedad_aghsat;
        TextView mab_vam;
        TextView tarikh_dar_vam;
        TextView mab_gh_vam;

        TextView mande_vam;

        MyViewHolder(View itemView) {
            super(itemView);

            id_vam = itemView.findViewById(R.id.idvam);
            tedad_aghsat = itemView.findViewById(R.id.tedad_aghsat);
            mab_vam = itemView.findViewById(R.id.mablagh_vam);
            mande_vam=itemView.findViewById(R.id.txtmande_vam);
            tarikh_dar_vam = itemView.findViewById(R.id.txt_tarikh_vam);
            mab_gh_vam = itemView.findViewById(R.id.txt_mab_gest);

        }


        public void setvamInfo(md_vam_karbar vam_karbar) {

            id_vam.setText(vam_karbar.getId_par_vam_nbt());
            tedad_aghsat.setText(vam_karbar.getBazpard_vam_mah());
            // Long.parseLong needs plain digits, so "1500000" works, but an empty string, a
            // decimal or a grouped value such as "1,500,000" throws NumberFormatException while
            // binding; the same holds for the next two lines.
            mab_vam.setText(Global_var.splitDigits(Long.parseLong(vam_karbar.getMablagh_vam_par())));
            mande_vam.setText(Global_var.splitDigits(Long.parseLong(vam_karbar.getMande_vam())));
            mab_gh_vam.setText(Global_var.splitDigits(Long.parseLong(vam_karbar.getMablagh_gh_vam_nob())));
            tarikh_dar_vam.setText(vam_karbar.getTarikh_par_vam());


        }


    }

}
