package app.interfaces;

/** The screen a request reports back to. */
public interface RegisterListener {

}
