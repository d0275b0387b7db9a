package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for BlurView (no registry serves it): a frame over the part of the root view behind it.
 * It keeps what setupWith gives it and draws its children as they are, unblurred (no renderer is
 * rebuilt here).
 */
public class BlurView extends FrameLayout implements BlurViewFacade {

    private ViewGroup rootView;
    private BlurAlgorithm algorithm;
    private float blurRadius;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Blurs what rootView draws behind this view, with the given algorithm. */
    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        this.rootView = rootView;
        this.algorithm = algorithm;
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.blurRadius = radius;
        return this;
    }
}
