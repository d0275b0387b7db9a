/*
 * Callbacks of a categories request; onEnd carries the status and the parsed categories.
 */
package app.interfaces;

import java.util.ArrayList;

import models.Category;

/** A categories request. */
public interface CategoryLoadListener {
    void onStart();

    void onEnd(String result, String success, String message, ArrayList<Category> categories);
}
