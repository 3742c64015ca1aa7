/*
 * Binds each md_kol_aza to a card row and handles basket selection. A row's checkbox sets the
 * member's selected flag and reveals an add button. Pressing that button appends the member id to
 * Global_var.gkol_id_ozviat and raises the counters the activity reads. On every bind the row
 * checks that array, so a member already in the basket loses both controls. Search goes through a
 * CustomFilter_kolAza that is created lazily over filterList.
 */
package ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay.model.md_kol_aza;
import ir.gartalin.sandogh_bsa_aza.Global_var;
import ir.gartalin.sandogh_bsa_aza.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KolAza_adapter extends RecyclerView.Adapter<KolAza_adapter.MyViewHolder> {
    /**
     * Binding and getItemCount read this list; the constructor stores the caller's list itself, so
     * entries the activity adds appear here.
     */
    public List<md_kol_aza> myVamList_other;

    /**
     * Returns the live list, not a copy.
     */
    public List<md_kol_aza> getvam_Other_list() {

        return myVamList_other;

    }

    private Context myContext;

    private CustomFilter_kolAza filter;
    /**
     * Starts as the same list object as myVamList_other and is the source handed to the filter.
     */
    public List<md_kol_aza> filterList;


    //constructor
    public KolAza_adapter(Context context, ArrayList<md_kol_aza> myList_ozv) {
        this.myContext = context;
        this.myVamList_other = myList_ozv;
        this.filterList = myList_ozv;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crd_vam_other_karbar, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        // Holders are reused across positions, so the row's state is rebuilt from the model on
        // every bind.
        final md_kol_aza entiremd_kolaza = myVamList_other.get(i);
        holder.setvamInfo(entiremd_kolaza);

        holder.chkSelected.setTag(entiremd_kolaza);
        // عضوی که به سبد اضافه شده دیگر تیک و دکمه ی افزودن ندارد
        boolean dar_sabad = Arrays.asList(Global_var.gkol_id_ozviat).contains(entiremd_kolaza.getId_ozviat());
        holder.chkSelected.setChecked(entiremd_kolaza.isSelected());
        holder.chkSelected.setVisibility(dar_sabad ? View.INVISIBLE : View.VISIBLE);
        // Example: a selected member not in the basket shows the add button; once in the basket,
        // it stays hidden even though the member is still selected.
        holder.img_add_tolist_pard.setVisibility(entiremd_kolaza.isSelected() && !dar_sabad ? View.VISIBLE : View.INVISIBLE);

        holder.chkSelected.setOnClickListener(view -> {
            CheckBox cb = (CheckBox) view;
            // The tag is the model set on this holder above, the same object as entiremd_kolaza.
            md_kol_aza vam_other = (md_kol_aza) cb.getTag();

            // From unselected, the add button is shown whatever the new check state is; from
            // selected, its visibility follows the check state.
            if (vam_other.isSelected()==false) {
                vam_other.setSelected(cb.isChecked());
                entiremd_kolaza.setSelected(cb.isChecked());
                holder.img_add_tolist_pard.setVisibility(View.VISIBLE);
            } else {
                vam_other.setSelected(cb.isChecked());
                holder.img_add_tolist_pard.setVisibility(cb.isChecked() ? View.VISIBLE : View.INVISIBLE);
            }
        });

        holder.img_add_tolist_pard.setOnClickListener(view -> {

            // Capacity is the length of gkol_id_ozviat; once it is full, only the refusal toast
            // appears.
            if (Global_var.num_array_gkol_id_ozviat < Global_var.gkol_id_ozviat.length) {
                // The count is also the next free index: with two members added, the id goes into
                // slot 2 and the count becomes 3.
                Global_var.gkol_id_ozviat[Global_var.num_array_gkol_id_ozviat] = entiremd_kolaza.getId_ozviat();

                Global_var.num_array_gkol_id_ozviat++;

                Toast.makeText(myContext,
                        entiremd_kolaza.getLastname_ozv() + " به سبد پرداخت شما اضافه شد",
                        Toast.LENGTH_SHORT).show();


                Toast.makeText(myContext, Global_var.num_array_gkol_id_ozviat + "عضو در سبد دارید!", Toast.LENGTH_SHORT).show();
                // Raising sum_ozv_sabadpar makes the activity skip reloading the member list.
                Global_var.sum_ozv_sabadpar++;

                holder.chkSelected.setVisibility(View.INVISIBLE);
                holder.img_add_tolist_pard.setVisibility(View.INVISIBLE);
                // Rebinding every row reapplies the basket check, so this member's controls stay
                // hidden wherever its row is shown.
                notifyDataSetChanged();

            } else
                Toast.makeText(myContext, " عضو گرامی شما فقط میتوانید ده نفر را در سبد پرداخت داشته باشید!", Toast.LENGTH_SHORT).show();

        });
    }

    @Override
    public int getItemCount() {
        return myVamList_other.size();
    }

    public Filter getFilter() {
        // Created only once; later calls return the same filter, built over the filterList present
        // at the first call.
        if (filter == null) {
            filter = new CustomFilter_kolAza(filterList, this);
        }
        return filter;
    }

//-----------------------------------------------------------------------

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nfamil, id_vam, id_ozviat, mab_gh_vam, mab_vam, mande_vam, tedad_aghsat, tedad_gest_par;
        public CheckBox chkSelected;

        LinearLayout linerlayout_Other;
        ImageView img_add_tolist_pard;
        TableLayout tablayout_mosh_ozv;

        MyViewHolder(final View itemView) {
            super(itemView);
            linerlayout_Other = itemView.findViewById(R.id.linerlayout_Other);
            nfamil = itemView.findViewById(R.id.txt_nfamil);
            id_ozviat = itemView.findViewById(R.id.idvam);

            chkSelected = itemView.findViewById(R.id.chkSelected);
            mab_gh_vam = itemView.findViewById(R.id.txt_mab_gest_sabad);
            mab_vam = itemView.findViewById(R.id.mablagh_vam_sabad);
            mande_vam = itemView.findViewById(R.id.txtmande_vam_sabad);

            img_add_tolist_pard = itemView.findViewById(R.id.img_add_tolist_pard);
            tablayout_mosh_ozv = itemView.findViewById(R.id.tablayout_mosh_ozv);


        }

        void setvamInfo(md_kol_aza set_karbar_torecy) {
            // The full name is the first name, a space, then the last name.
            nfamil.setText(set_karbar_torecy.getName_ozv() + " " + set_karbar_torecy.getLastname_ozv());
            id_ozviat.setText(set_karbar_torecy.getId_ozviat());
            // The amount is passed through Global_var.splitDigits for display; the other text
            // views are not filled here.
            mab_gh_vam.setText(Global_var.splitDigits(set_karbar_torecy.getMablagh_gh_vam_nob()));

        }
    }

}
