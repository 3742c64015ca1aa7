/*
 * Stand-in for the ZarinPal payment SDK (com.zarinpal.ewallets.purchase), which no registry serves
 * here. A billing service is not rebuilt: verification answers unpaid (false, null) unless a test's
 * own call to setPaid marked the payment's Authority paid.
 */
package com.zarinpal.ewallets.purchase;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ZarinPal {
    private static final Map<String, String> paidRefIds = new HashMap<>();

    public static ZarinPal getPurchase(Context context) {
        return new ZarinPal();
    }

    /** For tests only: the payment with this Authority counts as paid, with this reference id. */
    public static void setPaid(String authority, String refID) {
        paidRefIds.put(authority, refID);
    }

    public void verificationPayment(Uri uri, OnCallbackVerificationPaymentListener listener) {
        String refID = "OK".equals(uri.getQueryParameter("Status"))
                ? paidRefIds.get(uri.getQueryParameter("Authority")) : null;
        listener.onCallbackResultVerificationPayment(refID != null, refID, new PaymentRequest());
    }
}
