/*
 * Shows the saved court under a drawing pad and loads the saved pen into it. Settings opens for a
 * result, and a result code of 1 makes loadPrefs read the court type, pen colour and pen size
 * again. loadPrefs runs at the end of onCreate, after mScribble is looked up, since it writes
 * straight into that view. Clear empties the pad and leaves the court and pen as they were.
 */
package com.jallevo.coachpad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

/**
 * Main screen: the court of the saved court type under a ScribbleView, with Settings and Clear
 * buttons.
 */
public class CoachPad extends Activity {

    ScribbleView mScribble;
    /**
     * Court images in the order of Settings.mRB; court type 0 (blank) has none.
     */
    int mCourts[] = {0, R.drawable.basketball, R.drawable.soccer, R.drawable.tabletennis, R.drawable.bowling,
            R.drawable.baseball, R.drawable.football, R.drawable.volleyball, R.drawable.badminton, R.drawable.tennis };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        mScribble = findViewById(R.id.scribble);

        MyImageButton bSettings = findViewById(R.id.bsettings);
        bSettings.mCaption = "Settings";
        bSettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityForResult(new Intent(CoachPad.this, Settings.class), 0);
            }
        });
        MyImageButton bClear = findViewById(R.id.bclear);
        bClear.mCaption = "Clear";
        bClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The repaint is asked for by hand, because clear on its own does not redraw the
                // pad.
                mScribble.clear();
                mScribble.invalidate();
            }
        });

        // Runs last because it uses mScribble, which is only set by the lookup above.
        loadPrefs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, and any result code other than 1 leaves the court and pen as
        // they were.
        super.onActivityResult(requestCode, resultCode, data);
        // Settings returns 1 from both OK and Reset.
        if (resultCode == 1)
            loadPrefs();
    }

    private void loadPrefs() {
        // The defaults are Settings' own.
        SharedPreferences prefs = getSharedPreferences("CoachPadPrefs", MODE_PRIVATE);
        // With nothing saved this is 1, so a first start shows mCourts[1], the basketball court.
        int court = prefs.getInt("courttype", 1);
        // The court is decoded again on every load, and type 0 passes null so that no court is
        // shown.
        mScribble.setImageBitmap(court > 0 ? BitmapFactory.decodeResource(getResources(), mCourts[court]) : null);
        // A new path for the new pen, so earlier strokes keep theirs.
        mScribble.newcolor();
        // The current mFingerOpac is passed back unchanged, so only colour and size come from the
        // saved values.
        mScribble.setPenInfo(prefs.getInt("pencolor", 0xFFFFFF00), prefs.getInt("pensize", 30), mScribble.mFingerOpac);
    }
}
