package ir.gartalin.sandogh_bsa_aza;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class mainactivity_karbar extends AppCompatActivity {
    EditText idozv, cod_meli;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainkarbar);
        // انتخاب محل های استفاده از دکمه ها و تکست ویو ها
        idozv =findViewById(R.id.idozv);
    }

}
