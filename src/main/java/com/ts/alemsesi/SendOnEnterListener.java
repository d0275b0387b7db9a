/*
 * Makes the keyboard's Done action send a comment by clicking the given send button, so Done and a
 * tap share one path.
 */
package com.ts.alemsesi;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class SendOnEnterListener implements TextView.OnEditorActionListener {

    public final AppCompatImageView sendButton;

    public SendOnEnterListener(AppCompatImageView sendButton) {
        this.sendButton = sendButton;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendButton.performClick();
            // Done is consumed; any other action returns false and gets the default handling.
            return true;
        }
        return false;
    }
}
