/*
 * Tests order entry at a table after AlRistorante has logged in against the test server. A tap on
 * a table leads to the quantity keys, then to the category and dish lists, optional modifiers, and
 * REGISTRA, which writes one row to the local writeafter table. Titles of the form stato=N show
 * the screen reached. Cameriere.voci reads list contents and Cameriere.locale reads the written
 * rows in id_comanda order.
 */
package com.example.a_palmx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** La comanda: quantita', pietanze, menu/tempi/unita', cliente, REGISTRA, varianti (job 11-16). */
@RunWith(RobolectricTestRunner.class)
public class OrdineTest extends AlRistorante {
	@Test
	public void laQuantitaApreLePietanzeEQtTornaIndietro() {
		c.clicca("T1");
		// Key 7 sets the quantity and opens the dishes. The "<Qt:7" button shows that quantity and
		// leads back to the quantity keys, where 30 is also a key.
		c.clicca("7");
		c.trova("REGISTRA");
		c.clicca("<Qt:7");
		assertEquals("stato=3", c.titolo());
		c.trova("30");
	}

	@Test
	public void categorieEPietanzeDelMenuConLeQuantita() {
		// al tavolo T3 il server ha 2 acque e 2 margherite
		c.clicca("T3");
		c.clicca("Ordini");
		c.clicca("1");
		// Categories that already hold dishes for the table carry the quantity in brackets. At T3
		// that gives Pizze(2) and Bevande(2).
		assertEquals("[Antipasti, Pizze(2), Secondi, Dolci, Bevande(2)]", Cameriere.voci(c.liste().get(0)).toString());
		c.clicca("Tavoli:T3");
		c.clicca("T1");
		c.clicca("2");
		ListView categorie = c.liste().get(0);
		assertEquals("[Antipasti, Pizze, Secondi, Dolci, Bevande]", Cameriere.voci(categorie).toString());
		// On opening, the first category and its first dish are already selected.
		assertTrue(((Myel_list) categorie.getAdapter().getItem(0)).isItemSelected);
		ListView pietanze = c.liste().get(1);
		assertEquals("[Bruschetta]", Cameriere.voci(pietanze).toString());
		assertTrue(((Myel_list) pietanze.getAdapter().getItem(0)).isItemSelected);
		c.scegli("Dolci");
		assertEquals("[ (N°4) Tiramisu]", Cameriere.voci(c.liste().get(1)).toString());
		c.scegli("Pizze");
		c.scegli("Margherita");
		c.clicca("REGISTRA");
		c.clicca("3");
		// After two margheritas are registered at T1, Pizze shows (2), so the bracket also counts
		// rows written on the palmare.
		assertEquals("Pizze(2)", Cameriere.voci(c.liste().get(0)).get(1));
		c.scegli("Pizze");
		assertEquals("[Margherita, Pizza all'ortolana]", Cameriere.voci(c.liste().get(1)).toString());
	}

	@Test
	public void menuTempiEUnitaDiMisura() {
		c.clicca("T1");
		c.clicca("1");
		c.clicca("Alla Carta");
		c.trova("Pranzo");
		// A quantity alone is not enough, and REGISTRA stays disabled until a dish is chosen.
		assertFalse(c.trova("REGISTRA").isEnabled());
		c.scegli("Pizze");
		c.scegli("Margherita");
		c.clicca("A");
		c.clicca("REGISTRA");
		c.clicca("3");
		c.clicca("Pranzo");
		c.scegli("Secondi");
		c.scegli("Tagliata");
		c.clicca("R");
		c.clicca("REGISTRA");
		c.clicca("1");
		c.scegli("Tagliata");
		c.clicca("Hg");
		c.clicca("Kg");
		c.clicca("Hg");
		c.clicca("S");
		c.clicca("REGISTRA");
		// Rows follow the REGISTRA order. The keys A, R and S gave num_blocco 2, 4 and 1. The
		// third row keeps unit 2 after the clicks Hg, Kg, Hg. Costs follow the menu, switched by
		// Alla Carta and Pranzo, and the quantity.
		assertEquals("1,2,1,5;3,4,3,9;1,1,2,30;", c.locale("qt,num_blocco,unita_misura,costo_piatto"));
	}

	@Test
	public void ilClienteSceltoVaSullaRiga() {
		c.clicca("T1");
		c.clicca("1");
		c.clicca("Cli:-");
		// Cli:- opens the customer screen. There the key 3 chooses customer 3, goes back and
		// relabels the button Cli:3.
		assertEquals("stato=7", c.titolo());
		c.clicca("3");
		c.trova("Cli:3");
		c.clicca("REGISTRA");
		assertEquals("3;", c.locale("id_cliente"));
	}

	@Test
	public void registraCostaVarianteSommaLeRigheUgualiEAvvisaSullaScorta() {
		c.clicca("T1");
		for (int volta = 1; volta <= 2; volta++) {
			c.clicca("2");
			c.scegli("Pizze");
			c.scegli("Margherita");
			c.clicca("Varianti");
			c.clicca("mozzarella");
			c.clicca("con");
			c.clicca("piccante");
			c.clicca("Fine");
			c.clicca("REGISTRA");
			// (6 x 2 + 1 x 2) + 10%, poi la stessa riga ancora
			assertEquals(volta == 1 ? "2,15.4;" : "4,30.8;", c.locale("qt,costo_piatto"));
		}
		// senza pietanza il bottone e' spento; un clic che arrivasse lo stesso non scrive nulla
		c.clicca("1");
		// Choosing a new quantity clears the dish, so REGISTRA turns off again.
		assertFalse(c.trova("REGISTRA").isEnabled());
		c.trova("REGISTRA").performClick();
		// A forced click only sets this title and writes nothing. The local quantity stays at 4.
		assertEquals("mancano dati per registrare", c.titolo());
		assertEquals("4;", c.locale("qt"));
		// oltre la scorta: avviso, ma la riga si scrive
		c.clicca("<Qt:1");
		c.clicca("5");
		c.scegli("Dolci");
		c.scegli("Tiramisu");
		c.clicca("REGISTRA");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The warning does not block the write: 5 tiramisu at 5 each, with no modifiers, is stored
		// as 25.
		assertEquals("4,30.8;5,25;", c.locale("qt,costo_piatto"));
	}

	@Test
	public void leVariantiSiScelgonoFiltranoLimitanoEVannoSullaRiga() {
		c.clicca("T1");
		c.clicca("1");
		c.scegli("Pizze");
		c.scegli("Margherita");
		c.clicca("Varianti");
		assertEquals("stato=10", c.titolo());
		// The six sign buttons change which ingredients are listed: the default sign shows
		// mozzarella and funghi, con shows piccante and hides mozzarella, and piu goes back to the
		// default list.
		for (String segno : new String[] {"piu", "meno", "con", "senza", "a parte", "poco"}) c.trova(segno);
		c.trova("mozzarella");
		c.trova("funghi");
		assertFalse(c.vede("piccante"));
		c.clicca("con");
		c.trova("piccante");
		assertFalse(c.vede("mozzarella"));
		c.clicca("piu");
		EditText filtro = (EditText) c.trova("filtro");
		filtro.setText("f");
		assertFalse(c.vede("mozzarella"));
		filtro.setText("");
		// The seventh add is refused with a toast, so the modifier list holds at most 6 entries.
		for (int i = 0; i < 7; i++) c.clicca("funghi");
		assertEquals("impossibile aggiungere piu di 6 modificatori", ShadowToast.getTextOfLatestToast());
		assertEquals(6, Cameriere.voci(c.liste().get(0)).size());
		c.scegli("piu funghi");
		c.clicca("Elimina");
		assertEquals(5, Cameriere.voci(c.liste().get(0)).size());
		((EditText) c.trova("modifiche particolari")).setText("ben cotta");
		c.clicca("Fine");
		assertEquals("stato=4", c.titolo());
		assertFalse(c.trova("Alla Carta").isEnabled());
		assertFalse(c.trova("Tavoli:T1").isEnabled());
		assertFalse(c.liste().get(0).isEnabled());
		assertFalse(c.liste().get(1).isEnabled());
		c.clicca("REGISTRA");
		// The five remaining modifiers fill id_mod1 to id_mod5. The freed sixth slot is stored as
		// 0, and the free text goes to custom_mod.
		assertEquals("2,2,2,2,2,0,ben cotta;", c.locale("id_mod1,id_mod2,id_mod3,id_mod4,id_mod5,id_mod6,custom_mod"));
		c.clicca("1");
		assertTrue(c.trova("Alla Carta").isEnabled());
	}
}
