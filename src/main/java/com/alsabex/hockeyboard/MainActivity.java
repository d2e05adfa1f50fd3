/*
 * Sets up the main screen. It opens hockeyboard.db, creating and filling its one-row settings
 * tables on first run, sizes the board's players and puck from VelikostHracu, and shows the saved
 * rink picture. The static fields are shared with the dialogs, which change them and then click
 * btnMainRefresh. That button's handler is the one place that shows or stops the video and
 * invalidates the board. Gallery and video picks return through onActivityResult with request
 * codes 1 and 2.
 */
package com.alsabex.hockeyboard;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;
import java.io.FileNotFoundException;

/**
 * Main screen: the rink surface, the board over it and the buttons. It owns the database that
 * EditDialog and the other dialogs read and write.
 */
public class MainActivity extends Activity {

	public static SQLiteDatabase db;
	public static float density;
	public static Button btnMainRefresh;
	public static Button btnVideo;
	public static Button btnGallery;
	public static ImageView imgViewPovrch;
	public static boolean fullSize;
	/**
	 * 1 or 2; OrientationDialog rotates the rink picture whenever this changes.
	 */
	public static int Orientation = 1;
	/**
	 * True while a picked video should be shown over the rink picture.
	 */
	public static boolean video;

	Hriste hriste;
	VideoView vvPovrch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		imgViewPovrch = (ImageView) findViewById(R.id.imgViewPovrch);
		vvPovrch = (VideoView) findViewById(R.id.vvPovrch);
		hriste = (Hriste) findViewById(R.id.hriste);
		// nová obrazovka: hřiště neotočené, bez videa
		Orientation = 1;
		fullSize = false;
		video = false;

		//databaze, tabulky jen při prvním spuštění
		db = openOrCreateDatabase("hockeyboard.db", MODE_PRIVATE, null);
		// A new database reports version 0, and setting version 1 after the inserts means the
		// tables are created only once. Each table then holds exactly one row, which other classes
		// read with moveToFirst and change with UPDATE statements that have no WHERE clause.
		if(db.getVersion() == 0){
			db.execSQL("CREATE TABLE VelikostHracu (velikost INTEGER)");
			db.execSQL("INSERT INTO VelikostHracu VALUES (?)", new Object[]{24});
			db.execSQL("CREATE TABLE NastaveniBarvy (pSipka TEXT, pSipkaPrerusovana TEXT, pCara TEXT, pTuzka TEXT, pCtverecek TEXT, pText TEXT, pArea TEXT, pHrac1 TEXT, pHrac2 TEXT)");
			db.execSQL("INSERT INTO NastaveniBarvy VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{"#000000", "#000000", "#1E88E5", "#000000", "#43A047", "#000000", "#FFEB3B", "#D32F2F", "#1565C0"});
			db.execSQL("CREATE TABLE Tym1Nastaveni (nazev TEXT)");
			db.execSQL("INSERT INTO Tym1Nastaveni VALUES (?)", new Object[]{"Domácí"});
			db.execSQL("CREATE TABLE Tym2Nastaveni (nazev TEXT)");
			db.execSQL("INSERT INTO Tym2Nastaveni VALUES (?)", new Object[]{"Hosté"});
			db.execSQL("CREATE TABLE NastaveniHriste (hriste TEXT)");
			db.execSQL("INSERT INTO NastaveniHriste VALUES (?)", new Object[]{"inter"});
			db.setVersion(1);
		}

		//velikost hráčů a puku stejně jako v EditDialog
		density = getResources().getDisplayMetrics().density;
		Cursor cur = db.rawQuery("SELECT velikost FROM VelikostHracu", null);
		cur.moveToFirst();
		int size = cur.getInt(0);
		cur.close();
		// size / 2 is integer division done before the density multiply: the default 24 gives a
		// radius of 12 * density, and 25 would give 12 * density too.
		Hriste.playerSize = size / 2 * density;
		Hriste.bmMicek = BitmapFactory.decodeResource(getResources(), R.drawable.puk);
		// The puck is size + 5 * (int) density wide and two thirds of that high, rounded down.
		// With size 24 and density 1 this is 29 by 19. Because density is cast to int first, a
		// density of 1.5 adds 5 rather than 7.5.
		Hriste.bmMicek = Bitmap.createScaledBitmap(Hriste.bmMicek, size + (int)density * 5, (size + (int)density * 5) * 2/3, false);

		//uložené hřiště
		cur = db.rawQuery("SELECT hriste FROM NastaveniHriste", null);
		cur.moveToFirst();
		// Only the exact value "na" selects hristena; "inter" and any other value show
		// hristeinter.
		imgViewPovrch.setImageResource("na".equals(cur.getString(0)) ? R.drawable.hristena : R.drawable.hristeinter);
		cur.close();

		findViewById(R.id.btnMainEdit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new EditDialog(MainActivity.this).show();
			}
		});
		btnMainRefresh = (Button) findViewById(R.id.btnMainRefresh);
		btnMainRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// video je vidět jen když je zvolené
				if(video){
					vvPovrch.setVisibility(View.VISIBLE);
				}else{
					// Stopping before hiding keeps a hidden video from playing on.
					vvPovrch.stopPlayback();
					vvPovrch.setVisibility(View.GONE);
				}
				hriste.invalidate();
			}
		});
		btnVideo = (Button) findViewById(R.id.btnVideo);
		btnVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 2; onActivityResult treats every code other than 1 as a video.
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 2);
			}
		});
		btnGallery = (Button) findViewById(R.id.btnGallery);
		btnGallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// zrušený výběr nic nemění
		if(resultCode != RESULT_OK || data == null || data.getData() == null) return;
		if(requestCode == 1){
			//obrázek z galerie jako hřiště
			try{
				imgViewPovrch.setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
			}catch (FileNotFoundException e){
				// If the stream cannot be opened, this returns before video is cleared or the
				// screen refreshed.
				return;
			}
			video = false;
		}else{
			vvPovrch.setVideoURI(data.getData());
			vvPovrch.start();
			video = true;
		}
		btnMainRefresh.performClick();
	}
}
