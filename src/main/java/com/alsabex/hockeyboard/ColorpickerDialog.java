/*
 * Reads the current colour of the column named by sloupec from the single NastaveniBarvy row,
 * splits it over the red, green and blue sliders and shows it on vNahled. Every slider change
 * redraws vNahled from barva(). OK writes the slider colour back to that column and, when
 * zNastaveni is set, also paints the matching EditDialog swatch. It then clicks
 * MainActivity.btnMainRefresh so the board redraws, and closes. The sliders must be looked up in
 * onCreate before barva() is called, because barva() reads them directly.
 */
package com.alsabex.hockeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

/**
 * Picks a colour for one NastaveniBarvy column with red, green and blue sliders and saves it as
 * '#RRGGBB'.
 */
public class ColorpickerDialog extends Dialog {

	/**
	 * Pasted into both SQL statements and used to pick the EditDialog swatch, so it is expected to
	 * be one of the NastaveniBarvy column names.
	 */
	private String sloupec;
	/**
	 * When true, OK also updates EditDialog's static swatch views, so those must exist.
	 */
	private boolean zNastaveni;

	SeekBar sbCervena;
	SeekBar sbZelena;
	SeekBar sbModra;
	View vNahled;

	public ColorpickerDialog(Activity activity, String sloupec, boolean zNastaveni){
		super(activity);
		this.sloupec = sloupec;
		this.zNastaveni = zNastaveni;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_colorpicker);

		sbCervena = (SeekBar) findViewById(R.id.sbCervena);
		sbZelena = (SeekBar) findViewById(R.id.sbZelena);
		sbModra = (SeekBar) findViewById(R.id.sbModra);
		vNahled = findViewById(R.id.vNahled);

		//uložená barva
		Cursor cur = MainActivity.db.rawQuery("SELECT " + sloupec + " FROM NastaveniBarvy", null);
		cur.moveToFirst();
		// Only the red, green and blue bytes of the parsed colour reach the sliders, so any alpha
		// is dropped.
		int barva = Color.parseColor(cur.getString(0));
		cur.close();
		sbCervena.setProgress(Color.red(barva));
		sbZelena.setProgress(Color.green(barva));
		sbModra.setProgress(Color.blue(barva));
		// The preview is built from the sliders rather than the stored value, so it always shows
		// exactly what OK would save.
		vNahled.setBackgroundColor(barva());

		//náhled sleduje posuvníky
		SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				vNahled.setBackgroundColor(barva());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		sbCervena.setOnSeekBarChangeListener(listener);
		sbZelena.setOnSeekBarChangeListener(listener);
		sbModra.setOnSeekBarChangeListener(listener);

		findViewById(R.id.btnColorOk).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int barva = barva();
				// The mask removes the alpha byte so %06X prints exactly six hex digits:
				// 0xFF102030 & 0xFFFFFF is 0x102030, which is stored as '#102030'.
				MainActivity.db.execSQL("UPDATE NastaveniBarvy SET " + sloupec + " = ?", new Object[]{String.format("#%06X", barva & 0xFFFFFF)});
				if(zNastaveni){
					//vzorek v otevřeném nastavení
					View vzorek;
					switch(sloupec){
					case "pSipka": vzorek = EditDialog.imgbtnBarvaSipkaPlna; break;
					case "pSipkaPrerusovana": vzorek = EditDialog.imgbtnBarvaSipkaPrerusovana; break;
					case "pCara": vzorek = EditDialog.imgbtnBarvaCara; break;
					case "pTuzka": vzorek = EditDialog.imgbtnBarvaTuzka; break;
					case "pCtverecek": vzorek = EditDialog.imgbtnBarvaCtverecek; break;
					case "pText": vzorek = EditDialog.imgbtnBarvaText; break;
					case "pArea": vzorek = EditDialog.imgbtnBarvaArea; break;
					case "pHrac1": vzorek = EditDialog.decolorteam1; break;
					// Every column not listed above, in practice pHrac2, falls through to team 2's
					// swatch.
					default: vzorek = EditDialog.decolorteam2; break;
					}
					vzorek.setBackgroundColor(barva);
				}
				// MainActivity's refresh handler invalidates the board, and Hriste rereads its
				// colours from the database when it redraws.
				MainActivity.btnMainRefresh.performClick();
				dismiss();
			}
		});
	}

	/**
	 * Color.rgb always sets alpha to 0xFF, so the result is opaque.
	 */
	private int barva(){
		return Color.rgb(sbCervena.getProgress(), sbZelena.getProgress(), sbModra.getProgress());
	}
}
