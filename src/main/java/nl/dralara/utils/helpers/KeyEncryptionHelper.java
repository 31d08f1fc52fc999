package nl.dralara.utils.helpers;

import android.content.Context;

import nl.dralara.R;

/**
 * The keys the app signs its API requests with, the Adyen client keys (rentals and the shopping cart)
 * and the lock kit keys, each for its live and its test environment. They come from string
 * resources (res/values/strings_start_keys.xml), which here hold plain local values for this
 * machine's stand-ins, not real keys.
 */
public class KeyEncryptionHelper {

    private final Context context;

    public KeyEncryptionHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private String key(int resId) {
        return context.getString(resId);
    }

    public String getApiAccKey() {
        return key(R.string.key_api_acc);
    }

    public String getApiProdKey() {
        return key(R.string.key_api_prod);
    }

    public String getRentalAdyenLiveKey() {
        return key(R.string.key_rental_adyen_live);
    }

    public String getRentalAdyenTestKey() {
        return key(R.string.key_rental_adyen_test);
    }

    public String getCartAdyenLiveKey() {
        return key(R.string.key_cart_adyen_live);
    }

    public String getCartAdyenTestKey() {
        return key(R.string.key_cart_adyen_test);
    }

    public String getLockKitLiveKey() {
        return key(R.string.key_lock_kit_live);
    }

    public String getLockKitTestKey() {
        return key(R.string.key_lock_kit_test);
    }
}
