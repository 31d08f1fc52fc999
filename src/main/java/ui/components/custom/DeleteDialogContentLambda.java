package ui.components.custom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.components.nativecomposable.IconType;
import ui.components.nativecomposable.IconsKt;

/**
 * Draws the Delete icon inside a composition. It skips the work when Compose reports that nothing
 * has changed, and it wraps the draw in trace events only while tracing is on.
 */
final class DeleteDialogContentLambda implements Function2 {
    public static final DeleteDialogContentLambda INSTANCE = new DeleteDialogContentLambda();

    DeleteDialogContentLambda() {
    }

    public final void invoke(Composer $composer, int $changed) {
        // Skips only when the low two bits of $changed equal 2 and the composer allows skipping.
        // For example, $changed 2 can skip, while $changed 0 or 1 always draws the icon.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            // An early return must still call skipToGroupEnd so that the composer's group
            // structure stays balanced.
            $composer.skipToGroupEnd();
            return;
        }
        // The start and end calls have identical guards so that every traceEventStart gets a
        // matching traceEventEnd.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1470021092, $changed, -1, "com.example.app.ui.components.custom.ComposableSingletons$DeleteButtonWithDialogKt.lambda$1470021092.<anonymous> (DeleteButtonWithDialog.kt:30)");
        }
        // Only the icon type is given; the other arguments are passed as null or 0L.
        IconsKt.IconOfType(IconType.Delete, null, null, 0L, $composer, 6, 14);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }
}
