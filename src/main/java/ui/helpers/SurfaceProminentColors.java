package ui.helpers;

import app.theme.AppTheme;

import Uj.a_2;
import Uj.b_2;

import Y.k_2;
import Y.n_2;

import kotlin.NoWhenBranchMatchedException;

/* compiled from: Color.kt */
public enum SurfaceProminentColors {
    Neutral,
    Info,
    Negative,
    Positive;

    private static final a_2 $ENTRIES = b_2.a(values());

    /**
     * Every composer.U in this method is matched by exactly one composer.N, including in the
     * default branch, and each U key is distinct.
     */
    public long getBackgroundColor(k_2 composer, int i) {
        long color;
        composer.U(10734015);
        // P runs only when n_2.H() is true, and O after the switch uses the same check, so both
        // stay paired.
        if (n_2.H()) {
            n_2.P(10734015, i, -1, "nl.dralara.ui.components.helpers.NTSurfaceProminentColors.<get-backgroundColor> (Color.kt:40)");
        }
        switch (this) {
            case Neutral:
                composer.U(1725457536);
                color = AppTheme.INSTANCE.getColors(composer, 6).getSurfaceProminentNeutral();
                composer.N();
                break;
            case Info:
                composer.U(1725459965);
                color = AppTheme.INSTANCE.getColors(composer, 6).getSurfaceProminentInfo();
                composer.N();
                break;
            case Negative:
                composer.U(1725462433);
                color = AppTheme.INSTANCE.getColors(composer, 6).getSurfaceProminentNegative();
                composer.N();
                break;
            case Positive:
                composer.U(1725465025);
                color = AppTheme.INSTANCE.getColors(composer, 6).getSurfaceProminentPositive();
                composer.N();
                break;
            // None of the four constants reaches this branch; a newly added constant without its
            // own case closes its group and throws here.
            default:
                composer.U(1725455952);
                composer.N();
                throw new NoWhenBranchMatchedException();
        }
        if (n_2.H()) {
            n_2.O();
        }
        // Closes the group opened at method entry, after any branch group has closed.
        composer.N();
        return color;
    }

    /**
     * Same structure as getBackgroundColor, but reads the OnSurfaceProminent colors for each
     * constant.
     */
    public long getContentColor(k_2 composer, int i) {
        long color;
        composer.U(1072433473);
        if (n_2.H()) {
            n_2.P(1072433473, i, -1, "nl.dralara.ui.components.helpers.NTSurfaceProminentColors.<get-contentColor> (Color.kt:50)");
        }
        switch (this) {
            case Neutral:
                composer.U(-183579780);
                color = AppTheme.INSTANCE.getColors(composer, 6).getOnSurfaceProminentNeutral();
                composer.N();
                break;
            case Info:
                composer.U(-183577543);
                color = AppTheme.INSTANCE.getColors(composer, 6).getOnSurfaceProminentInfo();
                composer.N();
                break;
            case Negative:
                composer.U(-183575267);
                color = AppTheme.INSTANCE.getColors(composer, 6).getOnSurfaceProminentNegative();
                composer.N();
                break;
            case Positive:
                composer.U(-183572867);
                color = AppTheme.INSTANCE.getColors(composer, 6).getOnSurfaceProminentPositive();
                composer.N();
                break;
            default:
                composer.U(-183581382);
                composer.N();
                throw new NoWhenBranchMatchedException();
        }
        if (n_2.H()) {
            n_2.O();
        }
        composer.N();
        return color;
    }
}
