/*
 * Shows a profile screen filled from static fields of Global_var, with a photo that can be
 * replaced by taking a picture. onCreateView draws the image URI saved in default
 * SharedPreferences under "image", or a placeholder, circle-cropped through Glide. Tapping the
 * photo opens the camera. onActivityResult saves the returned bitmap as a PNG in the app files
 * directory and stores that file's URI under the same key, so later views load it.
 */
package ir.gartalin.sandogh_bsa_aza.Sepordeh_ozv;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ir.gartalin.sandogh_bsa_aza.Global_var;
import ir.gartalin.sandogh_bsa_aza.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class frag_view_mosh_karbar extends Fragment {
    /**
     * This instance's own view; onActivityResult draws into the view of the fragment that opened
     * the camera.
     */
    private ImageView img_user;
    
    private final String url = "https://app-server.example/test_user.php";
    public frag_view_mosh_karbar() {
        // Required empty public constructor
    }

    public static frag_view_mosh_karbar newInstance() {
        return new frag_view_mosh_karbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_frag_view_mosh_karbar, container, false);

        FrameLayout layout = view.findViewById(R.id.frm_moshkarbar);


        TextView idname_fam = view.findViewById(R.id.txt_nam_famil);
        idname_fam.setClickable(true);

        final TextView idozv = view.findViewById(R.id.txt_numozv);
        final TextView idsalozv = view.findViewById(R.id.txt_salozv);
        final TextView idmoj = view.findViewById(R.id.txt_mojodi);

        final TextView idmab_hagh_oz_emsal = view.findViewById(R.id.mab_hagh_oz_emsal);

        img_user = view.findViewById(R.id.img_user);

        idozv.setText(Global_var.gid_ozviat);
        idname_fam.setText(Global_var.gname_ozv+" "+Global_var.glastname_ozv);

        // Null until a photo has been taken and saved by onActivityResult.
        String mImageUri = PreferenceManager.getDefaultSharedPreferences(view.getContext())
                .getString("image", null);
        if(mImageUri != null)
        {
            // Set at once; the Glide request below loads the same source again and replaces it
            // with the cropped image.
            img_user.setImageURI(Uri.parse(mImageUri));
        }
        else{
            img_user.setImageResource(R.drawable.ic_person_add_black_24dp);
        }

        // The balance is parsed as a long. A non-numeric value throws NumberFormatException while
        // the view is being created.
        idmab_hagh_oz_emsal.setText(Global_var.splitDigits(Global_var.gmab_hagh_ozv));
        long gmojo= Long.parseLong(Global_var.gmojodi_ozv);
        // The parsed balance goes through Global_var.splitDigits and gets the Rial unit text
        // appended.
        idmoj.setText(Global_var.splitDigits(gmojo) + " ریال");
        idmoj.setTextSize(20);
        idsalozv.setText(Global_var.gsal_mali);

        // Glide shows the photo, or the placeholder, circle-cropped
        Glide.with(this).load(mImageUri != null ? Uri.parse(mImageUri) : (Object) R.drawable.ic_person_add_black_24dp)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .circleCrop()
                .into(img_user);

        img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        return view;
    }
    private void openCamera() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 0; the result returns to onActivityResult below.
        startActivityForResult(camera, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture returns another result code and leaves the photo and the preference
        // unchanged.
        if(resultCode == Activity.RESULT_OK)
        {
            // With no output URI in the intent, the camera app returns a small thumbnail bitmap in
            // the extras under "data". requireNonNull throws if no extras came back.
            Bitmap bp = (Bitmap) Objects.requireNonNull(data.getExtras()).get("data");
            // The photo is kept in a file of the app's, so that it is there on the next start.
            File file = new File(requireContext().getFilesDir(), "pickarbar.png");
            // Try-with-resources closes the stream. An IOException is only printed, and the URI is
            // still saved below.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 is ignored.
                bp.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String img_address = Uri.fromFile(file).toString();
            // requireNonNull throws if the fragment's view is gone when the result arrives.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Objects.requireNonNull(getView()).getContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("image",img_address);
            // apply writes asynchronously, and onCreateView reads this value the next time the
            // screen is built.
            editor.apply();
            img_user.setImageBitmap(bp);
            // Reloads the bitmap just set through Glide so it is shown circle-cropped like the
            // initial image.
            Glide.with(this)
                    .load(img_user.getDrawable().getCurrent())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .into(img_user);
        }
    }
}
