/*
 * Draws a MyImageButton off screen at fixed sizes and checks pixels in the rendered bitmap. One
 * test sets a caption and one sets an icon, and both check the partly transparent fill near the
 * left edge. drawn measures and lays out the button at exact sizes before drawing, because drawing
 * without a layout would have no size to use.
 */
package com.jallevo.coachpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyImageButtonTest {

    MyImageButton button = new MyImageButton(RuntimeEnvironment.getApplication());

    Bitmap drawn(int w, int h) {
        button.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        button.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(b));
        return b;
    }

    @Test
    public void captionIsCentredOnTheGradientInsideAWhiteBorder() {
        button.mCaption = "Clear";
        Bitmap b = drawn(110, 45);
        // left starts at the width and right at 0, so if no white pixel is found, right - left
        // stays negative and the next assertion fails.
        int left = 110, right = 0;
        // The scan leaves out a margin on every side, so the border's pixels do not count as text.
        for (int x = 12; x < 98; x++)
            for (int y = 8; y < 37; y++)
                if (b.getPixel(x, y) == 0xFFFFFFFF) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
        assertTrue(right - left > 30);
        // A midpoint of 55 on a 110 px button means the text is centred horizontally.
        assertEquals(55, (left + right) / 2, 2);
        // Alpha is read as an unsigned top byte, both here on the fill and at the top edge below.
        assertEquals(82, b.getPixel(5, 22) >>> 24);
        assertTrue(b.getPixel(55, 0) >>> 24 > 0x90);
    }

    @Test
    public void iconIsDrawnAsAWhiteSilhouette() {
        button.mIconID = R.drawable.soccer;
        Bitmap b = drawn(110, 100);
        assertEquals(0xFFFFFFFF, b.getPixel(55, 50));
        assertEquals(82, b.getPixel(5, 50) >>> 24);
    }
}
