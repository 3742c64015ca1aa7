/*
 * Tests the member-selection, cart and payment screens on Robolectric against the stub server that
 * the base class starts. Helpers sign in as member 860027, open the full member list, tick and add
 * rows to the cart, and walk a cart through the payment screen and gateway activity. Each test
 * checks what the screens show, the Global_var state they leave behind and what the stub server
 * records.
 */
package ir.gartalin.sandogh_bsa_aza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zarinpal.ewallets.purchase.ZarinPal;

import ir.gartalin.sandogh_bsa_aza.Add_OtherOzv_pay.Add_OtherOzv_payment;
import ir.gartalin.sandogh_bsa_aza.display_sabad_ozv.Display_sabad_ozv;
import ir.gartalin.sandogh_bsa_aza.idpay.Main2Activity;
import ir.gartalin.sandogh_bsa_aza.zarinpal.zarinpal;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CartPaymentTest extends AppTestBase {
    /**
     * Set by openMembers and read by addToCart, so openMembers must run first in a test.
     */
    private RecyclerView members;

    private Add_OtherOzv_payment openMembers() {
        karbar_activity home = signIn("860027");
        tap(home, R.id.item_2);
        Add_OtherOzv_payment screen = (Add_OtherOzv_payment) start(home);
        members = screen.findViewById(R.id.recylcerview_add_karbar);
        // Waiting for all twelve rows makes every position that later helpers use valid.
        waitFor(() -> members.getAdapter().getItemCount() == 12);
        return screen;
    }

    private void addToCart(int position) {
        View row = row(members, position);
        row.findViewById(R.id.chkSelected).performClick();
        // Each add ticks the row's box first, then taps its add icon.
        row.findViewById(R.id.img_add_tolist_pard).performClick();
    }

    /** Two members in the cart: 870012 with two current loans, 880031 with none. */
    private Display_sabad_ozv openCart() {
        Add_OtherOzv_payment screen = openMembers();
        addToCart(2);
        addToCart(3);
        screen.findViewById(R.id.btn_goto_recy_details_vam).performClick();
        return (Display_sabad_ozv) start(screen);
    }

    @Test
    public void membersAreSearchedAndAddedToACartOfTenAtMost() {
        Add_OtherOzv_payment screen = openMembers();
        screen.findViewById(R.id.btn_goto_recy_details_vam).performClick();
        // With an empty cart, next starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        SearchView search = screen.findViewById(R.id.srch_kol_aza);
        search.setQuery("لیلا", false);
        // Searching a first name leaves a single row.
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        addToCart(0);
        // the added member's row, shown again for a member not in the cart, has its box back, unticked
        search.setQuery("کریمی", false);
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        CheckBox tick = row(members, 0).findViewById(R.id.chkSelected);
        assertEquals(View.VISIBLE, tick.getVisibility());
        assertFalse(tick.isChecked());
        search.setQuery("", false);
        waitFor(() -> members.getAdapter().getItemCount() == 12);

        // Ten adds fill the cart: the count reaches 10, the tenth id sits at index 9, and the
        // latest toast mentions ten people.
        for (int i = 0; i < 10; i++) addToCart(i);
        assertEquals(10, Global_var.num_array_gkol_id_ozviat);
        assertEquals("930081", Global_var.gkol_id_ozviat[9]);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ده نفر"));
        screen.findViewById(R.id.btn_goto_recy_details_vam).performClick();
        // With members in the cart, next now opens the cart screen.
        assertEquals(Display_sabad_ozv.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void membersScreenWorksAgainAfterItIsMadeAnew() {
        openMembers();
        // recreate rebuilds the activity as on a rotation, and the new list must load all twelve
        // rows again.
        members = started.recreate().get().findViewById(R.id.recylcerview_add_karbar);
        waitFor(() -> members.getAdapter().getItemCount() == 12);
        addToCart(2);
        // After another rebuild, the member added before it still lets next open the cart.
        Activity withCart = started.recreate().get();
        withCart.findViewById(R.id.btn_goto_recy_details_vam).performClick();
        assertTrue(start(withCart) instanceof Display_sabad_ozv);
    }

    @Test
    public void cartListsItsMembersAndHandsTheTotalToThePaymentScreen() {
        // 880031 gets a loan whose amounts pass the int range
        server.answer("/setting_modir/sabt_vam/sabt_vam.php",
                form("idvam", "pvn2002", "id_ozviat", "880031", "mab_vam", "3000000000", "baz_vam", "1"));
        Display_sabad_ozv cart = openCart();
        RecyclerView rows = cart.findViewById(R.id.rc_res_add_otherozv);
        // Three rows: the two loans of 870012 and the new loan of 880031.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // Every row is searched for the large amount, not one fixed position.
        assertTrue(IntStream.range(0, 3).anyMatch(i -> text(row(rows, i), R.id.mablagh_vam_vam_pas).equals("3000000000")));
        // Cart rows follow sabad_adapter's rule that only one row is open at a time.
        checkRowsOpenAlone(rows, R.id.crdview_sabad_karbar, R.id.linerlayout_vam_pas);

        // next, tapped again as after a return from the payment screen, counts each instalment once
        cart.findViewById(R.id.btn_vam_pas_sabad_mnext).performClick();
        cart.findViewById(R.id.btn_vam_pas_sabad_mnext).performClick();
        // The intent from the first tap is dropped, so start builds the one from the second tap.
        shadowOf(cart).getNextStartedActivity();
        // two fees of 500,000 and the instalments of 1,000,000, 500,000 and 3,000,000,000
        assertEquals("3,002,500,000", text(start(cart), R.id.mabl_sum));

        // Back empties the cart list, resets the first member slot to "empty" and returns to the
        // member screen.
        cart.findViewById(R.id.btn_vam_pas_sabad_mpre).performClick();
        assertEquals(0, Global_var.sabad_pardakht.size());
        assertEquals("empty", Global_var.gkol_id_ozviat[0]);
        assertTrue(start(cart) instanceof Add_OtherOzv_payment);
    }

    @Test
    public void paymentNeedsAPhoneNumberAndAtLeastAThousandRials() {
        // 999 is one below the minimum, so a valid eleven-digit phone still gets the toast about
        // 1000.
        Global_var.sum_pas_vam_list_select_ozv = 999L;
        Main2Activity payment = Robolectric.setupActivity(Main2Activity.class);
        ((EditText) payment.findViewById(R.id.et_tel_ozv)).setText("09121234567");
        payment.findViewById(R.id.btn_main_purchase).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1000"));
        Global_var.sum_pas_vam_list_select_ozv = 1000L;
        ((EditText) payment.findViewById(R.id.et_tel_ozv)).setText("0912123456");
        payment.findViewById(R.id.btn_main_purchase).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("تلفن"));
        // Neither attempt opens the gateway.
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

    /** Pays the cart through the gateway; the member pays there only when paid is true. */
    private ActivityController<? extends Activity> payCart(boolean paid) {
        Display_sabad_ozv cart = openCart();
        // Three rows in sabad_pardakht mean every cart loan has loaded before next is tapped.
        waitFor(() -> Global_var.sabad_pardakht.size() == 3);
        cart.findViewById(R.id.btn_vam_pas_sabad_mnext).performClick();
        ActivityController<? extends Activity> payment = startController(cart);
        ((EditText) payment.get().findViewById(R.id.et_tel_ozv)).setText("09121234567");
        payment.get().findViewById(R.id.btn_main_purchase).performClick();
        // The purchase tap starts the gateway activity, which posts the payment and then opens the
        // returned link.
        ActivityController<? extends Activity> gateway = startController(payment.get());
        waitFor(() -> shadowOf(gateway.get()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(gateway.get()).getNextStartedActivity().getAction());
        // markPaid makes the stub server verify this order id as paid; without it, the verify call
        // reports it unpaid.
        if (paid) server.markPaid(Global_var.order_id_idpay);
        // Pausing and resuming the gateway runs its verify call in onResume, which finishes it
        // with the result in Main2Activity.trans.
        gateway.pause().resume();
        waitFor(() -> gateway.get().isFinishing());
        // Resuming the payment screen lets it show the gateway's result.
        payment.pause().resume();
        return payment;
    }

    @Test
    public void unpaidGatewayAnswerGivesTheFailureText() {
        Activity payment = payCart(false).get();
        // A failed verification shows this text and keeps the purchase button for another try.
        assertEquals("اتصال به درگاه نا موفق بود دوباره تلاش بفرمایید", text(payment, R.id.txtresult));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.btn_main_purchase).getVisibility());
    }

    @Test
    public void verifiedPaymentShowsTheTrackIdAndRecordsFeesAndInstalments() {
        Activity payment = payCart(true).get();
        // Waits until the payment screen has moved trans to "ok_sabt_id" after the verified
        // payment.
        waitFor(() -> Main2Activity.trans.equals("ok_sabt_id"));
        payment.findViewById(R.id.btn_check_orderid_idpay).performClick();
        assertTrue(text(payment, R.id.txtresult).contains(Main2Activity.id_tarakozh_idpay));
        // recorded once: the button can't be tapped again
        assertFalse(payment.findViewById(R.id.btn_check_orderid_idpay).isEnabled());
        // One fee receipt for each of the two cart members and one instalment receipt for each of
        // 870012's two loans.
        waitFor(() -> server.feeReceipts.size() == 2 && server.instalmentReceipts.size() == 2);
        assertEquals(Map.of("870012", "500000", "880031", "500000"), server.feeReceipts.stream()
                .collect(Collectors.toMap(r -> r.get("id_ozviat"), r -> r.get("mablagh_h_ozv"))));
        assertEquals(Map.of("pvn1002", "1000000", "pvn1003", "500000"), server.instalmentReceipts.stream()
                .collect(Collectors.toMap(r -> r.get("id_pa_vam"), r -> r.get("mablagh_gh_vam_nob"))));
        // The server's read endpoints must return the values expected after these receipts, and
        // the payer's transaction list must hold the track id.
        assertTrue(server.answer("/seporde_karbar/read_mosh_ozv.php", form("id_ozviat", "880031")).contains("\"5600000\""));
        assertTrue(server.answer("/vam_karbar/read_vam_ozv.php", form("id_ozviat", "870012")).contains("\"17000000\""));
        assertTrue(server.answer("/sel_tarakonesh_ozv/read_tarakonesh_ozv.php", form("id_ozviat", "860027"))
                .contains(Main2Activity.id_tarakozh_idpay));
    }

    @Test
    public void zarinpalShowsTheVerificationResultOfTheGatewaysReturn() {
        Global_var.sum_pas_vam_list_select_ozv = 500000L;
        Intent unpaid = new Intent(Intent.ACTION_VIEW, Uri.parse("sandoghbsa://zarinpal?Authority=A0001&Status=OK"));
        // The deep link must resolve to the zarinpal activity.
        assertEquals(zarinpal.class.getName(), Robolectric.setupActivity(mainactivity_karbar.class).getPackageManager()
                .resolveActivity(unpaid, 0).activityInfo.name);
        // Authority A0001 was never marked paid, so the result shows in red.
        Activity failed = Robolectric.buildActivity(zarinpal.class, unpaid).setup().get();
        // The amount shown is the cart total set at the start of this test.
        assertEquals("500000", text(failed, R.id.mabl_sum));
        TextView result = failed.findViewById(R.id.txtresult);
        assertEquals(Color.parseColor("#ff0000"), result.getCurrentTextColor());

        // Marks authority A0002 as paid with reference REF-7731, so this return shows in green
        // with that reference.
        ZarinPal.setPaid("A0002", "REF-7731");
        Activity paid = Robolectric.buildActivity(zarinpal.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sandoghbsa://zarinpal?Authority=A0002&Status=OK"))).setup().get();
        result = paid.findViewById(R.id.txtresult);
        assertEquals(Color.parseColor("#05ff00"), result.getCurrentTextColor());
        assertTrue(result.getText().toString().contains("REF-7731"));
    }
}
