package com.example.a_palmx2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Il cameriere: usa MainActivity come dal palmare, contro lo stand-in del server (stubs/ristorante.py). */
class Cameriere {
	static final File LOG = new File("target/ristorante.log");
	private static Process ristorante;

	/**
	 * setup() runs create, start and resume, so the layout is on screen as soon as a Cameriere
	 * exists.
	 */
	final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	final MainActivity activity = controller.get();

	/** Avvia lo stand-in con i dati di prova nuovi. */
	static void apriRistorante() throws Exception {
		// Output and errors both go to target/ristorante.log. log() reads it to wait for startup,
		// and tests search it for what the app sent.
		ristorante = new ProcessBuilder("python3", "stubs/ristorante.py").redirectErrorStream(true)
				.redirectOutput(LOG).start();
		// Polls up to 100 times at 100 ms, about 10 seconds, for "pronto". If it never appears,
		// the assertion fails and shows the whole log.
		for (int i = 0; i < 100 && !log().contains("pronto"); i++) Thread.sleep(100);
		assertTrue("lo stand-in non parte: " + log(), log().contains("pronto"));
	}

	static void chiudiRistorante() throws Exception {
		// waitFor makes sure the process has ended before the next test's @Before starts another
		// one.
		ristorante.destroy();
		ristorante.waitFor();
	}

	static String log() throws Exception {
		// Returns an empty string until the process has created the file.
		return LOG.exists() ? new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** Una richiesta diretta a services2.php, per preparare o controllare i dati del server. */
	static String server(String parametro, String sql) throws Exception {
		// setDoOutput makes this a POST. The body is a single form field whose value is
		// URL-encoded.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/services2.php").openConnection();
		c.setDoOutput(true);
		try (OutputStream os = c.getOutputStream()) {
			os.write((parametro + "=" + URLEncoder.encode(sql, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream is = c.getInputStream()) {
			return new String(is.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static void aspetta() {
		// Runs everything queued on the main looper, so clicks and posted UI updates take effect
		// before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String titolo() {
		return activity.getTitle().toString();
	}

	/** La vista sullo schermo col testo dato (o, per un campo, col suggerimento dato). */
	View trova(String testo) {
		View v = cerca(activity.getWindow().getDecorView(), testo);
		assertNotNull("non c'e' sullo schermo: " + testo, v);
		return v;
	}

	boolean vede(String testo) {
		return cerca(activity.getWindow().getDecorView(), testo) != null;
	}

	private static View cerca(View v, String testo) {
		// Views that are not VISIBLE are skipped along with their children, so a hidden row counts
		// as not on screen.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(testo)) return v;
		// String.valueOf turns a missing hint into "null". A field is therefore matched by its
		// text on the line above or by its hint here.
		if (v instanceof EditText && testo.equals(String.valueOf(((EditText) v).getHint()))) return v;
		// ListView rows are never searched here. List entries are reached through voci() and
		// scegli().
		if (v instanceof ViewGroup && !(v instanceof ListView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = cerca(((ViewGroup) v).getChildAt(i), testo);
				if (t != null) return t;
			}
		}
		return null;
	}

	void clicca(String testo) {
		View v = trova(testo);
		// A disabled view fails the test instead of ignoring the click.
		assertTrue("disabilitato: " + testo, v.isEnabled());
		v.performClick();
		aspetta();
	}

	/** Il campo sotto l'etichetta data (stessa colonna della riga seguente). */
	EditText campo(String etichetta) {
		// The label must sit in a TableRow, with the field in the same column of the next row of
		// the same TableLayout. Otherwise the casts fail.
		View e = trova(etichetta);
		TableRow riga = (TableRow) e.getParent();
		TableLayout tabella = (TableLayout) riga.getParent();
		TableRow sotto = (TableRow) tabella.getChildAt(tabella.indexOfChild(riga) + 1);
		return (EditText) sotto.getChildAt(riga.indexOfChild(e));
	}

	/** Le liste sullo schermo. */
	List<ListView> liste() {
		List<ListView> l = new ArrayList<>();
		liste(activity.getWindow().getDecorView(), l);
		return l;
	}

	private static void liste(View v, List<ListView> l) {
		if (v instanceof ListView) l.add((ListView) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) liste(((ViewGroup) v).getChildAt(i), l);
	}

	/** Le voci di una lista come le mostra. */
	static List<String> voci(ListView lista) {
		List<String> v = new ArrayList<>();
		Adapter a = lista.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// Rows are built from the adapter for every index, so entries scrolled off screen are
			// included too.
			View riga = a.getView(i, null, lista);
			v.add(((TextView) riga.findViewById(R.id.listItemTextView)).getText().toString());
		}
		return v;
	}

	/** Tutte le voci delle liste sullo schermo. */
	List<String> voci() {
		List<String> v = new ArrayList<>();
		for (ListView l : liste()) v.addAll(voci(l));
		return v;
	}

	/** Tocca la voce di una lista che contiene il testo dato. */
	void scegli(String inizio) {
		for (ListView l : liste()) {
			List<String> v = voci(l);
			for (int i = 0; i < v.size(); i++) {
				// Matches by substring and takes the first hit, searching the lists in layout
				// order. A short text can therefore hit an earlier list.
				if (v.get(i).contains(inizio)) {
					l.performItemClick(l.getAdapter().getView(i, null, l), i, l.getAdapter().getItemId(i));
					aspetta();
					return;
				}
			}
		}
		throw new AssertionError("nessuna voce " + inizio + " in " + voci());
	}

	/** Le righe di writeafter sul palmare, colonne separate da virgole e righe da punti e virgola. */
	String locale(String colonne) {
		StringBuilder sb = new StringBuilder();
		Cursor r = new mydb(activity).getReadableDatabase()
				.rawQuery("SELECT " + colonne + " FROM writeafter ORDER BY id_comanda", null);
		while (r.moveToNext()) {
			// For example, qt,costo_piatto over two rows gives "2,12;1,4;". A NULL column is
			// appended as "null".
			for (int i = 0; i < r.getColumnCount(); i++) sb.append(i > 0 ? "," : "").append(r.getString(i));
			sb.append(";");
		}
		r.close();
		return sb.toString();
	}

	/** Registra sul palmare qt di una pietanza al tavolo, dal tavolo (stato=2) fino a REGISTRA. */
	void registra(String tavolo, int qt, String categoria, String pietanza) {
		clicca(tavolo);
		// A table that has orders opens the summary (stato=8) instead of the keypad, so Ordini is
		// needed first.
		if (titolo().equals("stato=8")) clicca("Ordini");
		clicca(String.valueOf(qt));
		scegli(categoria);
		scegli(pietanza);
		clicca("REGISTRA");
	}

	/** Inizializza il palmare, punta lo stand-in e fa il login; aspetta la fine dello scaricamento. */
	void login(String nome, String password) throws Exception {
		clicca("OPZIONI");
		// inizializza comes first because it resets the settings. An address typed before it would
		// be lost.
		clicca("inizializza");
		campo("Indirizzo ip").setText("127.0.0.1");
		clicca("OPZIONI");
		campo("Nome Utente").setText(nome);
		campo("Password").setText(password);
		accedi();
	}

	/** LOGIN, poi aspetta che il palmare finisca di scaricare (il dialogo "Attendere!" si chiude). */
	void accedi() throws Exception {
		clicca("LOGIN");
		// Up to 300 rounds of 50 ms, about 15 seconds. The loop stops early once the dialog closes
		// and does not fail if it stays open.
		for (int i = 0; i < 300 && activity.pd.isShowing(); i++) {
			Thread.sleep(50);
			aspetta();
		}
	}
}
