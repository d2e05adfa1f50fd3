/*
 * Shows two toggles, with the one matching the passed orientace checked. Clicking either toggle
 * sets MainActivity.Orientation. If the value changes, the current rink bitmap is turned 90
 * degrees clockwise when going to 2 and 90 degrees back when going to 1, so two changes restore
 * the original picture. Afterwards the main screen is refreshed and the dialog closes.
 */
package com.alsabex.hockeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ToggleButton;

/**
 * Chooses orientation 1 or 2. A change turns the rink picture by 90 degrees.
 */
public class OrientationDialog extends Dialog {

	private int orientace;

	public OrientationDialog(Activity activity, int orientace){
		super(activity);
		this.orientace = orientace;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_orientation);

		final ToggleButton tbtnOrientace1 = (ToggleButton) findViewById(R.id.tbtnOrientace1);
		ToggleButton tbtnOrientace2 = (ToggleButton) findViewById(R.id.tbtnOrientace2);
		tbtnOrientace1.setChecked(orientace == 1);
		tbtnOrientace2.setChecked(orientace == 2);

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any view other than toggle 1 counts as orientation 2.
				int nova = v == tbtnOrientace1 ? 1 : 2;
				// The check compares against the shared static, not the orientace passed in, so
				// clicking the toggle that is already active leaves the picture as it is.
				if(nova != MainActivity.Orientation){
					//otočit obrázek hřiště
					Bitmap bm = ((BitmapDrawable) MainActivity.imgViewPovrch.getDrawable()).getBitmap();
					Matrix matrix = new Matrix();
					matrix.postRotate(nova == 2 ? 90 : -90);
					// A 90 degree turn swaps width and height: a 2 by 1 picture becomes 1 wide and
					// 2 high. The true argument filters the pixels while transforming.
					MainActivity.imgViewPovrch.setImageBitmap(Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true));
				}
				MainActivity.Orientation = nova;
				MainActivity.btnMainRefresh.performClick();
				dismiss();
			}
		};
		tbtnOrientace1.setOnClickListener(listener);
		tbtnOrientace2.setOnClickListener(listener);
	}
}
