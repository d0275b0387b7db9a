/*
 * Holds a single private CryptoEngine field and declares no methods.
 */
package com.ts.utils;

import vj.CryptoEngine;

public class CryptoManager {
    private CryptoEngine crypto;
}
