package eightbitlab.com.blurview;

/** Part of the BlurView stand-in (see BlurView): how a frame is blurred. */
public interface BlurAlgorithm {
}
