package com.example.a_palmx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** LOGIN contro lo stand-in del server (job 7) e la rotazione che non perde la sessione (job 6). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void apri() throws Exception {
		Cameriere.apriRistorante();
	}

	@After
	public void chiudi() throws Exception {
		Cameriere.chiudiRistorante();
	}

	@Test
	public void ilCameriereEntraEVedeITavoliDellaPrimaSala() throws Exception {
		// The password is checked by the server, not by the app.
		Cameriere c = new Cameriere();
		c.login("ut1", "1234");
		assertEquals("stato=2", c.titolo());
		c.trova("Sala");
		c.trova("T1");
		c.trova("T5");
		assertFalse(c.vede("V1"));
		assertTrue(c.trova("Tavoli").isEnabled());
		// The default port 8080 from the settings is what the server log reports.
		assertTrue(Cameriere.log().contains("porta 8080"));
		// la password la controlla il server: quelle degli altri camerieri non arrivano al palmare
		assertFalse(Cameriere.log().contains("rossi"));
		// A successful login stores the address, the credentials and linked=1 in the local
		// settings table.
		SQLiteDatabase db = new mydb(c.activity).getReadableDatabase();
		Cursor s = db.rawQuery("SELECT ip_remoto,nome_utente,password,linked FROM settings", null);
		assertTrue(s.moveToFirst());
		assertEquals("127.0.0.1", s.getString(0));
		assertEquals("ut1", s.getString(1));
		assertEquals("1234", s.getString(2));
		assertEquals(1, s.getInt(3));
		s.close();
		// dalle Opzioni, LOGOUT rimette i campi
		c.clicca("Opzioni");
		// While logged in, the options screen shows the login result as a list instead of the
		// fields.
		assertFalse(c.vede("Nome Utente"));
		assertTrue(c.voci().toString(), c.voci().get(0).contains("*Permesso accettato*"));
		c.clicca("LOGOUT ut1");
		c.trova("LOGIN");
		c.trova("Nome Utente");
	}

	@Test
	public void passwordSbagliataOCameriereSconosciutoNonEntrano() throws Exception {
		Cameriere c = new Cameriere();
		c.login("ut1", "0000");
		assertFalse(c.vede("T1"));
		c.clicca("Opzioni");
		assertTrue(c.voci().toString(), c.voci().get(0).contains("*Permesso negato*"));
		// LOGOUT brings the login fields back, which the second login needs.
		c.clicca("LOGOUT ut1");
		c.login("nessuno", "1234");
		assertFalse(c.vede("T1"));
		c.clicca("Opzioni");
		assertTrue(c.voci().toString(), c.voci().get(0).contains("*Cameriere non trovato*"));
	}

	@Test
	public void senzaIndirizzoIlServerNonEPingabile() throws Exception {
		Cameriere c = new Cameriere();
		c.clicca("OPZIONI");
		c.campo("Indirizzo ip").setText("");
		// accedi is used instead of login, because login would set the address back to 127.0.0.1.
		c.accedi();
		// With an empty address the app stops at the ping check and stays on the login screen.
		assertTrue(c.voci().toString(), c.voci().get(0).contains("*NON PINGABILE*"));
		assertEquals("stato=1", c.titolo());
	}

	@Test
	public void laRotazioneNonPerdeLaSessione() throws Exception {
		Cameriere c = new Cameriere();
		c.login("ut1", "1234");
		Configuration girato = new Configuration(c.activity.getResources().getConfiguration());
		girato.orientation = Configuration.ORIENTATION_LANDSCAPE;
		c.controller.configurationChange(girato);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("OnConfigurationchanged"));
		// The activity must be the same instance after the change, so the rotation is handled
		// without recreating it.
		assertEquals(c.activity, c.controller.get());
		assertEquals("stato=2", c.titolo());
		c.trova("T1");
		c.clicca("Opzioni");
		c.trova("LOGOUT ut1");
	}
}
