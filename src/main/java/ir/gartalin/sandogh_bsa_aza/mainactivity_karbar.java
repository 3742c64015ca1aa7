/*
 * Entry screen: reads an id from a text field, stores it trimmed in Global_var.gid_ozviat and
 * opens karbar_activity, which sends that id to the server.
 */
package ir.gartalin.sandogh_bsa_aza;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class mainactivity_karbar extends AppCompatActivity {
    EditText idozv, cod_meli;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainkarbar);
        // انتخاب محل های استفاده از دکمه ها و تکست ویو ها
        idozv =findViewById(R.id.idozv);
        Button btn_vorod = findViewById(R.id.btn_vorod);
        btn_vorod.setOnClickListener(v -> {
            // Whitespace-only input counts as empty, so a blank id shows the no_id toast and
            // nothing is stored.
            if (idozv.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, R.string.no_id, Toast.LENGTH_SHORT).show();
            } else {
                Global_var.gid_ozviat = idozv.getText().toString().trim();
                startActivity(new Intent(this, karbar_activity.class));
            }
        });
    }

}
