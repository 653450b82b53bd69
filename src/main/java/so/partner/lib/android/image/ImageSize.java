/*
 * Mutable width and height pair, with helpers to read an image's pixel size from a URL and to
 * scale a size toward a target. getImageSize decodes only the image header from a network stream.
 * getSamplingRate picks one factor from the two sizes and a Sampler.SamplingMode; getSamplingSize
 * and sampling apply it to both sides with truncation. getSamplingSize returns a new object, while
 * the sampling methods change this one in place.
 */
package so.partner.lib.android.image;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import so.partner.lib.android.image.universalimageloader.Sampler;
import so.partner.lib.java.io.IOUtils;

public class ImageSize {
	private int mWidth;
	private int mHeight;

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void setWidth(int width) {
		this.mWidth = width;
	}

	public void setHeight(int height) {
		this.mHeight = height;
	}

	public void setSize(int width, int height) {
		this.mWidth = width;
		this.mHeight = height;
	}

	public static void copy(ImageSize origin, ImageSize target) {
		target.mWidth = origin.mWidth;
		target.mHeight = origin.mHeight;
	}

	/**
	 * Synchronized on the class, so concurrent calls run one at a time. A null argument throws; a
	 * malformed URL or an I/O failure returns null.
	 */
	public synchronized static ImageSize getImageSize(String imageUri) {
		if (null == imageUri) {
			throw new NullPointerException();
		}

		try {
			URL sourceUrl = new URL(imageUri);

			BitmapFactory.Options bfo = new BitmapFactory.Options();
			// Only outWidth and outHeight are filled, so no pixel memory is allocated; an
			// undecodable stream leaves them at -1, and they are returned as they are.
			bfo.inJustDecodeBounds = true;

			InputStream is = IOUtils.openUrlStream(sourceUrl, 1000, 1500);
			try {
				BitmapFactory.decodeStream(is, null, bfo);
			} finally {
				// Closed in finally so a decode exception does not leave the stream open.
				is.close();
			}

			ImageSize size = new ImageSize();
			size.setWidth(bfo.outWidth);
			size.setHeight(bfo.outHeight);

			return size;
		} catch (IOException ioe) {
		}

		return null;
	}

	public ImageSize getSamplingSize(final ImageSize targetSize, Sampler.SamplingMode samplingMode) {
		ImageSize sampledSize = new ImageSize();
		
		float samplingRate = getSamplingRate(this, targetSize, samplingMode);
			
		// Casts truncate: 1001x751 at rate 0.5 gives 500x375.
		sampledSize.mWidth = (int) (this.mWidth * samplingRate);
		sampledSize.mHeight = (int) (this.mHeight * samplingRate);

		return sampledSize;
	}

	public void sampling(final float samplingRate) 
	{
			// Same truncating scale as getSamplingSize, applied in place.
			this.mHeight = (int) (this.mHeight * samplingRate);
			this.mWidth = (int) (this.mWidth * samplingRate);		
	}
	
	public void sampling(final ImageSize targetSize, final Sampler.SamplingMode samplingMode) 
	{
		
		// The rate is taken from the current size before either field changes, so both sides use
		// one factor.
		final float samplingRate = getSamplingRate(this, targetSize, samplingMode);
			
		this.mHeight = (int) (this.mHeight * samplingRate);
		this.mWidth = (int) (this.mWidth * samplingRate);
		
	}

	/**
	 * Returns the factor that makes one side of the content equal the target's, chosen by mode, or
	 * 1 when no branch matches. FIX_WIDTH and FIX_HEIGHT only shrink, while their STRETCHED forms
	 * also enlarge. The ratio modes scale by width when the content is at least as wide relative
	 * to its height as the target, otherwise by height.
	 */
	public static float getSamplingRate(final ImageSize contentImageSize, final ImageSize targetSize, Sampler.SamplingMode samplingMode) {
		float samplingRate = 1.0f;

		// Both sides zero means empty content; returning here avoids the 0/0 ratio below.
		if (contentImageSize.mHeight == 0 && contentImageSize.mWidth == 0){
			//빈 컨텐츠
			return 1.0f;		
		}
		else if ((samplingMode == Sampler.SamplingMode.FIX_WIDTH_STRETCHED && contentImageSize.mWidth != targetSize.getWidth()) 
			|| (samplingMode == Sampler.SamplingMode.FIX_WIDTH && contentImageSize.mWidth > targetSize.getWidth()) 
			|| (((float)targetSize.getWidth() / targetSize.getHeight()) <= ((float)contentImageSize.mWidth / contentImageSize.mHeight)	
				&& ((samplingMode == Sampler.SamplingMode.WIDTH_HEIGHT_RATIO_STRETCHED && contentImageSize.mWidth != targetSize.getWidth())
					|| (samplingMode == Sampler.SamplingMode.WIDTH_HEIGHT_RATIO && contentImageSize.mWidth > targetSize.getWidth()))))
		{
			//가로 스트레치
			if(contentImageSize.mWidth == 0)
			{
				// Guards the division below when only the width is zero.
				return 1.0f;
			}
			
			// Example: WIDTH_HEIGHT_RATIO with content 800x400 (ratio 2) and target 400x300 (ratio
			// 1.33); the content is wider and 800 > 400, so the rate is 400/800 = 0.5.
			samplingRate = (float) targetSize.getWidth()
					/ contentImageSize.mWidth;
		}
		else if ((samplingMode == Sampler.SamplingMode.FIX_HEIGHT_STRETCHED && contentImageSize.mHeight != targetSize.getHeight())
				|| (samplingMode == Sampler.SamplingMode.FIX_HEIGHT && contentImageSize.mHeight > targetSize.getHeight())
			|| (((float)targetSize.getWidth() / targetSize.getHeight()) > ((float)contentImageSize.mWidth / contentImageSize.mHeight)	
				&& ((samplingMode == Sampler.SamplingMode.WIDTH_HEIGHT_RATIO_STRETCHED && contentImageSize.mHeight != targetSize.getHeight())
					|| (samplingMode == Sampler.SamplingMode.WIDTH_HEIGHT_RATIO && contentImageSize.mHeight > targetSize.getHeight()))
			))
		{
			//세로 스트레치
			if(contentImageSize.mHeight == 0)
			{
				return 1.0f;
			}
			
			// Example: FIX_HEIGHT_STRETCHED with content 100x50 and target height 200; the heights
			// differ, so the rate is 200/50 = 4, an enlargement.
			samplingRate = (float) targetSize.getHeight()
						/ contentImageSize.mHeight;
		}
		
		// Stays 1.0 when the mode's condition fails, e.g. FIX_WIDTH with content already narrower
		// than the target.
		return samplingRate;
	}
}
