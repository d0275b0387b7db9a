package com.lauzy.freedom.library;

/** Part of the LrcView stand-in (see LrcView): one timed lyric line. */
public class Lrc {

    private final long time;
    private final String text;

    public Lrc(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
