package ui.helpers;

import app.theme.AppTheme;

import Uj.a_2;
import Uj.b_2;

import Y.k_2;
import Y.n_2;

import kotlin.NoWhenBranchMatchedException;

import w.o_2;

/* compiled from: Color.kt */
public enum SurfaceSubtleColors {
    Neutral,
    Neutral2,
    Info,
    Negative,
    Positive;

    private static final a_2 $ENTRIES = b_2.a(values());

    /**
     * Every composer.U here is closed by one composer.N, and each U key is distinct, including the
     * keys in the nested Neutral2 branches.
     */
    public long getBackgroundColor(k_2 composer, int i) {
        long color;
        composer.U(-1097660828);
        if (n_2.H()) {
            n_2.P(-1097660828, i, -1, "nl.dralara.ui.components.helpers.NTSurfaceSubtleColors.<get-backgroundColor> (Color.kt:14)");
        }
        switch (this) {
            case Neutral:
                composer.U(1709902818);
                color = AppTheme.INSTANCE.getColors(composer, 6).getSurfaceSubtleNeutral();
                composer.N();
                break;
            case Neutral2:
                composer.U(1709904666);
                // Neutral2 uses its own color only when o_2.a(composer, 0) is true; otherwise it
                // falls back to the Neutral background.
                if (o_2.a(composer, 0)) {
                    composer.U(1709906127);
                    color = AppTheme.INSTANCE.getColors(composer, 6).getSurfaceSubtleNeutral2();
                } else {
                    composer.U(1709907394);
                    color = AppTheme.INSTANCE.getColors(composer, 6).getSurfaceSubtleNeutral();
                }
                // Two N calls are needed: one closes the U from the if or else branch, the other
                // closes the Neutral2 case group.
                composer.N();
                composer.N();
                break;
            case Info:
                composer.U(1709909727);
                color = AppTheme.INSTANCE.getColors(composer, 6).getSurfaceSubtleInfo();
                composer.N();
                break;
            case Negative:
                composer.U(1709912099);
                color = AppTheme.INSTANCE.getColors(composer, 6).getSurfaceSubtleNegative();
                composer.N();
                break;
            case Positive:
                composer.U(1709914595);
                color = AppTheme.INSTANCE.getColors(composer, 6).getSurfaceSubtlePositive();
                composer.N();
                break;
            // None of the five constants reaches this branch; a newly added constant without its
            // own case closes its group and throws here.
            default:
                composer.U(1709901368);
                composer.N();
                throw new NoWhenBranchMatchedException();
        }
        if (n_2.H()) {
            n_2.O();
        }
        composer.N();
        return color;
    }

    /**
     * Mirrors getBackgroundColor with OnSurfaceSubtle colors; the Neutral2 fallback follows the
     * same o_2.a check.
     */
    public long getContentColor(k_2 composer, int i) {
        long color;
        composer.U(-489372126);
        if (n_2.H()) {
            n_2.P(-489372126, i, -1, "nl.dralara.ui.components.helpers.NTSurfaceSubtleColors.<get-contentColor> (Color.kt:25)");
        }
        switch (this) {
            case Neutral:
                composer.U(-2135174118);
                color = AppTheme.INSTANCE.getColors(composer, 6).getOnSurfaceSubtleNeutral();
                composer.N();
                break;
            case Neutral2:
                composer.U(-2135172454);
                // When the check is false, content falls back to the Neutral content color.
                if (o_2.a(composer, 0)) {
                    composer.U(-2135170987);
                    color = AppTheme.INSTANCE.getColors(composer, 6).getOnSurfaceSubtleNeutral2();
                } else {
                    composer.U(-2135169478);
                    color = AppTheme.INSTANCE.getColors(composer, 6).getOnSurfaceSubtleNeutral();
                }
                composer.N();
                composer.N();
                break;
            case Info:
                composer.U(-2135167337);
                color = AppTheme.INSTANCE.getColors(composer, 6).getOnSurfaceSubtleInfo();
                composer.N();
                break;
            case Negative:
                composer.U(-2135165157);
                color = AppTheme.INSTANCE.getColors(composer, 6).getOnSurfaceSubtleNegative();
                composer.N();
                break;
            case Positive:
                composer.U(-2135162853);
                color = AppTheme.INSTANCE.getColors(composer, 6).getOnSurfaceSubtlePositive();
                composer.N();
                break;
            default:
                composer.U(-2135175584);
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
