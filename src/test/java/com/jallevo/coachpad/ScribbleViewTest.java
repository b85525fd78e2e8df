/*
 * Checks ScribbleView on its own at 100 by 100 px: the layer flag, how small moves are handled,
 * finger mode and the background copy. pixel renders the whole view into a fresh ARGB bitmap, so a
 * 0 result means nothing at all was drawn there. stroke turns x,y pairs into one DOWN, a MOVE for
 * each later pair and an UP. CoachPadTest reuses pixel and stroke.
 */
package com.jallevo.coachpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScribbleViewTest {

    ScribbleView view;

    static int pixel(View v, int x, int y) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    static void touch(View v, int action, float x, float y) {
        // The down time, event time and meta state are all 0, and each event's coordinates are
        // relative to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A finger down at the first point, moving through the others, and up at the last. */
    static void stroke(View v, float... xy) {
        touch(v, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2)
            touch(v, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        // With a single pair, only DOWN and UP are sent at the same point, so there is no move.
        touch(v, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    @Before
    public void setUp() {
        view = new ScribbleView(RuntimeEnvironment.getApplication());
        // layout alone fixes the size without any measure pass, which is enough for drawing and
        // touch here.
        view.layout(0, 0, 100, 100);
        // Each test starts with the flag cleared, so only its own strokes can set it.
        view.setFingerLayerNew(false);
    }

    @Test
    public void smallMovesAreIgnoredUntilTheyAddUpAndOnlyAMoveMarksTheLayer() {
        view.setPenInfo(0xFFFF0000, 2, 100);
        stroke(view, 50, 10);
        assertFalse(view.isFingerLayerNew());

        // A 3 px move sets the flag but draws nothing at its end point. The next case adds 1 px
        // more to the same 3 px, and then ink appears.
        stroke(view, 10, 50, 13, 50);
        assertTrue(view.isFingerLayerNew());
        assertEquals(0, pixel(view, 13, 50));

        stroke(view, 10, 80, 13, 80, 14, 80);
        assertNotEquals(0, pixel(view, 14, 80));
    }

    @Test
    public void fingerModeOffHidesStrokesAndIgnoresTouches() {
        stroke(view, 10, 30, 90, 30);
        view.setFingerMode(false);
        assertEquals(0, pixel(view, 50, 30));
        stroke(view, 10, 60, 90, 60);
        view.setFingerMode(true);
        // The stroke made before switching off reappears, and the stroke made while off was never
        // recorded.
        assertNotEquals(0, pixel(view, 50, 30));
        assertEquals(0, pixel(view, 50, 60));
    }

    @Test
    public void backgroundIsKeptAsAnOpaqueRgb565Copy() {
        Bitmap court = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        court.eraseColor(0xFF00FF00);
        // A fully transparent pixel, used to show that the copy drops alpha.
        court.setPixel(0, 0, 0);
        view.setImageBitmap(court);
        Bitmap copy = view.getBitmap();
        assertEquals(Bitmap.Config.RGB_565, copy.getConfig());
        assertEquals(20, copy.getHeight());
        assertEquals(0xFF00FF00, copy.getPixel(5, 5));
        // The transparent pixel comes back as opaque black in the RGB_565 copy.
        assertEquals(0xFF000000, copy.getPixel(0, 0));
    }
}
