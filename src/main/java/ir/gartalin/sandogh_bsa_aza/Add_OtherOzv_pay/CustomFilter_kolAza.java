/*
 * Narrows the full member list to rows whose first and last name, joined by one space, contain the
 * query, using the shared byName search. publishResults hands the matches to KolAza_adapter and
 * redraws it, while filterList stays whole for the next query.
 */
package ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay;

import android.widget.Filter;

import ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay.model.md_kol_aza;
import ir.gartalin.sandogh_bsa_aza.vam_other_ozv.CustomFilter;

import java.util.List;

// جستجوی نام و نام خانوادگی در لیست کل اعضا
public class CustomFilter_kolAza extends Filter {
    private final List<md_kol_aza> filterList;
    private final KolAza_adapter adapter;

    public CustomFilter_kolAza(List<md_kol_aza> filterList, KolAza_adapter adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        return CustomFilter.byName(filterList, constraint, ozv -> ozv.getName_ozv() + " " + ozv.getLastname_ozv());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter now shows a new list built by byName, so filterList is not changed and later
        // queries search all members again.
        adapter.myVamList_other = (List<md_kol_aza>) results.values;
        adapter.notifyDataSetChanged();
    }
}
