/*
 * Narrows the current-loan list to rows whose member's name and last name contain the query, and
 * offers the generic byName search that the full-member filter reuses. performFiltering searches
 * the list given at construction; publishResults swaps the adapter's shown list for the matches
 * and redraws it.
 */
package ir.gartalin.sandogh_bsa_aza.vam_other_ozv;

import android.widget.Filter;

import ir.gartalin.sandogh_bsa_aza.vam_other_ozv.model.md_vam_other;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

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
        return byName(filterList, constraint, vam -> vam.getName_ozv() + " " + vam.getLastname_ozv());
    }

    /** The rows whose full name holds the query; an empty query keeps them all. */
    public static <T> FilterResults byName(List<T> rows, CharSequence constraint, Function<T, String> fullName) {
        List<T> filtered = new ArrayList<>();
        for (T row : rows) {
            // String.contains is a case-sensitive substring match, so the query "ali r" matches a
            // row named "Ali Reza" only if the case fits; every string contains the empty query,
            // and a null query throws NullPointerException.
            if (fullName.apply(row).contains(constraint)) filtered.add(row);
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        // The count is the size of the new list, so an empty result gives 0 and an empty values
        // list.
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
