package eightbitlab.com.blurview;

/** Part of the BlurView stand-in (see BlurView): the settings of a set-up blur. */
public interface BlurViewFacade {

    BlurViewFacade setBlurRadius(float radius);
}
