/*
 * Opens the account info input fragment for rental info in the app's nav host and fills its three
 * fields through AppDriver steps. The continue button stays disabled until both names and a valid
 * e-mail address are present. The fragment reports whether the input is complete as a fragment
 * result on the nav host's child fragment manager, which the test collects in order.
 */
package nl.dralara.ui.features.account.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.R;
import nl.dralara.domain.FragmentResult;
import nl.dralara.ui.features.account.domain.AccountInfoType;
import nl.dralara.ui.features.account.domain.AccountInfoTypes;
import stubs.start.AppDriver;

/**
 * R4, the account info step: the rental booking's account info page lets the booking go on only
 * with both names and a valid e-mail address, and then reports the input complete.
 */
@Config(instrumentedPackages = "nl.dralara.ui.features.account.info")
public class AccountInfoTest extends AppDriver {

    @Test
    public void continuesOnlyWithCompleteDetails() throws Exception {
        startAtHome();
        List<Boolean> results = new ArrayList<>();
        // Registered before navigating so that every result the fragment sets is collected. main()
        // is the lifecycle owner, and only the boolean completeness flag of each result is kept.
        navHost().getChildFragmentManager().setFragmentResultListener(FragmentResult.RequestKey.RentalAccountInfoInput.name(), main(),
                (key, bundle) -> results.add(bundle.getBoolean("IsRentalAccountInfoInputComplete")));
        Bundle args = new Bundle();
        // The fragment's arguments: which inputs to ask for, and the string resource for its final
        // continue button.
        args.putParcelable("inputTypes", new AccountInfoTypes(List.of(AccountInfoType.RentalInfo)));
        args.putInt("finalContinueButtonTextRes", R.string.account_info_button_text_rental_info);
        navHost().getNavController().navigate(R.id.account_info_input_fragment, args);
        settle(1000);

        step("type #first_input Anna");
        step("type #second_input de Vries");
        // An address the screen rejects, so the button stays disabled even though both names are
        // filled.
        step("type #third_input anna@example");
        settle(300);
        View button = main().findViewById(R.id.button);
        assertFalse("continue with an invalid e-mail address", button.isEnabled());

        step("type #third_input anna@example.org");
        settle(300);
        assertTrue("continue with complete details", button.isEnabled());
        button.performClick();
        settle(300);
        // One false comes before the click and one true follows it, in that order.
        assertEquals(List.of(false, true), results);
    }
}
