/*
 * Finger drawing overlay on an image view: touches build smoothed paths, and onDraw strokes them
 * while finger mode is on. vPath and vFingerPaint are parallel lists, with path i drawn using
 * paint i. init, clear and newcolor keep their lengths equal, and mPath and mFingerPaint are the
 * last entries, which take new points and pen changes. Strokes go only to the view's canvas, never
 * into mBitmap.
 */
package com.jallevo.coachpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Vector;

public class ScribbleView extends ImageView {

    Bitmap mBitmap = null;
    Canvas mCanvas = null;
    private Path mPath;
	/**
	 * This flag is static, so every ScribbleView shares it; any finger move sets it and only
	 * setFingerLayerNew clears it.
	 */
	private static boolean mSaveFingerLayer;
    private Vector<Path> vPath = new Vector<Path>();
    boolean mFingerMode = true;
    int mFingerRGB = 0xFFFF00FF;
    Vector<Paint> vFingerPaint = new Vector<Paint>();
    private Paint  mBitmapPaint, mFingerPaint;
    int mFingerSize = 30;
    int mFingerOpac = 70;
    int curW = 520;
    int curH = 720;

    public ScribbleView(Context c) {
        super(c);
        init();
    }
    public ScribbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mFingerPaint = new Paint();
        mFingerPaint.setAntiAlias(true);
        mFingerPaint.setDither(true);
        mFingerPaint.setColor(mFingerRGB);
        mFingerPaint.setStyle(Paint.Style.STROKE);
        mFingerPaint.setStrokeJoin(Paint.Join.ROUND);
        mFingerPaint.setStrokeCap(Paint.Cap.ROUND);
        mFingerPaint.setStrokeWidth(mFingerSize);
        vFingerPaint.add(mFingerPaint);
        mBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.RGB_565);
        mCanvas = new Canvas(mBitmap);
        mPath = new Path();
        vPath.add(mPath);
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // curW and curH become the larger of the bitmap size and the new view size on each axis,
        // so a 520x720 bitmap in a 600x700 view gives 600x720; the bitmap itself is not resized.
        curW = mBitmap != null ? mBitmap.getWidth() : 0;
        curH = mBitmap != null ? mBitmap.getHeight() : 0;

        if (curW == w && curH == h)
        	return; 

        curW = curW < w ? w : curW; 
        curH = curH < h ? h : curH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x00000000);

        if (mFingerMode) {
	        for (int i = 0; i < vPath.size(); i++) {
	            Path path = vPath.get(i);
	            Paint curp = vFingerPaint.get(i);
	            canvas.drawPath(path, curp);
	        }
        }
    }

    public void clear() {
        // Resets the current path and keeps it and the current paint as the only entries, so the
        // pen color and size in use survive a clear.
        mPath.reset();
        vPath.removeAllElements();
        vPath.add(mPath);

        vFingerPaint.removeAllElements();
        vFingerPaint.add(mFingerPaint);
    }
    
    public void newcolor() {
        // start a new path with its own paint so earlier strokes keep their color
        mFingerPaint = new Paint();
        mFingerPaint.setAntiAlias(true);
        mFingerPaint.setDither(true);
        mFingerPaint.setColor(mFingerRGB);
        mFingerPaint.setStyle(Paint.Style.STROKE);
        mFingerPaint.setStrokeJoin(Paint.Join.ROUND);
        mFingerPaint.setStrokeCap(Paint.Cap.ROUND);
        mFingerPaint.setStrokeWidth(mFingerSize);
        vFingerPaint.add(mFingerPaint);    	
        mPath = new Path();
        vPath.add(mPath);
    }

    /**
     * r gives the RGB, s the stroke width and o an opacity percent; o 70 becomes alpha 70*255/100
     * = 178. The current paint is changed in place, so strokes already in the current path take
     * the new pen too unless newcolor was called first.
     */
    public void setPenInfo(int r, int s, int o) {
        mFingerOpac = o;
        mFingerRGB = (0x00FFFFFF & r) | (mFingerOpac * 0xFF / 100 << 24);
        mFingerPaint.setColor(mFingerRGB);
        mFingerSize = s;
        mFingerPaint.setStrokeWidth(mFingerSize);
    }
    
    public boolean isFingerLayerNew() {
    	return mSaveFingerLayer;
    }

    public void setFingerLayerNew(boolean newlayer) {
    	mSaveFingerLayer = newlayer;
    }
    
    
    public boolean getFingerMode() {
    	return mFingerMode;
    }

    public void setFingerMode(boolean mode) {
    	mFingerMode = mode;
    }

    private int offx = 0, offy = 0;
    
    public void resetOffset()
    {
    	offx = 0;
    	offy = 0;
    }
    
    float mX, mY;
    /**
     * Moves shorter than 4 pixels on both axes are dropped without updating mX and mY, so small
     * moves add up until one passes the limit.
     */
    private float TOUCH_TOLERANCE = 4;

    private void touch_start(float x, float y) {
        // Path points are stored shifted by minus the offset, while mX and mY keep the raw touch
        // coordinates.
        mPath.moveTo(-offx + x, -offy + y);
        mX = x;
        mY = y;
    }
    
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {        	
            // Curves to the midpoint between the last point and the new point, with the last point
            // as control, which gives a smooth line through the touch samples.
            mPath.quadTo(-offx + mX, -offy + mY, -offx + (x + mX)/2, -offy + (y + mY)/2);
            mX = x;
            mY = y;
        }
    }
    
    private void touch_up() {
        // Finishes the stroke from the last midpoint to the last accepted point; a final move
        // under the tolerance is not added.
        mPath.lineTo(-offx + mX, -offy + mY);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        
        if (mFingerMode) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                	mSaveFingerLayer = true;
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
        }
        // Returns true even when finger mode is off, so the view consumes every touch event.
        return true;
    }
    public Bitmap getBitmap()
    {
    	return mBitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
        	curW = bm.getWidth(); 
        	curH = bm.getHeight();
        	// Copies the image into a new RGB_565 bitmap of the same size, so getBitmap returns
        	// this copy, which has no alpha, rather than the caller's bitmap.
        	mBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.RGB_565);
            mCanvas = new Canvas();
            mCanvas.setBitmap(mBitmap);
            mCanvas.drawBitmap(bm, 0, 0, null);
        }        
        super.setImageBitmap(bm);
    }
}
