package app.theme;

import Y.E0_2;
import Y.k_2;
import Y.n_2;
import Y.w_2;

import t0.u0_2;

/**
 * Provides the extended color palette for the app.
 */
public abstract class ExtendedColorsKt {

    /**
     * Holds the result of handing createExtendedColors to w_2.f. getLocalExtendedColors returns
     * this same instance on every call.
     */
    private static final E0_2 LocalExtendedColors = w_2.f(ExtendedColorsKt::createExtendedColors);

    /**
     * Fills all 67 color slots with one repeated u0_2.b.h() value, with null as the final
     * argument. Every field of this palette is identical. The slot count must stay equal to the
     * dark and light lists in getExtendedColors.
     */
    private static final ExtendedColors createExtendedColors() {
        return new ExtendedColors(u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(),
                u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(),
                u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(),
                u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(),
                u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(),
                u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(),
                u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(), u0_2.b.h(),
                null);
    }

    /**
     * Builds a new palette on every call: the dark list when darkTheme is true, otherwise the
     * light list. Both lists pass 67 tokens plus a trailing null.
     */
    public static final ExtendedColors getExtendedColors(boolean darkTheme, k_2 composer, int i) {
        // Opens a group with this key. composer.N() below closes it, so every path through the
        // method must reach both calls.
        composer.U(-1619736552);
        // P runs only when H() is true, and O below is guarded by the same check. Keep the two
        // checks matched.
        if (n_2.H()) {
            n_2.P(-1619736552, i, -1, "com.example.ui.theme.getExtendedColors (Color.kt:120)");
        }
        // Arguments are positional: slot n in the dark list and slot n in the light list fill the
        // same field. Inserting or dropping a token in one list shifts every later slot, so edit
        // both lists together. Some slots use the same token in both themes. For example, slot 4
        // is color03 in each, and slots 10 and 14 are color20 in each.
        ExtendedColors extendedColors = darkTheme != false
                ? new ExtendedColors(ColorTokens.getColor09(), ColorTokens.getColor10(), ColorTokens.getColor26(), ColorTokens.getColor03(), ColorTokens.getColor07(), ColorTokens.getColor07(), ColorTokens.getColor38(), ColorTokens.getColor36(), ColorTokens.getColor09(), ColorTokens.getColor20(),
                ColorTokens.getColor38(), ColorTokens.getColor23(), ColorTokens.getColor38(), ColorTokens.getColor20(), ColorTokens.getColor07(), ColorTokens.getColor23(), ColorTokens.getColor23(), ColorTokens.getColor38(), ColorTokens.getColor23(), ColorTokens.getColor09(),
                ColorTokens.getColor25(), ColorTokens.getColor24(), ColorTokens.getColor23(), ColorTokens.getColor22(), ColorTokens.getColor26(), ColorTokens.getColor09(), ColorTokens.getColor38(), ColorTokens.getColor21(), ColorTokens.getColor26(), ColorTokens.getColor33(),
                ColorTokens.getColor19(), ColorTokens.getColor23(), ColorTokens.getColor22(), ColorTokens.getColor30(), ColorTokens.getColor36(), ColorTokens.getColor17(), ColorTokens.getColor09(), ColorTokens.getColor10(), ColorTokens.getColor33(), ColorTokens.getColor05(),
                ColorTokens.getColor09(), ColorTokens.getColor36(), ColorTokens.getColor36(), ColorTokens.getColor06(), ColorTokens.getColor09(), ColorTokens.getColor14(), ColorTokens.getColor38(), ColorTokens.getColor23(), ColorTokens.getColor09(), ColorTokens.getColor29(),
                ColorTokens.getColor29(), ColorTokens.getColor04(), ColorTokens.getColor38(), ColorTokens.getColor08(), ColorTokens.getColor20(), ColorTokens.getColor20(), ColorTokens.getColor10(), ColorTokens.getColor10(), ColorTokens.getColor36(), ColorTokens.getColor29(),
                ColorTokens.getColor27(), ColorTokens.getColor11(), ColorTokens.getColor14(), ColorTokens.getColor38(), ColorTokens.getColor25(), ColorTokens.getColor42(), ColorTokens.getColor44(), null)
                : new ExtendedColors(ColorTokens.getColor38(), ColorTokens.getColor12(), ColorTokens.getColor14(), ColorTokens.getColor03(), ColorTokens.getColor02(), ColorTokens.getColor01(), ColorTokens.getColor09(), ColorTokens.getColor37(), ColorTokens.getColor38(), ColorTokens.getColor20(),
                ColorTokens.getColor09(), ColorTokens.getColor14(), ColorTokens.getColor09(), ColorTokens.getColor20(), ColorTokens.getColor02(), ColorTokens.getColor14(), ColorTokens.getColor14(), ColorTokens.getColor09(), ColorTokens.getColor14(), ColorTokens.getColor38(),
                ColorTokens.getColor38(), ColorTokens.getColor38(), ColorTokens.getColor38(), ColorTokens.getColor38(), ColorTokens.getColor14(), ColorTokens.getColor09(), ColorTokens.getColor38(), ColorTokens.getColor15(), ColorTokens.getColor14(), ColorTokens.getColor34(),
                ColorTokens.getColor19(), ColorTokens.getColor14(), ColorTokens.getColor13(), ColorTokens.getColor30(), ColorTokens.getColor37(), ColorTokens.getColor17(), ColorTokens.getColor38(), ColorTokens.getColor12(), ColorTokens.getColor34(), ColorTokens.getColor32(),
                ColorTokens.getColor38(), ColorTokens.getColor37(), ColorTokens.getColor37(), ColorTokens.getColor35(), ColorTokens.getColor38(), ColorTokens.getColor22(), ColorTokens.getColor09(), ColorTokens.getColor14(), ColorTokens.getColor38(), ColorTokens.getColor31(),
                ColorTokens.getColor31(), ColorTokens.getColor28(), ColorTokens.getColor09(), ColorTokens.getColor03(), ColorTokens.getColor03(), ColorTokens.getColor19(), ColorTokens.getColor12(), ColorTokens.getColor12(), ColorTokens.getColor37(), ColorTokens.getColor31(),
                ColorTokens.getColor17(), ColorTokens.getColor12(), ColorTokens.getColor38(), ColorTokens.getColor38(), ColorTokens.getColor09(), ColorTokens.getColor41(), ColorTokens.getColor43(), null);
        if (n_2.H()) {
            n_2.O();
        }
        composer.N();
        return extendedColors;
    }

    public static final E0_2 getLocalExtendedColors() {
        return LocalExtendedColors;
    }
}
