package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;

/**
 * Stand-in for the QR renderer's result: the rendered image.
 */
public class RenderResult {
    private final Bitmap bitmap;

    public RenderResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
