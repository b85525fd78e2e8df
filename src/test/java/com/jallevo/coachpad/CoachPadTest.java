/*
 * Starts the main activity under Robolectric with native graphics and checks the rendered pixels.
 * Each test strokes the pad with a finger and compares the results with known court colours and a
 * blend of pen and court. Saved preferences are written before start(), because onCreate reads
 * them only once. The Settings round trip is driven by hand: the shadow's started intent is run,
 * then its result code is fed back to the main activity.
 */
package com.jallevo.coachpad;

import static com.jallevo.coachpad.ScribbleViewTest.pixel;
import static com.jallevo.coachpad.ScribbleViewTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoachPadTest {

    /**
     * Expected court pixel colours at points away from any stroke, one for each court image used
     * here.
     */
    static final int BASKETBALL = 0xFFA0522D, SOCCER = 0xFF2E7D32, TENNIS = 0xFF0277BD;

    CoachPad main;
    ScribbleView pad;

    void start() {
        main = Robolectric.buildActivity(CoachPad.class).setup().get();
        pad = main.findViewById(R.id.scribble);
    }

    /** The pen, at the opacity 70 that CoachPad gives it, over the court. */
    static void assertPenOver(int pen, int court, int actual) {
        // Shifts 0, 8 and 16 check blue, green and red, and alpha is not checked. Opacity 70 gives
        // 178 of 255 to the pen and 77 to the court. For example, the red channel of the pen
        // 0xFFFF0000 over SOCCER gives 255*178/255 + 46*77/255 = 178 + 13 = 191, within 2.
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals((pen >> shift & 0xFF) * 178 / 255 + (court >> shift & 0xFF) * 77 / 255, actual >> shift & 0xFF, 2);
    }

    @Test
    public void startShowsTheSavedCourtAndPen() {
        SettingsTest.prefs().edit().putInt("courttype", 2).putInt("pencolor", 0xFFFF0000).putInt("pensize", 10).commit();
        start();
        assertEquals(SOCCER, pixel(pad, 300, 300));
        stroke(pad, 50, 200, 150, 200, 250, 200);
        // Pen size 10 reaches y=203 but not y=208, three and eight pixels from the line at y=200.
        assertPenOver(0xFFFF0000, SOCCER, pixel(pad, 150, 203));
        assertEquals(SOCCER, pixel(pad, 150, 208));
    }

    @Test
    public void fingerStrokeIsDrawnInTheDefaultPenOverBasketball() {
        start();
        // The flag is cleared first so that the assertion below can only pass through this
        // stroke's moves.
        pad.setFingerLayerNew(false);
        stroke(pad, 50, 200, 100, 200, 150, 200, 200, 200);
        assertTrue(pad.isFingerLayerNew());
        // The default size of 30 covers y=212 but not y=218, 12 and 18 pixels from the line.
        assertPenOver(0xFFFFFF00, BASKETBALL, pixel(pad, 120, 212));
        assertEquals(BASKETBALL, pixel(pad, 120, 218));
    }

    @Test
    public void clearEmptiesTheDrawingAndKeepsThePen() {
        start();
        stroke(pad, 50, 200, 150, 200, 250, 200);
        main.findViewById(R.id.bclear).performClick();
        assertEquals(BASKETBALL, pixel(pad, 150, 200));
        stroke(pad, 50, 300, 150, 300, 250, 300);
        assertPenOver(0xFFFFFF00, BASKETBALL, pixel(pad, 150, 300));
    }

    @Test
    public void backFromSettingsTheNewCourtAndPenApplyAndEarlierStrokesKeepTheirs() {
        start();
        stroke(pad, 50, 150, 150, 150, 250, 150);
        main.findViewById(R.id.bsettings).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Settings s = Robolectric.buildActivity(Settings.class, started.intent).setup().get();
        s.findViewById(R.id.rbtennis).performClick();
        SettingsTest.pickColor(s, 1);
        s.findViewById(R.id.bok).performClick();
        // Settings' OK result code is passed on, so loadPrefs runs just as it would on a device.
        shadowOf(main).receiveResult(started.intent, shadowOf(s).getResultCode(), null);

        assertEquals(TENNIS, pixel(pad, 300, 300));
        // The first stroke still shows the old default pen over the new court.
        assertPenOver(0xFFFFFF00, TENNIS, pixel(pad, 150, 150));
        stroke(pad, 50, 250, 150, 250, 250, 250);
        assertPenOver(0xFFFF0000, TENNIS, pixel(pad, 150, 250));
    }
}
