/*
 * Not an assertion test. It starts MainActivity on a 360 by 800 dp screen and renders the whole
 * window to a PNG, then opens the settings dialog and renders that dialog's window the same way.
 * Both files go under target/, which must already exist, because FileOutputStream does not create
 * directories.
 */
package com.alsabex.hockeyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start: launches MainActivity, saves the main screen and the settings dialog as PNG in target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class Start {

	/**
	 * Draws the view at its current laid-out size. A view with a width or height of 0 makes
	 * createBitmap throw.
	 */
	static void ulozit(View v, String soubor) throws Exception {
		Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		try (FileOutputStream out = new FileOutputStream("target/" + soubor)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ulozit(activity.getWindow().getDecorView(), "main.png");
		activity.findViewById(R.id.btnMainEdit).performClick();
		// Runs the main looper's pending work, so the dialog's window has been laid out before it
		// is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		ulozit(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "settings.png");
	}
}
