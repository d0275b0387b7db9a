package tj;

import java.util.ArrayList;

import uj.OnlineSong;

/** A big house ads request. */
public interface SongsListener {
    void onStart();

    void onEnd(String result, String success, String message, ArrayList<OnlineSong> ads);
}
