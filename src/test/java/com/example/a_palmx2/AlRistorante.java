package com.example.a_palmx2;

import org.junit.After;
import org.junit.Before;

/** Base dei test col server: lo stand-in nuovo per ogni test e il cameriere ut1 gia' entrato. */
public abstract class AlRistorante {
	Cameriere c;

	/**
	 * Each test gets a freshly started server and a new activity that is already logged in as ut1.
	 */
	@Before
	public void apri() throws Exception {
		Cameriere.apriRistorante();
		c = new Cameriere();
		c.login("ut1", "1234");
	}

	@After
	public void chiudi() throws Exception {
		Cameriere.chiudiRistorante();
	}
}
