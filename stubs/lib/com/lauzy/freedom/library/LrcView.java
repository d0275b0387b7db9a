package com.lauzy.freedom.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LrcView library (no registry here serves it): shows timed lyric lines, the one
 * at the current play time highlighted and centred. setLrcData gives the lines (see LrcHelper),
 * updateTime the play time in ms.
 */
public class LrcView extends View {

    private final List<Lrc> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current = -1;

    public LrcView(Context context) {
        super(context);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLrcData(List<Lrc> data) {
        lines.clear();
        if (data != null) {
            lines.addAll(data);
        }
        current = -1;
        invalidate();
    }

    public List<Lrc> getLrcData() {
        return lines;
    }

    /** Index of the line shown as current (the last one started at or before the time), or -1. */
    public int getCurrentLine() {
        return current;
    }

    public void updateTime(long time) {
        int line = -1;
        for (int i = 0; i < lines.size() && lines.get(i).getTime() <= time; i++) {
            line = i;
        }
        if (line != current) {
            current = line;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = 16 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        float gap = size * 1.8f;
        float y = getHeight() / 2f - Math.max(current, 0) * gap;
        for (int i = 0; i < lines.size(); i++, y += gap) {
            paint.setColor(i == current ? Color.WHITE : Color.LTGRAY);
            canvas.drawText(lines.get(i).getText(), getWidth() / 2f, y, paint);
        }
    }
}
