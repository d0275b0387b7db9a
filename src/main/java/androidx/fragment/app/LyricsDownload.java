package androidx.fragment.app;

import com.lauzy.freedom.library.LrcHelper;
import com.ts.alemsesi.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The player's lyrics download (kind 3, started by androidx.activity.l_2 kind 10 on its own
 * thread): saves the song's .lrc file under the given name in the cache, then shows its lines in
 * the player's lyrics view. A failed download leaves the view as it was.
 */
public final class LyricsDownload implements Runnable {

    public final Object target;
    public final String url;
    public final String fileName;
    public final int kind;

    public LyricsDownload(Object target, String url, String fileName, int kind) {
        this.target = target;
        this.url = url;
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BaseActivity activity = (BaseActivity) target;
        File file = new File(activity.getCacheDir(), fileName);
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return;
        }
        activity.runOnUiThread(() -> activity.lrcView.setLrcData(LrcHelper.parseLrcFromFile(file)));
    }
}
