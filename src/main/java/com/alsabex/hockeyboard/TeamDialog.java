/*
 * Loads the current name of team tym from its one-row table into the text field. OK writes the
 * field back to that table, copies it to EditDialog's label for the same team, and closes. Because
 * tym selects the table by name, it is expected to be 1 or 2.
 */
package com.alsabex.hockeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * Edits the name of team 1 or 2 in Tym1Nastaveni or Tym2Nastaveni.
 */
public class TeamDialog extends Dialog {

	private int tym;

	public TeamDialog(Activity activity, int tym){
		super(activity);
		this.tym = tym;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_team);

		// With tym 2 this gives Tym2Nastaveni, the table both statements below use.
		final String tabulka = "Tym" + tym + "Nastaveni";
		final EditText etNazevTymu = (EditText) findViewById(R.id.etNazevTymu);
		Cursor cur = MainActivity.db.rawQuery("SELECT nazev FROM " + tabulka, null);
		cur.moveToFirst();
		etNazevTymu.setText(cur.getString(0));
		cur.close();

		findViewById(R.id.btnTeamOk).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nazev = etNazevTymu.getText().toString();
				// The name is passed as a bound argument, so quotes or other SQL characters in it
				// are stored as typed.
				MainActivity.db.execSQL("UPDATE " + tabulka + " SET nazev = ?", new Object[]{nazev});
				(tym == 1 ? EditDialog.twEditTeam1 : EditDialog.twEditTeam2).setText(nazev);
				dismiss();
			}
		});
	}
}
