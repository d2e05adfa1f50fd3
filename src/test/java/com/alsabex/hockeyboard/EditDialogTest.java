/*
 * Robolectric tests that start MainActivity, open its settings dialog and drive it through clicks.
 * They check the database row values, the static fields MainActivity shares and the pixels the
 * board and rink actually draw. Native graphics mode gives real bitmaps, so sameAs and getPixel
 * compare drawn pixels. Before each test the board's invalidated flag is cleared, so
 * wasInvalidated shows that the action under test itself caused a redraw.
 */
package com.alsabex.hockeyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditDialogTest {

	MainActivity activity;
	EditDialog dialog;

	@Before
	public void otevritNastaveni() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		dialog = (EditDialog) klik(activity.findViewById(R.id.btnMainEdit));
		// setup() has already drawn the board, so the flag is reset to make later wasInvalidated
		// checks meaningful.
		shadowOf(activity.hriste).clearWasInvalidated();
	}

	/**
	 * performClick runs the click handler synchronously. The result is whatever dialog was shown
	 * last, so for a click that opens nothing it is an older dialog, and callers ignore it.
	 */
	static Dialog klik(View v) {
		v.performClick();
		return ShadowDialog.getLatestDialog();
	}

	Dialog klik(int id) {
		return klik(dialog.findViewById(id));
	}

	/**
	 * Returns the first column of the first row as a string, which is enough because every
	 * settings table holds one row.
	 */
	static String hodnota(String sloupec, String tabulka) {
		return DatabaseUtils.stringForQuery(MainActivity.db, "SELECT " + sloupec + " FROM " + tabulka, null);
	}

	static Bitmap povrch() {
		return ((BitmapDrawable) MainActivity.imgViewPovrch.getDrawable()).getBitmap();
	}

	/**
	 * Pixel-for-pixel comparison with a freshly decoded resource, so a rotated or rescaled picture
	 * does not match.
	 */
	boolean ukazuje(int obrazek) {
		return povrch().sameAs(BitmapFactory.decodeResource(activity.getResources(), obrazek));
	}

	/**
	 * Assumes the background came from setBackgroundColor, which installs a ColorDrawable.
	 */
	static int barva(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	SeekBar velikost(int progress) {
		SeekBar sb = dialog.findViewById(R.id.sbPlayerSize);
		sb.setProgress(progress);
		// setProgress does not call onStopTrackingTouch, so the test calls it itself, as lifting a
		// finger would. The tests below show that the size is saved at that point.
		shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
		return sb;
	}

	/** Board pixels: player 1's centre, player 2's, the puck, just outside player 1. */
	int[] deska() {
		Bitmap bm = Bitmap.createBitmap(activity.hriste.getWidth(), activity.hriste.getHeight(), Bitmap.Config.ARGB_8888);
		activity.hriste.draw(new Canvas(bm));
		// x - 2r is player 1's right edge, so x - 2r + 2 lies on empty board between player 1 and
		// the puck.
		int x = bm.getWidth() / 2, y = bm.getHeight() / 2, r = (int) Hriste.playerSize;
		return new int[]{bm.getPixel(x - 3 * r, y), bm.getPixel(x + 3 * r, y), bm.getPixel(x, y), bm.getPixel(x - 2 * r + 2, y)};
	}

	@Test
	public void startUkazeHristeHraceAPuk() {
		assertTrue(ukazuje(R.drawable.hristeinter));
		// Default velikost 24 gives 24 / 2 = 12, times density.
		assertEquals(12 * MainActivity.density, Hriste.playerSize, 0);
		// The default row's pHrac1 and pHrac2 as opaque ARGB, the puck's centre pixel, and 0 for
		// transparent empty board.
		assertArrayEquals(new int[]{0xFFD32F2F, 0xFF1565C0, 0xFF202020, 0}, deska());
	}

	@Test
	public void nastaveniUkazujeUlozeneHodnoty() {
		MainActivity.db.execSQL("UPDATE VelikostHracu SET velikost = 30");
		MainActivity.fullSize = true;
		dialog = (EditDialog) klik(activity.findViewById(R.id.btnMainEdit));
		// Stored 30 shows as progress 18. Together with 20 saving 32 and 0 giving radius 6 *
		// density below, this shows that the slider runs 12 below velikost.
		assertEquals(18, ((SeekBar) dialog.findViewById(R.id.sbPlayerSize)).getProgress());
		assertTrue(((CompoundButton) dialog.findViewById(R.id.chckboxDEFullsize)).isChecked());
		assertEquals("Domácí", EditDialog.twEditTeam1.getText().toString());
		assertEquals("Hosté", EditDialog.twEditTeam2.getText().toString());
		View[] vzorky = {EditDialog.imgbtnBarvaSipkaPlna, EditDialog.imgbtnBarvaSipkaPrerusovana, EditDialog.imgbtnBarvaCara, EditDialog.imgbtnBarvaTuzka,
				EditDialog.imgbtnBarvaCtverecek, EditDialog.imgbtnBarvaText, EditDialog.imgbtnBarvaArea, EditDialog.decolorteam1, EditDialog.decolorteam2};
		String[] sloupce = {"pSipka", "pSipkaPrerusovana", "pCara", "pTuzka", "pCtverecek", "pText", "pArea", "pHrac1", "pHrac2"};
		// The i-th swatch must show the colour stored in the i-th column, and the column name is
		// the failure message.
		for (int i = 0; i < 9; i++)
			assertEquals(sloupce[i], Color.parseColor(hodnota(sloupce[i], "NastaveniBarvy")), barva(vzorky[i]));
	}

	@Test
	public void posuvnikMeniVelikostHracuAPuku() {
		velikost(20);
		// Progress 20 saves 32, which gives radius 32 / 2 = 16 * density and a puck 32 + 5 * (int)
		// density wide.
		assertEquals("32", hodnota("velikost", "VelikostHracu"));
		assertEquals(16 * MainActivity.density, Hriste.playerSize, 0);
		assertEquals(32 + (int) MainActivity.density * 5, Hriste.bmMicek.getWidth());
		assertTrue(shadowOf(activity.hriste).wasInvalidated());
	}

	@Test
	public void resetVraciVychoziVelikost() {
		SeekBar sb = velikost(20);
		klik(R.id.btnDESizeReset);
		assertEquals("24", hodnota("velikost", "VelikostHracu"));
		// Reset moves the slider back to 12, which matches the default velikost 24.
		assertEquals(12, sb.getProgress());
		assertEquals(12 * MainActivity.density, Hriste.playerSize, 0);
		assertEquals((int) MainActivity.density * 17, Hriste.bmMicek.getWidth());
		assertTrue(shadowOf(activity.hriste).wasInvalidated());
	}

	@Test
	public void plnaVelikostMeniMeritkoPovrchu() {
		klik(R.id.chckboxDEFullsize);
		// The first click stretches the rink to fill the view; the second restores aspect-fit, and
		// the flag follows each time.
		assertEquals(ImageView.ScaleType.FIT_XY, MainActivity.imgViewPovrch.getScaleType());
		assertTrue(MainActivity.fullSize);
		klik(R.id.chckboxDEFullsize);
		assertEquals(ImageView.ScaleType.FIT_CENTER, MainActivity.imgViewPovrch.getScaleType());
		assertFalse(MainActivity.fullSize);
	}

	@Test
	public void orientaceOtaciHristeATamZpet() {
		Dialog orientace = klik(R.id.btnDEOrientation);
		assertTrue(((CompoundButton) orientace.findViewById(R.id.tbtnOrientace1)).isChecked());
		assertFalse(((CompoundButton) orientace.findViewById(R.id.tbtnOrientace2)).isChecked());
		// A red pixel beside a green one makes the rotation visible. After turning clockwise to 2
		// the picture is 1 wide and 2 high, with red on top.
		Bitmap puvodni = Bitmap.createBitmap(new int[]{Color.RED, Color.GREEN}, 2, 1, Bitmap.Config.ARGB_8888);
		MainActivity.imgViewPovrch.setImageBitmap(puvodni);
		klik(orientace.findViewById(R.id.tbtnOrientace2));
		assertEquals(2, MainActivity.Orientation);
		assertEquals(2, povrch().getHeight());
		assertEquals(Color.RED, povrch().getPixel(0, 0));
		assertFalse(orientace.isShowing());
		assertTrue(shadowOf(activity.hriste).wasInvalidated());

		// Turning back to 1 must give exactly the original 2 by 1 bitmap.
		orientace = klik(R.id.btnDEOrientation);
		assertTrue(((CompoundButton) orientace.findViewById(R.id.tbtnOrientace2)).isChecked());
		klik(orientace.findViewById(R.id.tbtnOrientace1));
		assertEquals(1, MainActivity.Orientation);
		assertTrue(povrch().sameAs(puvodni));
	}

	@Test
	public void zpetZavreNastaveni() {
		klik(R.id.btnDialogEditBck);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void nazevTymuSeUlozi() {
		// Only team 2's row and label change, and team 1 keeps its default.
		Dialog tym = klik(R.id.btnEditTeam2);
		EditText nazev = tym.findViewById(R.id.etNazevTymu);
		assertEquals("Hosté", nazev.getText().toString());
		nazev.setText("Sparta");
		klik(tym.findViewById(R.id.btnTeamOk));
		assertEquals("Sparta", hodnota("nazev", "Tym2Nastaveni"));
		assertEquals("Domácí", hodnota("nazev", "Tym1Nastaveni"));
		assertEquals("Sparta", EditDialog.twEditTeam2.getText().toString());
		assertFalse(tym.isShowing());
	}

	/**
	 * Opens the picker from a swatch and checks that the preview starts at the stored colour. It
	 * then moves the sliders to the new colour, presses OK and expects the picker to close.
	 */
	void vyberBarvu(View vzorek, int puvodni, int barva) {
		ColorpickerDialog picker = (ColorpickerDialog) klik(vzorek);
		assertEquals(puvodni, barva(picker.vNahled));
		picker.sbCervena.setProgress(Color.red(barva));
		picker.sbZelena.setProgress(Color.green(barva));
		picker.sbModra.setProgress(Color.blue(barva));
		klik(picker.findViewById(R.id.btnColorOk));
		assertFalse(picker.isShowing());
	}

	@Test
	public void barvaSeUloziAUkaze() {
		// The alpha byte of 0xFF102030 is dropped, so the row stores '#102030'.
		vyberBarvu(dialog.findViewById(R.id.imgviewCara), 0xFF1E88E5, 0xFF102030);
		assertEquals("#102030", hodnota("pCara", "NastaveniBarvy"));
		assertEquals(0xFF102030, barva(EditDialog.imgbtnBarvaCara));

		vyberBarvu(EditDialog.decolorteam1, 0xFFD32F2F, 0xFFFF8000);
		assertEquals("#FF8000", hodnota("pHrac1", "NastaveniBarvy"));
		assertEquals(0xFFFF8000, barva(EditDialog.decolorteam1));
		// Index 0 is player 1's centre pixel, so the new team colour also reaches the board.
		assertEquals(0xFFFF8000, deska()[0]);
		assertTrue(shadowOf(activity.hriste).wasInvalidated());
	}

	/**
	 * Exactly the toggle with this id must be checked. Since 0 matches none of the eight ids,
	 * jenZaskrtnuto(0) means that none is checked.
	 */
	void jenZaskrtnuto(int id) {
		for (int tbtn : new int[]{R.id.detbtnHristeInter, R.id.detbtnInterUtok, R.id.detbtnInterStred, R.id.detbtnInterNajezd,
				R.id.detbtnHristeNa, R.id.detbtnNaUtok, R.id.detbtnNaStred, R.id.detbtnNaNajezd})
			assertEquals(tbtn == id, ((CompoundButton) dialog.findViewById(tbtn)).isChecked());
	}

	@Test
	public void volbaHristeZaskrtneJedinouAUkazeJi() {
		// Set beforehand so the test shows that choosing a rink turns the video off.
		MainActivity.video = true;
		klik(R.id.detbtnHristeNa);
		jenZaskrtnuto(R.id.detbtnHristeNa);
		assertTrue(ukazuje(R.drawable.hristena));
		assertFalse(MainActivity.video);
		assertEquals("na", hodnota("hriste", "NastaveniHriste"));
		assertTrue(shadowOf(activity.hriste).wasInvalidated());

		// varianta se neukládá
		klik(R.id.detbtnInterUtok);
		// Choosing a variant unchecks the base rink chosen before.
		jenZaskrtnuto(R.id.detbtnInterUtok);
		assertTrue(ukazuje(R.drawable.hristeinterutok));
		assertEquals("na", hodnota("hriste", "NastaveniHriste"));
	}

	@Test
	public void neznameHristeUkazeInterBezVolby() {
		klik(R.id.detbtnHristeNa);
		// A name tbtnClick does not know leaves every toggle unchecked and falls back to the inter
		// picture.
		dialog.tbtnClick("neznámé");
		jenZaskrtnuto(0);
		assertTrue(ukazuje(R.drawable.hristeinter));
	}

	@Test
	public void veDruheOrientaciJeHristeOtocene() {
		MainActivity.Orientation = 2;
		klik(R.id.detbtnNaStred);
		// In orientation 2 the shown picture's height equals the resource's width, so the new rink
		// was rotated before being shown.
		assertEquals(BitmapFactory.decodeResource(activity.getResources(), R.drawable.hristenastred).getWidth(), povrch().getHeight());
	}

	@Test
	public void ulozeneNastaveniPrezijeNovyStart() {
		// Progress 0 saves velikost 12, which the new activity reads back as radius 12 / 2 = 6 *
		// density.
		velikost(0);
		klik(R.id.detbtnHristeNa);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(6 * MainActivity.density, Hriste.playerSize, 0);
		assertTrue(ukazuje(R.drawable.hristena));
	}

	/**
	 * Clicks a picker button, which must close the settings dialog. It then takes the intent
	 * started for a result and delivers the given result code and data back to the activity. The
	 * request is returned so the caller can check its MIME type.
	 */
	Intent vyber(int tlacitko, int vysledek, Intent data) {
		klik(tlacitko);
		assertFalse(dialog.isShowing());
		Intent pozadavek = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pozadavek, vysledek, data);
		return pozadavek;
	}

	@Test
	public void videoHrajePodDeskou() {
		Uri zapas = Uri.parse("file:///sdcard/zapas.mp4");
		assertEquals("video/*", vyber(R.id.btnDEVideo, Activity.RESULT_OK, new Intent().setData(zapas)).getType());
		assertEquals(View.VISIBLE, activity.vvPovrch.getVisibility());
		assertEquals(zapas.toString(), shadowOf(activity.vvPovrch).getVideoURIString());
		assertTrue(activity.vvPovrch.isPlaying());
		assertTrue(MainActivity.video);

		// volba hřiště video skryje
		dialog = (EditDialog) klik(activity.findViewById(R.id.btnMainEdit));
		klik(R.id.detbtnHristeNa);
		assertEquals(View.GONE, activity.vvPovrch.getVisibility());
		assertFalse(activity.vvPovrch.isPlaying());
	}

	@Test
	public void obrazekZGalerieJeHristem() throws Exception {
		// Writes a 1 by 1 green PNG into the cache so the content resolver can open it through a
		// file Uri.
		File soubor = new File(activity.getCacheDir(), "hriste.png");
		try (FileOutputStream out = new FileOutputStream(soubor)) {
			Bitmap.createBitmap(new int[]{Color.GREEN}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainActivity.video = true;
		assertEquals("image/*", vyber(R.id.btnDEHristeZGal, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(soubor))).getType());
		assertEquals(Color.GREEN, povrch().getPixel(0, 0));
		assertFalse(MainActivity.video);
	}

	@Test
	public void zrusenyVyberNicNemeni() {
		// A cancelled result is ignored even though it carries a Uri.
		vyber(R.id.btnDEVideo, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("file:///sdcard/zapas.mp4")));
		dialog = (EditDialog) klik(activity.findViewById(R.id.btnMainEdit));
		// OK with no data Uri is also ignored: no video, and the default picture stays.
		vyber(R.id.btnDEHristeZGal, Activity.RESULT_OK, new Intent());
		assertFalse(MainActivity.video);
		assertEquals(View.GONE, activity.vvPovrch.getVisibility());
		assertTrue(ukazuje(R.drawable.hristeinter));
	}
}
