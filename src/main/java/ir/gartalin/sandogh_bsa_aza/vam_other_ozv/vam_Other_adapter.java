/*
 * Shows other members' loans in a RecyclerView, one card per item. Each card has a name row that
 * expands a details section and a checkbox that records selection on the item itself. Only one
 * card is expanded at a time. The expanded position is kept in static fields, so every adapter
 * instance shares it and it survives recreating the adapter. getFilter hands the list to a
 * CustomFilter that is created on first use.
 */
package ir.gartalin.sandogh_bsa_aza.vam_other_ozv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.gartalin.sandogh_bsa_aza.R;
import ir.gartalin.sandogh_bsa_aza.vam_other_ozv.model.md_vam_other;

import java.util.List;

public class vam_Other_adapter extends RecyclerView.Adapter<vam_Other_adapter.MyViewHolder> {
    public List<md_vam_other> getvam_Other_list() {
        return myVamList_other;
    }

    private Context myContext;
    public List<md_vam_other> myVamList_other;
    public List<md_vam_other> filterList;
    private CustomFilter filter;

    /**
     * Position of the expanded row. It starts at 0, so the first row opens on first display, and
     * -1 means no row is open.
     */
    private static int currentposition=0;
    /**
     * Set to 1 while a bound row is expanded and to 0 after a tap collapses it. Read together with
     * currentposition, it tells a collapse tap from an open tap.
     */
    private static int num_expand=0;

    public vam_Other_adapter(Context context, List<md_vam_other> myVamList_other) {
        this.myContext = context;
        this.myVamList_other = myVamList_other;
        // filterList starts as the same list object as myVamList_other, not a copy.
        this.filterList = myVamList_other;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crd_vam_other_karbar, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        md_vam_other entiremd_vam_other = myVamList_other.get(position);
        holder.setvamInfo(entiremd_vam_other);
        //chk box
        holder.chkSelected.setTag(myVamList_other.get(position));
        // Restores the stored selection when a view is reused. setChecked does not fire the click
        // listener below, so binding never changes the item.
        holder.chkSelected.setChecked(entiremd_vam_other.isSelected());
        //Expand box
        if(currentposition == position){
            holder.linerlayout_Other.setVisibility(View.VISIBLE);
            num_expand=1;
        }else {
            holder.linerlayout_Other.setVisibility(View.GONE);
        }
        holder.nfamil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the open row hides its section in place without rebinding. Tapping any
                // other row records that row and rebinds all rows, which closes the previous one.
                // Example: row 2 is open and row 4 is tapped, so currentposition becomes 4 and
                // after the rebind only row 4 is visible.
                if(num_expand==1 && currentposition == position){
                    holder.linerlayout_Other.setVisibility(View.GONE);
                    num_expand=0;
                    currentposition=-1;
                }else {
                    currentposition = position;
                    notifyDataSetChanged();
                }
            }
        });

holder.chkSelected.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        md_vam_other vam_Other = (md_vam_other) cb.getTag();
        // Updates both the tagged item and the item at the bound position, which are the same
        // object unless the list changed after binding.
        vam_Other.setSelected(cb.isChecked());
        myVamList_other.get(position).setSelected(cb.isChecked());
    }
} );
    }



    @Override
    public int getItemCount() {
        return myVamList_other.size();
    }



    /**
     * The position comes from indexOf, which matches by equals and returns the first match.
     */
    public void notifyItemRemoved(md_vam_other vam_other) {
        this.notifyItemRemoved(myVamList_other.indexOf(vam_other));

    }
    static class MyViewHolder extends RecyclerView.ViewHolder  {
        //region Connect
        TextView nfamil;
        TextView id_vam;
        TextView tedad_aghsat;
        TextView mab_vam;
        TextView mande_vam;
        TextView tarikh_dar_vam;
        TextView mab_gh_vam;
        TextView tedad_gest_par;
        public CheckBox chkSelected;
        LinearLayout linerlayout_Other;

        //endregion

        MyViewHolder(View itemView) {
            super(itemView);

            //bach ha
            linerlayout_Other = itemView.findViewById(R.id.linerlayout_Other);
            nfamil = itemView.findViewById(R.id.txt_nfamil);
            id_vam = itemView.findViewById(R.id.idvam);
            tedad_aghsat = itemView.findViewById(R.id.tedad_aghsat);
            mab_vam = itemView.findViewById(R.id.mablagh_vam);
            mande_vam = itemView.findViewById(R.id.txtmande_vam);
            tarikh_dar_vam = itemView.findViewById(R.id.txt_tarikh_vam);
            mab_gh_vam = itemView.findViewById(R.id.txt_mab_gest);
            chkSelected = itemView.findViewById(R.id.chkSelected);

        }

        //region set
        void setvamInfo(md_vam_other vam_Other) {

            // The name is shown as first name, a space, then last name.
            nfamil.setText(vam_Other.getName_ozv()+" "+vam_Other.getLastname_ozv());
            id_vam.setText(vam_Other.getId_par_vam_nbt());
            tedad_aghsat.setText(vam_Other.getBazpard_vam_mah().toString());
            mab_vam.setText(vam_Other.getMablagh_vam_par().toString());
            mande_vam.setText(vam_Other.getMande_vam().toString());
            mab_gh_vam.setText(vam_Other.getMablagh_gh_vam_nob().toString());
            tarikh_dar_vam.setText(vam_Other.getTarikh_par_vam());

        }
        //endregion

    }
    //region filter
    public Filter getFilter(){
        // The filter is built once with the list held at construction and reused on later calls.
        if(filter == null)
        {
            filter=new CustomFilter(filterList,this);
        }
        return filter;
    }
//endregion
}
