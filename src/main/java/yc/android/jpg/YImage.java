/*
 * Loads PNG resources from the class path into Bitmap-backed lcdui images, draws them, and frees
 * their bitmap memory explicitly. Callers create one with creatYImage, draw it through the
 * null-tolerant static drawYImage, and call destory when done. After destory the wrapper reports a
 * size of 0 and draws nothing.
 */
package yc.android.jpg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.yc.framework.plugin.lcdui.impl.ImageImpl;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * A large picture (menu background, help page, scene ground, CG): class-path resource
 * "/img/" + name + ".png". Loaded when needed and freed with destory.
 */
public class YImage {

	/**
	 * Set to null by destory once the bitmap is recycled; every reader checks for that.
	 */
	private ImageImpl image;

	private YImage(Bitmap bitmap) {
		image = new ImageImpl(bitmap);
	}

	/**
	 * Null when the file is missing. opaque = the picture fills its box (no transparency), so it
	 * is kept as RGB_565 at half the memory.
	 */
	public static YImage creatYImage(String name, boolean opaque) {
		String path = "/img/" + name + ".png";
		InputStream in = YImage.class.getResourceAsStream(path);
		if (in == null) {
			Log.w("YImage", "missing " + path);
			return null;
		}
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 640x384 opaque picture
			// takes about 480 KB instead of 960 KB.
			o.inPreferredConfig = opaque ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
			Bitmap b = BitmapFactory.decodeStream(in, null, o);
			if (b == null) {
				Log.w("YImage", "cannot decode " + path);
				return null;
			}
			return new YImage(b);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public static void drawYImage(Graphics g, YImage img, int x, int y, int anchor) {
		if (img != null && img.image != null)
			g.drawImage(img.image, x, y, anchor);
	}

	public static void destory(YImage img) {
		if (img != null && img.image != null) {
			img.image.getBitmap().recycle();
			img.image = null;
		}
	}

	public static void destory(YImage[] imgs) {
		if (imgs == null)
			return;
		for (int i = 0; i < imgs.length; i++)
			destory(imgs[i]);
	}

	public int getWidth() {
		return image == null ? 0 : image.getWidth();
	}

	public int getHeight() {
		return image == null ? 0 : image.getHeight();
	}
}
