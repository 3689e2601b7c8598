/*
 * Drawable that paints a bitmap clipped to an oval through a BitmapShader, scaled so that it
 * covers its bounds. onBoundsChange picks the larger of the horizontal and vertical scale factors
 * and stores an oval rectangle in bitmap units. draw then scales the canvas by that factor and
 * draws the oval. A null bitmap gives a drawable with intrinsic size zero that draws nothing and
 * ignores alpha and color filter.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {

    private final int bitmapWidth;
    private final int bitmapHeight;
    private final int size;

    private final Paint paint;
    private final RectF bounds = new RectF();

    private float scale = 1;

    public CircleBitmapDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            bitmapWidth = 0;
            bitmapHeight = 0;
            size = 0;
            paint = null;
        } else {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            // Both intrinsic width and height report the longer bitmap side, so the drawable asks
            // for a square.
            size = Math.max(bitmapWidth, bitmapHeight);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float boundsWidth = bounds.width();
        float boundsHeight = bounds.height();
        // Example: a 200x100 bitmap in 100x100 bounds gives xScale 0.5 and yScale 1, so scale is
        // 1. The oval is then 100x100 in bitmap units and covers the top-left part of the bitmap.
        // The bitmap is cropped, not shrunk.
        float xScale = (boundsWidth / bitmapWidth);
        float yScale = (boundsHeight / bitmapHeight);
        this.scale = xScale > yScale ? xScale : yScale;
        float width = boundsWidth / scale;
        float height = boundsHeight / scale;
        this.bounds.set(0, 0, width, height);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        if (paint != null) {
            // save and restore keep the scale from affecting later drawing on the same canvas.
            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawOval(bounds, paint);
            canvas.restore();
        }
    }

    @Override
    public int getOpacity() {
        // Translucent, because the corners outside the oval stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint != null) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (paint != null) {
            paint.setColorFilter(cf);
        }
    }
}
