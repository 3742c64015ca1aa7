/* Stand-in for the ZarinPal SDK's payment request; the app reads none of it. See ZarinPal.java. */
package com.zarinpal.ewallets.purchase;

public class PaymentRequest {
}
