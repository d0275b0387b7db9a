package vj;

/** The engine type CryptoManager holds; nothing in the app calls a member of it. */
public interface CryptoEngine {
}
