/*
 * Exercises the list of every member's current loans opened from the home screen. The tests search
 * it by name, tick loans whose instalments add to the global payment sum, and check that it is
 * empty once every loan is paid off through the server. openOtherLoans waits twice after the
 * click, first for the list view to exist and then for its adapter, since both arrive later.
 */
package ir.gartalin.sandogh_bsa_aza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class OtherLoansTest extends AppTestBase {
    private static RecyclerView openOtherLoans(karbar_activity home) {
        home.findViewById(R.id.btn_vam_other).performClick();
        waitFor(() -> home.findViewById(R.id.recylcerview_other_karbar) != null);
        RecyclerView loans = home.findViewById(R.id.recylcerview_other_karbar);
        waitFor(() -> loans.getAdapter() != null);
        return loans;
    }

    @Test
    public void otherMembersLoansAreSearchedAndTickedIntoThePaymentSum() {
        karbar_activity home = signIn("860027");
        RecyclerView loans = openOtherLoans(home);
        // The server lists each loan with a remainder; the loaded data gives three.
        waitFor(() -> loans.getAdapter().getItemCount() == 3);
        assertEquals("1001", text(row(loans, 0), R.id.idvam));
        checkRowsOpenAlone(loans, R.id.txt_nfamil, R.id.linerlayout_Other);

        row(loans, 0).findViewById(R.id.chkSelected).performClick();
        SearchView search = home.findViewById(R.id.srch_vam_other);
        search.setQuery("رضا محمدی", false);
        // Searching a member's full name narrows the three rows to two.
        waitFor(() -> loans.getAdapter().getItemCount() == 2);
        // the ticked row's box, shown again for an unticked loan
        assertFalse(((CheckBox) row(loans, 0).findViewById(R.id.chkSelected)).isChecked());
        search.setQuery("", false);
        waitFor(() -> loans.getAdapter().getItemCount() == 3);

        // a ticked loan counts once however often pay is tapped; so does its removal
        home.findViewById(R.id.img_pard_ghest_other).performClick();
        home.findViewById(R.id.img_pard_ghest_other).performClick();
        // the fee and the loan's instalment
        assertEquals(Long.valueOf(500000 + 1500000), Global_var.sum_vam_other);
        row(loans, 0).findViewById(R.id.chkSelected).performClick();
        home.findViewById(R.id.img_pard_ghest_other).performClick();
        home.findViewById(R.id.img_pard_ghest_other).performClick();
        // With nothing ticked, the sum falls to 0, and the fee is not counted either.
        assertEquals(Long.valueOf(0), Global_var.sum_vam_other);
    }

    @Test
    public void noCurrentLoanGivesAnEmptyList() {
        for (String loan : new String[] {"pvn1001", "pvn1002", "pvn1003"}) {
            // Paying 30,000,000 on each loan drives its remainder to 0, because the server clamps
            // at zero, so no loan counts as current.
            server.answer("/sabt_vam_aza/add_upd_vam.php", form("id_pa_vam", loan, "mablagh_gh_vam_nob", "30000000"));
        }
        assertEquals(0, openOtherLoans(signIn("860027")).getAdapter().getItemCount());
    }
}
