/*
 * Renders CircleDrawable and RoundedDrawable onto 100x100 bitmaps with native graphics. For every
 * ScaleType it checks which colour band lands at the centre, that the yellow stroke shows at the
 * edge, and that the corners stay transparent. The sources are 300x100 or 100x300 with three bands
 * along the long side, so the centre colour reveals how the image was scaled and cropped.
 */
package so.partner.lib.android.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableTest {
	private static final int[] BANDS = { Color.RED, Color.GREEN, Color.BLUE };

	/** Three bands of colour along the bitmap's longer side. */
	static Bitmap bands(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				bitmap.setPixel(x, y, BANDS[3 * (width > height ? x : y) / Math.max(width, height)]);
		return bitmap;
	}

	static Bitmap draw(Drawable drawable) {
		Bitmap canvasBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 100, 100);
		drawable.draw(new Canvas(canvasBitmap));
		return canvasBitmap;
	}

	/** The yellow stroke shows over the edge, whatever the band beneath. */
	static void assertStroke(int edge) {
		// Yellow has both red and green high, and the 0x70 threshold allows for antialiased
		// blending; no pure band has both channels above it.
		assertTrue(Integer.toHexString(edge), Color.red(edge) > 0x70 && Color.green(edge) > 0x70);
	}

	@Test
	public void circleCropsAsTheScaleTypeSays() {
		// Expected band index for each ScaleType ordinal, where 0 is red, 1 green and 2 blue.
		int[] bandAtCenter = { 0, 2, 1, 0, 1 };
		for (CircleDrawable.ScaleType type : CircleDrawable.ScaleType.values()) {
			Bitmap drawn = draw(new CircleDrawable(bands(300, 100), Color.YELLOW, type));
			assertEquals(type.name(), BANDS[bandAtCenter[type.ordinal()]], drawn.getPixel(50, 50));
			// Point (50,0) lies on the top of the circle, where the stroke is drawn.
			assertStroke(drawn.getPixel(50, 0));
			// Point (5,5) lies in the corner, outside the circle.
			assertEquals(Color.TRANSPARENT, drawn.getPixel(5, 5));
		}
	}

	@Test
	public void roundedRectangleCropsAsTheScaleTypeSays() {
		int[] bandAtCenter = { 0, 2, 0, 1, 1 };
		for (RoundedDrawable.ScaleType type : RoundedDrawable.ScaleType.values()) {
			Bitmap drawn = draw(new RoundedDrawable(bands(100, 300), 20, Color.YELLOW, type));
			assertEquals(type.name(), BANDS[bandAtCenter[type.ordinal()]], drawn.getPixel(50, 50));
			assertStroke(drawn.getPixel(50, 1));
			// Point (1,1) lies outside the corner rounded with radius 20.
			assertEquals(Color.TRANSPARENT, drawn.getPixel(1, 1));
		}
	}
}
