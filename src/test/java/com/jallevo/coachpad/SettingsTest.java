/*
 * Drives the Settings activity under Robolectric and reads its results from the same preferences
 * file that CoachPad uses. Each test starts with no saved values, which is why reads default to -1
 * to show when a key is absent. The pick tests open the real ColorPickerDialog and tap its
 * swatches through the dialog's content view. They check the radio buttons, the seek bar and its
 * label, the colour button's background, the saved ints and result code 1 for OK and Reset.
 */
package com.jallevo.coachpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static SharedPreferences prefs() {
        // The name and mode must match CoachPad.loadPrefs, or the two would read different files.
        return RuntimeEnvironment.getApplication().getSharedPreferences("CoachPadPrefs", Context.MODE_PRIVATE);
    }

    static int penColorShown(Settings s) {
        // The colour button shows the pen as a plain ColorDrawable background, so this cast fails
        // if that changes.
        return ((ColorDrawable) s.findViewById(R.id.bpencolor).getBackground()).getColor();
    }

    /** Opens the colour picker from Settings and taps its swatch at index i (0 is the current colour). */
    static void pickColor(Settings s, int i) {
        s.findViewById(R.id.bpencolor).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The content frame's first child is the row given to setContentView.
        ViewGroup row = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Index 1 is the first palette colour that differs from the current one; with the default
        // pen, that is 0xFFFF0000.
        row.getChildAt(i).performClick();
        assertFalse(picker.isShowing());
    }

    @Test
    public void okSavesCourtAndPenSizeAndReturns1() {
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        s.findViewById(R.id.rbsoccer).performClick();
        ((SeekBar) s.findViewById(R.id.sbpensize)).setProgress(12);
        assertEquals("12", ((TextView) s.findViewById(R.id.tvpensize)).getText().toString());
        s.findViewById(R.id.bok).performClick();

        // Soccer is saved as 2, the same index that CoachPad uses into mCourts.
        assertEquals(2, prefs().getInt("courttype", -1));
        // The colour was never changed, yet OK still saves the default.
        assertEquals(0xFFFFFF00, prefs().getInt("pencolor", -1));
        assertEquals(12, prefs().getInt("pensize", -1));
        assertEquals(1, shadowOf(s).getResultCode());
        assertTrue(s.isFinishing());
    }

    @Test
    public void resetSavesDefaultsAndReturns1() {
        // Values that differ from every default, so that Reset visibly overwrites each one.
        prefs().edit().putInt("courttype", 9).putInt("pencolor", 0xFF0000FF).putInt("pensize", 5).commit();
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        s.findViewById(R.id.breset).performClick();

        // The defaults are court 1, the first pen colour in the palette and size 30, the same
        // values CoachPad uses.
        assertEquals(1, prefs().getInt("courttype", -1));
        assertEquals(0xFFFFFF00, prefs().getInt("pencolor", -1));
        assertEquals(30, prefs().getInt("pensize", -1));
        assertEquals(1, shadowOf(s).getResultCode());
    }

    @Test
    public void reopeningShowsWhatWasSaved() {
        prefs().edit().putInt("courttype", 5).putInt("pencolor", 0xFF0000FF).putInt("pensize", 7).commit();
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();

        // A saved court type of 5 must check the baseball button, following the order of mCourts.
        assertTrue(((RadioButton) s.findViewById(R.id.rbbaseball)).isChecked());
        assertFalse(((RadioButton) s.findViewById(R.id.rbbasketball)).isChecked());
        assertEquals(7, ((SeekBar) s.findViewById(R.id.sbpensize)).getProgress());
        assertEquals("7", ((TextView) s.findViewById(R.id.tvpensize)).getText().toString());
        assertEquals(0xFF0000FF, penColorShown(s));
    }

    @Test
    public void pickedColorIsShownAndSavedOnOk() {
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        // Closed without a pick, the dialog changes nothing.
        s.findViewById(R.id.bpencolor).performClick();
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(0xFFFFFF00, penColorShown(s));

        pickColor(s, 1);
        assertEquals(0xFFFF0000, penColorShown(s));
        // Picking only updates the button, and nothing is written until OK.
        assertEquals(-1, prefs().getInt("pencolor", -1));
        s.findViewById(R.id.bok).performClick();
        assertEquals(0xFFFF0000, prefs().getInt("pencolor", -1));
    }
}
