/*
 * Packs one of two deferred calls into a Runnable. The Song constructor sets mode 0, which runs
 * Methods.processSong with the song, label and context. The SharedPref constructor sets mode 1,
 * which runs Tools.performLogin with the preferences, methods, label and a second string. run
 * casts firstArg and secondArg back to the types that the chosen constructor took.
 */
package com.ts.utils;

import android.content.Context;

import items.Song;

public final class RunnableTask implements Runnable {
    public final int mode;
    public final Methods methods;
    public final Object firstArg;
    public final String label;
    public final Object secondArg;

    public RunnableTask(Methods methods, Song firstArg, String label, Context secondArg) {
        this.mode = 0;
        this.methods = methods;
        this.firstArg = firstArg;
        this.label = label;
        this.secondArg = secondArg;
    }

    public RunnableTask(SharedPref firstArg, Methods methods, String label, String secondArg) {
        this.mode = 1;
        this.firstArg = firstArg;
        this.methods = methods;
        this.label = label;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        int i = this.mode;
        String label = this.label;
        Methods methods = this.methods;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        // Any mode other than 0 takes the login branch, and only the two constructors set mode, so
        // it is always 0 or 1.
        switch (i) {
            case 0:
                Methods.processSong(methods, (Song) firstArg, label, (Context) secondArg);
                return;
            default:
                Tools.performLogin((SharedPref) firstArg, methods, label, (String) secondArg);
                return;
        }
    }
}
