package so.partner.lib.android.addon;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Contract for producing a Bitmap from a View, with separate pre and post methods that receive the
 * same view.
 */
public interface IViewBitmapGetter {
	void onPreGetBitmap(View view);
	Bitmap getBitmap(View view);
	void onPostGetBitmap(View view);
}
