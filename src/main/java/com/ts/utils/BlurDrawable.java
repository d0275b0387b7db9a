/*
 * Provides a Drawable that shows a Gaussian-blurred copy of a bitmap drawable. The blur is
 * computed once in the constructor with RenderScript and cached. draw paints only that cached
 * bitmap, while alpha, color filter and opacity go to the wrapped drawable.
 */
package com.ts.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurDrawable extends Drawable {

    private BitmapDrawable content;
    private Bitmap blurredBitmap;
    /**
     * Blurs the source into a new ARGB_8888 bitmap of the same size; the radius must lie in (0,
     * 25] or setRadius throws.
     */
    private Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        Bitmap blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(context);

        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blurScript.setRadius(radius);
        blurScript.setInput(input);
        // forEach writes into the output allocation, copyTo brings the result back into the
        // bitmap, and destroy releases the context created for this one call.
        blurScript.forEach(output);

        output.copyTo(blurredBitmap);

        rs.destroy();

        return blurredBitmap;
    }

    public BlurDrawable(Context context, Drawable content, float blurRadius) {
        // The cast throws ClassCastException unless the drawable passed in is a BitmapDrawable.
        this.content = (BitmapDrawable) content;
        blurredBitmap = blurBitmap(context, this.content.getBitmap(), blurRadius);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn unscaled at the top-left with no Paint, so the drawable's bounds neither position
        // nor size it.
        canvas.drawBitmap(blurredBitmap, 0, 0, null);
    }

    @Override
    public void setAlpha(int alpha) {
        content.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        content.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return content.getOpacity();
    }
}
