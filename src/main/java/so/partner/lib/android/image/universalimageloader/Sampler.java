package so.partner.lib.android.image.universalimageloader;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Computes a scale rate as target size over image size, using width or height depending on the
 * mode.
 */
public class Sampler {
	
	public static enum SamplingMode {
		// 固定宽度。无论图片宽度多少，都必须按比例缩放到目标尺寸
		FIX_WIDTH_STRETCHED(0),
		// 固定宽度。当图片宽度大于目标尺寸的宽度时，按比例缩小。
		FIX_WIDTH(1),
		// 固定高度。无论图片高度多少，都必须按比例缩放到目标尺寸
		FIX_HEIGHT_STRETCHED(2),
		// 固定高度。当图片高度大于目标尺寸的高度时，按比例缩小。
		FIX_HEIGHT(3),
		// 按宽高比选择宽度或高度。无论图片尺寸多少，都必须按比例缩放到目标尺寸
		WIDTH_HEIGHT_RATIO_STRETCHED(4),
		// 按宽高比选择宽度或高度。当图片尺寸大于目标尺寸时，按比例缩小。
		WIDTH_HEIGHT_RATIO(5)
		;
		
		final int nativeInt;
		SamplingMode(int ni) {
            nativeInt = ni;
        }
	}
	
	/**
	 * @param contentImageSize 图片
	 * @param targetSize 放置图片的目标尺寸
	 * @param samplingMode 缩放模式
	 * @return 缩放率，1是原尺寸
	 */
	public static float getSamplingRate(ImageSize contentImageSize, ImageSize targetSize, SamplingMode samplingMode) {
		int imageWidth = contentImageSize.getWidth();
		int imageHeight = contentImageSize.getHeight();
		// When both bounds are unknown, the original size is kept.
		if (contentImageSize.getHeight() == 0 && imageWidth == 0)
			return 1F;
		// Width is used when the image is relatively as wide as the target or wider, otherwise
		// height. Non-stretched modes only shrink; stretched modes can return rates above 1.
		if (samplingMode == SamplingMode.FIX_WIDTH_STRETCHED && imageWidth != targetSize.getWidth() ||
			samplingMode == SamplingMode.FIX_WIDTH && imageWidth > targetSize.getWidth() ||
			(float) targetSize.getWidth() / targetSize.getHeight() <= (float) imageWidth / imageHeight &&
			(samplingMode == SamplingMode.WIDTH_HEIGHT_RATIO_STRETCHED && imageWidth != targetSize.getWidth() ||
			samplingMode == SamplingMode.WIDTH_HEIGHT_RATIO && imageWidth > targetSize.getWidth())) {
		    if (imageWidth == 0)
		    	return 1F;
			// For example, a target width of 400 and an image width of 1000 give 0.4.
			return (float) targetSize.getWidth() / imageWidth;
		} else if (samplingMode == SamplingMode.FIX_HEIGHT_STRETCHED && imageHeight != targetSize.getHeight() ||
			samplingMode == SamplingMode.FIX_HEIGHT && imageHeight > targetSize.getHeight() ||
			(float) targetSize.getWidth() / targetSize.getHeight() > (float) imageWidth / imageHeight &&
			(samplingMode == SamplingMode.WIDTH_HEIGHT_RATIO_STRETCHED && imageHeight != targetSize.getHeight() ||
			samplingMode == SamplingMode.WIDTH_HEIGHT_RATIO && imageHeight > targetSize.getHeight())) {
			if (imageHeight == 0)
		    	return 1F;
			return (float) targetSize.getHeight() / imageHeight;
		}
		// Returned when no rule applies, for example when the image already fits in a
		// non-stretched mode.
		return 1F;
	}
}
