package ui.components.custom;

import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.theme.AppTheme;

import kotlin.NoWhenBranchMatchedException;

/**
 * Every constant needs a case in both color switches; a constant without one reaches the default
 * branch and throws NoWhenBranchMatchedException.
 */
public enum InlineMessageSurfaceColors {

    Neutral,
    NeutralSubtle,
    Info,
    Warning;

    /**
     * Both nested getters receive $changed & 14, so only those low change bits are forwarded.
     */
    public final CardColors getCardColors(Composer $composer, int $changed) {
        // Each start must pair with an end on every path, and the key must stay unique among
        // sibling groups.
        $composer.startReplaceableGroup(712354025);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(712354025, $changed, -1, "com.example.app.ui.components.custom.NTInlineMessageSurfaceColors.<get-cardColors> (InlineMessage.kt:50)");
        }
        // Disabled colors are left to their defaults (default mask 12)
        CardColors cardColors = CardDefaults.INSTANCE.cardColors(getBackgroundColor($composer, $changed & 14), getContentColor($composer, $changed & 14), 0L, 0L, $composer, CardDefaults.$stable << 12, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return cardColors;
    }

    /**
     * Returns the color in Compose's packed long form.
     */
    public long getBackgroundColor(Composer $composer, int $changed) {
        long neutralBackground;
        $composer.startReplaceableGroup(1451251646);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1451251646, $changed, -1, "com.example.app.ui.components.custom.NTInlineMessageSurfaceColors.<get-backgroundColor> (InlineMessage.kt:32)");
        }
        switch (this) {
            case Neutral:
                // A distinct group key per branch lets Compose tell which branch ran when it
                // recomposes.
                $composer.startReplaceableGroup(-1211535681);
                neutralBackground = AppTheme.INSTANCE.getColors($composer, 6).getNeutralBackground();
                $composer.endReplaceableGroup();
                break;
            case NeutralSubtle:
                $composer.startReplaceableGroup(-1211532964);
                neutralBackground = AppTheme.INSTANCE.getColors($composer, 6).getNeutralSubtleBackground();
                $composer.endReplaceableGroup();
                break;
            case Info:
                $composer.startReplaceableGroup(-1211530628);
                neutralBackground = AppTheme.INSTANCE.getColors($composer, 6).getInfoBackground();
                $composer.endReplaceableGroup();
                break;
            case Warning:
                $composer.startReplaceableGroup(-1211528192);
                neutralBackground = AppTheme.INSTANCE.getColors($composer, 6).getWarningBackground();
                $composer.endReplaceableGroup();
                break;
            // Unreachable for the four constants; the empty group keeps start and end balanced
            // before throwing.
            default:
                $composer.startReplaceableGroup(-1211537265);
                $composer.endReplaceableGroup();
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return neutralBackground;
    }

    /**
     * Same layout as getBackgroundColor with content colors and separate group keys; keep the two
     * switches in step.
     */
    public long getContentColor(Composer $composer, int $changed) {
        long neutralContent;
        $composer.startReplaceableGroup(-635391236);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-635391236, $changed, -1, "com.example.app.ui.components.custom.NTInlineMessageSurfaceColors.<get-contentColor> (InlineMessage.kt:42)");
        }
        switch (this) {
            case Neutral:
                $composer.startReplaceableGroup(-725618057);
                neutralContent = AppTheme.INSTANCE.getColors($composer, 6).getNeutralContent();
                $composer.endReplaceableGroup();
                break;
            case NeutralSubtle:
                $composer.startReplaceableGroup(-725615532);
                neutralContent = AppTheme.INSTANCE.getColors($composer, 6).getNeutralSubtleContent();
                $composer.endReplaceableGroup();
                break;
            case Info:
                $composer.startReplaceableGroup(-725613388);
                neutralContent = AppTheme.INSTANCE.getColors($composer, 6).getInfoContent();
                $composer.endReplaceableGroup();
                break;
            case Warning:
                $composer.startReplaceableGroup(-725611144);
                neutralContent = AppTheme.INSTANCE.getColors($composer, 6).getWarningContent();
                $composer.endReplaceableGroup();
                break;
            default:
                $composer.startReplaceableGroup(-725619659);
                $composer.endReplaceableGroup();
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return neutralContent;
    }
}
