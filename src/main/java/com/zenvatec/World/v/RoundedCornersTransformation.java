/*
 * Draws the source through a clamped BitmapShader into a same-size rounded rectangle with a
 * 16-pixel radius. The corners outside that rectangle stay transparent in the new ARGB bitmap.
 */
package com.zenvatec.World.v;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that returns the bitmap with rounded corners.
 */
public class RoundedCornersTransformation implements Transformation {
    private static final float RADIUS = 16f;

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), RADIUS, RADIUS, paint);
        // Picasso expects the source to be recycled when a new bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        // Gives "rounded(16.0)", so Picasso caches these results separately from untransformed
        // images.
        return "rounded(" + RADIUS + ")";
    }
}
