/*
 * Lets the user pick a court type, pen color and pen size, stored under three keys in the
 * CoachPadPrefs shared preferences. onCreate loads the saved values, fills the widgets through
 * setUI and wires the color button to a picker dialog. The seek bar and color callbacks update the
 * fields as the user edits. OK reads the radio buttons and size label back, saves and finishes
 * with result 1, while Reset restores the defaults and does the same without reading the widgets.
 */
package com.jallevo.coachpad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class Settings extends Activity implements SeekBar.OnSeekBarChangeListener, ColorPickerDialog.OnColorChangedListener {
	
	int colorOpt = 0;
	private int mPenColor = 0xFFFFFF00;
	private int mPenSize = 30;
	private int mCourtType = 1;
    SeekBar sbpensize;
    TextView tvpensize;
    Button bpencolor;
    /**
     * The court type is the index into this array, 0 to 9, so the array's order must match the
     * saved values.
     */
    int mRB[] = {R.id.rbblank, R.id.rbbasketball, R.id.rbsoccer, R.id.rbtabletennis, R.id.rbbowling, R.id.rbbaseball,
    		R.id.rbfootball, R.id.rbvolleyball, R.id.rbbadminton, R.id.rbtennis };
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);

		loadPrefs();

        bpencolor = findViewById(R.id.bpencolor);
        bpencolor.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		colorOpt = 0;
        		new ColorPickerDialog(Settings.this, Settings.this, mPenColor)
					.show();
       		}
        });

        setUI();

        ///////////////////////////////////////////////////////////////////////////
		// OK Button
        ///////////////////////////////////////////////////////////////////////////
		Button bOK = findViewById(R.id.bok);
		bOK.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			getUI();
    			savePrefs();
    			setResult(1);
    			finish();
    		}
		});
        ///////////////////////////////////////////////////////////////////////////
		// Reset button
        ///////////////////////////////////////////////////////////////////////////
		Button bRes = findViewById(R.id.breset);
		bRes.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			mCourtType = 1;
    			mPenColor = 0xFFFFFF00;
    			mPenSize = 30;
    			setUI();
    			savePrefs();
    			setResult(1);
    			finish();
    		}
		});
	}

    @Override
    public void colorChanged(int color) {
        mPenColor = color;
        bpencolor.setBackgroundColor(mPenColor);
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the pen size bar is handled, so sbpensize must already be assigned when this fires;
        // setUI assigns it before calling setProgress.
        if (seekBar.equals(sbpensize)){
        	mPenSize = progress;
            tvpensize = findViewById(R.id.tvpensize);
            tvpensize.setText(mPenSize+"");
        }
    }
    @Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// do nothing       
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// do nothing       
	}
    
	private void getUI(){
        for (int i = 0; i < mRB.length; i++){
             RadioButton rb = findViewById(mRB[i]);
             // Takes the first checked button; if none is checked, mCourtType keeps its loaded
             // value.
             if ( rb.isChecked() ) {
            	 mCourtType = i;
            	 break;
             }
        }
        tvpensize = findViewById(R.id.tvpensize);
        // The pen size is read back from the label, which onProgressChanged keeps equal to the
        // seek bar.
        mPenSize = Integer.valueOf(tvpensize.getText().toString());
	}
	
	private void setUI() {
        for (int i = 0; i < mRB.length; i++){
            RadioButton rb = findViewById(mRB[i]);
            if (i == mCourtType){
                rb.setChecked(true);
            }else{
                rb.setChecked(false);
           }
       }
       bpencolor = findViewById(R.id.bpencolor);
       bpencolor.setBackgroundColor(mPenColor);
       sbpensize = findViewById(R.id.sbpensize);
       // The listener is set before setProgress, so restoring the size also fires
       // onProgressChanged.
       sbpensize.setOnSeekBarChangeListener(this);
       sbpensize.setProgress(mPenSize);
       tvpensize = findViewById(R.id.tvpensize);
       tvpensize.setText(mPenSize+"");
	}
	
	private void loadPrefs()
	{
		// Each key falls back to the field's current value, so the defaults above apply on first
		// run.
		SharedPreferences prefs = getSharedPreferences("CoachPadPrefs", MODE_PRIVATE);
		mCourtType = prefs.getInt("courttype", mCourtType);
		mPenColor = prefs.getInt("pencolor", mPenColor);
		mPenSize = prefs.getInt("pensize", mPenSize);
	}

	private void savePrefs()
	{
		SharedPreferences prefs = getSharedPreferences("CoachPadPrefs", MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt("courttype", mCourtType);
		ed.putInt("pencolor", mPenColor);
		ed.putInt("pensize", mPenSize);
		// commit writes the preferences synchronously, before OK or Reset finishes the activity.
		ed.commit();
	}
}
