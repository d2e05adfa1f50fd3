/*
 * Lets the user edit the drawing board's settings and saves most of them to the shared SQLite
 * database from MainActivity. onCreate builds the dialog in sections: player size, full-size
 * scaling, orientation, video and gallery shortcuts, team names, drawing colors and rink choice.
 * It reads each stored value from the first row of its table, shows it, and then attaches
 * listeners. Those listeners write changes back with UPDATE statements, change static fields of
 * MainActivity and Hriste, and then click MainActivity.btnMainRefresh so the board redraws. Colors
 * and team names are edited in child dialogs (ColorpickerDialog, TeamDialog) opened from here.
 */
package com.alsabex.hockeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

public class EditDialog extends Dialog {

	/**
	 * Host activity, used for resources when decoding bitmaps and as the parent of every child
	 * dialog opened from here.
	 */
	private Activity activity;

	/**
	 * These buttons show the current drawing colors. They are static, so each new EditDialog
	 * overwrites them in onCreate, and they point at the views of the most recently created
	 * dialog.
	 */
	public static ImageButton imgbtnBarvaSipkaPlna;
	public static ImageButton imgbtnBarvaSipkaPrerusovana;
	public static ImageButton imgbtnBarvaCara;
	public static ImageButton imgbtnBarvaTuzka;
	public static ImageButton imgbtnBarvaCtverecek;
	public static ImageButton imgbtnBarvaText;
	public static ImageButton imgbtnBarvaArea;

	/**
	 * Labels beside the color buttons; a tap on a label opens the same color picker, for the same
	 * column, as its button.
	 */
	ImageView imgviewSipkaPlna;
	ImageView imgviewSipkaPrerusovana;
	ImageView imgviewCara;
	ImageView imgviewTuzka;
	ImageView imgviewCtverecek;
	ImageView imgviewText;
	ImageView imgviewArea;

	/**
	 * Four toggles for the "inter" rink images and four for the "na" ones; tbtnClick treats all
	 * eight as one group and checks at most one of them.
	 */
	ToggleButton tbtnInter;
	ToggleButton tbtnInterUtok;
	ToggleButton tbtnInterStred;
	ToggleButton tbtnInterNajezd;

	ToggleButton tbtnNa;
	ToggleButton tbtnNaUtok;
	ToggleButton tbtnNaStred;
	ToggleButton tbtnNaNajezd;

	/**
	 * Static like the color buttons: they hold the team color swatches and team names of the
	 * latest dialog.
	 */
	public static TextView decolorteam1;
	public static TextView decolorteam2;
	public static TextView twEditTeam1;
	public static TextView twEditTeam2;

	/**
	 * Taken from MainActivity.db in onCreate, so initBarvy, initTymy, initHriste and tbtnClick
	 * only work after onCreate has run.
	 */
	private SQLiteDatabase db;

	/**
	 * Only stores the activity; views and database are set up later in onCreate.
	 */
	public EditDialog(Activity activity){
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_edit);

		//databaze
		db = MainActivity.db;

		//sekce Hráči
		final SeekBar sbPlayerSize = (SeekBar) findViewById(R.id.sbPlayerSize);
		// With max 24 and an offset of 12 in the listener, stored sizes run from 12 to 36.
		sbPlayerSize.setMax(24);
		sbPlayerSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Only the end of a drag is handled, so one drag gives one database write and one
				// redraw. Example: progress 12 gives size 24.
				int size = seekBar.getProgress() + 12;
				db.execSQL("UPDATE VelikostHracu SET velikost = " + size);
				// size / 2 is integer division done before the multiply, so sizes 24 and 25 both
				// give 12 * density.
				Hriste.playerSize = size / 2 * MainActivity.density;

				Hriste.bmMicek = BitmapFactory.decodeResource(activity.getResources(), R.drawable.puk);
				// The puck bitmap is decoded fresh from the resource each time, so scaling never
				// compounds. Example with density 2 and size 24: width 24 + 10 = 34, height 34 * 2
				// / 3 = 22.
				Hriste.bmMicek = Bitmap.createScaledBitmap(Hriste.bmMicek, size + (int)MainActivity.density * 5, (size + (int)MainActivity.density * 5) * 2/3, false);

				// Clicking the main refresh button makes MainActivity redraw with the new player
				// size and puck.
				MainActivity.btnMainRefresh.performClick(); //refresh!
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		// Expects at least one row in VelikostHracu; only the first row is read.
		Cursor curVelikostHracu = db.rawQuery("SELECT * FROM VelikostHracu", null);
		curVelikostHracu.moveToFirst();
		int rozmer = curVelikostHracu.getInt(curVelikostHracu.getColumnIndex("velikost"));
		curVelikostHracu.close();
		// setProgress from code does not call onStopTrackingTouch, so showing the stored value
		// writes nothing. Values outside 12..36 are clamped by the seek bar.
		sbPlayerSize.setProgress(rozmer - 12);

		//Resetovat velikost hracu na vychozi
		Button btnDESizeReset = (Button) findViewById(R.id.btnDESizeReset);
		btnDESizeReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores size 24, the same value the seek bar gives at progress 12. With density
				// 2 the puck becomes 34 by 22, the same as dragging to 24.
				db.execSQL("UPDATE VelikostHracu SET velikost = 24");
				Hriste.playerSize = 12 * MainActivity.density;
				Hriste.bmMicek = BitmapFactory.decodeResource(activity.getResources(), R.drawable.puk);
				Hriste.bmMicek = Bitmap.createScaledBitmap(Hriste.bmMicek, (int)MainActivity.density * 17, (int)MainActivity.density * 17 * 2/3, false);
				// Moves the thumb to match the reset; because this is not a touch, the seek bar
				// listener does not write again.
				sbPlayerSize.setProgress(12);
				MainActivity.btnMainRefresh.performClick(); //refresh!
			}
		});

		final CheckBox chckboxDEFullsize = (CheckBox) findViewById(R.id.chckboxDEFullsize);
		// Set before the listener is attached, so restoring the state does not call it.
		if(MainActivity.fullSize) chckboxDEFullsize.setChecked(true);
		chckboxDEFullsize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The choice lives only in the static MainActivity.fullSize and the ImageView
				// scale type; nothing is written to the database.
				if(isChecked){
					MainActivity.imgViewPovrch.setScaleType(ImageView.ScaleType.FIT_XY);
					MainActivity.fullSize = true;
				}else{
					MainActivity.imgViewPovrch.setScaleType(ImageView.ScaleType.FIT_CENTER);
					MainActivity.fullSize = false;
				}
			}
		});

		Button btnDEOrientation = (Button) findViewById(R.id.btnDEOrientation);
		btnDEOrientation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Orientation 1 passes 1; any other value, not only 2, passes 2.
				if(MainActivity.Orientation == 1){
					new OrientationDialog(activity, 1).show();
				}else{
					new OrientationDialog(activity, 2).show();
				}
			}
		});

		Button btnDialogEditBck = (Button) findViewById(R.id.btnDialogEditBck);
		btnDialogEditBck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		//sekce Video a celé obecné
		Button btnDEVideo = (Button) findViewById(R.id.btnDEVideo);
		btnDEVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delegates to the main screen's button and then closes this dialog, so the video
				// flow runs without this dialog on top; the gallery button below works the same
				// way.
				MainActivity.btnVideo.performClick();
				dismiss();
			}
		});
		Button btnDEHristeZGal = (Button) findViewById(R.id.btnDEHristeZGal);
		btnDEHristeZGal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.btnGallery.performClick();
				dismiss();
			}
		});

		//sekce Týmy
		decolorteam1 = (TextView) findViewById(R.id.decolorteam1);
		decolorteam2 = (TextView) findViewById(R.id.decolorteam2);
		twEditTeam1 = (TextView) findViewById(R.id.twEditTeam1);
		twEditTeam2 = (TextView) findViewById(R.id.twEditTeam2);
		Button btnEditTeam1 = (Button) findViewById(R.id.btnEditTeam1);
		Button btnEditTeam2 = (Button) findViewById(R.id.btnEditTeam2);
		// The number passed to TeamDialog tells it which team to edit, 1 or 2.
		btnEditTeam1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new TeamDialog(activity, 1).show();
			}
		});
		btnEditTeam2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new TeamDialog(activity, 2).show();				
			}
		});

		//sekce přizpůsobení barev
		imgviewSipkaPlna = (ImageView) findViewById(R.id.imgviewSipka);
		imgviewSipkaPrerusovana = (ImageView) findViewById(R.id.imgviewSipkaPrerusovana);
		imgviewCara = (ImageView) findViewById(R.id.imgviewCara);
		imgviewTuzka = (ImageView) findViewById(R.id.imgviewTuzka);
		imgviewCtverecek = (ImageView) findViewById(R.id.imgviewCtverecek);
		imgviewText = (ImageView) findViewById(R.id.imgviewText);
		imgviewArea = (ImageView) findViewById(R.id.imgviewArea);
		imgbtnBarvaSipkaPlna = (ImageButton) findViewById(R.id.imgbtnBarvaSipka);
		imgbtnBarvaSipkaPrerusovana = (ImageButton) findViewById(R.id.imgbtnBarvaSipkaPrerusovana);
		imgbtnBarvaCara = (ImageButton) findViewById(R.id.imgbtnBarvaCara);
		imgbtnBarvaTuzka = (ImageButton) findViewById(R.id.imgbtnBarvaTuzka);
		imgbtnBarvaCtverecek = (ImageButton) findViewById(R.id.imgbtnBarvaCtverecek);
		imgbtnBarvaText = (ImageButton) findViewById(R.id.imgbtnBarvaText);
		imgbtnBarvaArea = (ImageButton) findViewById(R.id.imgbtnBarvaArea);
		// Must run after the color views above and the team swatches earlier in onCreate are
		// assigned, because initBarvy colors and wires all of them.
		initBarvy();

		//sekce výběr hřiště
		tbtnInter = (ToggleButton) findViewById(R.id.detbtnHristeInter);
		tbtnInterUtok = (ToggleButton) findViewById(R.id.detbtnInterUtok);
		tbtnInterStred = (ToggleButton) findViewById(R.id.detbtnInterStred);
		tbtnInterNajezd = (ToggleButton) findViewById(R.id.detbtnInterNajezd);
		tbtnNa = (ToggleButton) findViewById(R.id.detbtnHristeNa);
		tbtnNaUtok = (ToggleButton) findViewById(R.id.detbtnNaUtok);
		tbtnNaStred = (ToggleButton) findViewById(R.id.detbtnNaStred);
		tbtnNaNajezd = (ToggleButton) findViewById(R.id.detbtnNaNajezd);
		// initHriste uses the toggle buttons assigned just above.
		initTymy();
		initHriste();
	}

	/**
	 * Colors every swatch from the first row of NastaveniBarvy, then attaches listeners that open
	 * ColorpickerDialog with the matching column name. Calling it again reloads the colors, and
	 * setOnClickListener replaces the old listeners rather than adding more.
	 */
	public void initBarvy(){

		// Each column read below holds a color string; Color.parseColor throws
		// IllegalArgumentException for a string it cannot parse, and an empty table fails on the
		// first read.
		Cursor curNastaveniBarvy = db.rawQuery("SELECT * FROM NastaveniBarvy", null);
		curNastaveniBarvy.moveToFirst();

		// BARVA ŠIPKY PLNÉ
		imgbtnBarvaSipkaPlna.setBackgroundColor(Color.parseColor(curNastaveniBarvy.getString(curNastaveniBarvy.getColumnIndex("pSipka"))));

		// BARVA PŘERUŠOVANÉ ŠIPKY
		imgbtnBarvaSipkaPrerusovana.setBackgroundColor(Color.parseColor(curNastaveniBarvy.getString(curNastaveniBarvy.getColumnIndex("pSipkaPrerusovana"))));

		// BARVA ČÁRY
		imgbtnBarvaCara.setBackgroundColor(Color.parseColor(curNastaveniBarvy.getString(curNastaveniBarvy.getColumnIndex("pCara"))));

		// BARVA TUŽKY
		imgbtnBarvaTuzka.setBackgroundColor(Color.parseColor(curNastaveniBarvy.getString(curNastaveniBarvy.getColumnIndex("pTuzka"))));

		// BARVA ČTVEREČKU
		imgbtnBarvaCtverecek.setBackgroundColor(Color.parseColor(curNastaveniBarvy.getString(curNastaveniBarvy.getColumnIndex("pCtverecek"))));

		// BARVA TEXTU
		imgbtnBarvaText.setBackgroundColor(Color.parseColor(curNastaveniBarvy.getString(curNastaveniBarvy.getColumnIndex("pText"))));

		//BARVA VÝKRESU POLE
		imgbtnBarvaArea.setBackgroundColor(Color.parseColor(curNastaveniBarvy.getString(curNastaveniBarvy.getColumnIndex("pArea"))));

		//BARVA HRÁČŮ TÝMU 1 A TÝMU 2
		decolorteam1.setBackgroundColor(
				Color.parseColor(curNastaveniBarvy
						.getString(curNastaveniBarvy.getColumnIndex("pHrac1"))
						)
				);
		decolorteam2.setBackgroundColor(
				Color.parseColor(curNastaveniBarvy
						.getString(curNastaveniBarvy.getColumnIndex("pHrac2"))
						)
				);
		// The cursor is closed once all nine colors are read; the listeners below hold only column
		// names and never use it.
		curNastaveniBarvy.close();

		//OnClickListener barva šipky
		imgviewSipkaPlna.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pSipka", true).show();
			}
		});

		// Button and label share the same column key, so either one opens the picker for the arrow
		// color.
		imgbtnBarvaSipkaPlna.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pSipka", true).show();
			}
		});

		//OnClickListener barva šipky prerušovaná
		imgviewSipkaPrerusovana.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pSipkaPrerusovana", true).show();
			}
		});

		imgbtnBarvaSipkaPrerusovana.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pSipkaPrerusovana", true).show();
			}
		});

		//OnClickListener cara
		imgviewCara.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pCara", true).show();
			}
		});

		imgbtnBarvaCara.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pCara", true).show();
			}
		});

		//OnClickListener tuzka
		imgviewTuzka.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pTuzka", true).show();
			}
		});

		imgbtnBarvaTuzka.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pTuzka", true).show();
			}
		});

		//OnClickListener ctverecek
		imgviewCtverecek.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pCtverecek", true).show();
			}
		});

		imgbtnBarvaCtverecek.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pCtverecek", true).show();
			}
		});

		//OnClickListener text
		imgviewText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pText", true).show();
			}
		});

		imgbtnBarvaText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pText", true).show();
			}
		});

		//OnClickListener area
		imgviewArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pArea", true).show();
			}
		});

		imgbtnBarvaArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pArea", true).show();
			}
		});

		//OnClickListener team1
		decolorteam1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Team swatches use the columns pHrac1 and pHrac2, which are the same columns used
				// to color them above.
				new ColorpickerDialog(activity, "pHrac1", true).show();
			}
		});

		//OnClickListener team2
		decolorteam2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ColorpickerDialog(activity, "pHrac2", true).show();
			}
		});
	}

	/**
	 * Shows each team's name from the nazev column of the first row of Tym1Nastaveni and
	 * Tym2Nastaveni; it needs twEditTeam1 and twEditTeam2 assigned first.
	 */
	public void initTymy(){
		Cursor curTym1 = db.rawQuery("SELECT * FROM Tym1Nastaveni", null);
		curTym1.moveToFirst();
		String tym1nazev = curTym1.getString(curTym1.getColumnIndex("nazev"));
		curTym1.close();
		twEditTeam1.setText(tym1nazev);

		Cursor curTym2 = db.rawQuery("SELECT * FROM Tym2Nastaveni", null);
		curTym2.moveToFirst();
		String tym2nazev = curTym2.getString(curTym2.getColumnIndex("nazev"));
		curTym2.close();
		twEditTeam2.setText(tym2nazev);
	}

	/**
	 * Checks the toggle of the saved rink, then attaches the rink toggle listeners. Only a checked
	 * state triggers them.
	 */
	public void initHriste(){
		// Only the exact value "na" selects tbtnNa; any other value, including null, checks
		// tbtnInter.
		Cursor curHriste = db.rawQuery("SELECT * FROM NastaveniHriste", null);
		curHriste.moveToFirst();
		// uložené hřiště označit ještě před listenery, jako ho ukazuje MainActivity
		("na".equals(curHriste.getString(curHriste.getColumnIndex("hriste"))) ? tbtnNa : tbtnInter).setChecked(true);
		curHriste.close();

		tbtnInter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the two main rink toggles save their choice; on the next open initHriste
				// can restore only "inter" or "na".
				if (isChecked) {
					tbtnClick("hristeinter");
					updateHristeDb("inter");
				}
			}
		});

		tbtnNa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					tbtnClick("hristena");
					updateHristeDb("na");
				}
			}
		});

		// The six variant toggles change the shown image but write nothing, so a variant is not
		// restored when the dialog is reopened.
		tbtnInterUtok.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					tbtnClick("hristeinterutok");
			}
		});

		tbtnInterStred.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					tbtnClick("hristeinterstred");
			}
		});

		tbtnInterNajezd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					tbtnClick("hristeinternajezd");
			}
		});

		tbtnNaUtok.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					tbtnClick("hristenautok");
			}
		});

		tbtnNaStred.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					tbtnClick("hristenastred");
			}
		});

		tbtnNaNajezd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
					tbtnClick("hristenanajezd");
			}
		});
	}

	/**
	 * The statement has no WHERE clause, so every row of NastaveniHriste gets the value.
	 */
	private void updateHristeDb(String hriste){
		db.execSQL("UPDATE NastaveniHriste SET hriste = '" + hriste + "'");
	}

	/**
	 * Shows the rink image named by hriste on MainActivity.imgViewPovrch, checks its toggle,
	 * leaves the other seven unchecked, and triggers a redraw. It turns off video mode because the
	 * board now shows a static picture.
	 */
	public void tbtnClick(String hriste) {

		// zrušit výběr všech hřišť, pak označit jen zvolené
		tbtnInter.setChecked(false);
		// All toggles are cleared first, so only the toggle chosen below ends up checked.
		tbtnInterNajezd.setChecked(false);
		tbtnInterStred.setChecked(false);
		tbtnInterUtok.setChecked(false);
		tbtnNa.setChecked(false);
		tbtnNaNajezd.setChecked(false);
		tbtnNaStred.setChecked(false);
		tbtnNaUtok.setChecked(false);

		Bitmap bm;
		// -1 is an index no case below uses, so a name that matches nothing lands in the default
		// branch.
		int iHriste = -1;
		try{

			// A switch on a null String throws NullPointerException, which the catch below turns
			// into the "hristeinter" image. An unknown name leaves iHriste at -1 and reaches the
			// default branch, which checks no button.
			switch(hriste){
			case "hristeinter":
				iHriste = 4;
				break;
			case "hristeinterutok":
				iHriste = 5;
				break;
			case "hristeinterstred":
				iHriste = 6;
				break;
			case "hristeinternajezd":
				iHriste = 7;
				break;
			case "hristena":
				iHriste = 0;
				break;
			case "hristenautok":
				iHriste = 1;
				break;
			case "hristenastred":
				iHriste = 2;
				break;
			case "hristenanajezd":
				iHriste = 3;
				break;
			}
			// Indexes 0 to 3 are the "na" images and 4 to 7 the "inter" ones. Example:
			// "hristenastred" gives 2, which loads the hristenastred drawable and checks
			// tbtnNaStred.
			switch(iHriste){
			case 0:
				bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hristena);
				tbtnNa.setChecked(true);
				break;
			case 1:
				bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hristenautok);
				tbtnNaUtok.setChecked(true);
				break;
			case 2:
				bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hristenastred);
				tbtnNaStred.setChecked(true);
				break;
			case 3:
				bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hristenanajezd);
				tbtnNaNajezd.setChecked(true);
				break;
			case 4:
				bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hristeinter);
				tbtnInter.setChecked(true);
				break;
			case 5:
				bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hristeinterutok);
				tbtnInterUtok.setChecked(true);
				break;
			case 6:
				bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hristeinterstred);
				tbtnInterStred.setChecked(true);
				break;
			case 7:
				bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hristeinternajezd);
				tbtnInterNajezd.setChecked(true);
				break;
			default:
				// Falls back to the plain inter image but checks no toggle, so the dialog can show
				// no selection.
				bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hristeinter);
				break;
			}

		}catch (Exception e){
			// Any exception in the try block ends here with the same fallback image; toggles
			// already cleared stay cleared.
			bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hristeinter);
		}

		// With orientation 2 the bitmap is rotated 90 degrees into a new bitmap, so width and
		// height swap, for example 800 by 500 becomes 500 by 800.
		if(MainActivity.Orientation == 2){
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		}
		MainActivity.imgViewPovrch.setImageBitmap(bm);
		// Setting video to false before the refresh click means the redraw uses the still image
		// just set.
		MainActivity.video = false;
		MainActivity.btnMainRefresh.performClick();
	}
}
