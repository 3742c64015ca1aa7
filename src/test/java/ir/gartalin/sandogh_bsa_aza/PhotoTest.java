/*
 * Checks the member photo on the account screen. It starts as the placeholder colour, and a tap
 * asks for a camera capture. The returned thumbnail replaces it and is still shown after signing
 * in again. NATIVE graphics mode runs real Android graphics, so pixels read back are the ones
 * drawn.
 */
package ir.gartalin.sandogh_bsa_aza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTestBase {
    /**
     * Reads the pixel at the bitmap's centre. A drawable that is not a bitmap gives 0, which
     * matches neither colour waited for, so the waits simply go on.
     */
    private static int centreColour(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void cameraPhotoIsShownAndBackAfterTheFragmentIsMadeAnew() {
        karbar_activity home = signIn("860027");
        tap(home, R.id.item_1);
        ImageView photo = home.findViewById(R.id.img_user);
        waitFor(() -> centreColour(photo) == Color.rgb(96, 125, 139));
        photo.performClick();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap taken = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        taken.eraseColor(Color.RED);
        // ACTION_IMAGE_CAPTURE without an output uri returns its small photo as a Bitmap in the
        // result's data extra, and that is what is imitated here.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        waitFor(() -> centreColour(photo) == Color.RED);

        // A fresh sign-in must still show the red photo, so the photo outlives the fragment that
        // took it.
        karbar_activity next = signIn("860027");
        tap(next, R.id.item_1);
        ImageView again = next.findViewById(R.id.img_user);
        waitFor(() -> centreColour(again) == Color.RED);
    }
}
