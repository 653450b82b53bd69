/*
 * Drawable that paints a bitmap clipped to a circle with a hairline outline, since no stroke width
 * is set. onBoundsChange recomputes the BitmapShader matrix: it scales the bitmap so its shorter
 * side equals the circle's diameter, then places it by ScaleType. draw fills the largest circle
 * that fits the bounds with that shader and strokes the same circle in the outline colour. Alpha
 * and the colour filter reach only the bitmap paint.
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

public class CircleDrawable extends Drawable {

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
    private final Paint mPaint;
    private final Paint mStrockPaint;
    private final BitmapShader mBitmapShader;
    private final RectF mBitmapRect;


    public CircleDrawable(Bitmap bitmap, int strockColor, ScaleType scaleType) {

        // CLAMP repeats edge pixels wherever the placed bitmap does not reach.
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

        // Example: bounds 200x100 and a 400x300 bitmap give boundsMinSize 100; the bitmap is
        // wider, so height 100 and width 100/300*400 ≈ 133.3, matching the short side to the
        // diameter.
        float boundsMinSize = Math.min(bounds.width(), bounds.height());
        float scaledBitmapWidth = boundsMinSize;
        float scaledBitmapHeight = boundsMinSize;
        
        if(mBitmapRect.width() > mBitmapRect.height())
        {
        	scaledBitmapWidth = boundsMinSize/ mBitmapRect.height() * mBitmapRect.width();        	
        }
        else
        {
        	scaledBitmapHeight = boundsMinSize/ mBitmapRect.width() * mBitmapRect.height();
        }

        // Default offsets are the top-left of the circle's centred square, used for START_CROP and
        // any unmatched type; in the example x 50, y 0.
        float leftOffset = (bounds.width() - boundsMinSize)/2.0f;
        float topOffset = (bounds.height() - boundsMinSize)/2.0f;

        if (ScaleType.END_CROP.equals(mScaleType))
        {
        	// END_CROP aligns the bitmap's right and bottom edges with the square: (200+100)/2 -
        	// 133.3 ≈ 16.7, so the bitmap spans about 16.7 to 150.
        	leftOffset = (bounds.width() + boundsMinSize)/2.0f - scaledBitmapWidth;
        	topOffset = (bounds.height() + boundsMinSize)/2.0f - scaledBitmapHeight;
        }
        else if (ScaleType.CENTER_HORIZONTAL_CROP.equals(mScaleType)) 
        {
        	// Centres the bitmap in the bounds, and so on the circle: (200-133.3)/2 ≈ 33.3; the
        	// top offset keeps its default.
        	leftOffset = (bounds.width() - scaledBitmapWidth)/2.0f;
        }
        else if (ScaleType.CENTER_VERTICAL_CROP.equals(mScaleType)) 
        {
        	topOffset = (bounds.height() - scaledBitmapHeight)/2.0f;
        }
        else if (ScaleType.CENTER_CROP.equals(mScaleType)) 
        {
        	leftOffset = (bounds.width() - scaledBitmapWidth)/2.0f;
        	topOffset = (bounds.height() - scaledBitmapHeight)/2.0f;
        }

        Matrix shaderMatrix = new Matrix();
        
        // The target rect already has the bitmap's aspect ratio, so CENTER fitting maps it
        // exactly.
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
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        // Integer division rounds down, so an odd size leaves the circle half a pixel inside the
        // bounds.
        int radius = Math.min(getBounds().width(), getBounds().height())/2;

        canvas.drawCircle(cx, cy, radius, mPaint);
        // Drawn after the fill so the outline lies over the bitmap's edge.
        canvas.drawCircle(cx, cy, radius, mStrockPaint);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because pixels outside the circle are left unpainted.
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
