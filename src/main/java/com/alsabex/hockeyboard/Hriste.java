/*
 * Draws the preview board: a circle in each team's stored colour to the left and right of centre,
 * with the puck bitmap centred between them. playerSize and bmMicek are static and are set by
 * MainActivity before the first draw. Each onDraw rereads pHrac1 and pHrac2 from NastaveniBarvy,
 * so an invalidate is enough to show a changed colour.
 */
package com.alsabex.hockeyboard;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The board over the rink surface: one player of each team either side of the puck.
 */
public class Hriste extends View {

	public static float playerSize;
	public static Bitmap bmMicek;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Hriste(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;

		//barvy týmů
		Cursor cur = MainActivity.db.rawQuery("SELECT pHrac1, pHrac2 FROM NastaveniBarvy", null);
		cur.moveToFirst();
		paint.setColor(Color.parseColor(cur.getString(0)));
		// The centres are 6 radii apart and each circle has radius playerSize, so 4 radii of empty
		// board separate them, with the puck in the middle.
		canvas.drawCircle(x - 3 * playerSize, y, playerSize, paint);
		paint.setColor(Color.parseColor(cur.getString(1)));
		canvas.drawCircle(x + 3 * playerSize, y, playerSize, paint);
		cur.close();

		// Offsetting by half the bitmap's size puts the puck's centre on the view's centre.
		canvas.drawBitmap(bmMicek, x - bmMicek.getWidth() / 2f, y - bmMicek.getHeight() / 2f, null);
	}
}
