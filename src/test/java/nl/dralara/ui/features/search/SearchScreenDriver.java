/*
 * Types into Compose text fields the way an accessibility service would. It walks the activity's
 * view tree to each Compose root and collects, depth first, every semantics node that has a
 * SetText action. It then invokes that action on the field with the wanted index. Fields are
 * numbered in that walk order, so index 0 is the first one reached.
 */
package nl.dralara.ui.features.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.jvm.functions.Function1;

import stubs.start.AppDriver;

/**
 * Drives the search screens: typing into their search fields.
 */
public abstract class SearchScreenDriver extends AppDriver {

    /** What typing does: the text field's set-text action. */
    protected void typeInSearchField(String text) {
        typeInSearchField(0, text);
    }

    /** Types into the screen's text field number {@code index} (0 = the first). */
    protected void typeInSearchField(int index, String text) {
        List<SemanticsNode> fields = new java.util.ArrayList<>();
        setTextNodes(main().getWindow().getDecorView(), fields);
        // An index past the last collected field fails with the screen's lines in the message, so
        // a screen with no fields already fails at index 0.
        if (fields.size() <= index) throw new AssertionError("No text field " + index + ": " + screenLines());
        SemanticsNode field = fields.get(index);
        // The get cannot miss, as only nodes holding the set-text action were collected.
        AccessibilityAction<Function1<AnnotatedString, Boolean>> a =
                field.getConfig().get(SemanticsActions.INSTANCE.getSetText());
        // The text is given with no span or paragraph styles, and the action's Boolean result is
        // ignored.
        a.getAction().invoke(new AnnotatedString(text, List.of(), List.of()));
    }

    /**
     * The Compose root check runs for every view, but only shown ViewGroups are descended into, so
     * fields in hidden subtrees are never collected.
     */
    private static void setTextNodes(View v, List<SemanticsNode> found) {
        if (v instanceof ViewRootForTest)
            setTextNodes(((ViewRootForTest) v).getSemanticsOwner().getUnmergedRootSemanticsNode(), found);
        if (v instanceof ViewGroup && v.isShown())
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) setTextNodes(((ViewGroup) v).getChildAt(i), found);
    }

    private static void setTextNodes(SemanticsNode n, List<SemanticsNode> found) {
        // A parent is added before its children, which keeps the numbering in screen order from
        // the top down.
        if (n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) found.add(n);
        for (SemanticsNode child : n.getChildren()) setTextNodes(child, found);
    }
}
