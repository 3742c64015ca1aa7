package ir.gartalin.sandogh_bsa_aza.vam_other_ozv;

import android.widget.Filter;

import ir.gartalin.sandogh_bsa_aza.vam_other_ozv.model.md_vam_other;

import java.util.ArrayList;
import java.util.List;

// جستجوی نام و نام خانوادگی در لیست وام های جاری اعضا
public class CustomFilter extends Filter {
    private final List<md_vam_other> filterList;
    private final vam_Other_adapter adapter;

    public CustomFilter(List<md_vam_other> filterList, vam_Other_adapter adapter) {
        this.filterList = filterList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<md_vam_other> filtered = new ArrayList<>();
        for (md_vam_other vam : filterList) {
            if ((vam.getName_ozv() + " " + vam.getLastname_ozv()).contains(constraint)) filtered.add(vam);
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.myVamList_other = (List<md_vam_other>) results.values;
        adapter.notifyDataSetChanged();
    }
}
