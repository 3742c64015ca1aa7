package ir.gartalin.sandogh_bsa_aza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fundserver.FundServer;
import ir.gartalin.sandogh_bsa_aza.display_sabad_ozv.model.md_vam_pas_ozv;
import ir.gartalin.sandogh_bsa_aza.idpay.Main2Activity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Each test runs the app on its own stub server, from a fresh start of the app's static state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public abstract class AppTestBase {
    protected FundServer server;
    /** The activity that start or startController built last, to be made anew as on a rotation. */
    protected static ActivityController<? extends Activity> started;

    @Before
    public void startServer() throws Exception {
        server = new FundServer(0);
        System.setProperty("sandogh.server", server.address());
        Global_var.gid_ozviat = "";
        Global_var.gname_ozv = Global_var.gsal_mali = null;
        Global_var.numLoad_Vamozv = 0;
        Global_var.num_array_gkol_id_ozviat = 0;
        Global_var.sum_ozv_sabadpar = 0;
        Arrays.fill(Global_var.gkol_id_ozviat, "empty");
        Global_var.sum_pas_list_select_ozv = Global_var.sum_vams_list_select_ozv = Global_var.sum_pas_vam_list_select_ozv = 0L;
        Global_var.mablagh_pard_ozv = Global_var.num_click_pay_ozv = Global_var.sum_hozv_vam_ozv = Global_var.sum_vam_other = 0L;
        Global_var.sabad_pardakht = new ArrayList<md_vam_pas_ozv>();
        Global_var.gmab_hagh_ozv = 500000L;
        Main2Activity.trans = "0";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the server answers on its own thread. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        do {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!condition.getAsBoolean());
    }

    /** Signs in through the launcher, as on a new start of the app, and returns the member home, its summary loaded. */
    protected karbar_activity signIn(String id) {
        mainactivity_karbar launcher = Robolectric.setupActivity(mainactivity_karbar.class);
        ((EditText) launcher.findViewById(R.id.idozv)).setText(id);
        launcher.findViewById(R.id.btn_vorod).performClick();
        Global_var.gname_ozv = Global_var.gsal_mali = null;
        Global_var.numLoad_Vamozv = 0;
        karbar_activity home = (karbar_activity) start(launcher);
        waitFor(() -> Global_var.gname_ozv != null);
        return home;
    }

    /** Builds the activity that this one started last, as Android would. */
    protected static Activity start(Activity from) {
        return startController(from).get();
    }

    protected static ActivityController<? extends Activity> startController(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            return started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void tap(Activity activity, int menuItem) {
        activity.findViewById(menuItem).performClick();
        waitFor(() -> true);
    }

    /** Opens the account item and waits for this many rows of the member's own loans. */
    protected static RecyclerView myLoans(karbar_activity home, int rows) {
        tap(home, R.id.item_1);
        RecyclerView loans = home.findViewById(R.id.recylcerview);
        waitFor(() -> loans.getAdapter() != null && loans.getAdapter().getItemCount() == rows);
        return loans;
    }

    protected static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Row 0 starts open; a tap on the tapped view of row 1 opens that row alone; a tap on the open
     * row closes it. details is the id of a row's panel that opens and closes.
     */
    protected static void checkRowsOpenAlone(RecyclerView list, int tapped, int details) {
        assertEquals(View.VISIBLE, row(list, 0).findViewById(details).getVisibility());
        row(list, 1).findViewById(tapped).performClick();
        waitFor(() -> true);
        assertEquals(View.GONE, row(list, 0).findViewById(details).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(details).getVisibility());
        row(list, 1).findViewById(tapped).performClick();
        assertEquals(View.GONE, row(list, 1).findViewById(details).getVisibility());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static Map<String, String> form(String... keysAndValues) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) form.put(keysAndValues[i], keysAndValues[i + 1]);
        return form;
    }
}
