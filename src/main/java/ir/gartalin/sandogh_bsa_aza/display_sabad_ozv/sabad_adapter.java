/*
 * Binds each cart record to a card showing a member's name, membership id and balance, plus
 * details of one loan, and lets one card at a time show its detail panel. The list passed in is
 * held by reference, so items added or cleared elsewhere appear after a notify call. Which card is
 * open is kept in two static fields. That state is therefore shared by every instance of the
 * adapter and outlives each screen within the process. A tap updates these fields and rebinds all
 * rows.
 */
package ir.gartalin.sandogh_bsa_aza.display_sabad_ozv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ir.gartalin.sandogh_bsa_aza.R;
import ir.gartalin.sandogh_bsa_aza.display_sabad_ozv.model.md_vam_pas_ozv;

import java.util.List;

public class sabad_adapter extends RecyclerView.Adapter<sabad_adapter.MyViewHolder> {

    private Context myContext;
    private List<md_vam_pas_ozv> myVamList;
    /**
     * Starts at 0, so the first row is shown open on first display; -1 means no row is open.
     */
    private static int currentposition = 0; //define current position in onBindViewHolder
    private static int num_expand = 0; //1 while the item at currentposition is expanded

    /**
     * Keeps the caller's list itself, not a copy; Display_sabad_ozv passes
     * Global_var.sabad_pardakht.
     */
    sabad_adapter(Context context, List<md_vam_pas_ozv> myVamList) {
        this.myContext = context;
        this.myVamList = myVamList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the card layout without attaching it, because RecyclerView adds the view to the
        // parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.crd_md_vam_pas_ozv, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final md_vam_pas_ozv vam_pas_ozv = myVamList.get(position);

        // A record with no loan id shows "0" or "-" in the loan fields. The member name, id and
        // balance are filled in both branches.
        if (vam_pas_ozv.getId_par_vam_nbt() == null) {
            holder.id_vam.setText("0");
            holder.tedad_aghsat.setText("0");
            holder.mab_vam.setText("-");
            holder.mande_vam.setText("-");
            holder.mab_gh_vam.setText("-");
            holder.tarikh_dar_vam.setText("0");
            holder.mojodi_ozv.setText(String.valueOf(vam_pas_ozv.getMojodi_ozv()));
            holder.nfamil.setText(String.format("%s %s", vam_pas_ozv.getName_ozv(), vam_pas_ozv.getLastname_ozv()));
            holder.id_ozviat.setText(vam_pas_ozv.getId_ozviat());

        } else {
            holder.mojodi_ozv.setText(String.valueOf(vam_pas_ozv.getMojodi_ozv()));
            holder.id_vam.setText(vam_pas_ozv.getId_par_vam_nbt());
            holder.tedad_aghsat.setText(String.valueOf(vam_pas_ozv.getBazpard_vam_mah()));
            holder.mab_vam.setText(String.valueOf(vam_pas_ozv.getMablagh_vam_par()));
            holder.mande_vam.setText(String.valueOf(vam_pas_ozv.getMande_vam()));
            holder.mab_gh_vam.setText(String.valueOf(vam_pas_ozv.getMablagh_gh_vam_nob()));
            holder.tarikh_dar_vam.setText(vam_pas_ozv.getTarikh_par_vam());
            holder.mojodi_ozv.setText(String.valueOf(vam_pas_ozv.getMojodi_ozv()));
            holder.nfamil.setText(String.format("%s %s", vam_pas_ozv.getName_ozv(), vam_pas_ozv.getLastname_ozv()));
            holder.id_ozviat.setText(vam_pas_ozv.getId_ozviat());

        }
        // The row at currentposition is shown expanded and marks num_expand as 1; the others are
        // collapsed.
        if (currentposition == position) {
            holder.linearLayout_vam_pas.setVisibility(View.VISIBLE);
            num_expand = 1;
        } else {
            holder.linearLayout_vam_pas.setVisibility(View.GONE);
        }
        // Example: if row 2 is open and row 4 is tapped, currentposition becomes 4 and the rebind
        // shows only row 4 open. Tapping row 4 again takes the first branch and closes it.
        holder.crdview_sabad_karbar.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // A tap on the expanded row hides its panel and clears the flag. Otherwise it records
                // this bound position and rebinds every row, so the check above expands it alone.
                if (num_expand == 1 && currentposition == position) {
                    holder.linearLayout_vam_pas.setVisibility(View.GONE);
                    num_expand = 0;
                    // -1 matches no position, so later rebinds keep every row closed until another
                    // tap.
                    currentposition = -1;
                } else {
                    currentposition = position;
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shared list, which grows as each member's response arrives.
        return myVamList.size();

    }

    /**
     * Looks up each card's views once, when the holder is made. The name, membership id, balance,
     * loan and panel views set here are the ones onBindViewHolder fills.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nfamil, id_ozviat, mojodi_ozv, id_vam, tedad_gest_par, vazeyat_ozv, tarikh_ozviat, tedad_aghsat, mab_vam, mande_vam, tarikh_dar_vam, mab_gh_vam;
        LinearLayout linearLayout_vam_pas;
        private long mablagh_gh_vam_nob;
        private Boolean checkbox;
        CardView crdview_sabad_karbar;
        ImageView img_del_aslist_pard2;

        MyViewHolder(View itemView) {
            super(itemView);
            nfamil = itemView.findViewById(R.id.txt_nfamil_vam_pas);
            id_ozviat = itemView.findViewById(R.id.idozviat_vam_pas);
            mojodi_ozv = itemView.findViewById(R.id.sum_pas_vam_vam_pas);
            id_vam = itemView.findViewById(R.id.idvam_vam_pas);
            tedad_aghsat = itemView.findViewById(R.id.tedad_aghsat_vam_pas);
            mab_vam = itemView.findViewById(R.id.mablagh_vam_vam_pas);
            mande_vam = itemView.findViewById(R.id.txtmande_vam_vam_pas);
            tarikh_dar_vam = itemView.findViewById(R.id.txt_tarikh_vam_vam_pas);
            mab_gh_vam = itemView.findViewById(R.id.txt_mab_gest_vam_pas);
            crdview_sabad_karbar = itemView.findViewById(R.id.crdview_sabad_karbar);
            linearLayout_vam_pas = itemView.findViewById(R.id.linerlayout_vam_pas);
            img_del_aslist_pard2 = itemView.findViewById(R.id.img_del_aslist_pard2);

        }

        /**
         * Fills the same views from a record, but puts "0" in every loan field when there is no
         * loan id and shows only the last name in the name view. It does not touch the balance
         * view or the detail panel.
         */
        public void setvamInfo(md_vam_pas_ozv karbar) {

            if (karbar.getId_par_vam_nbt() == null) {
                id_vam.setText("0");
                tedad_aghsat.setText("0");
                mab_vam.setText("0");
                mande_vam.setText("0");
                mab_gh_vam.setText("0");
                tarikh_dar_vam.setText("0");
                nfamil.setText(karbar.getLastname_ozv());
                id_ozviat.setText(karbar.getId_ozviat());
            } else {
                id_vam.setText(karbar.getId_par_vam_nbt());
                tedad_aghsat.setText(String.valueOf(karbar.getBazpard_vam_mah()));
                mab_vam.setText(String.valueOf(karbar.getMablagh_vam_par()));
                mande_vam.setText(String.valueOf(karbar.getMande_vam()));
                mab_gh_vam.setText(String.valueOf(karbar.getMablagh_gh_vam_nob()));
                tarikh_dar_vam.setText(karbar.getTarikh_par_vam());
                nfamil.setText(karbar.getLastname_ozv());
                id_ozviat.setText(karbar.getId_ozviat());
            }
        }


    }


}
