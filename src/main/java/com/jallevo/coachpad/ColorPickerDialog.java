/*
 * Builds a single row of colour swatches, all sharing its width equally. The initial colour always
 * comes first, so that index 0 is the current colour and index 1 is the first other palette
 * colour. A tap reports that swatch's colour and then dismisses the dialog. If the dialog is
 * cancelled, the listener is never called.
 */
package com.jallevo.coachpad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Dialog that offers a row of colour swatches, the initial colour first; a tap on one reports it
 * through colorChanged and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    private static final int mColors[] = {0xFFFFFF00, 0xFFFF0000, 0xFF00FF00, 0xFFFF8000,
            0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF};

    public ColorPickerDialog(Context context, final OnColorChangedListener listener, int initialColor) {
        super(context);
        setTitle("Pen colour");
        LinearLayout row = new LinearLayout(context);
        // A grey frame, so that the white swatch shows against the dialog.
        row.setBackgroundColor(0xFF808080);
        row.setPadding(8, 8, 8, 8);
        // If initialColor is not in mColors, the row has eight swatches; otherwise it has seven,
        // because the duplicate is skipped below.
        addSwatch(row, listener, initialColor);
        for (int i = 0; i < mColors.length; i++) {
            if (mColors[i] != initialColor)
                addSwatch(row, listener, mColors[i]);
        }
        setContentView(row);
    }

    private void addSwatch(LinearLayout row, final OnColorChangedListener listener, final int color) {
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        swatch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.colorChanged(color);
                dismiss();
            }
        });
        // A width of 0 with weight 1 gives each swatch an equal share of the row, at 80 px high.
        row.addView(swatch, new LinearLayout.LayoutParams(0, 80, 1));
    }
}
