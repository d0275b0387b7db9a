/*
 * Callbacks of a comments request; onEnd carries the status and the parsed comments.
 */
package app.interfaces;

import java.util.ArrayList;

import app.items.Comment;

/** A comments request. */
public interface ListListener {
    void onStart();

    void onEnd(String result, String success, String message, ArrayList<Comment> comments);
}
