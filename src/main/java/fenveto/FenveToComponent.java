package fenveto;

import nl.dralara.ui.features.ticketing.fenveto.FenveToFragment;

/**
 * Has exactly one injection target, FenveToFragment.
 */
public interface FenveToComponent {
    void inject(FenveToFragment fragment);
}
