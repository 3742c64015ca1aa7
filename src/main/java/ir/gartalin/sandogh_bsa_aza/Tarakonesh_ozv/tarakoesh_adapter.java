/*
 * Binds each md_tarakonesh_ozv in the fragment's list to a card with five text fields and a detail
 * section that is shown only for the row at currentposition. The expanded position and an expanded
 * flag are static fields, so they are shared by every adapter instance and keep their values when
 * a new adapter is created. Binding decides visibility from currentposition. A tap on a card
 * either collapses it in place or records its position and rebinds every row.
 */
package ir.gartalin.sandogh_bsa_aza.Tarakonesh_ozv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ir.gartalin.sandogh_bsa_aza.R;

import java.util.List;

public class tarakoesh_adapter extends RecyclerView.Adapter<tarakoesh_adapter.MyViewHolder> {
    private tarako_karbar_frg myContext;
    private List<md_tarakonesh_ozv> myVamList;
    /**
     * Starts at 0, so row 0 is expanded the first time it is bound; after a collapse it is -1,
     * which matches no position.
     */
    private static int currentposition = 0;
    private static int num_expand = 0;



    /**
     * Keeps the caller's list object, so getItemCount sees rows the fragment appends later.
     */
    tarakoesh_adapter(tarako_karbar_frg context, List<md_tarakonesh_ozv> myVamList) {
        this.myContext = context;
        this.myVamList = myVamList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cdv_show_tarakonesh_ozv, parent, false);
        return new MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final md_tarakonesh_ozv tarakonesh_ozv = myVamList.get(position);
        // Only a null id triggers the dash row; the fragment's "0" placeholder has a non-null id
        // and shows its zeros.
        if (tarakonesh_ozv.getId_ozviat() == null) {
            holder.id_ozviat.setText("-");
            holder.order_id.setText("-");
            holder.track_id.setText("-");
            holder.amount.setText("-");
            holder.date.setText("-");
        } else {
            holder.id_ozviat.setText(tarakonesh_ozv.getId_ozviat());
            holder.order_id.setText(tarakonesh_ozv.getId_order());
            holder.track_id.setText(tarakonesh_ozv.getTrack_id());
            holder.amount.setText(tarakonesh_ozv.getAmount());
            holder.date.setText(tarakonesh_ozv.getDate());
        }


        // Only the row at currentposition is made visible here; every other row is hidden. Binding
        // that row also sets the shared flag to expanded.
        if (currentposition == position) {
            holder.linear_tarak_ozv.setVisibility(View.VISIBLE);
            num_expand = 1;
        } else {
            holder.linear_tarak_ozv.setVisibility(View.GONE);
        }

        holder.cdv_show_tarakonesh_ozv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // A tap on the expanded row collapses its details and clears the flag. Otherwise the
               // tapped position is remembered and every row is rebound so that only that position
               // expands. The position used is the one captured at bind time.
               if (num_expand == 1 && currentposition == position) {
                    // For example, with row 2 expanded, tapping it again hides it here without a
                    // rebind. Tapping any row next sets currentposition to that row and rebinds
                    // all rows, expanding only that one.
                    holder.linear_tarak_ozv.setVisibility(View.GONE);
                    num_expand = 0;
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
        return myVamList.size();
    }

    /**
     * Looks up the row's views once per inflated card, so rebinding only sets text and visibility.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cdv_show_tarakonesh_ozv;
        TextView amount, id_ozviat,track_id,order_id,date;
        LinearLayout linear_tarak_ozv;

        MyViewHolder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.txt_mab_tarak);
            id_ozviat = itemView.findViewById(R.id.txt_idozviat_trak);
            track_id = itemView.findViewById(R.id.txt_track_id);
            order_id = itemView.findViewById(R.id.txt_order_id);
            date = itemView.findViewById(R.id.txt_date);
            cdv_show_tarakonesh_ozv = itemView.findViewById(R.id.cdv_show_tarak_ozv);
            linear_tarak_ozv = itemView.findViewById(R.id.linear_tarak_ozv);


        }
    }
}
