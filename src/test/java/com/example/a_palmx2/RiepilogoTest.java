/*
 * Tests the table summary and its row buttons after AlRistorante has logged in. The summary lists
 * rows from the server and rows from writeafter under timing headers, with the table totals below.
 * dueRighe and bruschettaAlT3 build two starting states at T1 and T3. Each button's effect is
 * checked three ways: on the list, on the local rows through Cameriere.locale, and on the server
 * through queries sent as parameter s.
 */
package com.example.a_palmx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Il riepilogo del tavolo e i suoi bottoni (job 17-26). Al tavolo T3 il server ha gia' acqua e margherita. */
@RunWith(RobolectricTestRunner.class)
public class RiepilogoTest extends AlRistorante {
	/** Al tavolo T1 due margherite e una bruschetta "aspetta", poi il riepilogo. */
	private void dueRighe() {
		c.registra("T1", 2, "Pizze", "Margherita");
		// After REGISTRA the screen returns to the quantity keys, so a second dish starts from 1.
		// A puts it in the ASPETTA group.
		c.clicca("1");
		c.scegli("Antipasti");
		c.scegli("Bruschetta");
		c.clicca("A");
		c.clicca("REGISTRA");
		c.clicca("Riepilogo");
	}

	/** Al tavolo T3, oltre alle righe del server, una bruschetta sul palmare; poi il riepilogo. */
	private void bruschettaAlT3() {
		c.registra("T3", 1, "Antipasti", "Bruschetta");
		c.clicca("Riepilogo");
	}

	private String server(String sql) throws Exception {
		// Parameter s runs a query and returns the server's text. An empty result reads as "[]".
		// TavoliTest uses w for writes, which answer "ok".
		return Cameriere.server("s", sql);
	}

	@Test
	public void righeDelServerEDelPalmareSottoILoroTempiConITotali() {
		bruschettaAlT3();
		// The server's ACQUA sits under Da Cassa and its margherita under SUBITO. The palmare's
		// bruschetta follows in SUBITO.
		assertEquals("[Da Cassa,  N°2 ACQUA €4.0, SUBITO, S N°2 MARGHERITA €12.0,  N°1 BRUSCHETTA €4.0]",
				c.voci().toString());
		// 20.0 is 4 + 12 + 4. The 6.67 found below matches 20.0 / 3, with 3 the value next to it.
		c.trova(" 20.0 ");
		View coperti = c.trova(" 3  ");
		c.trova("6.67 ");
		ViewGroup barra = (ViewGroup) coperti.getParent();
		assertEquals(View.VISIBLE, barra.getChildAt(6).getVisibility());
		assertEquals(View.INVISIBLE, barra.getChildAt(7).getVisibility());
	}

	@Test
	public void laSelezioneAccendeIBottoniAdatti() {
		bruschettaAlT3();
		// Only a local row enables Mod and Duplica. Vai stays off for it.
		c.scegli("BRUSCHETTA");
		assertTrue(c.trova("Mod").isEnabled());
		assertTrue(c.trova("Duplica").isEnabled());
		assertFalse(c.trova("Vai").isEnabled());
		c.scegli("BRUSCHETTA");
		c.scegli("MARGHERITA");
		// With the server's margherita selected Vai turns on, and every button for local rows,
		// plus Ordina, is off.
		assertTrue(c.trova("Vai").isEnabled());
		for (String b : new String[] {"SU", "Giu", "+", "-", "Mod", "Duplica", "Ordina"}) assertFalse(b, c.trova(b).isEnabled());
	}

	@Test
	public void eliCancellaSulPalmareESulServer() throws Exception {
		bruschettaAlT3();
		c.scegli("BRUSCHETTA");
		c.clicca("Eli");
		assertFalse(c.voci().toString().contains("BRUSCHETTA"));
		c.scegli("ACQUA");
		c.clicca("Eli");
		// Deleting a server row removes it from comande on the server too. The log line at 568
		// shows that a check message reached port 8085.
		assertEquals("[]", server("SELECT * FROM comande WHERE id_pietanza=6"));
		assertEquals("[SUBITO, S N°2 MARGHERITA €12.0]", c.voci().toString());
		assertTrue(Cameriere.log().contains("porta 8085 ricevuto: <check>"));
	}

	@Test
	public void suEGiuSpostanoLaRigaTraITempi() {
		dueRighe();
		c.scegli("MARGHERITA");
		// Giu moves the row to the next timing group, SU back to the previous one.
		c.clicca("Giu");
		assertEquals("[ASPETTA,  N°2 MARGHERITA €12.0,  N°1 BRUSCHETTA €4.0]", c.voci().toString());
		c.scegli("MARGHERITA");
		c.clicca("SU");
		assertEquals("[SUBITO,  N°2 MARGHERITA €12.0, ASPETTA,  N°1 BRUSCHETTA €4.0]", c.voci().toString());
		// Five more Giu presses from ASPETTA bring the bruschetta under the header RIASPETTA 4,
		// the third list entry.
		for (int i = 2; i < 7; i++) {
			c.scegli("BRUSCHETTA");
			c.clicca("Giu");
		}
		assertEquals("RIASPETTA 4", c.voci().get(2));
	}

	@Test
	public void piuEMenoCambianoQuantitaEPrezzo() {
		dueRighe();
		c.scegli("MARGHERITA");
		c.clicca("+");
		// One more margherita makes the row 3 x 6 = 18.0 and the total 12 + 4 + 6 = 22.0.
		c.trova(" 22.0 ");
		assertTrue(c.voci().contains(" N°3 MARGHERITA €18.0"));
		c.scegli("MARGHERITA");
		c.clicca("-");
		assertTrue(c.voci().contains(" N°2 MARGHERITA €12.0"));
	}

	@Test
	public void modCambiaLeVariantiDellaRiga() {
		dueRighe();
		String id = c.locale("id_comanda").split(";")[0];
		c.scegli("MARGHERITA");
		c.clicca("Mod");
		assertEquals("stato=10", c.titolo());
		c.clicca("mozzarella");
		c.clicca("Fine");
		assertEquals("stato=8", c.titolo());
		// The same local row keeps its id_comanda. Mozzarella sets id_mod1 to 1 and raises the
		// cost from 12 to 14. The split keeps the ";" of the first row.
		assertEquals(id + ",1,14;", c.locale("id_comanda,id_mod1,costo_piatto").split("(?<=;)")[0]);
		assertTrue(c.voci().contains(" N°2 MARGHERITA --piu mozzarella €14.0"));
	}

	@Test
	public void duplicaAggiungeUnaRigaDiUnaUnita() {
		dueRighe();
		c.scegli("MARGHERITA");
		c.clicca("Duplica");
		// The copy gets the highest id_comanda, so it comes last locally, with quantity 1 at 6. On
		// screen it sits right after the row it copies.
		assertEquals("2,12;1,4;1,6;", c.locale("qt,costo_piatto"));
		assertEquals("[SUBITO,  N°2 MARGHERITA €12.0,  N°1 MARGHERITA €6.0, ASPETTA,  N°1 BRUSCHETTA €4.0]",
				c.voci().toString());
	}

	@Test
	public void pulisciToglieLeRigheDelPalmare() {
		bruschettaAlT3();
		c.clicca("pulisci");
		// pulisci empties writeafter, while the server's rows remain.
		assertEquals("", c.locale("id_comanda"));
		assertEquals("[Da Cassa,  N°2 ACQUA €4.0, SUBITO, S N°2 MARGHERITA €12.0]", c.voci().toString());
	}

	@Test
	public void ordinaMandaLeRigheAlServer() throws Exception {
		// scegli matches by substring, so ortolana finds Pizza all'ortolana.
		c.registra("T1", 1, "Pizze", "ortolana");
		c.clicca("1");
		c.scegli("Margherita");
		c.clicca("Varianti");
		((EditText) c.trova("modifiche particolari")).setText("senza l'aglio");
		c.clicca("Fine");
		c.clicca("REGISTRA");
		c.clicca("Riepilogo");
		c.clicca("Ordina");
		// After Ordina, writeafter is empty and the rows, including the free-text modifier, appear
		// in the server's comande for tavolata 1 and in the summary.
		assertEquals("", c.locale("id_comanda"));
		assertTrue(server("SELECT nome_piatto FROM comande WHERE id_tavolata=1").contains("Pizza all'ortolana"));
		assertTrue(server("SELECT custom_mod FROM comande WHERE id_tavolata=1").contains("senza l'aglio"));
		assertTrue(Cameriere.log().contains("porta 8085 ricevuto: <check>"));
		assertEquals("[SUBITO,  N°1 ORTOLANA €8.0,  N°1 MARGHERITA senza l'aglio €6.0]", c.voci().toString());
	}

	@Test
	public void vaiMandaLaRigaStampataInCucina() throws Exception {
		c.clicca("T3");
		c.scegli("S N°2 MARGHERITA");
		c.clicca("Vai");
		// Vai returns to the tables (stato=2) and adds the selected server row, with its quantity,
		// to the server's vai table.
		assertEquals("stato=2", c.titolo());
		assertTrue(server("SELECT id_comanda,qt,nome_piatto FROM vai").contains("\"qt\": 2, \"nome_piatto\": \"Margherita\""));
	}
}
