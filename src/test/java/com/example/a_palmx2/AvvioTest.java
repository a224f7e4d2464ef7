/*
 * Checks the first screen MainActivity shows after setup, with no server and no login: the title,
 * which tabs are enabled, the LOGIN and OPZIONI buttons, and the default values of the login and
 * connection fields.
 */
package com.example.a_palmx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L'avvio: MainActivity, dal manifest, mostra la schermata di login (job 1). */
@RunWith(RobolectricTestRunner.class)
public class AvvioTest {
	@Test
	public void mostraIlLoginConIDatiDelleImpostazioni() {
		Cameriere c = new Cameriere();
		assertEquals("stato=1", c.titolo());
		assertTrue(c.trova("Opzioni").isEnabled());
		assertFalse(c.trova("Tavoli").isEnabled());
		assertFalse(c.trova("Ordini").isEnabled());
		assertFalse(c.trova("Riepilogo").isEnabled());
		c.trova("LOGIN");
		c.trova("OPZIONI");
		assertEquals("ut1", c.campo("Nome Utente").getText().toString());
		assertEquals("", c.campo("Password").getText().toString());
		// Port and address exist only while the options panel is open, so OPZIONI is clicked
		// first.
		c.clicca("OPZIONI");
		assertEquals("8080", c.campo("Porta").getText().toString());
		assertEquals("192.168.0.201", c.campo("Indirizzo ip").getText().toString());
	}
}
