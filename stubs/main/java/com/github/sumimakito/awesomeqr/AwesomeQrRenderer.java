package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.github.sumimakito.awesomeqr.option.RenderOption;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * Stand-in for the QR renderer: a black on white QR code of the content, encoded by ZXing, at the
 * option's size with its border width as the white margin.
 */
public class AwesomeQrRenderer {
    public static RenderResult render(RenderOption option) throws WriterException {
        int size = option.getSize();
        int inner = size - 2 * option.getBorderWidth();
        BitMatrix matrix = new QRCodeWriter().encode(option.getContent(), BarcodeFormat.QR_CODE, inner, inner,
                Collections.singletonMap(EncodeHintType.MARGIN, 0));
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int mx = x - option.getBorderWidth();
                int my = y - option.getBorderWidth();
                boolean dark = mx >= 0 && my >= 0 && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
                pixels[y * size + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        return new RenderResult(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
    }
}
