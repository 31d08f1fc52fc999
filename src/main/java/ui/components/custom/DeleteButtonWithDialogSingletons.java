/*
 * Holds one shared composable lambda that draws the delete icon. The static initialiser wraps
 * DeleteDialogContentLambda.INSTANCE with key 1470021092, which is the same key that lambda uses
 * when it starts its trace event.
 */
package ui.components.custom;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class DeleteButtonWithDialogSingletons {
    public static final DeleteButtonWithDialogSingletons INSTANCE;
    private static Function2 deleteDialogLambda;

    public DeleteButtonWithDialogSingletons() {
    }

    static {
        INSTANCE = new DeleteButtonWithDialogSingletons();
        // The false argument creates the lambda as untracked. The value is built once when the
        // class is first loaded and reused by every caller.
        deleteDialogLambda = ComposableLambdaKt.composableLambdaInstance(1470021092, false, DeleteDialogContentLambda.INSTANCE);
    }

    public final Function2 getDeleteDialogLambda() {
        return deleteDialogLambda;
    }
}
