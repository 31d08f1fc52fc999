package nl.dralara.ui.features.rental.main.trip

import I3.a_2
import I3.m_2

abstract class TripIcons {
    companion object {
        /**
         * A custom getter runs on every access, so nothing is cached here.
         */
        val primary: m_2
            get() = a_2(2131361932)

        val secondary: m_2
            get() = a_2(2131361933)

        val tertiary: m_2
            get() = a_2(2131361934)
    }
}
