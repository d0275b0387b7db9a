/*
 * Dialog click handler whose onClick does nothing, whichever button is pressed.
 */
package app.adapters;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int buttonIndex) {
    }
}
