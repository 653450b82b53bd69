/*
 * Drawable that paints a bitmap inside a rounded rectangle filling its bounds, with an outline
 * inset by one pixel. onBoundsChange scales the bitmap through its BitmapShader so it covers the
 * whole bounds at its own aspect ratio, then offsets it by ScaleType. draw fills the rounded rect
 * with that shader and strokes an inset one in the outline colour. Alpha and the colour filter
 * reach only the bitmap paint.
 */
package so.partner.lib.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedDrawable extends Drawable{

    public enum ScaleType
    {
	      START_CROP(0),
	      END_CROP(1),
	      CENTER_HORIZONTAL_CROP(2),
	      CENTER_VERTICAL_CROP(3),
	      CENTER_CROP(4);

    	final int nativeInt;

    	private ScaleType(int ni) {
    		nativeInt = ni;
    	}
    }
	
    private final ScaleType mScaleType;
    private final int mCornerRadius;
    private final Paint mPaint;
    private final Paint mStrockPaint;
    private final BitmapShader mBitmapShader;
    private final RectF mBitmapRect;


    public RoundedDrawable(Bitmap bitmap, int cornerRadius, int strockColor, ScaleType scaleType) {

    	mCornerRadius = cornerRadius;
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShader(mBitmapShader);
        
        mStrockPaint = new Paint();
        mStrockPaint.setAntiAlias(true);
        mStrockPaint.setColor(strockColor);
        mStrockPaint.setStyle(Paint.Style.STROKE);
        mScaleType = scaleType;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {

    	float scaledBitmapWidth = 0;
        float scaledBitmapHeight = 0;

        // Bounds wider than the bitmap fix the width, otherwise the height. Example: bounds
        // 200x100 and a 300x300 bitmap give 200x200, which overflows the bounds by 100 vertically.
        if((float)bounds.width()/bounds.height() > mBitmapRect.width()/mBitmapRect.height())
        {
        	scaledBitmapWidth = bounds.width();
            scaledBitmapHeight = bounds.width()/ mBitmapRect.width() * mBitmapRect.height();
        }
        else
        {
        	scaledBitmapWidth = bounds.height()/ mBitmapRect.height() * mBitmapRect.width();
            scaledBitmapHeight = bounds.height();
        }
        
        // START_CROP and any unmatched type keep zero offsets, so the overflow is cut from the
        // right or bottom.
        float leftOffset = 0.0f;
        float topOffset = 0.0f;

        if (ScaleType.END_CROP.equals(mScaleType))
        {
        	// END_CROP cuts the overflow from the left and top instead; in the example topOffset
        	// is 100 - 200 = -100.
        	leftOffset = bounds.width() - scaledBitmapWidth;
        	topOffset = bounds.height() - scaledBitmapHeight;
        }
        else if (ScaleType.CENTER_HORIZONTAL_CROP.equals(mScaleType)) 
        {
        	leftOffset = (bounds.width() - scaledBitmapWidth)/2.0f;
        }
        else if (ScaleType.CENTER_VERTICAL_CROP.equals(mScaleType)) 
        {
        	// Splits the vertical overflow: (100-200)/2 = -50, cutting 50 from the top and 50 from
        	// the bottom.
        	topOffset = (bounds.height() - scaledBitmapHeight)/2.0f;
        }
        else if (ScaleType.CENTER_CROP.equals(mScaleType)) 
        {
        	leftOffset = (bounds.width() - scaledBitmapWidth)/2.0f;
        	topOffset = (bounds.height() - scaledBitmapHeight)/2.0f;
        }

        Matrix shaderMatrix = new Matrix();
        
        // The target rect has the bitmap's own ratio, so CENTER fitting maps it without extra
        // scaling.
        shaderMatrix.setRectToRect(
        		mBitmapRect,
        		new RectF(
        				leftOffset,
        				topOffset,
        				leftOffset + scaledBitmapWidth,
        				topOffset + scaledBitmapHeight),
        				Matrix.ScaleToFit.CENTER);
        
        mBitmapShader.setLocalMatrix(shaderMatrix);	
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, mPaint);
        // Inset one pixel per side so the stroke is not clipped at the bounds edge; it keeps the
        // same corner radius.
        canvas.drawRoundRect(new RectF(rect.left+1,rect.top+1,rect.right-1,rect.bottom-1), mCornerRadius, mCornerRadius, mStrockPaint);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the area outside the rounded corners is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the bitmap paint takes the alpha; the outline keeps its colour's own opacity.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }
}
