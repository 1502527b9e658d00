// Stand-in for B4A's CanvasWrapper: only its BitmapWrapper is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Decodes the file, halving its size while it is over maxWidth or maxHeight (0: no limit). A missing file throws. */
		public void InitializeSample(String dir, String fileName, int maxWidth, int maxHeight) throws IOException {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
				BitmapFactory.decodeStream(in, null, options);
			}
			int sample = 1;
			while (maxWidth > 0 && maxHeight > 0 && (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight))
				sample *= 2;
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap;
			try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
				bitmap = BitmapFactory.decodeStream(in, null, options);
			}
			if (bitmap == null)
				throw new IOException("Error loading bitmap: " + fileName);
			setObject(bitmap);
		}
	}
}
