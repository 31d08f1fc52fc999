package app.theme;

import Y.k_2;
import Y.n_2;

/**
 * Contains functions to access the current theme values provided at the call site's position in the
 * hierarchy.
 */
public final class AppTheme {

    public static final AppTheme INSTANCE = new AppTheme();

    private AppTheme() {
    }

    /**
     * Reads the current value from the E0_2 held by ExtendedColorsKt and casts it to
     * ExtendedColors. Unlike getExtendedColors, this opens no U/N group. P and O are paired under
     * the same H() check.
     */
    public final ExtendedColors getColors(k_2 composer, int i) {
        if (n_2.H()) {
            n_2.P(1042374383, i, -1, "com.example.ui.theme.AppTheme.<get-colors> (Theme.kt:101)");
        }
        ExtendedColors extendedColors = (ExtendedColors) composer.m(ExtendedColorsKt.getLocalExtendedColors());
        if (n_2.H()) {
            n_2.O();
        }
        return extendedColors;
    }

    public final ExtendedTypography getTypography(k_2 composer, int i) {
        if (n_2.H()) {
            n_2.P(-1492997008, i, -1, "com.example.ui.theme.AppTheme.<get-typography> (Theme.kt:106)");
        }
        ExtendedTypography extendedTypography = (ExtendedTypography) composer.m(ExtendedTypographyKt.getLocalExtendedTypography());
        if (n_2.H()) {
            n_2.O();
        }
        return extendedTypography;
    }
}
