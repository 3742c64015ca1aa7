/*
 * Screen that shows the stored total for the selected members. When it is opened with intent data
 * from the ZarinPal payment flow, it verifies that payment and reports the outcome in the result
 * text view through the library callback.
 */
package ir.gartalin.sandogh_bsa_aza.zarinpal;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zarinpal.ewallets.purchase.ZarinPal;

import ir.gartalin.sandogh_bsa_aza.Global_var;
import ir.gartalin.sandogh_bsa_aza.R;

public class zarinpal extends AppCompatActivity {

    private ImageView img_par;
    private ImageView img_add_hozv_mab;
    private TextView textView;

    private Button button;
    private TextView txtsum;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zarinpal);

       textView = findViewById(R.id.txtresult);

       txtsum =findViewById(R.id.mabl_sum);

        // Reads the shared Global_var total only once, at creation, so the value must be set
        // before this activity starts, and later changes are not shown.
        txtsum.setText(String.valueOf(Global_var.sum_pas_vam_list_select_ozv));

        button = findViewById(R.id.btn_main_purchase);

        // Returning from the payment gateway: verify the payment carried in the intent data
        if (getIntent().getData() != null) {
            ZarinPal.getPurchase( this).verificationPayment(getIntent().getData(), (isPaymentSuccess, refID, paymentRequest) -> {
                Log.i("TAG", "onCallbackResultVerificationPayment: "+refID);



                // Success needs both the flag and a non-null reference ID. Otherwise the red error
                // text is shown, with refID appended even when it is null, which prints as "null".
                if (isPaymentSuccess && refID!=null) {
                    textView.setTextColor(Color.parseColor("#05ff00"));
                    textView.setText( " شماره پیگیری : "+refID);



                } else {
                    textView.setTextColor(Color.parseColor("#ff0000"));
                    textView.setText("' خطا در انجام پرداخت '  " + refID);

                }
            });
        }
    }
   }
