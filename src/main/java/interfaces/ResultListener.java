/*
 * Callbacks through which the suggestions request reports its start and its outcome.
 */
package interfaces;

import java.util.ArrayList;

import items.Suggestion;

/** The user's suggestions request. */
public interface ResultListener {
    void onStart();

    void onEnd(String result, String success, String message, ArrayList<Suggestion> suggestions);
}
