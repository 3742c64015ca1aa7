/*
 * The start: the fund's stand-in server, and the app's launcher (mainactivity_karbar) in
 * Robolectric as the host, pointed at it through the sandogh.server setting; prints what the
 * screen shows. Run by the README's start command (mvn test -Dtest=StartApp), not by the tests.
 */
package fundserver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.gartalin.sandogh_bsa_aza.mainactivity_karbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        FundServer server = new FundServer(Integer.getInteger("fund.port", 8765));
        System.setProperty("sandogh.server", server.address());
        System.out.println("fund server on " + server.address() + "; the screen of mainactivity_karbar:");
        print(Robolectric.setupActivity(mainactivity_karbar.class).getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(view.getClass().getSimpleName() + " " + id + ": "
                    + (text.getText().length() > 0 ? text.getText() : "(hint) " + text.getHint()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
