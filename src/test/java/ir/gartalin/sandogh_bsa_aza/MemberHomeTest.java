/*
 * Checks a signed-in member's home screen against the fixed data the test server loads. This
 * covers the summary kept in globals and shown with thousands separators, and the current loans or
 * the no-loan text. It also covers the pay buttons that open one of two payment screens, the help
 * panel's toggle, and the transaction list. Each test signs in as members chosen for a case: one
 * with two loans, one whose loans are repaid, and one with no transactions.
 */
package ir.gartalin.sandogh_bsa_aza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.gartalin.sandogh_bsa_aza.idpay.Main2Activity;
import ir.gartalin.sandogh_bsa_aza.zarinpal.zarinpal;

import org.junit.Test;

public class MemberHomeTest extends AppTestBase {
    @Test
    public void homeLoadsTheMembersSummaryFromTheServer() {
        signIn("860027");
        assertEquals("احمدی", Global_var.glastname_ozv);
        // The balance global keeps the server's plain digits; separators are added only where it
        // is shown, as the next test checks.
        assertEquals("12500000", Global_var.gmojodi_ozv);
        assertEquals(Long.valueOf(500000), Global_var.gmab_hagh_ozv);
    }

    @Test
    public void accountItemShowsTheSummaryWithThousandsSeparators() {
        karbar_activity home = signIn("860027");
        tap(home, R.id.item_1);
        assertEquals("علی احمدی", text(home, R.id.txt_nam_famil));
        assertEquals("860027", text(home, R.id.txt_numozv));
        // 12500000 is shown as 12,500,000 with the currency word appended.
        assertEquals("12,500,000 ریال", text(home, R.id.txt_mojodi));
        assertEquals("500,000", text(home, R.id.mab_hagh_oz_emsal));
        assertEquals(Global_var.gsal_mali, text(home, R.id.txt_salozv));
    }

    @Test
    public void myLoansListsTheCurrentLoansOrTheNoLoanText() {
        karbar_activity repaid = signIn("880031");
        tap(repaid, R.id.item_1);
        waitFor(() -> repaid.findViewById(R.id.no_vam_ozv).getVisibility() == View.VISIBLE);
        // With no loan the list is hidden but keeps its space (INVISIBLE), while the no-loan text
        // shows.
        assertEquals(View.INVISIBLE, repaid.findViewById(R.id.recylcerview).getVisibility());
        // with no loan, the fee is added to the cart before it is paid
        repaid.findViewById(R.id.txt_pard_ghest_ozv_or_kol).performClick();
        assertNull(shadowOf(repaid).getNextStartedActivity());
        repaid.findViewById(R.id.txt_addtosabad_vamozv).performClick();
        repaid.findViewById(R.id.txt_pard_ghest_ozv_or_kol).performClick();
        // Once the fee is in the cart, pay opens the zarinpal activity, not the Main2Activity
        // screen used for the loan total.
        assertTrue(start(repaid) instanceof zarinpal);

        karbar_activity home = signIn("870012");
        RecyclerView loans = myLoans(home, 2);
        assertEquals("1002", text(row(loans, 0), R.id.idvam));
        assertEquals("24,000,000", text(row(loans, 0), R.id.mablagh_vam));
        assertEquals("500,000", text(row(loans, 1), R.id.txt_mab_gest));
        // With loans, the no-loan text is GONE, unlike the list's INVISIBLE in the repaid case.
        assertEquals(View.GONE, home.findViewById(R.id.no_vam_ozv).getVisibility());

        View help = home.findViewById(R.id.help);
        home.findViewById(R.id.btn_help).performClick();
        // The help button toggles the panel's height between 350 and 3, so the first click opens
        // it and the second closes it.
        waitFor(() -> help.getLayoutParams().height == 350);
        home.findViewById(R.id.btn_help).performClick();
        waitFor(() -> help.getLayoutParams().height == 3);
    }

    @Test
    public void payAllShowsTheMembersOwnTotalOnThePaymentScreen() {
        myLoans(signIn("870012"), 2);
        // made anew, as on a rotation, the loans show again and are counted once
        karbar_activity home = (karbar_activity) started.recreate().get();
        RecyclerView loans = home.findViewById(R.id.recylcerview);
        // The count must be exactly 2, so a list that added the loans twice after recreation would
        // fail here.
        waitFor(() -> loans.getAdapter() != null && loans.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, loans.getVisibility());
        home.findViewById(R.id.txt_pard_ghest_ozv_or_kol).performClick();
        Activity payment = start(home);
        assertTrue(payment instanceof Main2Activity);
        // the fee and the two instalments
        assertEquals("2,000,000", text(payment, R.id.mabl_sum));
    }

    @Test
    public void transactionsListThePaymentsOrOneZeroRow() {
        karbar_activity home = signIn("860027");
        tap(home, R.id.item_3);
        RecyclerView list = home.findViewById(R.id.rc_tarako_ozv);
        // Member 860027 has two payments in the data; the first row's track id is checked.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("148820714", text(row(list, 0), R.id.txt_track_id));
        checkRowsOpenAlone(list, R.id.cdv_show_tarak_ozv, R.id.linear_tarak_ozv);

        karbar_activity none = signIn("860074");
        tap(none, R.id.item_3);
        RecyclerView empty = none.findViewById(R.id.rc_tarako_ozv);
        // For a member the server answers no for, the list still shows one row whose track id
        // reads 0.
        waitFor(() -> empty.getAdapter().getItemCount() == 1);
        assertEquals("0", text(row(empty, 0), R.id.txt_track_id));
    }
}
