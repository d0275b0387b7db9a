/*
 * Draws a round avatar for a name. The constructor reduces the name to one upper-cased letter and
 * picks a background colour from the name's hash. draw then sizes the circle and the letter to the
 * current bounds on every call. Instances are made only through Companion.create, which does not
 * use its context.
 */
package app.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The picture of a commenter without one: the first letter of the name, white on a round
 * background whose colour follows the name (so one user always gets the same colour).
 */
public class LetterAvatar extends Drawable {

    public static final Companion Companion = new Companion();

    /**
     * Six ARGB colours. The hash of the trimmed name picks one, so equal names always get the same
     * entry.
     */
    private static final int[] COLORS = {0xFFE91E63, 0xFF3F51B5, 0xFF009688, 0xFFFF9800, 0xFF795548, 0xFF607D8B};

    private final String letter;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LetterAvatar(String name) {
        String trimmed = name == null ? "" : name.trim();
        letter = trimmed.isEmpty() ? "?" : trimmed.substring(0, 1).toUpperCase();
        // hashCode % 6 lies in -5..5, so Math.abs keeps the index in 0..5. For example, a hash of
        // -13 gives -13 % 6 = -1, which is index 1.
        background.setColor(COLORS[Math.abs(trimmed.hashCode() % COLORS.length)]);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Half the shorter side, so the circle fits bounds that are not square. The text size
        // equals the radius, making the letter about half the circle's width.
        float radius = Math.min(b.width(), b.height()) / 2f;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, background);
        text.setTextSize(radius);
        // ascent is negative and descent positive, so subtracting their half-sum moves the
        // baseline down and centres the glyph vertically.
        canvas.drawText(letter, b.exactCenterX(), b.exactCenterY() - (text.descent() + text.ascent()) / 2, text);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the background takes the filter; the letter stays white.
        background.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Companion {
        public Drawable create(Context context, String name) {
            return new LetterAvatar(name);
        }
    }
}
