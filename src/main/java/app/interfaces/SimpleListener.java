package app.interfaces;

/** A request that answers with a status (success and message). */
public interface SimpleListener {
    void onStart();

    void onEnd(String result, String success, String message);
}
