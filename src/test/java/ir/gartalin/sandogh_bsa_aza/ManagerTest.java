/*
 * Drives the manager-only settings menu: a form fragment is opened from the navigation drawer,
 * filled and saved, and the result is checked through the test server's answers or a member's
 * screens. openManagerItem is the shared path: tap the settings icon, run the menu item, wait for
 * the fragment under the given tag, and hand back its root view for type to fill. The tests cover
 * who sees the menu, registering a loan and saving a fiscal year whose fee members then see.
 */
package ir.gartalin.sandogh_bsa_aza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ManagerTest extends AppTestBase {
    /**
     * The icon shows the drawer, and the menu item adds a dialog fragment under the given tag. The
     * wait is needed because fragment transactions commit later, so a lookup right after the click
     * could give null. The tag must match the one the home screen shows the fragment with.
     */
    private static View openManagerItem(karbar_activity home, int item, String tag) {
        home.findViewById(R.id.img_nvg_setting).performClick();
        ((NavigationView) home.findViewById(R.id.nvg_setting)).getMenu().performIdentifierAction(item, 0);
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment dialog = home.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void managerMenuShowsForTheTwoManagersOnly() {
        // A plain member's home hides the settings icon; only the two manager ids in the loop see
        // it.
        assertEquals(View.GONE, signIn("870012").findViewById(R.id.img_nvg_setting).getVisibility());
        for (String manager : new String[] {"860074", "860027"}) {
            karbar_activity home = signIn(manager);
            assertEquals(View.VISIBLE, home.findViewById(R.id.img_nvg_setting).getVisibility());
            home.findViewById(R.id.img_nvg_setting).performClick();
            assertEquals(View.VISIBLE, home.findViewById(R.id.nvg_setting).getVisibility());
            ((NavigationView) home.findViewById(R.id.nvg_setting)).getMenu().performIdentifierAction(R.id.item_5, 0);
            waitFor(() -> home.findViewById(R.id.rc_tarako_ozv) != null);
            // Choosing an item must also close the drawer again.
            assertEquals(View.GONE, home.findViewById(R.id.nvg_setting).getVisibility());
        }
    }

    @Test
    public void registeredLoanShowsInTheMembersLoans() {
        View form = openManagerItem(signIn("860074"), R.id.item_sabt_vam, "show frg_sabt_vam");
        type(form, R.id.et_idvam, "2001");
        type(form, R.id.et_idozv, "960112");
        type(form, R.id.et_chkvam, "ch-6001");
        // A comma-separated amount must be refused with the invalid-loan-amount text before the
        // plain amount is saved.
        type(form, R.id.et_mab_vam, "12,000,000");
        type(form, R.id.et_baz_vam, "12");
        type(form, R.id.et_tarikh_vam, Utility.getCurrentShamsidate());
        form.findViewById(R.id.btn_sabt_vam).performClick();
        waitFor(() -> "مبلغ وام نامعتبر است".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.et_mab_vam, "12000000");
        form.findViewById(R.id.btn_sabt_vam).performClick();
        // The save counts as done once the server's member-loans endpoint stops answering no for
        // this member.
        waitFor(() -> !server.answer("/vam_karbar/read_vam_ozv.php", form("id_ozviat", "960112")).equals("no"));

        RecyclerView loans = myLoans(signIn("960112"), 1);
        assertEquals("2001", text(row(loans, 0), R.id.idvam));
        // 12,000,000 over 12 months gives the server's amount / months instalment of 1,000,000,
        // shown with separators.
        assertEquals("1,000,000", text(row(loans, 0), R.id.txt_mab_gest));
    }

    @Test
    public void registeredFiscalYearsFeeBecomesTheSummarysFee() {
        karbar_activity manager = signIn("860027");
        View form = openManagerItem(manager, R.id.item_salmali, "show frg_salmali");
        // the emulated device's clock, that the date picker reads, is set to now
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        form.findViewById(R.id.btn_dp).performClick();
        // Confirming the picker unchanged must put today's Shamsi date in the field.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(form, R.id.et_date_sal).length() > 0);
        assertEquals(Utility.getCurrentShamsidate(), text(form, R.id.et_date_sal));

        // The year id is 14 plus the two-digit fiscal year from sign-in. Its last digits therefore
        // match what the summary's fee lookup asks for.
        type(form, R.id.et_idsal, "14" + Global_var.gsal_mali);
        type(form, R.id.et_name_sal, "سال جاری");
        type(form, R.id.et_mab_hozv, "650000");
        type(form, R.id.et_mab_moj_avalsal, "0");
        form.findViewById(R.id.btn_sabt_salmali).performClick();
        // The success text must not be there right after the click; the save reports back only
        // later.
        assertNotEquals("با موفقیت ثبت گردید", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "با موفقیت ثبت گردید".equals(ShadowToast.getTextOfLatestToast()));
        // the saved form closes; a later save that fails shows the server's text alone
        waitFor(() -> manager.getSupportFragmentManager().findFragmentByTag("show frg_salmali") == null);
        View again = openManagerItem(manager, R.id.item_salmali, "show frg_salmali");
        ShadowToast.reset();
        // The reopened form is saved empty, and the server checks the year id before the fee, so
        // the year-id message is the one expected.
        again.findViewById(R.id.btn_sabt_salmali).performClick();
        waitFor(() -> "شماره سال مالی نامعتبر است".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowToast.shownToastCount());

        karbar_activity member = signIn("870012");
        tap(member, R.id.item_1);
        // The member's fee for this year now reads the saved 650,000 instead of the standard fee.
        assertEquals("650,000", text(member, R.id.mab_hagh_oz_emsal));
    }
}
