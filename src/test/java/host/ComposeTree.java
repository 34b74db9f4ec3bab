/*
 * Walks the view trees of every window the window manager holds, keeps each visible Compose root,
 * then reads each root's semantics tree depth-first. texts() and clickable() both start from a
 * fresh roots() call, so they see the windows as they are at that moment. Roots come in the order
 * the window manager names its windows, and within a root a parent's text comes before its
 * children's.
 */
package host;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayList;
import java.util.List;

/**
 * The Compose elements of every window shown (the activity's and the popups'), as the tests read
 * and tap them: their texts top to bottom, and the clickable element that shows a text.
 */
public final class ComposeTree {

    private ComposeTree() {
    }

    /** The Compose roots of every window shown. */
    public static List<ViewRootForTest> roots() {
        List<ViewRootForTest> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) collect(windows.getRootView(name), roots);
        return roots;
    }

    private static void collect(View view, List<ViewRootForTest> out) {
        // An invisible or gone view is skipped together with all its descendants, so no Compose
        // root beneath it reaches the list.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // The walk goes on past a match, so a Compose root nested inside another root's views is
        // kept too.
        if (view instanceof ViewRootForTest) out.add((ViewRootForTest) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The texts of the Compose elements shown, top to bottom. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (ViewRootForTest root : roots()) texts(root.getSemanticsOwner().getRootSemanticsNode(), out);
        return out;
    }

    private static void texts(SemanticsNode node, List<String> out) {
        // A node without the Text property adds nothing but is still descended into; a node with
        // several text parts adds each part as its own entry.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) out.add(text.getText());
        }
        for (SemanticsNode child : node.getChildren()) texts(child, out);
    }

    /** The first element that shows text, or its nearest clickable ancestor. */
    public static SemanticsNode clickable(String text) {
        SemanticsNode node = null;
        for (ViewRootForTest root : roots()) {
            node = find(root.getSemanticsOwner().getRootSemanticsNode(), text);
            if (node != null) break;
        }
        // Fails the test when no window shows the text, with every shown text as the message, so
        // the failure tells what was there instead.
        assertNotNull(texts().toString(), node);
        while (!node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) node = node.getParent();
        return node;
    }

    private static SemanticsNode find(SemanticsNode node, String text) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString shown : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                // Only the whole text of one part matches, exactly and case-sensitively; a
                // substring does not.
                if (text.equals(shown.getText())) return node;
            }
        }
        // Depth-first, so the first match in tree order wins, which is not necessarily the topmost
        // one on screen.
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) return found;
        }
        return null;
    }
}
