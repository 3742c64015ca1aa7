/*
 * Checks the launcher and the date it sets up. An id of only spaces keeps the launcher open with
 * the no-id toast. A typed id opens the member home and becomes the global member id. After
 * sign-in, today's Shamsi date as yyyy/MM/dd fills the fiscal-year and day globals.
 */
package ir.gartalin.sandogh_bsa_aza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.widget.EditText;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LauncherTest extends AppTestBase {
    @Test
    public void onlyATypedIdOpensTheMemberHome() {
        mainactivity_karbar launcher = Robolectric.setupActivity(mainactivity_karbar.class);
        EditText id = launcher.findViewById(R.id.idozv);
        // Spaces alone must count as no id, so nothing starts.
        id.setText("  ");
        launcher.findViewById(R.id.btn_vorod).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(launcher.getString(R.string.no_id), ShadowToast.getTextOfLatestToast());

        id.setText("870012");
        launcher.findViewById(R.id.btn_vorod).performClick();
        assertEquals(karbar_activity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals("870012", Global_var.gid_ozviat);
    }

    @Test
    public void todayIsTheShamsiDateOfTheFiscalYear() {
        Calendar persian = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        persian.setTimeInMillis(System.currentTimeMillis());
        // ICU's Persian calendar gives the expected date; its MONTH is zero-based, hence the +1,
        // and Locale.US keeps the digits Latin.
        String expected = String.format(Locale.US, "%04d/%02d/%02d",
                persian.get(Calendar.YEAR), persian.get(Calendar.MONTH) + 1, persian.get(Calendar.DAY_OF_MONTH));
        assertEquals(expected, Utility.getCurrentShamsidate());
        signIn("860027");
        // The fiscal year is the year's last two digits, which are characters 2 and 3 of the date
        // string.
        assertEquals(expected.substring(2, 4), Global_var.gsal_mali);
        assertEquals(expected, Global_var.gtarikh_day);
    }
}
