package app.interfaces;

/** A list item tapped (after the ad shown before it, if any). */
public interface AdCallback {
    void onClick(int position);
}
