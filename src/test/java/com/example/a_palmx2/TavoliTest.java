/*
 * Tests the room and table screen after AlRistorante has logged in: switching rooms, the table
 * colours that show where orders are, and which screen a table tap opens. Orders are put on the
 * palmare with Cameriere.registra and on the server with w requests. Colours are read from each
 * button's background filter.
 */
package com.example.a_palmx2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.NinePatchDrawable;
import java.lang.reflect.Field;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sale e tavoli: il bottone delle sale (job 8), i colori dei tavoli (job 9), il tocco di un tavolo (job 10). */
@RunWith(RobolectricTestRunner.class)
public class TavoliTest extends AlRistorante {
	@Test
	public void ilBottoneDelleSaleGiraLeSaleCoiLoroTavoliEMenu() {
		// T1 is in the starting room and V1 is not. Sala switches to the room holding V1 and V2.
		c.trova("T1");
		assertFalse(c.vede("V1"));
		c.clicca("Sala");
		c.trova("V1");
		c.trova("V2");
		assertFalse(c.vede("T1"));
		c.clicca("V1");
		c.clicca("1");
		// A table in V1's room opens the Pranzo menu. T1 opens Alla Carta.
		c.trova("Pranzo");
		c.clicca("Tavoli:V1");
		// Back at the tables, the room button reads Veranda, and clicking it brings back T1's
		// room.
		c.clicca("Veranda");
		c.trova("T1");
		assertFalse(c.vede("V1"));
		c.clicca("T1");
		c.clicca("1");
		c.trova("Alla Carta");
	}

	private int colore(String tavolo) {
		// The current background state must be a NinePatchDrawable tinted by a
		// PorterDuffColorFilter. The colour of that filter is returned.
		NinePatchDrawable sfondo = (NinePatchDrawable) c.trova(tavolo).getBackground().getCurrent();
		return ((PorterDuffColorFilter) sfondo.getPaint().getColorFilter()).getColor();
	}

	@Test
	public void iColoriDiconoDoveSonoLeComande() throws Exception {
		c.registra("T4", 1, "Antipasti", "Bruschetta");
		c.clicca("Tavoli:T4");
		c.registra("T3", 1, "Antipasti", "Bruschetta");
		assertEquals("ok", Cameriere.server("w", "INSERT INTO comande (id_tavolata,id_pietanza) VALUES (5,1)"));
		c.clicca("Tavoli:T3");
		// T4 has only palmare rows, T5 only server rows, T3 both and T1 none. Each case expects
		// its own colour value.
		assertEquals(0xffffff00, colore("T4"));
		assertEquals(0xfffe0002, colore("T5"));
		assertEquals(0xFFFE6601, colore("T3"));
		assertEquals(0xffeeeeee, colore("T1"));
	}

	@Test
	public void ilTavoloVuotoChiedeLaQuantitaQuelloConComandeMostraIlRiepilogo() throws Exception {
		c.clicca("T1");
		// A table with no orders opens the quantity keys (stato=3). One with server rows or only
		// palmare rows, as at T4, opens the summary (stato=8).
		assertEquals("stato=3", c.titolo());
		c.clicca("Tavoli:T1");
		c.clicca("T3");
		assertEquals("stato=8", c.titolo());
		c.clicca("Tavoli:T3");
		c.registra("T4", 1, "Antipasti", "Bruschetta");
		c.clicca("Tavoli:T4");
		c.clicca("T4");
		assertEquals("stato=8", c.titolo());
		// con "linked" le quantita' disponibili si rileggono dal server
		assertEquals("ok", Cameriere.server("w", "UPDATE pietanze SET qt_disponibile=2 WHERE id_pietanza=5"));
		c.clicca("Tavoli:T4");
		c.clicca("T2");
		// t_pietanze is private, so reflection reads it. Mfind then picks the entry whose
		// id_pietanza is 5.
		Field f = MainActivity.class.getDeclaredField("t_pietanze");
		f.setAccessible(true);
		JSONObject tiramisu = c.activity.Mfind((org.json.JSONArray) f.get(c.activity), "id_pietanza", 5);
		assertEquals(2, tiramisu.getInt("qt_disponibile"));
	}
}
