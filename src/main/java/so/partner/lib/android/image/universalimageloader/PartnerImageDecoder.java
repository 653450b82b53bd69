/*
 * Decodes images for Universal Image Loader and can downsample them to fit the target size. The
 * sampling mode comes from the decoding info's downloader extra. With no mode, one stream is
 * decoded at full size. With a mode, a first stream is read for bounds only, Sampler turns those
 * bounds into a rate, and a second stream is decoded with the matching sample size.
 */
package so.partner.lib.android.image.universalimageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;

public class PartnerImageDecoder implements ImageDecoder {
	@Override
	public Bitmap decode(ImageDecodingInfo imageDecodingInfo)
			throws IOException {
		// The extra must be null or a SamplingMode, or this cast throws. The same extra is also
		// passed to the downloader each time a stream is opened.
		Sampler.SamplingMode samplingMode = (Sampler.SamplingMode) imageDecodingInfo.getExtraForDownloader();
		
		BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			decodingOptions.inPurgeable = true;
		decodingOptions.inDither = true;
		
        if (samplingMode == null) {
        	InputStream imageStream = getImageStream(imageDecodingInfo);
        	try {
        		return BitmapFactory.decodeStream(imageStream, null, decodingOptions);
        	} finally {
        		IoUtils.closeSilently(imageStream);
        	}
        } else {
    		// 1 Decode image size
	        decodingOptions.inJustDecodeBounds = true;
	        // Each pass opens its own stream, because the bounds pass consumes the one it reads.
	        InputStream boundsStream = getImageStream(imageDecodingInfo);
	        try {
	        	BitmapFactory.decodeStream(boundsStream, null, decodingOptions);
	        } finally {
	        	IoUtils.closeSilently(boundsStream);
	        }
	        ImageSize contentImageSize = new ImageSize(decodingOptions.outWidth, decodingOptions.outHeight);
			float samplingRate = Sampler.getSamplingRate(contentImageSize, imageDecodingInfo.getTargetSize(), samplingMode);
			// A rate of 0.3 gives 1/0.3 ≈ 3.33, rounded up to 4, so the decoded image is no larger
			// than the target. A stretched rate of 2 gives ceil(0.5) = 1, so this step never
			// upscales.
			decodingOptions.inSampleSize = (int) Math.ceil(1f / samplingRate);
			decodingOptions.inJustDecodeBounds = false;
	        InputStream imageStream = getImageStream(imageDecodingInfo);
	        try {
	        	return BitmapFactory.decodeStream(imageStream, null, decodingOptions);
	        } finally {
	        	IoUtils.closeSilently(imageStream);
	        }
        }
	}
	
    protected InputStream getImageStream(ImageDecodingInfo decodingInfo) throws IOException {
        return decodingInfo.getDownloader().getStream(decodingInfo.getImageUri(), decodingInfo.getExtraForDownloader());
    }

}
