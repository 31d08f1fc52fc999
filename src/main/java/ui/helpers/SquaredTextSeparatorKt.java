package ui.helpers;

import app.theme.AppTheme;

import Y.I0_2;
import Y.U0_2;
import Y.k_2;
import Y.n_2;

import androidx.compose.foundation.b_2;
import androidx.compose.foundation.layout.r_2;
import androidx.compose.ui.d_2;

import h1.h_2;

import t0.x1_2;

/* compiled from: Shapes.kt */
public abstract class SquaredTextSeparatorKt {
    public static final void SquaredTextSeparator(k_2 composer, final int i) {
        k_2 startedComposer = composer.h(511414040);
        // The body is skipped only when i is 0 and startedComposer.i() is true;
        // startedComposer.I() then runs instead.
        if (i != 0 || !startedComposer.i()) {
            // P here and O below share one n_2.H() guard and must stay paired.
            if (n_2.H()) {
                n_2.P(511414040, i, -1, "nl.dralara.ui.components.helpers.NTSquaredTextSeparator (Shapes.kt:12)");
            }
            androidx.compose.foundation.layout.d_2.a(b_2.c(r_2.t(d_2.c, h_2.p(2)), AppTheme.INSTANCE.getColors(startedComposer, 6).getTextSeparator(), x1_2.a()), startedComposer, 0);
            if (n_2.H()) {
                n_2.O();
            }
        } else {
            startedComposer.I();
        }
        U0_2 scope = startedComposer.k();
        if (scope != null) {
            // The rerun goes through separatorWrapper, which passes i | 1 through I0_2.a, so the
            // flag it starts from is never 0.
            scope.a((nextComposer, flags) -> separatorWrapper(i, (k_2) nextComposer, (Integer) flags));
        }
    }

    private static final Mj.J_2 separatorWrapper(int i, k_2 composer, int ignored) {
        SquaredTextSeparator(composer, I0_2.a(i | 1));
        return Mj.J_2.a;
    }
}
