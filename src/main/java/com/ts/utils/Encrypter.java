package com.ts.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives StreamDataSource the bytes of a downloaded song. The app stores downloads as they come
 * from the server (nothing in it encrypts them), so the "decrypted" block data is the file itself.
 */
public final class Encrypter {

    private static final Encrypter INSTANCE = new Encrypter();

    public static Encrypter GetInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: no key is involved. */
    public void Init(Context context, String name) {
    }

    public InputStream GetDecryptedBlockData(String path) throws IOException {
        return new FileInputStream(path);
    }
}
