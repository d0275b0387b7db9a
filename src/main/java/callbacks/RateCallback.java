package callbacks;

/** A song rating request: the new average (or "") and the status. */
public interface RateCallback {
    void onStart();

    void onResult(String result, String success);
}
