package nl.dralara.helpers;

import android.util.Patterns;

/**
 * Checks the e-mail addresses typed into the login and register forms.
 */
public class EmailHelper {

    /** True for a non-empty text that has the form of an e-mail address. */
    public static boolean checkEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
