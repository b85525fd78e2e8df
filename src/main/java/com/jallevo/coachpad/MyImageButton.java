/*
 * Draws a custom image button with a gradient rounded background, a centered bold caption, a thin
 * rounded border and an optional icon turned white and centered. Callers set the look through
 * public fields. init rebuilds both paints and the background from those fields, and dispatchDraw
 * calls init on every pass, so a field change shows on the next redraw.
 */
package com.jallevo.coachpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MyImageButton extends ImageButton{
    private Paint mPaint = null;
    private int mCorner = 11;
    public boolean mRound = false;
    private Paint mCaptionPaint = null;
    public String mCaption = "";
    public int mCaptionColor = 0xffffffff;
    public int mCaptionSize = 22;
    /**
     * This is a raw alpha from 0 to 255, not a percentage.
     */
    public int mOpacity = 82;
    public int mColor1 = 0x00ffffff;
    public int mColor2 = 0x00500050;
    public int mWidth = 45, mHeight = 45;
    public int mIconID = 0;
    Bitmap bm = null;

    public MyImageButton(Context context) {
        super(context);
        init();
    }

    public MyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init()
    {
    	mPaint = new Paint();
    	mPaint.setARGB(255,255,255,255);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);

        mCaptionPaint = new Paint();
        mCaptionPaint.setColor(mCaptionColor);
        mCaptionPaint.setAntiAlias(true);
        mCaptionPaint.setStyle(Paint.Style.FILL);
        mCaptionPaint.setStrokeWidth(7);
        mCaptionPaint.setStrokeCap(Paint.Cap.ROUND);
        mCaptionPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        mCaptionPaint.setTextSize(mCaptionSize);

        mCorner = mRound ? 70 : mCorner;

        // gradient colors: RGB from mColor1/mColor2, alpha taken from mOpacity
        int color1 = mColor1;
        int color2 = mColor2;
        // Keeps the RGB bits and puts mOpacity in the top byte, so mColor2 0x00500050 with opacity
        // 82 (0x52) becomes 0x52500050.
        color1 &= 0x00ffffff; color1 |= mOpacity << 24;
        color2 &= 0x00ffffff; color2 |= mOpacity << 24;
        GradientDrawable.Orientation orient = GradientDrawable.Orientation.TOP_BOTTOM;
        // color2 appears twice, so the top-to-bottom gradient reaches color2 halfway down and
        // holds it for the lower half.
        int[] colors = {color1, color2, color2};
        GradientDrawable grad = new GradientDrawable(orient, colors);
        grad.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        float[] cs = {mCorner,mCorner,mCorner,mCorner,mCorner,mCorner,mCorner,mCorner};
        grad.setCornerRadii(cs);
        this.setBackgroundDrawable(grad);
    }

    public void setBorderPaint(Paint p)
    {
    	mPaint = p;
    }
    
    /**
     * View.draw calls dispatchDraw after the button's own image, so the caption, border and icon
     * drawn here are painted over it.
     */
    @Override
	protected void dispatchDraw(Canvas canvas) {
        RectF rr = new RectF();
        rr.set(0,0,this.getMeasuredWidth(),this.getMeasuredHeight());

        init();
        
        if (mCaption.length() > 0)
        {
            float bw = mCaptionPaint.measureText(mCaption, 0, mCaption.length());
            float xpos = (this.getWidth() - bw) / 2;
            // Centers the text vertically and uses that line as the baseline: height 45 and size
            // 22 give (45-22)/2+22 = 33, and the text is drawn at 28 after the 5-pixel lift.
            int ypos = (this.getHeight()-mCaptionSize) / 2 + mCaptionSize;
            canvas.drawText(mCaption, xpos, ypos-5, mCaptionPaint);
        }
        canvas.drawRoundRect (rr, mCorner, mCorner, mPaint);
        
        // draw the icon upon the shape
        if (mIconID > 0)
        {
        	Bitmap bm = BitmapFactory.decodeResource(getResources(), mIconID);
            // Decoded resource bitmaps can be immutable, so a mutable ARGB_8888 copy is made to
            // draw on, and the decoded one is recycled at once.
            Bitmap mutableBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
            bm.recycle();
            Canvas c = new Canvas(mutableBitmap);
            // SRC_ATOP paints white only where the icon already has alpha, which turns the icon
            // into a white silhouette of its own shape.
            c.drawColor(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
            canvas.drawColor(0xFFFFFFFF, PorterDuff.Mode.DST_IN);
            // Centers the icon: a 32-pixel icon in a 45-pixel-wide button starts at x 6.
            int xpos = (this.getWidth() - mutableBitmap.getWidth()) / 2;
            int ypos = (this.getHeight()- mutableBitmap.getHeight()) / 2;
            canvas.drawBitmap(mutableBitmap, xpos, ypos, mCaptionPaint);
        }
        
        super.dispatchDraw(canvas);
    }
}
