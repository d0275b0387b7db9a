package androidx.activity;

import com.ts.alemsesi.VideoPlayerActivity;
import com.ts.utils.Constant;
import com.ts.utils.JsonUtils;

/**
 * The video player's view counter (kind 12, the app's one use of it): posts video_view_count for
 * the target VideoPlayerActivity's video.
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;

    public e_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            default:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                JsonUtils.okhttpPost(Constant.SERVER_URL, videoPlayerActivity.methods.getAPIRequest("video_view_count", 0, "", videoPlayerActivity.video.id, "", "", "", "", "", "", "", "", "", "", "", "", "", null, null));
                break;
        }
    }
}
