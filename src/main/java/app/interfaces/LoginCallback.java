/*
 * Login callbacks; onEnd carries the status and the user's id, name and verified flag.
 */
package app.interfaces;

/** A login request. */
public interface LoginCallback {
    void onStart();

    void onEnd(String result, String success, String message, String userId, String name, String verified);
}
