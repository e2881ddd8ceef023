package com.norsator.istar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture of the register / binding dialog (with the new account on it) as a PNG in
 * the iStar folder of the external storage, named after the account.
 */
public class PictureSave {

	public static void saveBitmap_regist() {
		saveBitmap(Storage.s_regist);
	}

	public static void saveBitmap_Binding() {
		saveBitmap(Storage.s_binding);
	}

	private static void saveBitmap(View view) {
		int width = view.getWidth();
		int height = view.getHeight();
		if (width == 0 || height == 0) {
			// not laid out yet: give it its own size
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			width = Math.max(1, view.getMeasuredWidth());
			height = Math.max(1, view.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "iStar");
		dir.mkdirs();
		File file = new File(dir, DataStorage.userName + "_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmap.recycle();
	}
}
