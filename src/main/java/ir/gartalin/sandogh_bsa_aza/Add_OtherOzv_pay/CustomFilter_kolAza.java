package ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay;

import android.widget.Filter;

import ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay.model.md_kol_aza;

import java.util.ArrayList;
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
        List<md_kol_aza> filtered = new ArrayList<>();
        for (md_kol_aza ozv : filterList) {
            if ((ozv.getName_ozv() + " " + ozv.getLastname_ozv()).contains(constraint)) filtered.add(ozv);
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.myVamList_other = (List<md_kol_aza>) results.values;
        adapter.notifyDataSetChanged();
    }
}
