/*
 * Tests the options panel and small parts of MainActivity without starting the server or logging
 * in. JUnit 4 makes a new instance for each test method, so each test gets its own Cameriere and
 * activity from the field initializer. Checks go through the screen, the local database opened
 * with mydb, and Robolectric's toast shadow.
 */
package com.example.a_palmx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Menu;
import android.view.Window;
import android.widget.PopupMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Le opzioni (job 2), inizializza (3), chiudi (4), il menu (5) ed event_list (27). */
@RunWith(RobolectricTestRunner.class)
public class OpzioniTest {
	Cameriere c = new Cameriere();

	@Test
	public void opzioniMostraENascondeLeImpostazioni() {
		// Cameriere.vede skips views that are not VISIBLE, so these rows count as absent while the
		// panel is closed.
		String[] righe = {"Indirizzo ip", "Porta", "linked", "grande", "inizializza", "chiudi"};
		for (String r : righe) assertFalse(r, c.vede(r));
		c.clicca("OPZIONI");
		for (String r : righe) c.trova(r);
		c.clicca("OPZIONI");
		for (String r : righe) assertFalse(r, c.vede(r));
	}

	@Test
	public void inizializzaRifaLeTabelleLocali() {
		SQLiteDatabase db = new mydb(c.activity).getWritableDatabase();
		// Changes the user name by hand so the check after inizializza can show that the default
		// ut1 was written back.
		db.execSQL("UPDATE settings SET nome_utente='altro'");
		c.clicca("OPZIONI");
		c.clicca("inizializza");
		db = new mydb(c.activity).getReadableDatabase();
		// A single row joins the count of writeafter rows, through a subquery, with the restored
		// settings columns.
		Cursor r = db.rawQuery("SELECT (SELECT count(*) FROM writeafter), nome_utente, ip_remoto FROM settings", null);
		assertTrue(r.moveToFirst());
		assertEquals(0, r.getInt(0));
		assertEquals("ut1", r.getString(1));
		assertEquals("192.168.0.201", r.getString(2));
		r.close();
	}

	@Test
	public void chiudiChiudeLActivity() {
		c.clicca("OPZIONI");
		c.clicca("chiudi");
		assertTrue(c.activity.isFinishing());
	}

	@Test
	public void ilMenuDelleOpzioniHaLeImpostazioni() {
		// come la finestra quando il cameriere preme il tasto MENU
		Menu menu = new PopupMenu(c.activity, c.trova("LOGIN")).getMenu();
		// For the options panel feature the activity fills the empty PopupMenu menu with its own
		// items and returns true when that menu should be shown.
		assertTrue(c.activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals("Impostazioni", menu.findItem(R.id.menu_settings).getTitle().toString());
	}

	@Test
	public void eventListMostraIlTestoDelBottone() {
		// event_list, set as the click listener, shows a toast made of a fixed text and the
		// clicked button's label.
		Mybutton b = new Mybutton(c.activity);
		b.setText("T9");
		b.setOnClickListener(new event_list());
		b.performClick();
		assertEquals("Bottone cliccato! T9", ShadowToast.getTextOfLatestToast());
	}
}
