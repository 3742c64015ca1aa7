package ir.gartalin.sandogh_bsa_aza;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class OtherLoansTest extends AppTestBase {
    @Test
    public void otherMembersLoansAreSearchedAndTickedIntoThePaymentSum() {
        karbar_activity home = signIn("860027");
        home.findViewById(R.id.btn_vam_other).performClick();
        waitFor(() -> home.findViewById(R.id.recylcerview_other_karbar) != null);
        RecyclerView loans = home.findViewById(R.id.recylcerview_other_karbar);
        waitFor(() -> loans.getAdapter() != null && loans.getAdapter().getItemCount() == 3);

        SearchView search = home.findViewById(R.id.srch_vam_other);
        search.setQuery("رضا محمدی", false);
        waitFor(() -> loans.getAdapter().getItemCount() == 2);
        search.setQuery("", false);
        waitFor(() -> loans.getAdapter().getItemCount() == 3);

        View row = row(loans, 0);
        assertEquals("1001", text(row, R.id.idvam));
        assertEquals(View.VISIBLE, row.findViewById(R.id.linerlayout_Other).getVisibility());
        row.findViewById(R.id.txt_nfamil).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.linerlayout_Other).getVisibility());

        row.findViewById(R.id.chkSelected).performClick();
        home.findViewById(R.id.img_pard_ghest_other).performClick();
        // the fee and the loan's instalment
        assertEquals(Long.valueOf(500000 + 1500000), Global_var.sum_vam_other);
        row.findViewById(R.id.chkSelected).performClick();
        home.findViewById(R.id.img_pard_ghest_other).performClick();
        assertEquals(Long.valueOf(0), Global_var.sum_vam_other);
    }
}
