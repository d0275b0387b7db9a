package app.interfaces;

/** A request sent on the user's behalf that answers with a status. */
public interface OnlineListener {
    void onStart();

    void onEnd(String result, String success, String message);
}
