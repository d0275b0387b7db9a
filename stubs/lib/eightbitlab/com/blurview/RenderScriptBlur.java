package eightbitlab.com.blurview;

import android.content.Context;

/** Part of the BlurView stand-in (see BlurView): the algorithm the app names; it blurs nothing here. */
public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context) {
    }
}
