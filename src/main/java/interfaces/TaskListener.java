/*
 * Callbacks of an albums request, whose albums arrive as EqualizerEvent items.
 */
package interfaces;

import java.util.ArrayList;

import items.EqualizerEvent;

/** An albums request. */
public interface TaskListener {
    void onStart();

    void onEnd(String result, String success, String message, ArrayList<EqualizerEvent> albums);
}
