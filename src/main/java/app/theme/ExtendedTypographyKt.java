package app.theme;

import V0.S_2;

import Y.E0_2;
import Y.n_2;
import Y.w_2;

import Z0.A_2;
import Z0.l_2;
import Z0.p_2;
import Z0.v_2;

/**
 * Provides the extended typography for the app.
 */
public abstract class ExtendedTypographyKt {

    private static final E0_2 LocalExtendedTypography = w_2.f(ExtendedTypographyKt::createTypography);

    /**
     * This weight is shared by createTextStyle and by two of the four font entries. It must be
     * declared above the static block that reads it.
     */
    private static final A_2 boldFontWeight = new A_2(570);
    private static final Z0.k_2 fontFamilyList;

    static {
        v_2.a_2 fontStyles = v_2.b;
        // Four entries: each resource id is paired with either null or boldFontWeight, once for
        // fontStyles.b() and once for fontStyles.a().
        fontFamilyList = l_2.a(p_2.b(2131296262, null, fontStyles.b(), 0, 10, null),
                p_2.b(2131296259, boldFontWeight, fontStyles.b(), 0, 8, null),
                p_2.b(2131296261, null, fontStyles.a(), 0, 10, null),
                p_2.b(2131296260, boldFontWeight, fontStyles.a(), 0, 8, null));
    }

    /**
     * Fills all 18 style slots with one repeated S_2.d.a() value. The count must match
     * getExtendedTypography.
     */
    private static final ExtendedTypography createTypography() {
        return new ExtendedTypography(S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a(),
                S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a(), S_2.d.a());
    }

    /**
     * Differs from createTextStyleFromFamily only in the weight, which here is boldFontWeight
     * (570).
     */
    private static final S_2 createTextStyle(long fontSize, long lineHeight, long letterSpacing) {
        return new S_2(0L, fontSize, boldFontWeight, null, null, fontFamilyList, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0,
                lineHeight, null, null, null, 0, 0, null, 16645977, null);
    }

    private static final S_2 createTextStyleFromFamily(long fontSize, long lineHeight, long letterSpacing) {
        return new S_2(0L, fontSize, A_2.b.c(), null, null, fontFamilyList, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0,
                lineHeight, null, null, null, 0, 0, null, 16645977, null);
    }

    public static final ExtendedTypography getExtendedTypography(Y.k_2 composer, int i) {
        composer.U(-334359412);
        if (n_2.H()) {
            n_2.P(-334359412, i, -1, "com.example.ui.theme.getExtendedTypography (Typography.kt:66)");
        }
        // Arguments are positional: nine styles from createTextStyleFromFamily, then the same nine
        // sizes from createTextStyle. Line height is size plus 4 from 32 down to 16 (32 gives 36)
        // and size plus 2 below that (14 gives 16). Only the last four styles set letter spacing,
        // 0.1 through w_2.d; all others pass 0.
        ExtendedTypography extendedTypography = new ExtendedTypography(createTextStyleFromFamily(h1.w_2.f(32), h1.w_2.f(36), h1.w_2.f(0)),
                createTextStyleFromFamily(h1.w_2.f(28), h1.w_2.f(32), h1.w_2.f(0)),
                createTextStyleFromFamily(h1.w_2.f(24), h1.w_2.f(28), h1.w_2.f(0)),
                createTextStyleFromFamily(h1.w_2.f(20), h1.w_2.f(24), h1.w_2.f(0)),
                createTextStyleFromFamily(h1.w_2.f(18), h1.w_2.f(22), h1.w_2.f(0)),
                createTextStyleFromFamily(h1.w_2.f(16), h1.w_2.f(20), h1.w_2.f(0)),
                createTextStyleFromFamily(h1.w_2.f(14), h1.w_2.f(16), h1.w_2.f(0)),
                createTextStyleFromFamily(h1.w_2.f(12), h1.w_2.f(14), h1.w_2.f(0)),
                createTextStyleFromFamily(h1.w_2.f(10), h1.w_2.f(12), h1.w_2.f(0)),
                createTextStyle(h1.w_2.f(32), h1.w_2.f(36), h1.w_2.f(0)),
                createTextStyle(h1.w_2.f(28), h1.w_2.f(32), h1.w_2.f(0)),
                createTextStyle(h1.w_2.f(24), h1.w_2.f(28), h1.w_2.f(0)),
                createTextStyle(h1.w_2.f(20), h1.w_2.f(24), h1.w_2.f(0)),
                createTextStyle(h1.w_2.f(18), h1.w_2.f(22), h1.w_2.f(0)),
                createTextStyle(h1.w_2.f(16), h1.w_2.f(20), h1.w_2.d(0.1)),
                createTextStyle(h1.w_2.f(14), h1.w_2.f(16), h1.w_2.d(0.1)),
                createTextStyle(h1.w_2.f(12), h1.w_2.f(14), h1.w_2.d(0.1)),
                createTextStyle(h1.w_2.f(10), h1.w_2.f(12), h1.w_2.d(0.1)));
        if (n_2.H()) {
            n_2.O();
        }
        composer.N();
        return extendedTypography;
    }

    public static final E0_2 getLocalExtendedTypography() {
        return LocalExtendedTypography;
    }
}
