/*
 * Builds AppCompat AlertDialogs that show either a message with yes and no buttons or a single
 * text field, and shows them at once. Results arrive through the small listener interfaces or a
 * plain DialogInterface click listener. Both positive buttons act only when pressed. The negative
 * buttons carry no listener, so they only close the dialog.
 */
package app.ui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import hu.torsalor.menetrend.szeged.R;

/**
 * Plain alert dialogs: a text input and a yes/no confirmation.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Told when the user confirms a dialog of {@link #showConfirmDialog}.
     */
    public interface ConfirmListener {
        void onConfirmed();
    }

    /**
     * Told the text the user entered in a dialog of {@link #showInputDialog}.
     */
    public interface TextInputListener {
        void onTextEntered(String text);
    }

    /**
     * Shows a dialog with one text field holding {@code text}; the positive button passes the
     * field's text to the listener, cancel closes the dialog. A message of 0 shows none.
     */
    public static void showInputDialog(Context context, int titleRes, int messageRes, String text, int positiveRes,
                                       int inputType, TextInputListener listener) {
        EditText input = new EditText(context);
        input.setId(R.id.input_text);
        input.setInputType(inputType);
        input.setText(text);
        // Places the cursor after the prefilled text, so typing appends to it. With empty text the
        // cursor sits at 0.
        input.setSelection(input.getText().length());
        // The positive button reads the field at the moment it is pressed, so the listener gets
        // what the user typed, not the text passed in.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setView(input)
                .setPositiveButton(positiveRes, (dialog, which) -> listener.onTextEntered(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null);
        // 0 is not a valid resource id, so the message is only set when a real string is named.
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        }
        builder.show();
    }

    /**
     * Asks the user to confirm; the positive button tells the listener, cancel closes the dialog.
     */
    public static void showConfirmDialog(Context context, int titleRes, int messageRes, ConfirmListener listener) {
        // Adapts the listener to confirm. The index of the pressed button is ignored.
        confirm(context, titleRes, messageRes, (dialog, which) -> listener.onConfirmed());
    }

    /**
     * Asks the user to confirm; the positive button calls {@code onConfirm}.
     */
    public static void confirm(Context context, int titleRes, int messageRes, DialogInterface.OnClickListener onConfirm) {
        // Here the message is always set, so messageRes must name a string. Unlike
        // showInputDialog, this method does not skip a value of 0.
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
