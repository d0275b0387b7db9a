package com.ts.utils;

/** The object ApiManager.decryptData makes before it decodes; it calls no member of it. */
public class API {
}
