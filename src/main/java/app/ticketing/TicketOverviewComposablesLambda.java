/*
 * Composable body that shows the Support icon. s unboxes the composer and change flags, calls
 * invoke, and returns J_2.a. The n_2.P and n_2.O calls wrap the icon only when n_2.H() is true.
 */
package app.ticketing;

import Mj.J_2;

import Y.k_2;
import Y.n_2;

import ck.p_2;

import icons.IconType;
import ui.components.nativecomposable.IconsKt;

final class TicketOverviewComposablesLambda implements p_2 {
    public static final TicketOverviewComposablesLambda INSTANCE = new TicketOverviewComposablesLambda();

    @Override
    public Object s(Object composer, Object changed) {
        invoke((k_2) composer, ((Number) changed).intValue());
        return J_2.a;
    }

    public final void invoke(k_2 $composer, int $changed) {
        // The icon is drawn unless the low two bits of $changed equal 2 and $composer.i() is true.
        // $changed 0 draws the icon, while 2 or 6 consult i() first.
        if ((($changed & 3) != 2 || !$composer.i())) {
            if (n_2.H()) {
                n_2.P(1018061307, $changed, -1, "nl.dralara.ui.features.ticketing.ticketoverview.ComposableSingletons$TicketOverviewFragmentKt.lambda$1018061307.<anonymous> (TicketOverviewFragment.kt:60)");
            }
            IconsKt.Icon(IconType.Support, null, 2132019178, 0L, $composer, 390, 10);
            if (n_2.H()) {
                n_2.O();
            }
        } else {
            // Taken only when the low bits of $changed are 2 and i() returned true, so no icon is
            // emitted on this call.
            $composer.I();
        }
    }
}
