package com.example.a_palmx2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity
{
	// modificatori
	ListView list_modificatori;
	/**
	 * Holds the chosen modifiers as Myel_list items whose index is an id_mod; b_mod_click refuses
	 * a seventh entry and b_endmod_click copies the first six, in list order, into COMA.id_mod1 to
	 * id_mod6.
	 */
	SelectableListAdapter AD_codamod;
	/**
	 * Rows of the server table kmod, loaded at login; state 10 reads its first six rows and uses
	 * id_kmod 0 to 5 to relabel the sign buttons and the matching S_kmod entries.
	 */
	private JSONArray t_kmod;
	/**
	 * Modifier rows loaded at login; looked up by id_mod for nome_mod, segno_mod, tipo_mod,
	 * id_rif, costo_mod and tipo_costo_mod by the list, summary and pricing code.
	 */
	private JSONArray t_modificatori;
	/**
	 * Six sign labels indexed by segno_mod; onCreate fills defaults, state 10 overwrites them from
	 * t_kmod, and id_modTostring prefixes a modifier name with the entry for its sign.
	 */
	ArrayList<String> S_kmod;
	/**
	 * Row of the six sign buttons kmod1 to kmod6 shown at the top of the modifier screen.
	 */
	public TableLayout Tl_kmod;
	/**
	 * Row holding the free-text field et_cusmod and the name filter et_filtro on the modifier
	 * screen.
	 */
	public TableLayout Tl_cus_mod;
	
	/**
	 * Buttons built once in onCreate and moved between bars by attivastato; several summary
	 * actions are enabled or disabled by the summary item listener according to the row types
	 * selected.
	 */
	private Button b_registra, b_vai, b_riaspetta,b_clienti, b_ordini, b_elimina, b_aspetta_ancora, b_qt_indietro, b_aspetta, b_subito, b_um, b_pulisci, b_sale, b_menu, b_tavoli, b_giu, b_su, b_varianti, b_opzioni, b_login, b_ordina, b_start, b_meno, b_piu, b_modifica, b_duplica, b_riepilogo;
	Button b_delmod, b_endmod;
	/**
	 * img_wifi_green and img_wifi_red are shown or hidden by fill_riepilogo according to whether
	 * the ping to ip_server answered.
	 */
	private ImageView img_euro, logo, img_coperti, img_wifi_red, img_wifi_green, img_media;
	/**
	 * et_cusmod carries COMA.custom_mod on the modifier screen; every change to et_filtro rebuilds
	 * the modifier buttons with a name-prefix test.
	 */
	public EditText et_cusmod, et_filtro;
	/**
	 * Login and connection fields; their text is written into the local settings row at login and
	 * loaded back by state 1.
	 */
	private EditText et_password, et_nome, et_ip, et_porta;
	private TextView tv_euro, tv_coperti, pwd, nome, tv_media;
	/**
	 * Captions placed above the quantity grid (state 3) and the client grid (state 7).
	 */
	TextView tv_selqt, tv_selcli;
	private ListView list_pietanze, list_categorie;
	/**
	 * layout is the single root handed to setContentView; l_list holds the category and dish lists
	 * side by side; ll_menu_riep0 is the totals strip of the summary screen.
	 */
	private LinearLayout layout, l_list, ll_menu_riep0;
	/**
	 * ll_sv_var holds the modifier buttons rebuilt by fill_modificatori, four per inner row;
	 * ll_codamod1 puts the Fine/Elimina column beside list_modificatori.
	 */
	LinearLayout ll_sv_var, ll_codamod1, ll_codamod2;
	/**
	 * Containers of the quantity and client button grids, emptied and refilled each time states 3
	 * and 7 are entered.
	 */
	private RelativeLayout rl_qt, rl_cli;
	/**
	 * Copies of the two checkbox states taken on the UI thread before the login thread starts, so
	 * that thread reads plain fields rather than views.
	 */
	boolean ck_grande_isChecked, ck_linked_isChecked;
	/**
	 * Flag shared between b_registra_click and the availability dialog callback it creates.
	 */
	boolean ok;
	/**
	 * sv_var scrolls the modifier buttons, scroll_qt and scroll_cli the two number grids, and
	 * scroll2 the table grid.
	 */
	ScrollView sv_var, scroll_qt, scroll_cli, scroll2;
	public TableRow tr_kmod, tr_cus_mod;
	private TableRow tr_menu, tr_menu2,tr_menu3,tr_menu_riep1,tr_menu_riep2;
	private CheckBox ck_grande, ck_linked;
	/**
	 * Last selected item of the category list (oldv), dish list (oldv2) and modifier list (oldv4);
	 * each click handler clears the previous item's isItemSelected first, so only one stays marked
	 * per list.
	 */
	public Myel_list oldv, oldv2, oldv4;
	/**
	 * Last summary row tapped, set at the end of the summary item listener.
	 */
	private Myel_riep oldv3;
	/**
	 * Taken from the camerieri row when login is accepted; written as id_cameriere into the rows
	 * that Ordina and Vai send to the server.
	 */
	private int id_cameriere;
	/**
	 * ip_server is read from et_ip at login and passed to the pings, HTTP calls and sockets of
	 * this class; msg_err gathers the login thread's messages for its Handler to log.
	 */
	private String ip_server, porta_server, msg_err;
	/**
	 * tl_tavolate is the table-button grid rebuilt by updatepicxp; the tl_menu layouts are the
	 * button bars that attivastato places at the top of each screen.
	 */
	private TableLayout tl_tavolate, tl_qt, tl_menu, tl_menu2,tl_menu3,tl_menu_riep1,tl_menu_riep2;
	/**
	 * Blocks of the login screen; p1_tl_ip, p1_tl_check and p2_tl_check appear only after OPZIONI
	 * toggles them in.
	 */
	private TableLayout p1_tl_check, p1_tl_ip, p1_tl_login, p2_tl_check;
	private TableRow p1_tr_ip1, p1_tr_ip2, p1_tr_check, p1_tr_login1, p1_tr_login2, p1_tr_login3, p2_tr_check;
	/**
	 * Diagnostic log shown in listView on the login screen; many methods append status and error
	 * strings to it.
	 */
	private ArrayAdapter<String> AD;
	/**
	 * Adapter of the order summary; fill_riepilogo fills it with a header row per block followed
	 * by that block's rows.
	 */
	private RiepListAdapter AD_riepilogo;
	/**
	 * AD_categorie is filled from t_categorie by state 4 whenever it is empty; AD_pietanze is
	 * refilled on every category tap from the map_menu cache.
	 */
	private SelectableListAdapter AD_pietanze, AD_categorie;
	/**
	 * The order line being composed plus the current room, menu, table, client and block. Handlers
	 * reset it field by field, so the table, block, client, menu and category survive a REGISTRA
	 * while the dish part is cleared.
	 */
	private Ccomanda COMA;
	/**
	 * Index of the last match found by the int version of Mfind; it is left unchanged when nothing
	 * matches, so seleziona_menu reads it right after its own Mfind call.
	 */
	private int row_found;
	/**
	 * Each table button created by updatepicxp is added here; colorabutt walks this set to tint
	 * the buttons.
	 */
	private Collection<Mybutton> coll_cmd=new HashSet<Mybutton>();
	/**
	 * Current sign index 0 to 5, set by b_kmod_click and reset to 0 when state 10 opens; it
	 * filters fill_modificatori and picks the label prefix in b_mod_click.
	 */
	int segno_mod;
	/**
	 * Database helper reassigned and reused by fill_riepilogo and by states 4 and 11; other
	 * methods use local helpers of their own.
	 */
	private mydb MDH;
	/**
	 * Result of SELECT * FROM settings, kept after read_settings closes the database; state 1
	 * reads its first row into the login fields.
	 */
	private Cursor c_settings;
	private ListView listView, list_riepilogo;
	/**
	 * Server tables cached as JSON arrays: most are loaded once at login, t_tav_pieni is refreshed
	 * by state 2, t_comsutav by fill_riepilogo, and t_qtcoma by update_qt_coma.
	 */
	private JSONArray t_tavolate, t_tav_pieni, t_pietanze, t_mom, t_camerieri, t_menu, t_categorie, t_rel_menu_pietanze, t_comsutav,t_sale,t_qtcoma;
	/**
	 * One array of table rows per room, stored at the same index as that room's row in t_sale;
	 * updatepicxp reads t_tavolini[COMA.id_row_sala].
	 */
	public JSONArray[] t_tavolini;
	/**
	 * Sign buttons; their ids 0 to 5 tell b_kmod_click which segno_mod to set, and their current
	 * text is read as the label by b_mod_click and id_modTOSS.
	 */
	public Button kmod1, kmod2, kmod3, kmod4, kmod5, kmod6;
	public Context toast_context;
	/**
	 * Text of the name and password fields, copied on the UI thread for the login worker thread.
	 */
	String et_nome_getText,et_password_getText;
	/**
	 * Dish lists cached per menu and category under keys such as "3_7" for id_menu 3 and
	 * id_categoria 7; a list is built on the first tap of that pair and reused afterwards.
	 */
	private Map<String, Object> map_menu=new HashMap<String, Object>();
	/**
	 * Summary rows grouped by num_blocco; being a TreeMap, blocks come out in ascending order.
	 * fill_riepilogo rebuilds it, and the summary buttons scan it for selected rows.
	 */
	public SortedMap< Integer, ArrayList<Myel_riep>> Tmap_bloc=new TreeMap<Integer, ArrayList<Myel_riep>>();
     	
	private static final int CHIUDI = Menu.FIRST;
	private static final int CHIUDI2 = Menu.FIRST + 1;
	/**
	 * True while the modifier screen edits an existing writeafter row opened by Mod;
	 * b_endmod_click then saves through state 11 instead of returning to state 4.
	 */
	public boolean fine_modifica;
	/**
	 * Progress dialog shown while the login thread downloads tables; the login Handler dismisses
	 * it for both outcomes.
	 */
	ProgressDialog pd;
	
	/**
	 * Saves a fixed string under the key TEXT, which onRestoreInstanceState then shows as the
	 * window title.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("TEXT", "boh");
	}
		
	/**
	 * Creates the local tables through mydb.CreaTabelle on a writable database. Called by state 1
	 * when no settings cursor exists and by the inizializza button; any failure only shows a
	 * toast.
	 */
	public void setup_iniziale()
	{
		Toast tt=Toast.makeText(this, "Si avvia il setup iniziale", Toast.LENGTH_SHORT);
		tt.show();
		mydb MDH = new mydb(this);
		try{
			
			SQLiteDatabase dbx = MDH.getWritableDatabase();
			MDH.CreaTabelle(dbx);
			dbx.close();
		}
		catch (Exception e) 
		{
			Toast errore = Toast.makeText(this, "Errore Aprendo i settaggi", Toast.LENGTH_SHORT);
			errore.show();
		} finally { MDH.close(); }
	}
	/**
	 * Runs the settings query again, closing any earlier cursor first. On failure c_settings keeps
	 * its old value, which is null on first use and makes state 1 call setup_iniziale.
	 */
	public void read_settings()
	{
		mydb MDH = new mydb(this);
		try{
			
			SQLiteDatabase dbx = MDH.getWritableDatabase();
			if (c_settings!=null) c_settings.close();
			c_settings = dbx.rawQuery("SELECT * FROM settings", null);
			// getCount makes the cursor run its query now, before the database is closed on the
			// next line.
			c_settings.getCount();
			dbx.close();
		}
		catch (Exception e) 
		{
			
			Toast errore = Toast.makeText(this, "Errore Aprendo i settaggi", Toast.LENGTH_SHORT);
			errore.show();
		} finally { MDH.close(); }
	}
	/**
	 * Shows the string stored under TEXT as the title.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		setTitle(savedInstanceState.getString("TEXT"));
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Toast.makeText(getApplicationContext(), "OnDestroy", Toast.LENGTH_LONG);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		Toast.makeText(getApplicationContext(), "OnResume", Toast.LENGTH_LONG);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		Toast.makeText(getApplicationContext(), "OnPause", Toast.LENGTH_LONG);
	}
	@Override
	protected void onStop()
	{
		super.onStop();
		Toast.makeText(getApplicationContext(), "OnStop", Toast.LENGTH_LONG);
	}
	@Override
	protected void onRestart()
	{
		super.onRestart();
		getApplicationContext();
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		getApplicationContext();
	}
	/**
	 * Runs one SQL statement on the local database; returns 0 on success and -1 when opening or
	 * executing throws. The login handlers use it to save the settings row.
	 */
	public int write_sql(String sql) 
	{
		mydb dbhelp = new mydb(MainActivity.this);
		try
		{
			
			SQLiteDatabase dbx = dbhelp.getWritableDatabase();
			dbx.execSQL(sql);
			Cursor cmin = dbx.query("settings", null, null, null, null, null, null);
			cmin.getCount();
			cmin.close();
			dbx.close();
		}
		catch (Exception e) 
		{
			return -1;
		} finally {	dbhelp.close();	}
		return 0;
	}
	/**
	 * Switches to the menu with the given id. It does nothing if the id is absent from t_menu or
	 * already current; otherwise it records the menu's row, shows its name, clears the dish part
	 * of COMA (table, client, block and quantity stay), disables REGISTRA and selects the first
	 * category, which refills the dish list.
	 */
	private void seleziona_menu(int  id_menu)
	{      
		
			JSONObject jo=this.Mfind(this.t_menu, "id_menu", id_menu );
	      	if (jo==null) return;
			// se è uguale al precedente non faccio nulla
			if (COMA.id_menu==id_menu) {return;}
			else
			{
				try
				{
					// row_found was set by the Mfind call above, so it is this menu's index in
					// t_menu.
					COMA.id_row_menu=row_found;
					COMA.id_menu=id_menu;
					b_menu.setText(jo.getString("nome"));
					COMA.id_categoria=0;
					COMA.id_piatto=0;
					COMA.costo_piatto=0;
					COMA.costo_piattomax=0;
					COMA.custom_mod="";
					COMA.id_comanda=0;
					 COMA.id_mod1=0;
					  COMA.id_mod2=0;
					  COMA.id_mod3=0;
					  COMA.id_mod4=0;
					  COMA.id_mod5=0;
					  COMA.id_mod6=0;
					  COMA.id_piatto=0;
					  COMA.nome_piatto="";
					  COMA.nome_piatto_stampa="";
					  COMA.posg=0;
					  COMA.selezionata=0;
					  COMA.stato_stampata=0;
					  COMA.tipo=0 ;
					// REGISTRA stays off until a dish is picked again, which the first-category
					// selection below may do.
					b_registra.setEnabled(false);
					
	    			this.AD_categorie.m_deselect(); 
	    			list_categorie.invalidateViews();
	    			AD_pietanze.clear();
	    	        select_first_categ();
					
				
				}		
				
		    catch (JSONException e) {e.printStackTrace();}
		
			}
	
	}	
	/**
	 * Simulates a tap on the first category: a fresh view for row 0 is passed to performItemClick,
	 * which runs list_categorie's item listener and so rebuilds the dish list. With an empty list
	 * it only redraws.
	 */
	private void select_first_categ()
	{
		if (this.AD_categorie.getCount()>0)
		{
			View obt=AD_categorie.getView(0, null, null);
		    if (obt!=null) this.list_categorie.performItemClick(obt,0,0); 
		}
		list_categorie.invalidateViews();
	}
    /**
     * Same as select_first_categ for the dish list: the simulated tap runs the dish listener,
     * which loads that dish into COMA and enables REGISTRA.
     */
    private void select_first_piet() 
    {
        if (this.AD_pietanze.getCount()>0)
        {
	    	View obt=AD_pietanze.getView(0, null, null);
		    if (obt!=null) this.list_pietanze.performItemClick(obt,0,0); 
		    
        }
        list_pietanze.invalidateViews();
    }
	/**
	 * Moves to the next menu in t_menu order, wrapping to row 0. With ids [5,7,9]: current 7 gives
	 * 9; current 9 leaves nextgood true after the loop and wraps to 5; current 0 starts at 5; an
	 * id not in the list changes nothing. When the id changed, the dish part of COMA is cleared
	 * and the first category selected, as in seleziona_menu.
	 */
	private void next_menu()
	{       int bkm=COMA.id_menu;
			if (t_menu==null)
			{
				Toast.makeText(this, "t_menu non inizializzato",Toast.LENGTH_LONG).show();
			}
			else
			{ try
			{
			 if (COMA.id_menu!=0)
			 {
				 // nextgood is set on the row matching the current menu, so the following
				 // iteration takes the next row and stops.
				 boolean nextgood=false;
				 for (int x=0;x<this.t_menu.length();x++)
				  {
				    	if (nextgood==true) 
				    	{ 
				    		COMA.id_menu=t_menu.getJSONObject(x).getInt("id_menu");
				    		COMA.id_row_menu=x;
				    		b_menu.setText(t_menu.getJSONObject(x).getString("nome"));
				    	    nextgood=false;
				    		break;
				    	}
				    	if (COMA.id_menu==t_menu.getJSONObject(x).getInt("id_menu")) {nextgood=true;}
				  }
				// Still true here only when the current menu was the last row, so the first row is
				// taken.
				if (nextgood==true)
				 {
				   COMA.id_menu=t_menu.getJSONObject(0).getInt("id_menu");	
				   COMA.id_row_menu=0;
	    		   b_menu.setText(t_menu.getJSONObject(0).getString("nome"));
				}
				
			 }
			 else
			 {
				   COMA.id_menu=t_menu.getJSONObject(0).getInt("id_menu");	
				   COMA.id_row_menu=0;
	    		   b_menu.setText(t_menu.getJSONObject(0).getString("nome"));
			 }


			}
		    catch (JSONException e) {}
			catch (Exception e) {}
			
			// bkm holds the menu id from before the switch; the reset below runs only on a real
			// change.
			if (bkm!=COMA.id_menu)
			{
				COMA.id_categoria=0;
				COMA.id_piatto=0;
				COMA.costo_piatto=0;
				COMA.costo_piattomax=0;
				COMA.custom_mod="";
				COMA.id_comanda=0;
				 COMA.id_mod1=0;
				  COMA.id_mod2=0;
				  COMA.id_mod3=0;
				  COMA.id_mod4=0;
				  COMA.id_mod5=0;
				  COMA.id_mod6=0;
				  COMA.id_piatto=0;
				  COMA.nome_piatto="";
				  COMA.nome_piatto_stampa="";
				  COMA.posg=0;
				  COMA.selezionata=0;
				  COMA.stato_stampata=0;
				  COMA.tipo=0 ;
				b_registra.setEnabled(false);
				
    			this.AD_categorie.m_deselect(); 
    			list_categorie.invalidateViews();
    			AD_pietanze.clear();
    	        select_first_categ();

				
			}
			}	
			
			
	}
	/**
	 * Refreshes qt_disponibile in the cached t_pietanze from the server, for dishes whose server
	 * quantity is below 1000000. It runs only when pinga(ip_server,3) returns 1, and rows missing
	 * from t_pietanze are skipped. tavolo_click calls it when the linked box is ticked.
	 */
	public void update_qt_coma() 
	{
		try
		{
			if( pinga(ip_server,3)==1)
			{
		      t_qtcoma=this.FillJTable("SELECT id_pietanza,qt_disponibile FROM pietanze WHERE (qt_disponibile<1000000)");
		      if (t_qtcoma==null)
		      {
		    	  Toast.makeText(this, "t_qtcoma=null",Toast.LENGTH_LONG).show();  
		      }
		      else
		      {
		      int tot=t_qtcoma.length();
		      for (int f=0;f<tot;f++)
		      {
				JSONObject jo=t_qtcoma.getJSONObject(f);
				if (jo!=null)
				{
					JSONObject jo2=this.Mfind(t_pietanze, "id_pietanza", jo.getInt("id_pietanza"));
					if (jo2!=null)
					{
						jo2.put("qt_disponibile", jo.getInt("qt_disponibile"));
					}
					else Toast.makeText(this, "pietanza inesistente",Toast.LENGTH_LONG);	
				}
				else Toast.makeText(this, "pietanza da aggiornare inesistente",Toast.LENGTH_LONG);	
		      }  ;
		      }
			    
			}
		}
		catch (Exception e)
		{
			Toast.makeText(this, e.getMessage(),Toast.LENGTH_LONG).show();
			 AD.add(e.getMessage());
		}

	}
    /**
     * Runs the system ping with one packet and a deadline of tempo seconds (0 becomes 1) and
     * returns the digit just before "received". For "1 packets transmitted, 1 received", x points
     * at the r, x-1 is the space and x-2 is the 1, so it returns 1; with no reply it returns 0,
     * and -1 when the output has no "received" at all.
     */
    public int pinga(String destination,int tempo)
	{ int ritorno;
		if (tempo==0) tempo=1;
		String risposta=executeCmd("ping -c 1 -w "+Integer.toString(tempo)+" "+destination, false);
		int x=risposta.indexOf("received");
		if (x>=0)
		{
			String s1=risposta.substring(x-2, x-1);
			ritorno=Integer.parseInt(s1);
	    }
		else ritorno=-1;
		return ritorno;
	}
	/**
	 * Runs a command, through "su -c" when sudo is true, and returns its standard output with each
	 * line followed by a newline. It reads until the output closes, then destroys the process; any
	 * exception yields an empty string.
	 */
	public static String executeCmd(String cmd, boolean sudo)
	{
	try
	{
		Process p;
		if(!sudo)
			p= Runtime.getRuntime().exec(cmd);
		else
		{
			p= Runtime.getRuntime().exec(new String[]{"su","-c",cmd});
		}
		 BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
		 String s = "";
         String s1 = "";
         while((s1 = stdInput.readLine()) != null)
         {
         	s+=s1+"\n";
         }
         p.destroy();
	return s;
	}
	catch (Exception e)
	{
		e.printStackTrace();
	return "";
	}
	}
    /**
     * Moves to the next room in t_sale, wrapping to the first, the same way next_menu cycles
     * menus; with id_sala 0 it starts at row 0. Each switch records the row in id_row_sala,
     * selects the room's id_menu and shows the room name, and updatepicxp then redraws the table
     * grid. If anything throws during the switch, room, row and menu all go back to 0.
     */
    private void sala_click()
	{
    	try
    	
    	{if (this.t_sale!=null)
		{
			if (COMA.id_sala!=0)
			{
				boolean nextgood=false;
				for (int x=0;x<this.t_sale.length();x++)
				{ 
				    	if (nextgood==true) 
				    	{ 
				    		COMA.id_sala=t_sale.getJSONObject(x).getInt("id_sala");	
				    		COMA.id_row_sala=x;
				    		int id_menu=t_sale.getJSONObject(x).getInt("id_menu");	
				    		this.seleziona_menu(id_menu);
				    		b_sale.setText(t_sale.getJSONObject(x).getString("nome"));
				    		nextgood=false;
				    		break;

				    	}
				    	if (COMA.id_sala==t_sale.getJSONObject(x).getInt("id_sala")) {nextgood=true;}
				  }
				if (nextgood==true) 
				 {
					   COMA.id_sala=t_sale.getJSONObject(0).getInt("id_sala");
			    	   COMA.id_row_sala=0;
		    		   int id_menu=t_sale.getJSONObject(0).getInt("id_menu");
		    		   this.seleziona_menu(id_menu);
			    	   b_sale.setText(t_sale.getJSONObject(0).getString("nome"));
					
				 }
				
			}
			else
			{
				   COMA.id_sala=t_sale.getJSONObject(0).getInt("id_sala");
		    	   COMA.id_row_sala=0;
	    		   int id_menu=t_sale.getJSONObject(0).getInt("id_menu");
	    		   this.seleziona_menu(id_menu);
		    	   b_sale.setText(t_sale.getJSONObject(0).getString("nome"));
				
				
			}
		}
    	}
		
	    catch (Exception e)
		{
	      COMA.id_sala=0;
		  COMA.id_row_sala=0;
		  COMA.id_menu=0;
		}
    	// Runs even after a failed switch; updatepicxp draws nothing when id_sala is 0.
    	try
   	    {  
		  this.updatepicxp();
		}
		catch (Exception e)
		{      
		    
			Toast tt=Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG);
			  tt.show();
		    
		}
		
	}
    @Override
    public void onAttachedToWindow()
    {
     // Only on ICE_CREAM_SANDWICH or older is the window type set to TYPE_KEYGUARD, before the
     // window is attached.
     if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.ICE_CREAM_SANDWICH) this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
     super.onAttachedToWindow();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is reported as unhandled without calling super, so Activity's own onKeyDown
		// handling is skipped.
		return false;
	}
	
	/**
	 * Opens a TCP connection to ip_server on port 8085 with a 3-second timeout, writes the command
	 * and closes; returns true only when the connect succeeded. Ordina, Vai and Eli show a warning
	 * when it returns false after the server accepted their statements.
	 */
	public boolean send_to_ristonet(String comando) {
		boolean isconnected=false;
		InetAddress serverAddr = null;
		try {
			serverAddr=InetAddress.getByName(ip_server);
		} catch (Exception e) {
			AD.add("Errore ricavando i dati del server");
		}
		// try-with-resources closes the socket even when connect throws; an IOException is
		// swallowed and the method returns false.
		try (Socket RS = new Socket()) {
			RS.connect(new InetSocketAddress(serverAddr, 8085),3000);
			if (RS.isConnected()) {
				DataInputStream is = new DataInputStream(RS.getInputStream());
				DataOutputStream os = new DataOutputStream(RS.getOutputStream());
				// writeBytes sends the low byte of each char, which covers ASCII commands such as
				// "<check>".
				os.writeBytes(comando);
				//Chiude tutto
				is.close();
				os.close();
				RS.close();
				AD.add("CONNESSORRRR");
				isconnected=true;
			} else {
				AD.add("NON CONNESSORRR");
				isconnected=false;
			}
		} catch (IOException e) {
		}
		
		return isconnected;
	}
	
	public void tavolo_selezionato(String tavolata) {
		
	}
	
	/**
	 * Rebuilds the table grid for the current room from t_tavolini[id_row_sala]. That array can
	 * hold several rows per tavolata, so coll_mom keeps only the first row of each id_tavolata.
	 * Buttons go five to a TableRow, each w/5 wide, and a tap calls tavolo_click. Afterwards
	 * colorabutt tints them and the layout becomes the top bar, the room button and the grid.
	 */
	private void updatepicxp() {
		if (COMA.id_sala!=0) {
            int w;
            int h;
	    	Collection<Integer> coll_mom = new HashSet<Integer>();
	    	tl_tavolate.removeAllViewsInLayout();
			TableRow Tr=null;
            View.OnClickListener oc;
			int inseriti=0;
			int l;

		  	WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	        Display mDisplay = mWindowManager.getDefaultDisplay();
    		final int o= mDisplay.getOrientation();
    		if (o==Surface.ROTATION_0) {
    			w=getWindowManager().getDefaultDisplay().getWidth();
    			h=getWindowManager().getDefaultDisplay().getHeight();
    		} else {
    			w=getWindowManager().getDefaultDisplay().getWidth();
    			h=getWindowManager().getDefaultDisplay().getHeight();
    		}
        	// The grid comes from the room's own array, chosen by its row index rather than by
        	// id_sala.
        	l=t_tavolini[COMA.id_row_sala].length();
        	for (int i=0;i<l;i++) {
		        try {
		        	int idtavolata;
				  	idtavolata=t_tavolini[COMA.id_row_sala].getJSONObject(i).getInt("id_tavolata");

				  	String nome_tavolata;
				  	Mybutton m1;
				  	if (coll_mom.contains(idtavolata)==false) {
					  	// inseriti counts buttons in the current row: a new TableRow starts at 1
					  	// and the count returns to 0 after the fifth, so 12 tavolate give rows of
					  	// 5, 5 and 2.
					  	inseriti++;
					  	// Una nuova riga ogni cinque tavolate
				    	if (inseriti==1) {
				    		Tr=new TableRow(this);
				    		tl_tavolate.addView(Tr);
				    	}
				    	coll_mom.add(idtavolata);
					  	// t_tavolate supplies the name shown on the button.
					  	JSONObject jo=Mfind(t_tavolate, "id_tavolata", idtavolata);
				    	
				  		nome_tavolata = jo.getString("nome");

					  	m1 =new Mybutton(this);
					  	m1.setIdtavolata(idtavolata);
					  	m1.setTavolata(nome_tavolata);

					  	m1.setText(nome_tavolata);
					  	m1.setWg(h/5);
					  	m1.setHg(h/6);
					  	m1.setWidth(w/5);
					  	m1.setHeight(50);
					  	oc = new View.OnClickListener() {
					    	@Override
					    	public void onClick(View v) {
					    		Mybutton m=(Mybutton)v;

					    		tavolo_click(m);
					    	}
						};
						m1.setOnClickListener(oc);
						// Collected so colorabutt can tint the buttons now and on later visits to
						// state 2.
						coll_cmd.add(m1);
					  	 
					  	Tr.addView(m1);
					  	if (inseriti==5) {
					  		inseriti=0;
					  	}
				}
		        } catch (JSONException e) {
		        	e.printStackTrace();
				}
			}
			colorabutt();
			layout.removeAllViews();
			layout.addView(tl_menu);
			layout.addView(b_sale);
			layout.addView(scroll2);
			setContentView(layout);
		}
	}
	
	  /**
	   * The button's index is its number, 1 to 30, in the quantity grid; it becomes the quantity
	   * and the dish screen opens.
	   */
	  private void qt_click(Mybutton mb) {
		  COMA.qt=mb.index();
		  attivastato(4);
	  }
	  /**
	   * The button's index, 1 to 40, becomes the client number, and the dish screen opens again.
	   */
	  private void cli_click(Mybutton mb) {
	  	COMA.id_cliente=mb.index();
	  	attivastato(4);
	  }
	  /**
	   * Starts a new order for the tapped table: refreshes dish stock when linked is ticked,
	   * empties both lists (so state 4 reloads the categories), clears COMA except room and menu,
	   * and sets block 1 with the S button tinted apart from A, AA and R. If the table has pending
	   * writeafter rows, or the server has comande for it, the summary (state 8) opens; otherwise
	   * the quantity grid (state 3).
	   */
	  private void tavolo_click(Mybutton mb) {
			if (ck_linked.isChecked()) {
				update_qt_coma();
			}
			AD_categorie.clear();
            AD_pietanze.clear();
			t_comsutav=null;

			COMA.consegna=-1;
			COMA.costo_piatto=0;
			COMA.custom_mod="";
			COMA.id_categoria=0;
			COMA.id_cliente=0;
			COMA.id_comanda=0;
			COMA.id_mod1=0;
			COMA.id_mod2=0;
			COMA.id_mod3=0;
			COMA.id_mod4=0;
			COMA.id_mod5=0;
			COMA.id_mod6=0;
			COMA.id_piatto=0;
			COMA.nome_piatto="";
			COMA.nome_piatto_stampa="";
			COMA.num_blocco=1;
			COMA.posg=0;
			COMA.qt=0;
			COMA.selezionata=0;
			COMA.stato_stampata=0;
			COMA.tipo=0;
			COMA.unita_misura=0;
			COMA.vale_coperto=0;

		    Drawable btnImage=b_subito.getBackground();
	        btnImage.setColorFilter(0xffff0000, PorterDuff.Mode.MULTIPLY);
	        btnImage=b_aspetta.getBackground();
	        btnImage.setColorFilter(0xffFFFF00, PorterDuff.Mode.MULTIPLY);
	        btnImage=b_aspetta_ancora.getBackground();
	        btnImage.setColorFilter(0xffFFFF00, PorterDuff.Mode.MULTIPLY);
	        btnImage=b_riaspetta.getBackground();
	        btnImage.setColorFilter(0xffFFFF00, PorterDuff.Mode.MULTIPLY);
		    
			String s_idtavolata=String.valueOf(mb.idtavolata());
			b_tavoli.setText("Tavoli:"+mb.getText().toString());
		    COMA.id_tavolata=mb.idtavolata();
			boolean ce=false;
			mydb MDB_std=new mydb(this);
			SQLiteDatabase dbx_std=null;
			try {
				dbx_std=MDB_std.getWritableDatabase();
			} catch (Exception e) {
			}
			try {
				// A local pending row for this table is enough to open the summary.
				Cursor cursor=dbx_std.rawQuery("SELECT id_tavolata FROM writeafter WHERE id_tavolata="+ Integer.toString(COMA.id_tavolata), null);
				if (cursor.getCount()>0) ce=true; else ce=false;
				cursor.close();
			} catch (Exception e) {
			}

			dbx_std.close();
			MDB_std.close();
			// Se non ci sono comande locali controlla quelle sul server
			if (ce==false) {
				// The server query runs only when the ping returns 1; an unreachable server counts
				// as having no comande.
				int attivo=pinga(ip_server, 2);
				if (attivo==1) {
					JSONArray t_remoto=FillJTable("SELECT * FROM comande WHERE id_tavolata="+s_idtavolata);
					if (t_remoto!=null && t_remoto.length()>0) ce=true;
				}
			}

			if (ce) {
				attivastato(8);
			} else {
				attivastato(3);
			}


	  }
	/**
	 * Tints each table button from two facts: whether t_tav_pieni, the tables with server comande
	 * refreshed in state 2, lists it, and whether writeafter holds local rows for it. A null
	 * t_tav_pieni makes Mfind return null, so every table counts as having nothing on the server.
	 */
	private void colorabutt() {
		mydb MDB=new mydb(this);
    	SQLiteDatabase dbx=null;
    	try {
    		dbx=MDB.getWritableDatabase();
    	} catch (Exception e) {
    		
    	}
    	Cursor cursorx;
    	Iterator<Mybutton> itr= coll_cmd.iterator();
    	boolean ce_remoto;
    	boolean ce_locale = false;
    	Mybutton mb;
    	while (itr.hasNext()) {
    		mb=itr.next();
    		if (Mfind(t_tav_pieni, "id_tavolata", mb.idtavolata())==null) {
				ce_remoto=false;
			} else {
				ce_remoto=true;
			}
    		try {
				cursorx=dbx.rawQuery("SELECT id_tavolata FROM writeafter WHERE id_tavolata="+ Integer.toString(mb.idtavolata()), null);
				if (cursorx.getCount()>0) {
					ce_locale=true;
				} else {
					ce_locale=false;
				}
				cursorx.close();
    		} catch (Exception e) {}
    		// Colore in base alla presenza di comande locali e sul server
    		int colore=0xffffff00;
    		if (ce_locale && ce_remoto) {
    			colore=0xFFFE6601;
    			mb.getBackground().setColorFilter(colore, PorterDuff.Mode.MULTIPLY);
    		} else if (ce_locale && ce_remoto==false) {
    			// The local-only case keeps the default colour set before the branches.
    			mb.getBackground().setColorFilter(colore, PorterDuff.Mode.MULTIPLY);
    		} else if (ce_locale==false && ce_remoto==true) {
    			colore=0xfffe0002;
    			mb.getBackground().setColorFilter(colore, PorterDuff.Mode.MULTIPLY);
    		} else if (ce_locale==false && ce_remoto==false) {
    			colore=0xffeeeeee;
    			mb.getBackground().setColorFilter(colore, PorterDuff.Mode.MULTIPLY);
    		}
    	}
    	dbx.close();
    	MDB.close();
	}
	/**
	 * Shows the display orientation in a toast; the layout is not rebuilt here.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
      Display mDisplay = mWindowManager.getDefaultDisplay();
      Context context = getApplicationContext();
	  CharSequence text = "OnConfigurationchanged"+mDisplay.getOrientation();
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
    }
	
	/**
	 * Builds every view in code, wires the listeners and ends on the login screen through
	 * attivastato(1). Views are created once here; afterwards attivastato only removes them from
	 * layout and adds them again.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		Context context = getApplicationContext();
		this.toast_context = getApplicationContext();
		CharSequence text = "OnCreate";
		int duration = Toast.LENGTH_LONG;			
		Toast toast = Toast.makeText(context, text, duration);
		
				
		
		// Created here; shown by the login handler and dismissed by its Handler.
		this.pd = new ProgressDialog(this);
        this.pd.setMessage("Sto scaricando i dati!");
        this.pd.setTitle("Attendere!");
		
		
		// COMA is shared by all screens; clear() gives it its starting values.
		COMA = new Ccomanda();
		COMA.clear();		
		
		
		//inizializzazione menu
		this.tl_menu = new TableLayout(this);
		this.tl_menu.setStretchAllColumns(true);
		this.tr_menu = new TableRow(this);
		this.tr_menu.setGravity(Gravity.CENTER);
		tl_menu.addView(this.tr_menu);
		
		//pulsanti di selezione del riepilogo
		this.tl_menu_riep1 = new TableLayout(this);
		this.tl_menu_riep1.setStretchAllColumns(true);
		this.tr_menu_riep1 = new TableRow(this);
		this.tr_menu_riep1.setGravity(Gravity.CENTER);		
		tl_menu_riep1.addView(this.tr_menu_riep1);
		
		ll_menu_riep0 = new LinearLayout(this);
		
		tl_menu_riep2 = new TableLayout(this);
		this.tl_menu_riep2.setStretchAllColumns(true);
		this.tr_menu_riep2 = new TableRow(this);
		this.tr_menu_riep2.setGravity(Gravity.CENTER);
		tl_menu_riep2.addView(this.tr_menu_riep2);
		
		this.tl_menu2 = new TableLayout(this);
		this.tl_menu2.setStretchAllColumns(true);
		this.tr_menu2 = new TableRow(this);
		this.tr_menu2.setGravity(Gravity.CENTER);
		tl_menu2.addView(this.tr_menu2);
		
		this.tl_menu3 = new TableLayout(this);
		this.tl_menu3.setStretchAllColumns(true);
		this.tr_menu3 = new TableRow(this);
		this.tr_menu3.setGravity(Gravity.CENTER);
		tl_menu3.addView(this.tr_menu3);
		
	    // Top bar used by most states; state 4 swaps Opzioni and Ordini for the quantity-back and
	    // client buttons.
	    this.b_start = new Button(this);
	    this.b_start.setText("Opzioni");
	    this.b_start.setHeight(15);
	    this.b_start.setOnClickListener( new b_start_click());
	    this.b_start.getBackground().setColorFilter(0xFF2FD2FF, PorterDuff.Mode.MULTIPLY);
	    
	    
	    this.b_tavoli = new Button(this);
	    b_tavoli.setText("Tavoli");
	    b_tavoli.setHeight(20);
	    b_tavoli.setOnClickListener( new b_tavoli_click());
	    b_tavoli.getBackground().setColorFilter(0xFF2FD2FF, PorterDuff.Mode.MULTIPLY);

	    this.b_ordini = new Button(this);
	    b_ordini.setText("Ordini");
	    b_ordini.setHeight(25);
	    b_ordini.setOnClickListener( new b_ordini_click());
	    b_ordini.getBackground().setColorFilter(0xFF2FD2FF, PorterDuff.Mode.MULTIPLY);
	    
	    
	    this.b_riepilogo = new Button(this);
	    b_riepilogo.setText("Riepilogo");
	    b_riepilogo.setHeight(30);
	    b_riepilogo.setOnClickListener( new b_riepilogo_click());
	    b_riepilogo.getBackground().setColorFilter(0xFF2FD2FF, PorterDuff.Mode.MULTIPLY);
	    
	    
	    
	    this.tr_menu.addView(this.b_start);
	    this.tr_menu.addView(this.b_tavoli);
	    this.tr_menu.addView(b_ordini);
	    this.tr_menu.addView(b_riepilogo);
		
		
		// Summary editing buttons: SU and Giu move selected local rows between blocks, + and -
		// change their quantity, and Eli deletes the selected rows.
		this.b_su = new Button(this);
		b_su.setText("SU");
		b_su.setHeight(20);
		b_su.setOnClickListener ( new b_su_click());
		b_su.getBackground().setColorFilter(0xFFFF00FF, PorterDuff.Mode.MULTIPLY);
		
		this.b_giu = new Button(this);
		b_giu.setText("Giu");
		b_giu.setHeight(20);
		b_giu.setOnClickListener ( new b_giu_click());
		b_giu.getBackground().setColorFilter(0xFFFF00FF, PorterDuff.Mode.MULTIPLY);
		
		this.b_piu = new Button(this);
		b_piu.setText("+");
		b_piu.setHeight(20);
		b_piu.setOnClickListener ( new b_piu_click());
		b_piu.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
		
		this.b_meno = new Button(this);
		b_meno.setText("-");
		b_meno.setHeight(20);
		b_meno.setOnClickListener ( new b_meno_click());
		b_meno.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
		
		this.b_elimina = new Button(this);
		b_elimina.setText("Eli");
		b_elimina.setHeight(20);
		b_elimina.setOnClickListener ( new b_elimina_click());
		b_elimina.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
		
		this.b_modifica = new Button(this);
		b_modifica.setText("Mod");
		b_modifica.setHeight(20);
		b_modifica.setOnClickListener ( new b_modifica_click());
		b_modifica.getBackground().setColorFilter(0xFF0000FF, PorterDuff.Mode.MULTIPLY);
		// Mod starts disabled; the summary listener enables it when only local rows are selected.
		b_modifica.setEnabled(false);
								
		
		this.b_duplica = new Button(this);
		b_duplica.setText("Duplica");
		b_duplica.setHeight(20);
		b_duplica.setOnClickListener ( new b_duplica_click());
		b_duplica.getBackground().setColorFilter(0xFF0000FF, PorterDuff.Mode.MULTIPLY);
		
		// Vai resends selected server rows, pulisci deletes all local rows in the summary, Duplica
		// copies local rows, and Ordina sends the local rows to the server.
		this.b_vai = new Button(this);
		b_vai.setText("Vai");
		b_vai.setHeight(20);
		b_vai.setOnClickListener ( new b_vai_click());
		b_vai.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
	
		this.b_pulisci = new Button(this);
		b_pulisci.setText("pulisci");
		b_pulisci.setHeight(20);
		b_pulisci.setOnClickListener ( new b_pulisci_click());
		b_pulisci.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
		
		this.b_ordina = new Button(this);
		b_ordina.setText("Ordina");
		b_ordina.setHeight(20);
		b_ordina.setOnClickListener ( new b_ordina_click());
		b_ordina.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
		
		tr_menu_riep1.addView(b_elimina);
		tr_menu_riep1.addView(b_su);
		tr_menu_riep1.addView(b_giu);	
		tr_menu_riep1.addView(b_piu);
		tr_menu_riep1.addView(b_meno);
		
		tv_euro = new TextView(this);
		tv_coperti= new TextView(this);
		tv_media= new TextView(this);
		
		tr_menu_riep2.addView(b_vai);		
		tr_menu_riep2.addView(b_pulisci);		
		tr_menu_riep2.addView(b_modifica);
		tr_menu_riep2.addView(b_duplica);
		tr_menu_riep2.addView(b_ordina);
	    
	    img_euro = new ImageView(this);
	    img_euro.setImageResource(R.drawable.euro);	    
	    img_coperti = new ImageView(this);
	    img_coperti.setImageResource(R.drawable.coperti);
	    img_media = new ImageView(this);
	    img_media.setImageResource(R.drawable.media);
	    
	    this.img_wifi_red= new ImageView(this);
	    this.img_wifi_red.setImageResource(R.drawable.wifi_red);
	    this.img_wifi_green= new ImageView(this);
	    this.img_wifi_green.setImageResource(R.drawable.wifi_green);
	    
	    // Totals strip of the summary: covers, total, average, and the two connection icons, of
	    // which fill_riepilogo shows one.
	    ll_menu_riep0.addView(this.img_coperti);
	    ll_menu_riep0.addView(this.tv_coperti);	    
	    ll_menu_riep0.addView(this.img_euro);
	    ll_menu_riep0.addView(this.tv_euro);
	    ll_menu_riep0.addView(this.img_media);
	    ll_menu_riep0.addView(this.tv_media);
	    ll_menu_riep0.addView(this.img_wifi_green);
	    ll_menu_riep0.addView(this.img_wifi_red);
	    
	    this.b_sale = new Button(this);
	    b_sale.setText("Sale");
	    b_sale.setOnClickListener( new b_sale_click());
	    b_sale.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
		
		this.tv_selqt = new TextView(this);
		tv_selqt.setText("Seleziona la Quantita'di Prodotto Da Ordinare");
		
		
		this.tv_selcli = new TextView(this);
		tv_selcli.setText("Specifica il numero di cliente");
				
		// One match-parent parameter object is shared by the three scroll views.
		ViewPager.LayoutParams	lp;
		lp = new ViewPager.LayoutParams();
		lp.height = ViewPager.LayoutParams.MATCH_PARENT;
		lp.width = ViewPager.LayoutParams.MATCH_PARENT;							
		this.scroll2 = new ScrollView(this);
		this.scroll2.setLayoutParams(lp);
		
		this.scroll_qt = new ScrollView(this);
		this.scroll_qt.setLayoutParams(lp);
		
		this.scroll_cli = new ScrollView(this);
		this.scroll_cli.setLayoutParams(lp);
		
		this.tl_tavolate = new TableLayout(this);
		this.rl_qt = new RelativeLayout(this);
		this.rl_cli = new RelativeLayout(this);
		
		
		// Login block in three rows: captions, the name and password fields, then LOGIN and
		// OPZIONI.
		this.p1_tl_login = new TableLayout(this);
		this.p1_tl_login.setStretchAllColumns(true);
		p1_tr_login1 = new TableRow(this);
		p1_tr_login1.setGravity(Gravity.CENTER);
		p1_tl_login.addView(p1_tr_login1);		
		p1_tr_login2 = new TableRow(this);
		p1_tr_login2.setGravity(Gravity.CENTER);
		p1_tl_login.addView(p1_tr_login2);
		p1_tr_login3 = new TableRow(this);
		p1_tr_login3.setGravity(Gravity.CENTER);
		p1_tl_login.addView(p1_tr_login3);
		
		
		this.nome = new TextView(this);
		this.nome.setText("Nome Utente");				
		this.pwd = new TextView(this);
		this.pwd.setText("Password");
		p1_tr_login1.addView(this.nome);
		p1_tr_login1.addView(this.pwd);
								
		this.et_nome =new EditText(this);
		this.et_nome.setImeOptions(EditorInfo.IME_ACTION_DONE); 
		
		// Lets the top bar take focus ahead of its children when touched.
		this.tl_menu.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		this.tl_menu.setFocusableInTouchMode(true); 
		
				
		this.et_password = new EditText(this);
		this.et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.p1_tr_login2.addView(this.et_nome);
		this.p1_tr_login2.addView(this.et_password);
								
		this.p1_tl_ip = new TableLayout(this);
		this.p1_tl_ip.setStretchAllColumns(true);
		this.p1_tr_ip1 = new TableRow(this);
		this.p1_tl_ip.addView(this.p1_tr_ip1);		
		this.p1_tr_ip2 = new TableRow(this);
		this.p1_tl_ip.addView(this.p1_tr_ip2);
		TextView tv1 = new TextView(this);
		TextView tv2 = new TextView(this);
		 tv1.setText("Indirizzo ip");
		 tv2.setText("Porta");
		this.p1_tr_ip1.addView(tv1);
		this.p1_tr_ip1.addView(tv2);
		this.et_ip = new EditText(this);
		this.et_porta = new EditText(this);
		this.p1_tr_ip2.addView(this.et_ip);
		this.p1_tr_ip2.addView(this.et_porta);
	
		
		
		this.p1_tl_check = new TableLayout(this);
		this.p1_tl_check.setStretchAllColumns(true);
		p1_tr_check = new TableRow(this);
		p1_tl_check.addView(this.p1_tr_check);
		
		this.p2_tl_check = new TableLayout(this);
		this.p2_tl_check.setStretchAllColumns(true);
		p2_tr_check = new TableRow(this);
		p2_tl_check.addView(this.p2_tr_check);				
								
		this.b_login = new Button(this);
		b_login.setText("LOGIN");
		b_login.setOnClickListener(new b_login_click());
		b_login.getBackground().setColorFilter(0xFFFE6601, PorterDuff.Mode.MULTIPLY);
		
		p1_tr_login3.addView(b_login);
		
		this.b_opzioni = new Button(this);
		this.b_opzioni.setText("OPZIONI");
		this.b_opzioni.setOnClickListener( new b_opzioni_click() );
		this.b_opzioni.getBackground().setColorFilter(0xFFFE0002, PorterDuff.Mode.MULTIPLY);
		p1_tr_login3.addView(this.b_opzioni);
										

		this.logo= new ImageView(this);
		this.logo.setImageResource(R.drawable.logo_web200);
				
		TextView t = new TextView(this);
		t.setText("linked");
		p1_tr_check.addView(t);
		this.ck_linked= new CheckBox(this);
		p1_tr_check.addView(ck_linked);
		TextView t1 = new TextView(this);
		t1.setText("grande");
		p1_tr_check.addView(t1);
		this.ck_grande= new CheckBox(this);
		p1_tr_check.addView(ck_grande);
		
		Button b1 = new Button(this);
		b1.setText("inizializza");
		b1.setOnClickListener(new b_inizializza_click());
		p2_tr_check.addView(b1);
		Button b2 = new Button(this);
		b2.setText("chiudi");
		b2.setOnClickListener(new b_chiudi_click());
		p2_tr_check.addView(b2);

		
		
		
		// The IP fields and checkboxes start hidden; b_opzioni_click toggles them. p2_tl_check
		// stays out of the layout until OPZIONI adds it.
		this.p1_tl_ip.setVisibility(View.INVISIBLE);
		this.p1_tl_check.setVisibility(View.INVISIBLE);
		
		
		//CREO un LINEAR Layout per contenere tutti gli elementi
		this.layout = new LinearLayout(this);
		this.layout.setOrientation(LinearLayout.VERTICAL);
		
		// listView with AD shows the diagnostic messages appended throughout the class.
		listView = new ListView(this);
		AD = new ArrayAdapter<String>(this,
				R.layout.list,R.id.listItemTextView);
		listView.setAdapter(AD);
		
		//crezione lista riepilogo ordini
		this.list_riepilogo = new ListView(this);
		this.list_riepilogo.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.list_riepilogo.setFocusableInTouchMode(true);	
		// Summary adapter; its rows are the Myel_riep objects built by fill_riepilogo, and
		// selected rows use the pale background set here.
		AD_riepilogo= new RiepListAdapter(this,R.id.listItemTextView2);
		AD_riepilogo.mNome="riepilogo ";
		AD_riepilogo.setBgColorSelected( Color.rgb(255, 200, 200));
		this.list_riepilogo.setAdapter(AD_riepilogo);
		
		
		
		//crezione lista modificatori
		
		Tl_kmod = new TableLayout(this);
		this.tr_kmod = new TableRow(this);
		Tl_kmod.addView(tr_kmod);
		kmod1 = new Button(this);
		kmod2 = new Button(this);
		kmod3 = new Button(this);		
		kmod4 = new Button(this);
		kmod5 = new Button(this);
		kmod6 = new Button(this);
		
		// Default sign labels, replaced from t_kmod when the modifier screen opens.
		this.S_kmod = new ArrayList<String>();
		S_kmod.add(0, "piu'");
		S_kmod.add(1, "meno");
		S_kmod.add(2, "con");
		S_kmod.add(3, "senza");
		S_kmod.add(4, "a");		
		S_kmod.add(5, "-");
		kmod1.setText(S_kmod.get(0));
		// The id, 0 to 5, is what b_kmod_click switches on to set segno_mod.
		kmod1.setId(0);
		kmod1.setOnClickListener ( new b_kmod_click());
		kmod1.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
		kmod2.setText(S_kmod.get(1));
		kmod2.setId(1);
		kmod2.setOnClickListener ( new b_kmod_click());
		kmod3.setText(S_kmod.get(2));
		kmod3.setId(2);
		kmod3.setOnClickListener ( new b_kmod_click());		
		kmod4.setText(S_kmod.get(3));
		kmod4.setId(3);
		kmod4.setOnClickListener ( new b_kmod_click());
		kmod5.setText(S_kmod.get(4));
		kmod5.setId(4);
		kmod5.setOnClickListener ( new b_kmod_click());
		kmod6.setText(S_kmod.get(5));
		kmod6.setId(5);
		kmod6.setOnClickListener ( new b_kmod_click());
		tr_kmod.addView(kmod1);
		tr_kmod.addView(kmod2);
		tr_kmod.addView(kmod3);
		tr_kmod.addView(kmod4);
		tr_kmod.addView(kmod5);
		tr_kmod.addView(kmod6);
		Tl_kmod.setStretchAllColumns(true);
		
		
		
		
		
		Tl_cus_mod = new TableLayout(this); 
		this.tr_cus_mod = new TableRow(this); 
		Tl_cus_mod.addView(this.tr_cus_mod); 
		Tl_cus_mod.setStretchAllColumns(true);
		this.et_cusmod = new EditText(this);
		this.et_cusmod.setHint("modifiche particolari");
		this.et_filtro = new EditText(this);
		this.et_filtro.setHint("filtro");
		// Every change to the filter text rebuilds the modifier buttons, keeping only names that
		// start with it.
		this.et_filtro.addTextChangedListener(new TextWatcher() {
			   public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			   public void onTextChanged(CharSequence s, int start, int before, int count) {
				   fill_modificatori();
				   	}
			   public void afterTextChanged(Editable s) {}

			});
			
		
		
		this.tr_cus_mod.addView(et_cusmod);
		this.tr_cus_mod.addView(et_filtro);
		
		
		this.sv_var = new ScrollView(this);
		this.ll_sv_var = new LinearLayout(this);
		this.ll_sv_var.setOrientation(LinearLayout.VERTICAL);
		this.sv_var.addView(this.ll_sv_var);
		
		this.ll_codamod1 = new LinearLayout(this);
		this.ll_codamod2 = new LinearLayout(this);
		this.b_endmod = new Button(this);
		this.b_delmod = new Button(this);
		this.list_modificatori = new ListView(this);
		AD_codamod= new SelectableListAdapter(this,R.id.listItemTextView2);
		AD_codamod.mEn_qtdisp = false;
		AD_codamod.mNome="modificatori";
		AD_codamod.setBgColorSelected( Color.rgb(255, 200, 200));
		this.list_modificatori.setLayoutParams(new ViewPager.LayoutParams());
		this.list_modificatori.setAdapter(AD_codamod);
		this.ll_codamod1.setOrientation(LinearLayout.HORIZONTAL);
		this.ll_codamod2.setOrientation(LinearLayout.VERTICAL);
		b_endmod.setText("Fine");
		b_delmod.setText("Elimina");
		b_endmod.setOnClickListener( new b_endmod_click());
		b_delmod.setOnClickListener( new b_delmod_click());
		this.ll_codamod2.addView(b_endmod);
		this.ll_codamod2.addView(b_delmod);
		this.ll_codamod1.addView(this.ll_codamod2);
		this.ll_codamod1.addView(this.list_modificatori);
		
		// Marks the tapped modifier as the one selected entry; b_delmod_click removes the selected
		// entries and shows its id_mod in the title.
		this.list_modificatori.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		        if (oldv4!=null) {
		        	oldv4.isItemSelected=false;
		        	oldv4=null;
		        	}
		        
		        Myel_list myel = (Myel_list) arg0.getItemAtPosition(position);
		        myel.isItemSelected=true;
		        oldv4= myel;
		        AD_codamod.notifyDataSetChanged();
		        setTitle( "id_mod="+ Double.toString(oldv4.id) );
		    	}
		});
		
		
		this.l_list = new LinearLayout(this);
				
		this.list_categorie = new ListView(this);
		this.list_categorie.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.list_categorie.setFocusableInTouchMode(true);	
		AD_categorie= new SelectableListAdapter(this,R.id.listItemTextView2);
		AD_categorie.mNome="categorie ";
		AD_categorie.setBgColorSelected( Color.rgb(255, 200, 200));
		this.list_categorie.setAdapter(AD_categorie);
		
		
		this.list_pietanze = new ListView(this);
		this.list_pietanze.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.list_pietanze.setFocusableInTouchMode(true);	
		AD_pietanze= new SelectableListAdapter(this,R.id.listItemTextView);
		AD_pietanze.mNome="pietanze ";
		AD_pietanze.setBgColorSelected( Color.rgb(200, 200, 255));
		this.list_pietanze.setAdapter(AD_pietanze);		
		
		
		// Summary tap: toggles the row's selection (block headers, tipo_el_riep 5, never become
		// selected), then sets the action buttons from the set of row types selected anywhere in
		// Tmap_bloc. fill_riepilogo gives server rows type 1 and writeafter rows type 3;
		// id_modTOmyel_riep gives 2 or 4, and custom_modTOmyel_riep 6 or 7.
		this.list_riepilogo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {		       		    	
		    	Myel_riep myel = (Myel_riep) arg0.getItemAtPosition(position);
		    	
		    	// Start from everything enabled except Vai and Mod; each selected type below can
		    	// only change this.
		    	b_elimina.setEnabled(true);
		    	
		    	b_su.setEnabled(true);
		    	b_giu.setEnabled(true);
		    	b_piu.setEnabled(true);
		    	b_meno.setEnabled(true);
		    	b_vai.setEnabled(false);
		    	b_pulisci.setEnabled(true);
		    	b_modifica.setEnabled(false);
		    	b_duplica.setEnabled(true);
		    	b_ordina.setEnabled(true);
		    	
		    	
		    	if (myel.isItemSelected) {
		    		if (myel.tipo_el_riep!=5) {
				    	myel.isItemSelected=false;
				    	}
			    	}
			    else{
			    	if (myel.tipo_el_riep!=5) {
				    	myel.isItemSelected=true;
				    	}
			    	}
		    	
		    	// Distinct types of all selected rows, not only the tapped one.
		    	Collection<Integer> cc = new HashSet<Integer>() ;			    	
		    	for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap_bloc.entrySet()) { 
			        ArrayList<Myel_riep> ALx = entry.getValue();
			        Iterator<Myel_riep> itr =ALx.iterator();	
			        while (itr.hasNext()) {
			        	Myel_riep mmm = itr.next();		        	
			        	if (mmm.isItemSelected) {
			        		if (! cc.contains(mmm.tipo_el_riep)){ cc.add(mmm.tipo_el_riep); }
			        	}
			        }
				}
						
		    	
		    	//esamina ogni tipo di elemento selezionato e cambia lo status dei pulsanti per il tipo
		    	Iterator<Integer> itr = cc.iterator();
		    	while (itr.hasNext()) {
			        int xx =itr.next();
			        // Server rows allow Vai and Eli and nothing else.
			        if (xx==1) {
			        	//abilito solo vai
			        	
			        	b_su.setEnabled(false);
				    	b_giu.setEnabled(false);
				    	b_piu.setEnabled(false);
				    	b_meno.setEnabled(false);
				    	b_modifica.setEnabled(false);
				    	b_duplica.setEnabled(false);
				    	b_ordina.setEnabled(false);
				    	
			        	b_vai.setEnabled(true);
			        		}
			        else if(xx==2 || xx==7){
			        	//disabilito tutto
			        	b_elimina.setEnabled(false);
			        	
			        	b_su.setEnabled(false);
				    	b_giu.setEnabled(false);
				    	b_piu.setEnabled(false);
				    	b_meno.setEnabled(false);
				    	b_vai.setEnabled(false);
				    	b_pulisci.setEnabled(false);
				    	b_modifica.setEnabled(false);
				    	b_duplica.setEnabled(false);
				    	b_ordina.setEnabled(false);
			        		}	
			        
			        else if(xx==3){
			        	b_vai.setEnabled(false);
			        	b_modifica.setEnabled(true);
				    	b_duplica.setEnabled(true);
				    	b_vai.setEnabled(false);				    	
			        		}
			         else if(xx==4){
			        	 //disabilita vai e molto altro
				        b_su.setEnabled(false);
				    	b_giu.setEnabled(false);
				    	b_piu.setEnabled(false);
				    	b_meno.setEnabled(false);
				    
				    	b_vai.setEnabled(false);			        		
			        	b_modifica.setEnabled(false);
				    	b_duplica.setEnabled(false);
				    	b_vai.setEnabled(false);
			        	}
			        else if(xx==6){
				       //disabilita vai e molto altro
					       b_su.setEnabled(false);
					    	b_giu.setEnabled(false);
					    	b_piu.setEnabled(false);
					    	b_meno.setEnabled(false);
					    
					    	b_vai.setEnabled(false);			        		
				        	b_modifica.setEnabled(false);
					    	b_duplica.setEnabled(false);
					    	b_vai.setEnabled(false);
				        }		        			        
			        else if(xx==5){
			        	b_vai.setEnabled(false);
			        	b_modifica.setEnabled(false);
				    	b_duplica.setEnabled(false);
			        	}
			        }		    	
		    	
		    	// HashSet order is unspecified, so a type 3 handled after a type 1 would turn Mod
		    	// back on; this check keeps Mod off whenever types are mixed, whatever the order.
		    	if (cc.size()>1) {
		    		//correggo in caso siano selezionati piu tipi
		    		b_modifica.setEnabled(false);
			        }
		    	
		    	
		    	oldv3 = myel;
		    	setTitle( "nome_piatto="+ myel.nome_piatto_stampa );
		    	}
		    
		});
		
		// Category tap: marks it, stores its id in COMA, drops the selected dish (COMA.id_piatto
		// back to 0), disables REGISTRA and refills the dish list for the current menu and
		// category.
		this.list_categorie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		        if (oldv!=null) {
		        	oldv.isItemSelected=false;
		        	
		        	}

		        
		    	Myel_list myel = (Myel_list) arg0.getItemAtPosition(position);
		    	myel.isItemSelected=true;
		    	COMA.id_categoria=myel.idCategoria();
		    	
		        oldv=myel;	
		        
		        if (oldv2!=null) {
		        	oldv2.isItemSelected=false;
		        	oldv2=null;
		        	COMA.id_piatto=0;
		        	}
		        
		        setTitle( "id_categoria="+ Integer.toString(COMA.id_categoria) );
		        
		        
		        AD_pietanze.clear();		        
		        
		        b_registra.setEnabled(false);
		        
		        
		        // Cache key such as "2_5" for menu 2 and category 5; the list for a pair is built
		        // once from t_rel_menu_pietanze.
		        String kk= "" + (COMA.id_menu) +"_"+ ( myel.idCategoria() );
		        if (!map_menu.containsKey(kk)) {
		        	//costruisco la lista pietanze per menu e categoria
		        	int l_t_rel_menu_pietanze=t_rel_menu_pietanze.length();
					ArrayList<Myel_list> al = new ArrayList<Myel_list>();
					
					
					// Keeps the rows whose id_menu and id_categoria match the current selection; a
					// JSON error stops the scan, and the partial list is still cached.
					for (int i = 0; i < l_t_rel_menu_pietanze; i++) {
						JSONObject jo;
						try {
							jo = t_rel_menu_pietanze.getJSONObject(i);
							int id_menu= jo.getInt("id_menu");
							if (COMA.id_menu==id_menu){
								//l'elemento fa parte del menu
								int id_pietanza= jo.getInt("id_pietanza");
								int id_categoria= jo.getInt("id_categoria");
				        		if ( COMA.id_categoria==id_categoria){
				        			//l'elemento fa parte della categoria
				        			Myel_list new_myel = new Myel_list();

				        			new_myel.setNome (jo.getString("nome"));
				        			new_myel.setVoceStampa(jo.getString("voce_stampa"));
				        			new_myel.setIdPietanza(id_pietanza);
				        			new_myel.setValeCoperto(jo.getInt("vale_coperto"));
				        			new_myel.setTipoVendita(jo.getInt("tipo_vendita"));
				        			new_myel.setCosto(jo.getDouble("costo"));
				        			new_myel.setQtDisponibile(jo.getInt("qt_disponibile"));
				        			new_myel.setCostoMax(jo.getDouble("costomax"));																		
				        			al.add(new_myel);				        			
				        			}
								}
							
							} catch (JSONException e) {
								e.printStackTrace();		
								break;
								}
						}
					map_menu.put(kk, al) ;
		        }
		        
		        
		        try{
		        	ArrayList<Myel_list> al= (ArrayList<Myel_list>) map_menu.get(kk);
					Iterator<Myel_list> itr =al.iterator();
			        while (itr.hasNext()) {
			            Myel_list mx =itr.next();
			            AD_pietanze.add( mx );
			        	}
			        }
		        catch(Exception e){}
		    	}
		    
		});
		
		// Dish tap: copies id, names, prices and vale_coperto into COMA and picks the unit from
		// tipo_vendita, 0 giving unita_misura 1 with label N° and any other value unita_misura 3
		// with label Hg, which b_um_click can switch to Kg. Then REGISTRA and Varianti are
		// enabled.
		this.list_pietanze.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		    	
		        if (oldv2!=null) {
		        	oldv2.isItemSelected=false;
		        	oldv2=null;
		        	}
		        
		        
		        Myel_list myel = (Myel_list) arg0.getItemAtPosition(position);
		        myel.isItemSelected=true;
		        oldv2= myel;		        
		        COMA.id_piatto=myel.id_pietanza();
		        COMA.nome_piatto=myel.Nome();
		        COMA.nome_piatto_stampa=myel.VoceStampa();
		        COMA.costo_piatto = myel.Costo();
		        COMA.costo_piattomax = myel.CostoMax();
		        COMA.vale_coperto = myel.mvale_coperto;
		        
		        if (myel.TipoVendita()==0){
		        	//vendita a pezzo
		        	b_um.setText("N°");		        	
		        	COMA.unita_misura=1;
		        	}
		        else{
		        	//vendita a peso
		        	b_um.setText("Hg");
		        	COMA.unita_misura=3;
		        }
		   	
		        b_registra.setEnabled(true);
		       	b_varianti.setEnabled(true);
		        setTitle( "id_pietanza="+ Integer.toString(COMA.id_piatto) );
		    	}
		    
		    
		});
		
		// On top of base widths of 150 and 250 px, spare width is split one part to categories and
		// two to dishes.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( 150, LinearLayout.LayoutParams.MATCH_PARENT,1);
	    l_list.addView(list_categorie, params);
	    params = new LinearLayout.LayoutParams( 250, LinearLayout.LayoutParams.MATCH_PARENT,2);	    	    
     	l_list.addView(list_pietanze, params);
     	
     	
     	// Shows the chosen quantity; tapping it reopens the quantity grid.
     	this.b_qt_indietro = new Button(this);
	    b_qt_indietro.setText("<Qt:");
	    b_qt_indietro.getBackground().setColorFilter(0xFFFF00AA, PorterDuff.Mode.MULTIPLY);
	    b_qt_indietro.setOnClickListener( new b_qt_indietro_click());
	    
	    
	    
	    this.b_clienti = new Button(this);
	    b_clienti.setText("Cli:-");
	    b_clienti.setOnClickListener(new b_clienti_click() );
	    b_clienti.getBackground().setColorFilter(0xFF2FD2FF, PorterDuff.Mode.MULTIPLY);
	    
		
	    // Block buttons S, A, AA and R set COMA.num_blocco to 1 to 4 through b_tempo_click.
	    this.b_subito = new Button(this);
	    b_subito.setText("S");
	    b_subito.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
	    b_subito.setOnClickListener( new b_tempo_click());
	    
	    
	    this.b_aspetta = new Button(this);
	    b_aspetta.setText("A");
	    b_aspetta.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
	    b_aspetta.setOnClickListener( new b_tempo_click());
	    
	    this.b_aspetta_ancora = new Button(this);
	    b_aspetta_ancora.setText("AA");
	    b_aspetta_ancora.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
	    b_aspetta_ancora.setOnClickListener( new b_tempo_click());

	    this.b_riaspetta = new Button(this);
	    b_riaspetta.setText("R");
	    b_riaspetta.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
	    b_riaspetta.setOnClickListener( new b_tempo_click());

	    // Unit button; its label (N°, Hg or Kg) is set by the dish listener and state 3 and
	    // switched by b_um_click.
	    this.b_um = new Button(this);
	    b_um.setText("Qt");
	    b_um.setOnClickListener( new b_um_click());

	    this.b_varianti = new Button(this);
	    b_varianti.setText("Varianti");
	    b_varianti.setOnClickListener( new b_varianti_click());

	    
	    this.b_menu = new Button(this);
	    b_menu.setText("Alla Carta");
	    b_menu.setOnClickListener( new b_menu_click());

	    
	    // REGISTRA is enabled by a dish tap and disabled whenever the dish part of COMA is
	    // cleared.
	    this.b_registra = new Button(this);
	    b_registra.setText("REGISTRA");
	    b_registra.setOnClickListener( new b_registra_click());


	    tr_menu2.addView(b_subito);
	    tr_menu2.addView(b_aspetta);
	    tr_menu2.addView(b_aspetta_ancora);
	    tr_menu2.addView(b_riaspetta);
	    tr_menu2.addView(b_um);
	    tr_menu2.addView(b_varianti);
	   
	    
	    tr_menu3.addView(b_menu);
	    tr_menu3.addView(b_registra);
	    
	    // Opens on the login screen, which also loads the saved settings.
	    attivastato(1);
	}
		
	/**
	 * Creates the local tables again on demand.
	 */
	public class b_inizializza_click implements View.OnClickListener {
		public void onClick(View b) {			
			setup_iniziale();   	
			}
	    }
	
	public class b_chiudi_click implements View.OnClickListener {
		public void onClick(View b) {
			finish();   	
			}
	    }
	
	public class b_clienti_click implements View.OnClickListener {
		public void onClick(View b_login) {
			attivastato(7);					 
			}
	    }
	
	/**
	 * Removes each selected modifier from the list being edited; COMA changes only when Fine is
	 * pressed.
	 */
	public class b_delmod_click implements View.OnClickListener {
		public void onClick(View b) {
			//elimino i modificatori selezionati
			for (int f = 0; f < AD_codamod.getCount(); f++) {
				Myel_list mm = (Myel_list) AD_codamod.getItem(f);
				if (mm.isItemSelected) {
					AD_codamod.remove(AD_codamod.getItem(f));
					}
				}
			}
	    }
	
	public class b_menu_click implements View.OnClickListener {
		public void onClick(View b_next_menu) {
			next_menu();
			}
	    }

/**
 * Linear search for the first object whose int field id_name equals value; records its index in
 * row_found. Returns null for a null array, for no match, and on a JSON error, such as a row
 * without that field, which also stops the search and shows a toast.
 */
public JSONObject Mfind(JSONArray ja, String id_name,int value) {
	JSONObject jo=null;
	boolean trov=false;
	if (ja!=null) {
		int i;
		try {
			for (i=0; i<ja.length();i++) {
				jo= ja.getJSONObject(i);
				if (value==jo.getInt(id_name)) {
					trov=true;
					row_found=i;
			      break;
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "JsonArray2 "+e.toString(), Toast.LENGTH_LONG).show();
		}
	}
	// jo still holds the last row read when the loop ends without a match, so it is cleared here.
	if (trov==false) jo=null;
	return jo;
}

/**
 * Same search comparing strings; row_found is not touched. A null array throws inside the try and
 * ends as null with a toast.
 */
public JSONObject Mfind(JSONArray ja, String id_name,String value) {
	JSONObject jo=null;
	boolean trov=false;

		int i;
		try {
			for (i=0; i<ja.length();i++) {
				jo= ja.getJSONObject(i);
				if (value.compareTo(jo.getString(id_name))==0) {
					trov=true;
			      break;
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "JsonArray2 "+e.toString(), Toast.LENGTH_LONG).show();
		}

	if (trov==false) jo=null;
	return jo;
	}

/**
 * Runs a read query through Q_readMysql, a GET with the query URL-encoded, after a ping check;
 * returns null when the ping fails or the reply is not a JSON array.
 */
public JSONArray Q_FillJTable(String query) {
	JSONArray ja=null;
	if (pinga(ip_server,2)==1) {
		try {
			String RTF = Q_readMysql(ip_server, query);
			ja = new JSONArray(RTF);
		} catch (Exception e) {
			Toast.makeText(this, "Q_FILLJTABLE"+e.toString()+"  query="+query, Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	} else {
	Toast.makeText(this, "Q_FILL Non Pingabile", Toast.LENGTH_LONG).show();
	}
	return ja;
}

/**
 * Runs a read query through readMysql, a POST, without pinging first, and parses the reply as a
 * JSON array; an empty or non-JSON reply gives null and a toast.
 */
public JSONArray FillJTable(String query) {
	JSONArray ja=null;
	try {
		String RTF = readMysql(ip_server, query);
		ja = new JSONArray(RTF);
	} catch (Exception e) {
		Toast.makeText(this, "Exception FILLJTABLE "+e.toString()+"  query="+query, Toast.LENGTH_LONG).show();
		e.printStackTrace();
	}
	return ja;
}

/**
 * Reads a column by name from the cursor's current row; getColumnIndex gives -1 for an absent
 * column.
 */
public String CurString(Cursor cc,String  colname) {
	int idc=cc.getColumnIndex(colname);
	String ss=cc.getString(idc);
	return ss;
}

public int CurInt(Cursor cc,String  colname) {
	int idc=cc.getColumnIndex(colname);
	int vaa=cc.getInt(idc);
	return vaa;
}

public Double CurDouble(Cursor cc,String  colname) {
	int idc=cc.getColumnIndex(colname);
	Double vaa=cc.getDouble(idc);
	return vaa;
}


/**
 * Rebuilds the summary for COMA.id_tavolata. When the ping answers, server comande joined with
 * pietanze become type-1 rows; local writeafter rows become type-3 rows; both are grouped by
 * num_blocco in Tmap_bloc. Each block then adds a header and its rows to AD_riepilogo. conto sums
 * costo_piatto, already a line total; coperti sums qt where vale_coperto is 1: qt 2 at 30.0 plus a
 * 10.0 line gives 40.0, 2 and 20.00.
 */
public  void fill_riepilogo() {
	Double conto=0d;
	int coperti=0;
	ArrayList<Myel_riep>AL;

	// Adapter and block map both start empty, so nothing from a previous table remains.
	AD_riepilogo.clear();
	Tmap_bloc.clear();
	t_comsutav=null;
	boolean linked=false;

	// The connection icons show the ping result; without it t_comsutav stays null and only local
	// rows appear.
	if (pinga(ip_server,3)==1) {
		t_comsutav=FillJTable("SELECT c.id_comanda,c.id_tavolata,c.id_ordine,c.id_menu,c.id_stampante,c.id_palmare,c.id_cameriere,c.id_categoria,c.id_cliente,c.stato_comanda,c.num_blocco,c.stato_stampa,c.unita_misura,c.qt,c.id_pietanza,c.costo_piatto,c.nome_piatto,c.ora_ordine,c.ora_stampa,c.ora_chiusura,c.id_mod1,c.id_mod2,c.id_mod3,c.id_mod4,c.id_mod5,c.id_mod6,c.custom_mod,c.nome_piatto_stampa,c.tipo_comanda,c.id_iva,p.vale_coperto FROM comande as c JOIN pietanze as p  ON c.id_pietanza=p.id_pietanza WHERE id_tavolata="+Integer.toString(COMA.id_tavolata));
		img_wifi_red.setVisibility(View.INVISIBLE);		
		img_wifi_green.setVisibility(View.VISIBLE);
		linked=true;

	} else {
		img_wifi_red.setVisibility(View.VISIBLE);		
		img_wifi_green.setVisibility(View.INVISIBLE);
	}
	if (t_comsutav!=null) {
		if (t_comsutav.length()>0) {
			for (int f=0;f<t_comsutav.length();f++) {
				JSONObject jo;
				int num_b=0;
				try {
					jo = t_comsutav.getJSONObject(f);
					num_b = jo.getInt("num_blocco");
					Myel_riep mm = new Myel_riep();
	
					mm.qt=jo.getInt("qt");
					mm.id_piatto=jo.getInt("id_pietanza");
					mm.id_categoria=jo.getInt("id_categoria");
					mm.nome_piatto=jo.getString("nome_piatto");
					mm.nome_piatto_stampa=jo.getString("nome_piatto_stampa");
					mm.id_comanda=jo.getInt("id_comanda");
					mm.id_tavolata=jo.getInt("id_tavolata");
					mm.id_menu=jo.getInt("id_menu");
					mm.id_palmare=jo.getInt("id_palmare");
					mm.id_cameriere=jo.getInt("id_cameriere");
					mm.id_cliente=jo.getInt("id_cliente");
					mm.stato_stampata=jo.getInt("stato_stampa");
	
					mm.num_blocco=jo.getInt("num_blocco");
					mm.unita_misura=jo.getInt("unita_misura");
					mm.costo_piatto=jo.getDouble("costo_piatto");
					conto=conto+mm.costo_piatto;
					mm.id_mod1=jo.getInt("id_mod1");
					mm.id_mod2=jo.getInt("id_mod2");
					mm.id_mod3=jo.getInt("id_mod3");
					mm.id_mod4=jo.getInt("id_mod4");
					mm.id_mod5=jo.getInt("id_mod5");
					mm.id_mod6=jo.getInt("id_mod6");
					mm.custom_mod=jo.getString("custom_mod");
					mm.tipo_comanda=jo.getInt("tipo_comanda");
					mm.rgb_color=Color.rgb(200,200,200);
					mm.tipo_el_riep=1;
					mm.vale_coperto=jo.getInt("vale_coperto");
					if (mm.vale_coperto==1) coperti = coperti + mm.qt;
		
					if (Tmap_bloc.containsKey(num_b)==false) {
						AL = new ArrayList<Myel_riep>();
						Tmap_bloc.put(num_b, AL);
					} else {
						AL=Tmap_bloc.get(num_b);
					}
					// Each non-zero modifier id also gets its display text, "--label name", from
					// id_modTOSS.
					if (mm.id_mod1>0) mm.id_mod1S=id_modTOSS(mm.id_mod1);
					if (mm.id_mod2>0) mm.id_mod2S=id_modTOSS(mm.id_mod2);
					if (mm.id_mod3>0) mm.id_mod3S=id_modTOSS(mm.id_mod3);
					if (mm.id_mod4>0) mm.id_mod4S=id_modTOSS(mm.id_mod4);
					if (mm.id_mod5>0) mm.id_mod5S=id_modTOSS(mm.id_mod5);
					if (mm.id_mod6>0) mm.id_mod6S=id_modTOSS(mm.id_mod6);
					AL.add(mm);
				} catch (JSONException e) {
					AD.add("errore 777 "+e.getMessage());
				}
				AL = Tmap_bloc.get(num_b);
			}
		}
	}
		
	MDH = new mydb(this);
	SQLiteDatabase dbx = null;
	Cursor cursor=null;
	
	try {
		dbx = MDH.getWritableDatabase();
		AD.add("Riepilogo in writable ok");
	} catch (Exception e) { 
		Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		AD.add(e.getMessage() );
	}
	
	try {
	
		// Every local row of this table, whatever its block.
		cursor = dbx.rawQuery("SELECT * FROM writeafter WHERE id_tavolata="+Integer.toString(COMA.id_tavolata),null);
		int count = cursor.getCount();
		AD.add("la tabella writeafter conta="+String.valueOf(count)+" Valori");
		while (cursor.moveToNext()) {
			Myel_riep myel = new Myel_riep();

			myel.id_comanda=CurInt(cursor,"id_comanda");
			myel.qt=CurInt(cursor,"qt");
			myel.vale_coperto=CurInt(cursor,"vale_coperto");
			if (myel.vale_coperto==1) coperti = coperti + myel.qt;
			AD.add("myel.valecoperto="+String.valueOf(myel.vale_coperto).toString()+" qt="+myel.qt);

			myel.nome_piatto_stampa=CurString(cursor,"nome_piatto_stampa");
				myel.id_tavolata=CurInt(cursor,"id_tavolata");
				myel.id_sala=CurInt(cursor,"id_sala");
				myel.id_tavolata=CurInt(cursor,"id_tavolata");
	
				myel.id_menu=CurInt(cursor,"id_menu");
				myel.id_palmare=CurInt(cursor,"id_palmare");
				myel.id_categoria=CurInt(cursor,"id_categoria");
				myel.id_cliente=CurInt(cursor,"id_cliente");
				myel.id_piatto=CurInt(cursor,"id_piatto");
				myel.unita_misura=CurInt(cursor,"unita_misura");
				myel.nome_piatto=CurString(cursor,"nome_piatto");
				myel.nome_piatto_stampa=CurString(cursor,"nome_piatto_stampa");
				myel.costo_piatto=CurDouble(cursor,"costo_piatto");
				conto=conto+myel.costo_piatto;
				myel.costo_piattomax=CurDouble(cursor,"costo_piattomax");
				myel.id_mod1=CurInt(cursor,"id_mod1");
				myel.id_mod2=CurInt(cursor,"id_mod2");
				myel.id_mod3=CurInt(cursor,"id_mod3");
				myel.id_mod4=CurInt(cursor,"id_mod4");
				myel.id_mod5=CurInt(cursor,"id_mod5");
				myel.id_mod6=CurInt(cursor,"id_mod6");
				myel.num_blocco=CurInt(cursor,"num_blocco");
				myel.custom_mod=CurString(cursor,"custom_mod");
				myel.consegna=CurInt(cursor,"consegna");
				myel.stato_stampata=CurInt(cursor,"stato_stampata");
				// The local column TIPO feeds tipo_comanda and posG feeds posg.
				myel.tipo_comanda=CurInt(cursor,"TIPO");
				myel.posg=CurInt(cursor,"posG");
				myel.tipo_el_riep=3;
				AL=null;
				if (Tmap_bloc.containsKey(myel.num_blocco)==false) {
					AL = new ArrayList<Myel_riep>();
					Tmap_bloc.put(myel.num_blocco, AL);
				} else {
					AL=Tmap_bloc.get(myel.num_blocco);
				}
				if (myel.id_mod1>0) myel.id_mod1S=id_modTOSS(myel.id_mod1);
				if (myel.id_mod2>0) myel.id_mod2S=id_modTOSS(myel.id_mod2);
				if (myel.id_mod3>0) myel.id_mod3S=id_modTOSS(myel.id_mod3);
				if (myel.id_mod4>0) myel.id_mod4S=id_modTOSS(myel.id_mod4);
				if (myel.id_mod5>0) myel.id_mod5S=id_modTOSS(myel.id_mod5);
				if (myel.id_mod6>0) myel.id_mod6S=id_modTOSS(myel.id_mod6);
				AL.add(myel);

	    }
		cursor.close();
	} catch (Exception e) { 
		AD.add(e.getMessage() );
	}
	dbx.close();
	MDH.close();
	
	// one header row per block, followed by that block's lines
	Iterator<Map.Entry<Integer, ArrayList<Myel_riep>>> it = Tmap_bloc.entrySet().iterator();  
	 while (it.hasNext()) {
	        Map.Entry<Integer, ArrayList<Myel_riep>> entry = it.next();
	        int k = entry.getKey();
		    AL = entry.getValue();
		    Myel_riep mmom= new Myel_riep();
			mmom.tipo_el_riep=5;
			mmom.rgb_color=Color.rgb(100,100,200);
			// Blocks 0 to 10 get fixed names; a higher block number gets a header with no name.
			if (k==0) mmom.nome_blocco="Da Cassa";
			if (k==1) mmom.nome_blocco="SUBITO";
			if (k==2) mmom.nome_blocco="ASPETTA";
			if (k==3) mmom.nome_blocco="ASPETTA ANCORA";
			if (k==4) mmom.nome_blocco="RIASPETTA 1";
			if (k==5) mmom.nome_blocco="RIASPETTA 2";
			if (k==6) mmom.nome_blocco="RIASPETTA 3";
			if (k==7) mmom.nome_blocco="RIASPETTA 4";
			if (k==8) mmom.nome_blocco="RIASPETTA 5";
			if (k==9) mmom.nome_blocco="RIASPETTA 6";
			if (k==10) mmom.nome_blocco="RIASPETTA 7";
	        AD_riepilogo.add(mmom);
	        Iterator<Myel_riep> itr = AL.iterator();
	        while(itr.hasNext()){
	        	Myel_riep mer=itr.next();
	 	        AD_riepilogo.add(mer);
	        }
	    }
	
	// The count of covers turns red when it is zero.
	tv_euro.setText(" "+Double.toString(conto)+" ");
	tv_coperti.setText(" "+coperti+"  ");
	if (coperti==0) tv_coperti.setTextColor(Color.RED);
		else  tv_coperti.setTextColor(Color.BLACK);
		
		// The average is printed with two decimals and falls back to 0 when there are no covers,
		// so there is no division by zero.
		if (coperti>0) {
			tv_media.setText(String.format("%.2f", conto/coperti)+" ");
		} else {
			tv_media.setText("0");
		}
	// The "!!!" suffix marks totals computed from local rows only, because the server did not
	// answer the ping.
	if (linked==false) { 
		tv_euro.setText(tv_euro.getText()+ "!!!");
		tv_coperti.setText(tv_coperti.getText()+ "!!!");
		tv_media.setText(tv_media.getText()+ "!!!");
	}
}
	
	/**
	 * Switches screens: clears the top bar and layout, adds the views of state st and calls
	 * setContentView. 1 is login and settings, 2 the room's tables, 3 the quantity grid, 4 the
	 * category and dish lists, 7 the client grid, 8 the table summary, 10 the modifier editor, and
	 * 11 saves edited modifiers and goes to 8. States 5, 6 and 9 only rebuild the top bar.
	 */
	public void attivastato(int st) {
		setTitle("stato="+st);
		tr_menu.removeAllViews();
		// Only the dish screen swaps Opzioni and Ordini for the quantity-back and client buttons.
		if (st==4) {
			tr_menu.addView(b_qt_indietro);
			tr_menu.addView(b_tavoli);
			tr_menu.addView(b_clienti);
			tr_menu.addView(b_riepilogo);
		}
		else {
			tr_menu.addView(b_start);
			tr_menu.addView(b_tavoli);
			tr_menu.addView(b_ordini);
			tr_menu.addView(b_riepilogo);
		}
		
		if (st==1) {
            // A null cursor means the settings could not be read, so the local tables are created;
            // an empty cursor leaves the fixed defaults below.
            read_settings();
            boolean cc = true;
            if (c_settings == null){
            	cc= false;
            	this.setup_iniziale();
            }
            else if (c_settings.getCount()<= 0){
            	cc= false;
            }
            // linked and grande are stored as 1 for ticked; any other value leaves the box
            // unticked.
            if (cc) {
                c_settings.moveToFirst();
                et_ip.setText(CurString(c_settings, "ip_remoto"));
                et_porta.setText(CurString(c_settings, "porta_remota"));
                et_nome.setText(CurString(c_settings, "nome_utente"));
                et_password.setText(CurString(c_settings, "password"));
                int intx = CurInt(c_settings, "linked");
                if (intx == 1) {
                    this.ck_linked.setChecked(true);
                } else {
                    this.ck_linked.setChecked(false);
                }
                intx = CurInt(c_settings, "grande");
                if (intx == 1) {
                    this.ck_grande.setChecked(true);
                } else {
                    this.ck_grande.setChecked(false);
                }
             } 
             else {
                // Fixed defaults shown when no settings row exists.
                et_ip.setText("192.168.0.123");
                et_porta.setText("8080");
                et_nome.setText("ut1");
             }
            // Ordini and Riepilogo need a chosen table; Tavoli needs the rooms loaded by login.
            if (COMA.id_tavolata==0) {
    			b_ordini.setEnabled(false);
    			b_riepilogo.setEnabled(false);
            }
            else {
    			b_ordini.setEnabled(true);
    			b_riepilogo.setEnabled(true);
            }
            if (this.t_sale==null) {
    			b_tavoli.setEnabled(false);
            }
            else {
    			b_tavoli.setEnabled(true);
            }

			
			this.layout.removeAllViews();
			layout.addView(tl_menu);
			layout.addView(p1_tl_login);
			layout.addView(logo);
			layout.addView(listView);

			setContentView(layout);
			
		}
		
		else if (st==2) {//seleziona tavolo
			if (COMA.id_tavolata==0) {
    			b_ordini.setEnabled(false);
    			b_riepilogo.setEnabled(false);
            }
            else {
    			b_ordini.setEnabled(true);
    			b_riepilogo.setEnabled(true);
            }
			
            if (this.t_sale==null) {
    			b_tavoli.setEnabled(false);
            }
            else {
    			b_tavoli.setEnabled(true);
            }

			// State 2: the table grid built by updatepicxp goes into scroll2 under the room
			// button.
			this.layout.removeAllViews();
			scroll2.removeAllViews();
			layout.addView(tl_menu);
			layout.addView(b_sale);//lista sale
			scroll2.removeAllViews();
			scroll2.removeAllViewsInLayout();
			scroll2.addView(tl_tavolate);
			layout.addView(scroll2);
	        
			// permitAll lets the network call that follows run on the UI thread under StrictMode.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy); 
		    
			// Tables with at least one server comanda; if the query fails, the previous
			// t_tav_pieni is kept for colorabutt.
			t_mom=Q_FillJTable("SELECT c.id_tavolata,t.nome FROM comande as c JOIN tavolate as t ON c.id_tavolata=t.id_tavolata GROUP BY c.id_tavolata");
			if (t_mom != null){ 
				t_tav_pieni=t_mom;
			}
			colorabutt();
			setContentView(layout);
		}
		else if (st==3) {//seleziona qta
			// State 3: a grid of quantity buttons from 1 to 30.
			this.layout.removeAllViews();
			if (COMA.id_tavolata==0) {
    			b_ordini.setEnabled(false);
    			b_riepilogo.setEnabled(false);
            }
            else {
    			b_ordini.setEnabled(true);
    			b_riepilogo.setEnabled(true);
            }
			layout.addView(tl_menu);
			layout.addView(this.tv_selqt);
			this.rl_qt.removeAllViews();
			Mybutton qt=null;
			Mybutton qt_last;
			Mybutton qt_save=null;
			RelativeLayout.LayoutParams lp=null;
			// A fresh order has no unit yet; pieces (1, label N°) is the default.
			if (COMA.unita_misura==0) {
				COMA.unita_misura=1;
				b_um.setText("N\u00b0");
			}
			WindowManager mWindowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
			Display mDisplay = mWindowManager.getDefaultDisplay();
			int rotation = mDisplay.getOrientation();
			int w=0;
			int h=0;
			if(rotation==Surface.ROTATION_0){
				w=getWindowManager().getDefaultDisplay().getWidth();
				h=getWindowManager().getDefaultDisplay().getHeight();
			} else {
				w=getWindowManager().getDefaultDisplay().getWidth();
				h=getWindowManager().getDefaultDisplay().getHeight();
			}
			//bottoni larghi circa 90 px, fino a 30 quantita'
			int nx=w/90;
			int butge=w/nx;
			int winh=90;
			int maxbutt=30;
			int idx=0;
			int qt_tot=0;
			
			// Rows are round(30/nx + 0.5) with integer division. With w=480, nx=5 and butge=96,
			// 30/5=6 and round(6.5)=7 rows: six are filled and the seventh stops at once. With
			// w=720, nx=8, 30/8=3 and round(3.5)=4 rows, the last holding 6 buttons.
			int righe=(int)Math.round((maxbutt/nx)+0.5);
			for (int r=0;r<righe;r++) {
				for (int i=0;i<nx;i++) {
					lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					qt_last=qt;
					qt_tot++;						
					// Past the 30th button the inner loop stops; each later row then breaks at its
					// first step.
					if (qt_tot>maxbutt) {
							break;
					}
					idx=qt_tot;
					qt=new Mybutton(this);
					qt.setIndex(idx);
					qt.setText(String.valueOf(idx));
					qt.getBackground().setColorFilter(0xFFFFD971, PorterDuff.Mode.MULTIPLY);
					// The quantity already chosen is tinted differently from the others.
					if (COMA.qt==qt_tot) {
						qt.getBackground().setColorFilter(0xFFFF77EE, PorterDuff.Mode.MULTIPLY);
					}
					// The id equals the quantity, so layout rules can point at the previous button
					// and at the previous row's first button.
					qt.setId(qt_tot);
					qt.setWidth(butge);
					qt.setHeight(winh);
					
	
					qt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Mybutton b=(Mybutton) v;
							qt_click(b);

						}
					});
						// The first button of row 0 sits at the top left; the first of each later
						// row goes below the previous row's first (qt_save); the others sit right
						// of the previous button and share its top.
						if (i==0) {
							if (r==0) {
								rl_qt.addView(qt);
							}
							else {
								lp.addRule(RelativeLayout.BELOW, qt_save.getId());
								rl_qt.addView(qt,lp);
							}
							qt_save=qt;
						}
						else {
							lp.addRule(RelativeLayout.RIGHT_OF, qt_last.getId());
							lp.addRule(RelativeLayout.ALIGN_TOP, qt_last.getId());
							rl_qt.addView(qt,lp);						
						}
					}
				}
			this.scroll_qt.removeAllViews();
			scroll_qt.addView(rl_qt);
			layout.addView(scroll_qt);
			setContentView(layout);
		}//seleziona qta
		else if (st==4) {//seleziona la categoria-pietanza
			// State 4: while COMA holds any modifier or custom text, the tables and menu buttons,
			// both lists and the summary are disabled, so a line with variants has to be
			// registered before moving elsewhere.
			layout.removeAllViews();
			this.b_qt_indietro.setText("<Qt:"+COMA.qt);
			if (COMA.id_cliente>0) {
				this.b_clienti.setText("Cli:"+COMA.id_cliente);
			}
			else {
				this.b_clienti.setText("Cli:-");
			}
			layout.addView(tl_menu);
			layout.addView(tl_menu2);//qt
			layout.addView(tl_menu3);//cliente
			if (COMA.id_mod1>0) {
				b_tavoli.setEnabled(false);
				b_menu.setEnabled(false);
				list_categorie.setEnabled(false);
				list_pietanze.setEnabled(false);
				b_riepilogo.setEnabled(false);
			}
			else if (COMA.id_mod2>0) {
				b_tavoli.setEnabled(false);
				b_menu.setEnabled(false);
				list_categorie.setEnabled(false);
				list_pietanze.setEnabled(false);
				b_riepilogo.setEnabled(false);
			}
			else if (COMA.id_mod3>0) {
				b_tavoli.setEnabled(false);
				b_menu.setEnabled(false);
				list_categorie.setEnabled(false);
				list_pietanze.setEnabled(false);
				b_riepilogo.setEnabled(false);
			}
			else if (COMA.id_mod4>0) {
				b_tavoli.setEnabled(false);
				b_menu.setEnabled(false);
				list_categorie.setEnabled(false);
				list_pietanze.setEnabled(false);
				b_riepilogo.setEnabled(false);
			}
			else if (COMA.id_mod5>0) {
				b_tavoli.setEnabled(false);
				b_menu.setEnabled(false);
				list_categorie.setEnabled(false);
				list_pietanze.setEnabled(false);
				b_riepilogo.setEnabled(false);
			}
			else if (COMA.id_mod6>0) {
				b_tavoli.setEnabled(false);
				b_menu.setEnabled(false);
				list_categorie.setEnabled(false);
				list_pietanze.setEnabled(false);
				b_riepilogo.setEnabled(false);
				
			}
			else if (COMA.custom_mod.trim().compareTo("")!=0) {
				b_tavoli.setEnabled(false);
				b_menu.setEnabled(false);
				list_categorie.setEnabled(false);
				list_pietanze.setEnabled(false);
				b_riepilogo.setEnabled(false);
				
			}
			else {
				b_tavoli.setEnabled(true);
				b_menu.setEnabled(true);
				list_categorie.setEnabled(true);
				list_pietanze.setEnabled(true);
				b_riepilogo.setEnabled(true);
				
			}
			// Categories are loaded from t_categorie only when the list is empty, then the first
			// category and first dish are selected so COMA holds a dish.
			if (AD_categorie.isEmpty()) {
				AD_categorie.clear();
				AD_pietanze.clear();
				JSONObject k = null;
				Myel_list myel=null;
				if (t_categorie != null){ 
					for (int i=0;i<t_categorie.length();i++) {
						try {
							k=t_categorie.getJSONObject(i);
							myel=new Myel_list();
							myel.setNome(k.getString("nome"));
							myel.setIdCategoria(k.getInt("id_categoria"));
							// Categories get 1000000 as available quantity, a value the stock code
							// leaves untouched.
							myel.setQtDisponibile(1000000);
							AD_categorie.add(myel);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				b_registra.setEnabled(false);
				this.select_first_categ();
				this.select_first_piet();
			}//AD_categorie.isEmpty()

            //aggiornati le qt_dis per categoria
			int tot=0;
            int id_cat=0;
            MDH = new mydb(this);
        	SQLiteDatabase dbx=null; 
            try { 
    			dbx = MDH.getWritableDatabase();
    	  			
        	} catch (Exception e) { 
        		Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
      		AD.add(e.getMessage());
       	}
    			
        	if (t_categorie != null){
				for (int i=0;i<t_categorie.length();i++) {
					tot=0;
					try {
						JSONObject jo=t_categorie.getJSONObject(i);
						id_cat = jo.getInt("id_categoria");
						if (t_comsutav!=null && t_comsutav.length()>0) {
							for (int f=0;f<t_comsutav.length();f++) {
								try {
									JSONObject jo1=t_comsutav.getJSONObject(f);
									if (jo1.getInt("id_categoria")==id_cat) {
										tot=tot+jo1.getInt("qt");
									}
								} catch (JSONException e) {
									AD.add("errore 880 "+e.getMessage());
								}
							}
						}
						try {
							// writeafter is queried again for every category.
							Cursor cursor = dbx.rawQuery("SELECT * FROM writeafter WHERE id_tavolata="+Integer.toString(COMA.id_tavolata),null);
					        while (cursor.moveToNext())  {
					        	if (CurInt(cursor, "id_categoria")==id_cat) {
									tot=tot+CurInt(cursor, "qt");
					        	}
					        }																					        
					        cursor.close();
						} catch (Exception e1) {
				    		AD.add(e1.getMessage());
						}
					} catch (Exception e) {
					}
					for (int f=0;f<AD_categorie.getCount();f++) {
						Myel_list myel=(Myel_list) AD_categorie.getItem(f);										
						if (myel.idCategoria()==id_cat) {
							myel.setQt(tot);
							break;
						}
					}
						
				}//for
			}//t_categorie != null
			dbx.close();
			dbx=null;
			MDH.close();
			
			// No menu yet: take the first one in t_menu and select its first category and dish.
			if (COMA.id_menu==0) {//pranza o cena
				this.next_menu();
				this.select_first_categ();
				this.select_first_piet();
			}
			layout.addView(l_list);
			setContentView(layout);
				
		}//categoria-pietanza
		else if (st==5) {
		}
		else if (st==6) {
		}
		else if (st==7) {//seleziona cliente
			setTitle("stato=7");
			this.layout.removeAllViews();
			layout.addView(tl_menu);
			layout.addView(tv_selcli);
			// State 7: the same grid as state 3 with buttons about 70 px wide and 40 client
			// numbers; the current client is highlighted and a tap calls cli_click.
			Mybutton cli=null;
			Mybutton cli_last;
			Mybutton cli_save=null;
			RelativeLayout.LayoutParams lp=null;

			WindowManager mWindowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
			Display mDisplay = mWindowManager.getDefaultDisplay();
			int rotation = mDisplay.getOrientation();
			int w=0;
			int h=0;
			if(rotation==Surface.ROTATION_0){
				w=getWindowManager().getDefaultDisplay().getWidth();
				h=getWindowManager().getDefaultDisplay().getHeight();
			} else {
				w=getWindowManager().getDefaultDisplay().getWidth();
				h=getWindowManager().getDefaultDisplay().getHeight();
			}
			//bottoni larghi circa 70 px, fino a 40 clienti
			int nx2=w/70;
			int butge2=w/nx2;
			int winh2=90;
			int maxbutt=40;			
			int idx=0;
			int qt_tot=0;
			
			// With w=480, nx2=6 and butge2=80; 40/6=6 and round(6.5)=7 rows: six rows of 6 and a
			// last row stopping after 4 buttons.
			int righe=(int)Math.round((maxbutt/nx2)+0.5);
			for (int r=0;r<righe;r++) {
				for (int i=0;i<nx2;i++) {
					lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					cli_last=cli;
					qt_tot++;
					if (qt_tot>maxbutt) {
						break;
					}
					idx=qt_tot;
					cli=new Mybutton(this);
					cli.setIndex(idx);
					cli.setText(String.valueOf(idx));
					cli.getBackground().setColorFilter(0xFF88DD88, PorterDuff.Mode.MULTIPLY);
					if (COMA.id_cliente==qt_tot) { 
						cli.getBackground().setColorFilter(0xFFFF77EE, PorterDuff.Mode.MULTIPLY);
					}
					cli.setId(qt_tot);
					cli.setWidth(butge2);
					cli.setHeight(winh2);
					cli.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Mybutton b=(Mybutton) v;
							cli_click(b);						
						}
					});				
					if (i==0) {
						if (r==0) {
							rl_cli.addView(cli);
						}
						else {
							lp.addRule(RelativeLayout.BELOW, cli_save.getId());
							rl_cli.addView(cli,lp);
						}
						cli_save=cli;
					}
					else {					
						lp.addRule(RelativeLayout.RIGHT_OF, cli_last.getId());
						lp.addRule(RelativeLayout.ALIGN_TOP, cli_last.getId());
						rl_cli.addView(cli,lp);
					}
				}
			}
			
			scroll_cli.removeAllViews();
			scroll_cli.addView(rl_cli);
			layout.addView(scroll_cli);
			setContentView(layout);
		}//seleziona cliente
		else if (st==8) {//riepilogo in tavolo
			if (COMA.id_tavolata==0) {
    			b_ordini.setEnabled(false);
    			b_riepilogo.setEnabled(false);
            }
            else {
    			b_ordini.setEnabled(true);
    			b_riepilogo.setEnabled(true);
            }
			
			// State 8: the summary views are placed first and then filled by fill_riepilogo, which
			// pings and may query the server.
			setTitle("stato=8");
			layout.removeAllViews();
			layout.addView(tl_menu);
			layout.addView(this.ll_menu_riep0);
			layout.addView(this.tl_menu_riep1);
			layout.addView(this.tl_menu_riep2);
			layout.addView(this.list_riepilogo);

			setContentView(layout);
			this.fill_riepilogo();
		}//riepilogo in tavolo
		else if (st==9) {
		}
		else if (st==10) {//seleziona modificatori
			// State 10: relabels the sign buttons from the first six t_kmod rows; a row whose
			// id_kmod is outside 0 to 5 changes nothing, and a missing row or a null t_kmod is
			// skipped silently.
			JSONObject k;
			layout.removeAllViews();
			// Each visit starts on sign 0.
			this.segno_mod=0;
			for (int f=0;f<6;f++) {
				try {
					k=this.t_kmod.getJSONObject(f);
					int id_kmod=k.getInt("id_kmod");
					String nome_kmod=k.getString("nome");
					if (id_kmod==0) {
						S_kmod.set(0, nome_kmod);
						kmod1.setText(nome_kmod);
					}
					else if (id_kmod==1) {
						S_kmod.set(1, nome_kmod);
						kmod2.setText(nome_kmod);
					}
					else if (id_kmod==2) {
						S_kmod.set(2, nome_kmod);
						kmod3.setText(nome_kmod);
					}
					else if (id_kmod==3) {
						S_kmod.set(3, nome_kmod);
						kmod4.setText(nome_kmod);
					}
					else if (id_kmod==4) {
						S_kmod.set(4, nome_kmod);
						kmod5.setText(nome_kmod);
					}
					else if (id_kmod==5) {
						S_kmod.set(5, nome_kmod);
						kmod6.setText(nome_kmod);
					}
				}
				catch (Exception e) {								
				}
			}
			// The modifier list is rebuilt from COMA's six slots, with labels from id_modTostring,
			// and the custom text is restored, so editing an existing line starts from its saved
			// modifiers.
			this.fill_modificatori();
			AD_codamod.clear();
			this.et_cusmod.setText("");
			if (COMA.id_mod1!=0) {
				Myel_list mm=new Myel_list();
				mm.setIndex(COMA.id_mod1);
				mm.setNome(this.id_modTostring(COMA.id_mod1));
				AD_codamod.add(mm);
			}
			if (COMA.id_mod2!=0) {
				Myel_list mm=new Myel_list();
				mm.setIndex(COMA.id_mod2);
				mm.setNome(this.id_modTostring(COMA.id_mod2));
				AD_codamod.add(mm);
			}
			if (COMA.id_mod3!=0) {
				Myel_list mm=new Myel_list();
				mm.setIndex(COMA.id_mod3);
				mm.setNome(this.id_modTostring(COMA.id_mod3));
				AD_codamod.add(mm);
			}
			if (COMA.id_mod4!=0) {
				Myel_list mm=new Myel_list();
				mm.setIndex(COMA.id_mod4);
				mm.setNome(this.id_modTostring(COMA.id_mod4));
				AD_codamod.add(mm);
			}
			if (COMA.id_mod5!=0) {
				Myel_list mm=new Myel_list();
				mm.setIndex(COMA.id_mod5);
				mm.setNome(this.id_modTostring(COMA.id_mod5));
				AD_codamod.add(mm);
			}
			if (COMA.id_mod6!=0) {
				Myel_list mm=new Myel_list();
				mm.setIndex(COMA.id_mod6);
				mm.setNome(this.id_modTostring(COMA.id_mod6));
				AD_codamod.add(mm);
			}
			if (COMA.custom_mod.compareTo("")!=0) {
				this.et_cusmod.setText(COMA.custom_mod);
			}
			layout.addView(Tl_kmod);
			layout.addView(this.Tl_cus_mod);
			layout.addView(ll_codamod1);
			layout.addView(sv_var);
			
			setContentView(layout);
			
		}
		else if (st==11) {//salva i modificatori, azzera variabili e torna al riepilogo
			// State 11 reprices the edited row (COMA.id_comanda) and saves price, modifiers and
			// custom text. The base is t_pietanze's costo times qt, divided by 10 for unita_misura
			// 3; fixed modifiers add costo_mod times qt, then percentage ones add costo_mod
			// percent of the running total, so they compound. Costo 8.0 and qt 2 give 16.0; a
			// fixed 1.5 makes 19.0; two 10% modifiers make 20.9, then 22.99.
			MDH = new mydb(this);
        	SQLiteDatabase dbx=null; 
            try { 
  			dbx = MDH.getWritableDatabase();
  	  		AD.add("Accesso in writable ok");	
               
        	} catch (Exception e) { 
        		Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
      		AD.add(e.getMessage());
       	}
            
            try {
        		JSONObject jo2=Mfind(t_pietanze, "id_pietanza", COMA.id_piatto);
        		if (jo2 != null) {
        			COMA.costo_piatto=jo2.getDouble("costo");
                   	if (COMA.unita_misura==1) {
                		COMA.costo_piatto=COMA.costo_piatto*COMA.qt;
    				}
    				else if (COMA.unita_misura==2) {
    					COMA.costo_piatto=COMA.costo_piatto*COMA.qt;
    				}
    				else if (COMA.unita_misura==3) {
    					COMA.costo_piatto=(COMA.costo_piatto*COMA.qt)/10.00;
    				}
        			Double csttot=COMA.costo_piatto;
        			int iid=0;
        			JSONObject jo=null;
        			for (int f=0;f<6;f++) {
						if (f==0) {
							iid=COMA.id_mod1;
						}
						else if (f==1) {
							iid=COMA.id_mod2;
						}
						else if (f==2) {
							iid=COMA.id_mod3;
						}
						else if (f==3) {
							iid=COMA.id_mod4;
						}
						else if (f==4) {
							iid=COMA.id_mod5;
						}
						else if (f==5) {
							iid=COMA.id_mod6;
						}
	        			// Empty slots hold 0, which Mfind matches only if a modifier has id 0.
	        			jo=Mfind(t_modificatori, "id_mod", iid);
	        			if (jo != null) {
    	        			if (jo.getInt("tipo_costo_mod")==0) {
    	        				csttot=csttot+(jo.getDouble("costo_mod")*COMA.qt);
    	        			}
    	        			else if (jo.getInt("tipo_costo_mod")==1) {
    	        				
    	        			}
	        			}
        			}
             		//modificatori con costo in percentuale
             		iid=0;
             		for (int f=0;f<6;f++) {
    					if (f==0) {
    						iid=COMA.id_mod1;
    					}
    					else if (f==1) {
    						iid=COMA.id_mod2;
    					}
    					else if (f==2) {
    						iid=COMA.id_mod3;
    					}
    					else if (f==3) {
    						iid=COMA.id_mod4;
    					}
    					else if (f==4) {
    						iid=COMA.id_mod5;
    					}
    					else if (f==5) {
    						iid=COMA.id_mod6;
    					}
    					jo=Mfind(t_modificatori, "id_mod", iid);
    					if (jo != null) {
	             			if (jo.getInt("tipo_costo_mod")==0) {
	             			}
	             			else if (jo.getInt("tipo_costo_mod")==1) {
	             				csttot=csttot+((jo.getDouble("costo_mod") * csttot)/100);
	             			}
    					}
             		}
             		// custom_mod is bound as a parameter; the numbers are written into the
             		// statement text.
             		String msql="UPDATE writeafter SET costo_piatto='"+Double.toString(csttot)+"'"+", id_mod1='"+Integer.toString(COMA.id_mod1)+"'"+", id_mod2='"+Integer.toString(COMA.id_mod2)+"'"+", id_mod3='"+Integer.toString(COMA.id_mod3)+"'"+", id_mod4='"+Integer.toString(COMA.id_mod4)+"'"+", id_mod5='"+Integer.toString(COMA.id_mod5)+"'"+", id_mod6='"+Integer.toString(COMA.id_mod6)+"'"+", custom_mod=?"+" WHERE id_comanda="+Integer.toString(COMA.id_comanda);
    	        	dbx.execSQL(msql, new Object[] {COMA.custom_mod});
    	  			AD.add("execSQL ok "+msql);	
        		}
        		else {
        			// Without the dish in t_pietanze nothing is saved, but COMA is still cleared
        			// below.
        			Toast.makeText(this, "pietanza inesistente imposs procedere eliminare la comanda", Toast.LENGTH_LONG).show();
        		}

 	       	} catch (Exception e) { 
 	       	   Toast.makeText(this, "xyz="+e.getMessage(), Toast.LENGTH_LONG).show();
 	      		AD.add(e.getMessage());
 	       	}
 	        dbx.close();
 	        dbx=null;
 	        MDH.close();
            //azzera variabili 
            COMA.consegna=0;
            COMA.costo_piatto=0.0;
            COMA.costo_piattomax=0.0;
            COMA.custom_mod="";
            COMA.dati0="";
            COMA.id_comanda=0;
            COMA.id_mod1=0;
            COMA.id_mod2=0;
            COMA.id_mod3=0;
            COMA.id_mod4=0;
            COMA.id_mod5=0;
            COMA.id_mod6=0;
            COMA.id_piatto=0;
            COMA.nome_piatto="";
            COMA.nome_piatto_stampa="";
            COMA.posg=0;
            COMA.qt=0;
            COMA.selezionata=0;
            COMA.stato_stampata=0;
            COMA.Stostring="";
            COMA.tipo=0;
            COMA.unita_misura=0;
            COMA.vale_coperto=0;
            b_tavoli.setEnabled(true);
            b_menu.setEnabled(true);
            b_riepilogo.setEnabled(true);
            this.AD_pietanze.m_deselect();
            b_registra.setEnabled(false);
            b_varianti.setEnabled(false);
            this.list_pietanze.invalidateViews();
            this.attivastato(8);
		}
		
		
	}
	
	/**
	 * Returns "label name", taking the label from S_kmod for the modifier's segno_mod; "errore"
	 * when the id is not in t_modificatori or anything else fails.
	 */
	public String id_modTostring(int id_mod){//restituisce la stringa del modificatore
		String ss="errore";
		try {JSONObject jo2=Mfind(t_modificatori,"id_mod",id_mod);
			String nome=jo2.getString("nome_mod");
			int segno=jo2.getInt("segno_mod");
			ss=S_kmod.get(segno)+" "+nome;
		    }catch (Exception e) {}
			return ss;
	}	
	
	/**
	 * Returns "--label name" for summary rows, taking the label from the current text of the sign
	 * button matching segno_mod; a segno_mod outside 0 to 5 leaves the label empty and gives "--
	 * name".
	 */
	public String id_modTOSS(int id_mod){//da id_mod a SS tipo +
		String SS="";
		 try {JSONObject jo;
				jo=Mfind(t_modificatori,"id_mod",id_mod);
				int segno_mod=jo.getInt("segno_mod");
				if (segno_mod==0) SS=kmod1.getText().toString();
				else if (segno_mod==1) SS=kmod2.getText().toString();
				else if (segno_mod==2) SS=kmod3.getText().toString();
				else if (segno_mod==3) SS=kmod4.getText().toString();
				else if (segno_mod==4) SS=kmod5.getText().toString();
				else if (segno_mod==5) SS=kmod6.getText().toString();
				SS="--"+SS+" "+jo.getString("nome_mod");
            } catch (JSONException e) {Toast tt =Toast.makeText(this,"MERDA "+e.getMessage(),Toast.LENGTH_LONG); tt.show();}
		return SS;
	}//end id_modTOSS
	
	public void ricarica_liste(){
	}

	
	/**
	 * Rebuilds the modifier buttons for the current sign. Rows with tipo_mod 0 apply when id_rif
	 * equals the selected dish, and rows with tipo_mod 1 when it equals the selected category; the
	 * category ones are tinted. When the filter is not empty, names must start with it,
	 * case-sensitively. A tap runs b_mod_click.
	 */
	public void fill_modificatori(){///aggiorna la lista dei modificatori presenti nel cpiatto
		ll_sv_var.removeAllViews();
		int prog=0;
		LinearLayout llx=new LinearLayout(this);
		ll_sv_var.addView(llx);
		int lmod=t_modificatori.length();
		for (int f=0;f<lmod;f++){
			try {int vtest;boolean prosegui;
				JSONObject jjo=t_modificatori.getJSONObject(f);
				if (jjo.getInt("tipo_mod")==0) {
					if (jjo.getInt("segno_mod")==segno_mod) {
						if (fine_modifica) vtest=COMA.id_piatto; else vtest=COMA.id_piatto;
						if (jjo.getInt("id_rif")==vtest){
							prosegui=false;
							 if (et_filtro.getText().length()==0) prosegui=true; else 
								 if(jjo.getString("nome_mod").startsWith(et_filtro.getText().toString())) prosegui=true;
						   if (prosegui){
								Mybutton bb=new Mybutton(this);
								bb.setIndex(jjo.getInt("id_mod"));
								bb.setText(jjo.getString("nome_mod"));
						//formattazione
								bb.setTextSize(12);
						//attaccature
								bb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,4));
								bb.setOnClickListener(new b_mod_click());
								llx.addView(bb);
								prog++;
								}
							}// end se modificatore da applicare
					}
				} else if (jjo.getInt("tipo_mod")==1) {
					if (jjo.getInt("segno_mod")==segno_mod) {
						if (fine_modifica) vtest=COMA.id_categoria; else vtest=COMA.id_categoria;
						if (jjo.getInt("id_rif")==vtest){
							prosegui=false;
							 if (et_filtro.getText().length()==0) prosegui=true; else 
								 if(jjo.getString("nome_mod").startsWith(et_filtro.getText().toString())) prosegui=true;
						   if (prosegui){
								Mybutton bb=new Mybutton(this);
								bb.setIndex(jjo.getInt("id_mod"));
								bb.setText(jjo.getString("nome_mod"));
								 bb.getBackground().setColorFilter(0xFFFFCCCC, PorterDuff.Mode.MULTIPLY);								 
						//formattazione
								bb.setTextSize(12);
						//attaccature
								bb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,4));
								bb.setOnClickListener(new b_mod_click());
								llx.addView(bb);
								prog++;
								}
							}// end se modificatore da applicare
					}
				}
		        } catch (Exception e) {Toast tt =Toast.makeText(this,"lll-"+e.getMessage(),Toast.LENGTH_SHORT); tt.show();}
			// After the fourth button a new row starts; 9 matches give rows of 4, 4 and 1.
			if (prog==4) {
				llx=new LinearLayout(this);
				ll_sv_var.addView(llx);
				prog=0;}				
		}//for
	}//end fill modificatori

	
	/**
	 * Builds a summary row that carries only the custom text: tipo_el_riep 6 when w is
	 * "writeafter" and 7 otherwise, with every other field zero or empty.
	 */
	public Myel_riep custom_modTOmyel_riep(String ss,String w){//w=writeafter o writebefore
		Myel_riep mm=new Myel_riep();
				mm.nome_mod=ss;mm.segno_mod=0;if (w.compareTo("writeafter")==0)mm.tipo_el_riep=6;else mm.tipo_el_riep=7;
				mm.qt=0;mm.id_piatto=0;mm.id_categoria=0;mm.nome_piatto="";mm.nome_piatto_stampa="";
				mm.id_comanda=0;mm.id_tavolata=0;mm.id_menu=0;mm.id_palmare=0;mm.id_cameriere=0;mm.id_cliente=0;
				mm.stato_stampata=0;mm.num_blocco=0;mm.unita_misura=0;mm.costo_piatto=0.0;
				mm.id_mod1=0;mm.id_mod2=0;mm.id_mod3=0;mm.id_mod4=0;mm.id_mod5=0;mm.id_mod6=0;mm.custom_mod="";
				mm.tipo_comanda=0;
				return mm;
	}
	
	
	
	/**
	 * Builds a summary row for one modifier: name and sign from t_modificatori, type 2 for a
	 * server row and 4 for a local one, with the other fields zero or empty.
	 */
	public Myel_riep id_modTOmyel_riep(int id_mod,boolean suserver){//da id_mod a elemento di riepilogo
		JSONObject jo=Mfind(t_modificatori,"id_mod",id_mod);
		Myel_riep mm=new Myel_riep();
		mm.qt=0;mm.id_piatto=0;mm.id_categoria=0;mm.nome_piatto="";mm.nome_piatto_stampa="";
			try {mm.nome_mod=jo.getString("nome_mod");
				 mm.segno_mod=jo.getInt("segno_mod");}catch (JSONException e) {};
		mm.id_comanda=0;mm.id_tavolata=0;mm.id_menu=0;mm.id_palmare=0;mm.id_cameriere=0;mm.id_cliente=0;
		mm.stato_stampata=0;mm.num_blocco=0;mm.unita_misura=0;mm.costo_piatto=0.0;
		mm.id_mod1=0;mm.id_mod2=0;mm.id_mod3=0;mm.id_mod4=0;mm.id_mod5=0;mm.id_mod6=0;mm.custom_mod="";
		mm.tipo_comanda=0;
		if (suserver) mm.tipo_el_riep=2;  else mm.tipo_el_riep=4;
		return mm;
		}


	/**
	 * Posts the query as form field "s" to services2.php on ip_server and returns the reply body
	 * with its line breaks dropped, since lines are appended without separators. A non-200 status
	 * shows a toast and returns an empty string; the connection manager is shut down in every
	 * case.
	 */
	public String readMysql(String indirizzo,String query){
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		try{
			HttpPost httpPost = new HttpPost("http://"+indirizzo+"/services2.php");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("s",query));// s è select //w è write è uno dei parametri
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));    
			HttpResponse response = client.execute(httpPost);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if(statusCode == 200){
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));
				String line;
				while((line = reader.readLine()) != null){builder.append(line);}
			} else
			{
				Toast.makeText(this, "Failed to download file", Toast.LENGTH_LONG).show();
			}}catch(ClientProtocolException e){e.printStackTrace();Toast.makeText(this, "cliproexc", Toast.LENGTH_LONG).show();}
		 catch(IOException e){e.printStackTrace();Toast.makeText(this, "ieexce1", Toast.LENGTH_LONG).show();}finally{client.getConnectionManager().shutdown();}return builder.toString();}
	
	
/**
 * GET variant that appends the query to the URL without encoding it.
 */
public String readMysqlOLD(String indirizzo,String query){//OLD
	StringBuilder builder = new StringBuilder();
	HttpClient client = new DefaultHttpClient();
	try{
		HttpGet httpGet = new HttpGet("http://"+indirizzo+"/services2.php?s="+query);
		HttpResponse response = client.execute(httpGet);
		StatusLine statusLine = response.getStatusLine();
		int statusCode = statusLine.getStatusCode();
		if(statusCode == 200){
			HttpEntity entity = response.getEntity();
			InputStream content = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(content));
			String line;
			while((line = reader.readLine()) != null){builder.append(line);}
		} else
		{
			Toast.makeText(this, "Failed to download file", Toast.LENGTH_LONG).show();
		}}catch(ClientProtocolException e){e.printStackTrace();Toast.makeText(this, "cliproexc", Toast.LENGTH_LONG).show();}
	 catch(IOException e){e.printStackTrace();Toast.makeText(this, "ieexce2", Toast.LENGTH_LONG).show();}finally{client.getConnectionManager().shutdown();}return builder.toString();}



/**
 * GET variant with the query URL-encoded as UTF-8; Q_FillJTable uses it.
 */
public String Q_readMysql(String indirizzo,String query){
	StringBuilder builder = new StringBuilder();
	HttpClient client = new DefaultHttpClient();
	try{
		HttpGet httpGet = new HttpGet("http://"+indirizzo+"/services2.php?s="+URLEncoder.encode(query, "UTF-8"));
		HttpResponse response = client.execute(httpGet);
		StatusLine statusLine = response.getStatusLine();
		int statusCode = statusLine.getStatusCode();
		if(statusCode == 200){
			HttpEntity entity = response.getEntity();
			InputStream content = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(content));
			String line;
			while((line = reader.readLine()) != null){builder.append(line);}
		} else
		{
			Toast.makeText(this, "Failed to download file", Toast.LENGTH_LONG).show();
		}}catch(ClientProtocolException e){e.printStackTrace();Toast.makeText(this, "cliproexc", Toast.LENGTH_LONG).show();}
	 catch(IOException e){e.printStackTrace();Toast.makeText(this, "ieexce3", Toast.LENGTH_LONG).show();}finally{client.getConnectionManager().shutdown();}return builder.toString();}




/**
 * Posts a write statement as form field "w"; Ordina and Vai treat the reply "ok" as success.
 */
public String Q_writeMysql(String indirizzo,String query){
	StringBuilder builder = new StringBuilder();
	HttpClient client = new DefaultHttpClient();
	try{
		HttpPost httpPost = new HttpPost("http://"+indirizzo+"/services2.php");
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("w",query));// w è write è uno dei parametri
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));    
		HttpResponse response = client.execute(httpPost);
		StatusLine statusLine = response.getStatusLine();
		int statusCode = statusLine.getStatusCode();
		if(statusCode == 200){
			HttpEntity entity = response.getEntity();
			InputStream content = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(content));
			String line;
			while((line = reader.readLine()) != null){builder.append(line);}
		} else
		{
			Toast.makeText(this, "Failed to download file", Toast.LENGTH_LONG).show();
		}}catch(ClientProtocolException e){e.printStackTrace();Toast.makeText(this, "cliproexc", Toast.LENGTH_LONG).show();}
	 catch(IOException e){e.printStackTrace();Toast.makeText(this, "ieexce4", Toast.LENGTH_LONG).show();}finally{client.getConnectionManager().shutdown();}return builder.toString();}		

// tipo significa che tipo di messaggio è,dati2 e dati3 gli altri due valori da passare col messaggio
public String SendmsgXP(String indirizzo,String query,String tipo,String dati2,String dati3){
	StringBuilder builder = new StringBuilder();
	HttpClient client = new DefaultHttpClient();
	try{
	HttpPost httpPost = new HttpPost("http://"+indirizzo+"/services2.php");
	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	nameValuePairs.add(new BasicNameValuePair("w",query)); //w è write è uno dei parametri
	nameValuePairs.add(new BasicNameValuePair("tipo",tipo));
	nameValuePairs.add(new BasicNameValuePair("dati2",dati2));
	nameValuePairs.add(new BasicNameValuePair("dati3",dati3));
	
	httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	HttpResponse response = client.execute(httpPost);
	StatusLine statusLine = response.getStatusLine();
	int statusCode = statusLine.getStatusCode();
	if(statusCode == 200){
		HttpEntity entity = response.getEntity();
		InputStream content = entity.getContent();
		BufferedReader reader = new BufferedReader(new InputStreamReader(content));
		String line;
		while((line = reader.readLine()) != null){builder.append(line);}
	} else
	{
		Toast.makeText(this, "Failed to download file", Toast.LENGTH_LONG).show();
	}}catch(ClientProtocolException e){e.printStackTrace();Toast.makeText(this, "cliproexc", Toast.LENGTH_LONG).show();}
	catch(IOException e){e.printStackTrace();Toast.makeText(this, "ieexce5", Toast.LENGTH_LONG).show();}
	finally{client.getConnectionManager().shutdown();}
	return builder.toString();}//msgXP


@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.activity_main, menu);
	return true;
}
	
	/**
	 * Deletes the selected rows: local rows (type 3) straight from writeafter, server rows (type
	 * 1) through SendmsgXP with a DELETE statement, but only when a ping answers. Other types are
	 * skipped. When at least one server delete returned "ok", port 8085 is probed and a warning
	 * shown if it is closed; then the summary is rebuilt.
	 */
	public class b_elimina_click implements OnClickListener 
	{
		/**
		 * Sout and tot live on the listener instance; tot is reset at the start of each click.
		 */
		String Sout;
		int tot;

		public void onClick(View b) 
		{
			tot=0;
			Set<Entry<Integer, ArrayList<Myel_riep>>> set = Tmap_bloc.entrySet();
		 	Iterator<Entry<Integer, ArrayList<Myel_riep>>> iterator = set.iterator();
		 	while(iterator.hasNext()) 
		 	{
		 			Entry<Integer, ArrayList<Myel_riep>> me = iterator.next();
		 			ArrayList<Myel_riep> ALx=me.getValue();
		 			Iterator<Myel_riep> itr = ALx.iterator();
		 			while(itr.hasNext())
		 			{
		 				Myel_riep mmm=itr.next();
		 				if(mmm.isItemSelected==true) 
		 				{
		 					if(mmm.tipo_el_riep==3)
		 					{
		 						//solo writeafter
		 						mydb MDH=new mydb(b.getContext());
		 						try
		 						{
		 							SQLiteDatabase dbx= MDH.getWritableDatabase();
		 							String sql="DELETE FROM writeafter  WHERE id_comanda="+mmm.id_comanda;
		 							dbx.execSQL(sql);
		 							dbx.close();
		 						}
		 						catch (Exception e)
		 						{
		 						}
		 						MDH.close();
		 					}
		 					else
		 					{
			 					if(mmm.tipo_el_riep==1)
			 					{
			 						Sout="DELETE FROM COMANDE WHERE id_comanda="+mmm.id_comanda;
					 				int resp=pinga(ip_server,2);
					 				if(resp==1)
					 				{
									    try 
									    {
									    	String s1=SendmsgXP(ip_server, Sout,"DELCOM",Integer.toString(mmm.id_comanda), Integer.toString(mmm.id_tavolata) );
									    	if(s1.compareTo("ok")==0)
									    	{
												tot++;
									    	}
										} 
									    catch (Exception e) 
									    {
									    	Toast.makeText(b.getContext(),"scrivendo post"+e.toString()+"  query="+Sout,Toast.LENGTH_LONG).show();
									    	e.printStackTrace();
										}
					 				}
					 				else
					 					Toast.makeText(b.getContext(),"non connettibile33",Toast.LENGTH_LONG).show();
			 					}
		 					}
		 					
		 				}
		 			}
		 	}
		 	
		 	try 
		 	{
				// The probe and the pause happen only after a server delete succeeded; local
				// deletes alone skip straight to the rebuild.
				if(tot>0)
				{
						
			 		if(send_to_ristonet("<check>")==false)
			 		{
						AlertDialog alertDialog = new AlertDialog.Builder(b.getContext()).create();
						alertDialog.setTitle("ATTENZIONE");
			 			alertDialog.setMessage("ORDINE CANCELLAZIONE INVIATO"+" ma ristonet e' spento!"+" !!!!!NON RIPETERE l'operazione,anche se non c'e' conferma nel riepilogo, accendere Ristonet e assicurarsi che siano stampati i biglietti in cucina!!!!!!! porta "+"8085"+" non raggiungibile");
						alertDialog.setButton("Ok",  new DialogInterface.OnClickListener() {
						      public void onClick(DialogInterface dialog, int which) {
						       dialog.dismiss();  
						      }  
						      });
						   alertDialog.show();
			 		}
			 		
				// Waits one second on the UI thread before the summary is reloaded from the
				// server.
				Thread.sleep(1000);
				}
			} 
		 	catch (InterruptedException e) 
		 	{
				e.printStackTrace();
			}
		 	fill_riepilogo();
		}
	}
	
	/**
	 * Adds one more unit of each selected local row as a new writeafter row. It iterates over a
	 * TreeMap copy because attivastato(8) inside the loop runs fill_riepilogo, which clears and
	 * refills Tmap_bloc, while the copy keeps the old lists. COMA is left holding the last copied
	 * row.
	 */
	public class b_duplica_click implements OnClickListener 
	{
		public void onClick(View b) 
		{
			Set<Entry<Integer, ArrayList<Myel_riep>>> set = new TreeMap<Integer, ArrayList<Myel_riep>>(Tmap_bloc).entrySet();
		 	Iterator<Entry<Integer, ArrayList<Myel_riep>>> iterator = set.iterator();
		 	while(iterator.hasNext()) 
		 	{
		 			Entry<Integer, ArrayList<Myel_riep>> me = iterator.next();
		 			ArrayList<Myel_riep> ALx=me.getValue();
		 			Iterator<Myel_riep> itr = ALx.iterator();
		 			while(itr.hasNext())
		 			{
		 				Myel_riep mmm=itr.next();
		 				if(mmm.isItemSelected==true) 
		 				{
		 					if(mmm.tipo_el_riep==3)
		 					{
		 						//solo writeafter
		 						mydb MDH=new mydb(b.getContext());
		 						SQLiteDatabase dbx;
		 						try
		 						{
		 							dbx = MDH.getWritableDatabase();
		 							Cursor cursor=dbx.rawQuery("SELECT * FROM writeafter WHERE id_comanda="+mmm.id_comanda, null);
		 							int cc=cursor.getCount();
		 							boolean ok=false;
		 							// Only a single matching row is copied; zero rows leave ok
		 							// false and nothing changes.
		 							if(cc==1)
		 							{
		 								cursor.moveToNext();
		 								// clear() runs first, so fields not read from the row,
		 								// such as cameriere, tipo and selezionata, keep the values
		 								// clear() gives them.
		 								COMA.clear();
		 								COMA.id_comanda=CurInt(cursor, "id_comanda");
		 								COMA.qt=			CurInt(cursor, "qt");
		 								COMA.costo_piatto=	CurDouble(cursor, "costo_piatto");
										// la copia e' di una sola unita': prezzo unitario e qt=1
										COMA.costo_piatto=COMA.costo_piatto/COMA.qt;
										// A row of qt 3 costing 15.0 yields a copy of qt 1 costing
										// 5.0.
										COMA.qt=1;
		 								COMA.vale_coperto=	CurInt(cursor, "vale_coperto");
 										COMA.nome_piatto_stampa=CurString(cursor, "nome_piatto_stampa");
 										COMA.id_tavolata=	CurInt(cursor, "id_tavolata");
		 		 						COMA.id_sala=		CurInt(cursor, "id_sala");
		 		 						COMA.id_tavolata=	CurInt(cursor, "id_tavolata");
		 		 						COMA.id_menu=		CurInt(cursor, "id_menu");
		 		 						COMA.id_palmare=	CurInt(cursor, "id_palmare");
		 		 						COMA.id_categoria=	CurInt(cursor, "id_categoria");
		 		 						COMA.id_cliente=	CurInt(cursor, "id_cliente");
		 		 						COMA.id_piatto=		CurInt(cursor, "id_piatto");
		 		 						COMA.unita_misura=	CurInt(cursor, "unita_misura");
		 		 						COMA.nome_piatto=CurString(cursor, "nome_piatto");
		 		 						COMA.nome_piatto_stampa=	CurString(cursor, "nome_piatto_stampa");
		 		 						COMA.costo_piattomax=CurDouble(cursor, "costo_piattomax");
		 		 						
		 		 						COMA.id_mod1=		CurInt(cursor, "id_mod1");
		 		 						COMA.id_mod2=		CurInt(cursor, "id_mod2");
		 		 						COMA.id_mod3=		CurInt(cursor, "id_mod3");
		 		 						COMA.id_mod4=		CurInt(cursor, "id_mod4");
		 		 						COMA.id_mod5=		CurInt(cursor, "id_mod5");
		 		 						COMA.id_mod6=		CurInt(cursor, "id_mod6");
		 		 						COMA.num_blocco=	CurInt(cursor, "num_blocco");
		 		 						COMA.custom_mod=	CurString(cursor, "custom_mod");
		 		 						COMA.consegna=		CurInt(cursor, "consegna");
		 		 						COMA.stato_stampata=CurInt(cursor, "stato_stampata");
		 		 						COMA.posg=CurInt(cursor, "posG");
		 		 					 // id_comanda is written as NULL rather than the source row's
		 		 					 // id.
		 		 					 String msql="INSERT INTO writeafter "+
		 		 							 "(id_comanda,id_sala,id_tavolata,id_menu,id_palmare,id_cameriere,id_categoria,id_cliente,id_piatto,"+
		 		 							 "unita_misura,qt,costo_piatto,costo_piattomax,nome_piatto,"+
		 		 							 "nome_piatto_stampa,"+
		 		 							 "id_mod1,id_mod2,id_mod3,id_mod4,id_mod5,id_mod6,num_blocco,custom_mod,Stostring,consegna,stato_stampata,TIPO,posG,selezionata,vale_coperto)"+
										" values "+
										"(NULL,"+
										Integer.toString(COMA.id_sala	)+","
										+Integer.toString(COMA.id_tavolata)+","
										+Integer.toString(COMA.id_menu	)+","
										+Integer.toString(COMA.id_palmare	)+","
										+Integer.toString(COMA.id_cameriere)+","
										+Integer.toString(COMA.id_categoria)+","
										+Integer.toString(COMA.id_cliente	)+","
										+Integer.toString(COMA.id_piatto	)+","
										+Integer.toString(COMA.unita_misura)+","
										+Integer.toString(COMA.qt			)+","
										+Double.toString(COMA.costo_piatto)+","
										+Double.toString(COMA.costo_piattomax)+","
										+"?,?,"
										
										+Integer.toString(COMA.id_mod1	)+","
										+Integer.toString(COMA.id_mod2	)+","
										+Integer.toString(COMA.id_mod3	)+","
										+Integer.toString(COMA.id_mod4	)+","
										+Integer.toString(COMA.id_mod5	)+","
										+Integer.toString(COMA.id_mod6	)+","
										+Integer.toString(COMA.num_blocco)+
										",?,?"
										+","+Integer.toString(COMA.consegna)+","
										+Integer.toString(COMA.stato_stampata)+","
										+Integer.toString(COMA.tipo)+","
										+Integer.toString(COMA.posg)+","
										+Integer.toString(COMA.selezionata)+","
										+Integer.toString(COMA.vale_coperto)
										+");";
		 		 						// i testi sono passati come parametri, cosi' un apostrofo nel nome non rompe la query
		 		 						dbx.execSQL(msql, new Object[] {
		 		 								String.valueOf(COMA.nome_piatto),
		 		 								String.valueOf(COMA.nome_piatto_stampa),
		 		 								String.valueOf(COMA.custom_mod),
		 		 								String.valueOf(COMA.Stostring) }); 
		 		 						AD.add("execSQL ok "+msql);
										ok=true;
		 							}
		 							cursor.close();
		 							dbx.close();
		 							MDH.close();
		 							// The screen is rebuilt after each successful copy, inside the
		 							// loop.
		 							if(ok)
		 							{
										attivastato(8);
		 							}
		 							
		 						}
		 						catch (Exception e)
		 						{
		 							AD.add(e.getMessage());
		 						}
	 				
		 
		 					}
		 					
		 				}
		 			}
		 	}
		}
	}

	/**
	 * Selects a sign: each sign button's filter is reset with PorterDuff DST, which leaves the
	 * drawable as it is. The tapped one is then tinted red, segno_mod is taken from its id, and
	 * the modifier buttons are rebuilt for that sign.
	 */
	public class b_kmod_click implements OnClickListener
	{
		public void onClick(View b) 
		{
			kmod1.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.DST);
			kmod2.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.DST);
			kmod3.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.DST);
			kmod4.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.DST);
			kmod5.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.DST);
			kmod6.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.DST);
			if(b.getId()==0)
			{
				segno_mod=0;
				kmod1.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
			}
			else if(b.getId()==1)
			{
				segno_mod=1;
				kmod2.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
			}
			else if(b.getId()==2)
			{
				segno_mod=2;
				kmod3.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
			}
			else if(b.getId()==3)
			{
				segno_mod=3;
				kmod4.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
			}
			else if(b.getId()==4)
			{
				segno_mod=4;
				kmod5.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
			}
			else if(b.getId()==5)
			{
				segno_mod=5;
				kmod6.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
			}
			fill_modificatori();
			layout.invalidate();
		}
	}


	/**
	 * Moves each selected local row one block later (num_blocco plus 1, at most 9), in memory and
	 * in writeafter, then rebuilds the summary. Server rows and headers do not move.
	 */
	public class b_giu_click implements OnClickListener 
	{
		public void onClick(View b)
		{
			Set<Entry<Integer, ArrayList<Myel_riep>>> set = Tmap_bloc.entrySet();
		 	Iterator<Entry<Integer, ArrayList<Myel_riep>>> iterator = set.iterator();
		 	while(iterator.hasNext()) 
		 	{
		 			Entry<Integer, ArrayList<Myel_riep>> me = iterator.next();
		 			ArrayList<Myel_riep> ALx=me.getValue();
		 			Iterator<Myel_riep> itr = ALx.iterator();
		 			while(itr.hasNext())
		 			{
		 				Myel_riep mmm=itr.next();
		 				if(mmm.isItemSelected==true) 
			 			{
				 			if(mmm.tipo_el_riep==3)
				 			{
				 				//solo se e' un piatto
				 				if(mmm.num_blocco<9)
				 				{
					 				mmm.num_blocco++;
					 				mydb MDH=new mydb(b.getContext());
					 				try
					 				{
					 					SQLiteDatabase dbx= MDH.getWritableDatabase();
					 					String sql="UPDATE writeafter SET num_blocco="+mmm.num_blocco+" WHERE id_comanda="+mmm.id_comanda;
					 					dbx.execSQL(sql);
					 					dbx.close();
					 				}
					 				catch (Exception e)
					 				{
					 					
					 				}
					 				MDH.close();
				 				}
			 				}
	 					}
		 			}
		 	}
			fill_riepilogo();
		}
	}
	
	
	/**
	 * Copies up to six modifiers from the list into COMA, in list order, zeroing unused slots, and
	 * takes the custom text. When editing an existing row it clears fine_modifica and saves
	 * through state 11; otherwise it returns to the dish screen, where REGISTRA will include them.
	 */
	public class b_endmod_click implements OnClickListener {
		public void onClick(View b) 
		{
			//copio i modificatori di codamod nella comanda
			COMA.id_mod1=0;
			COMA.id_mod2=0;
			COMA.id_mod3=0;
			COMA.id_mod4=0;
			COMA.id_mod5=0;
			COMA.id_mod6=0;
			int f=AD_codamod.getCount();
				if(f>0)
				{
					Myel_list mme=(Myel_list)AD_codamod.getItem(0);
					COMA.id_mod1=mme.index();
				}
				if(f>1)
				{
					Myel_list mme=(Myel_list)AD_codamod.getItem(1);
					COMA.id_mod2=mme.index();
				}
			
				if(f>2)
				{
					Myel_list mme=(Myel_list)AD_codamod.getItem(2);
					COMA.id_mod3=mme.index();
				}
				if(f>3)
				{
					Myel_list mme=(Myel_list)AD_codamod.getItem(3);
					COMA.id_mod4=mme.index();
				}
				if(f>4)
				{
					Myel_list mme=(Myel_list)AD_codamod.getItem(4);
					COMA.id_mod5=mme.index();
				}
				if(f>5)
				{
					Myel_list mme=(Myel_list)AD_codamod.getItem(5);
					COMA.id_mod6=mme.index();
				}
				COMA.custom_mod=et_cusmod.getText().toString();
				if(fine_modifica==true)
				{
					fine_modifica=false;
					attivastato(11);
				}
				else
				{
					attivastato(4);					
				}

		}
	}

	/**
	 * LOGIN works in two phases keyed on the button text. After a login the text is "LOGOUT name",
	 * and a tap only shows the fields again and restores "LOGIN". With "LOGIN" a tap shows the
	 * progress dialog, copies the field values into plain fields, and starts a thread that saves
	 * the settings, checks the credentials, downloads the tables and probes port 8080, reporting
	 * to mHandler.
	 */
	public class b_login_click implements View.OnClickListener {
		public void onClick(View arg0) {
			
			if(b_login.getText().toString().compareTo("LOGIN")!=0){
				//prima fase = click
				et_nome.setVisibility(View.VISIBLE);
				et_password.setVisibility(View.VISIBLE);
				nome.setVisibility(View.VISIBLE);
				pwd.setVisibility(View.VISIBLE);
				b_login.setText("LOGIN");
			}else{ //seconda fase
			Toast.makeText(getApplicationContext(), "Ver="+Build.VERSION.SDK_INT, Toast.LENGTH_LONG).show();
				try{	pd.show();}catch(Exception KW){
				Toast.makeText(b_login.getContext(), KW.getMessage(), Toast.LENGTH_LONG).show();
			}
		final Handler mHandler;
		 // A Handler made with no looper argument binds to the looper of the thread running
		 // onClick, the UI thread, so handleMessage can touch views.
		 mHandler= new Handler() {
		    	@Override
				public void handleMessage(Message msg) {
		    		
		            // 1 opens the table screen and cycles to the first room; 2 only logs msg_err.
		            // Both dismiss the progress dialog.
		            switch (msg.what) {
		            case 1:
		            	if(msg_err.compareTo("")!=0)AD.add(msg_err);
		            	attivastato(2);
		            	sala_click();
		            	pd.dismiss();
		            	//sostituisci prima fase
		            	et_nome.setVisibility(View.GONE);
		            	et_password.setVisibility(View.GONE);
		            	nome.setVisibility(View.GONE);
		            	pwd.setVisibility(View.GONE);
		            	b_login.setText("LOGOUT "+et_nome.getText());
		            	break;
		            case 2:
		            	AD.add(msg_err);
		            	pd.dismiss();
		    			//c'e' un problema e non ho connessione
		            	break;
		            default:
		                break;
		            }
		        }
		    };
		 
		    // Values are read from the views here, on the UI thread, before the worker starts.
		    AD.clear();
		    ip_server=et_ip.getText().toString();
			porta_server=et_porta.getText().toString();
			ck_grande_isChecked=ck_grande.isChecked();
			ck_linked_isChecked=ck_linked.isChecked();
			et_nome_getText=et_nome.getText().toString();
			et_password_getText=et_password.getText().toString();
			   new Thread(new Runnable() { 
			        public void run() { 
			        		msg_err="";
			               getApplicationContext();
			        		String sql="";
			 				// The settings are saved first, even if the login later fails.
			 				try{
			 				    // gli apici vengono raddoppiati per non spezzare la stringa SQL
			 				    sql="UPDATE settings SET ip_remoto='"+ip_server.replace("'","''")+"',porta_remota='"+porta_server.replace("'","''")+"',";
			 				    sql+="grande =";if(ck_grande_isChecked)sql+="1,"; else sql+="0,";
			 				    sql+=" linked=";if(ck_linked_isChecked)sql+="1,"; else sql+="0,";
			 				    sql+=" nome_utente='"+et_nome_getText.replace("'","''")+"',";
			 					sql+=" password='"+et_password_getText.replace("'","''")+"'";
			 					sql+=" WHERE id_row=1";
			 					write_sql(sql);//salva le impostazioni
			 				}catch(Exception sqlex){
			 				}
			 			InetAddress serverAddr=null;
			 		 try {
			 			try{serverAddr = InetAddress.getByName(ip_server);
					} catch (Exception e) {
						msg_err+="*Errore ricavando i dati del server*";
					}
					 
				      int ss=8080;
			     int cong=4;
			      // Everything below needs the ping to answer within 4 seconds; otherwise message
			      // 2 is sent at once.
			      if (pinga(ip_server,cong) ==1){
				      
		    	         // la password la confronta il server, byte per byte: al palmare arriva solo l'esito (pwd_ok)
		    	         t_camerieri=FillJTable("SELECT id_cameriere,nome,HEX(pwd)=HEX('"+sql_testo(et_password_getText)+"') AS pwd_ok FROM camerieri WHERE nome='"+sql_testo(et_nome_getText)+"'");
		    	         // Mfind picks the row by name; access needs pwd_ok to read as the string
		    	         // "1".
		    	         JSONObject ta=Mfind(t_camerieri,"nome",et_nome_getText);
		    	         boolean found;
		    	         if (ta == null ){
		    	        	 found=false;msg_err+="*Cameriere non trovato*";
		    	          }
		    	         else
		    	         	if (ta.get("pwd_ok").toString().compareTo("1")==0){
		    	        		 found=true;msg_err+="*Permesso accettato*";id_cameriere=ta.getInt("id_cameriere");
		    	        		 }
		    	         		else
		    	         		{ found =false;msg_err+="*Permesso negato*";}
		    	          if (found){
		    	         // ha dato il password se lo trova
		    	       
		    	        	getApplicationContext();msg_err+="*Autorizzazione Concessa*";
		    	        	//preleva tutto dal server
			            	
		    	       t_sale=FillJTable("SELECT id_sala,nome,id_menu FROM sale");
		    	         
		    	         // t_tavolini gets one entry per room at that room's row index, so
		    	         // id_row_sala can index it.
		    	         int l=t_sale.length();
		    	         t_tavolini=new JSONArray[l];
		    	         
		                 for(int f=0;f<t_sale.length();f++){
		                 JSONObject ej= t_sale.getJSONObject(f);
		    	         t_tavolini[f]=FillJTable("SELECT t.id_tavolino,t.id_tavolata,t.nome_tavolata,t.x,t.y,t.w,t.h,tt.nome,tt.id_tavolata FROM tavolini as t JOIN tavolate as tt ON t.id_tavolata=tt.id_tavolata WHERE id_sala="+ej.getInt("id_sala")+" ORDER BY tt.nome");
		    	         }
		    	         t_tavolate=FillJTable("SELECT * FROM tavolate ORDER BY nome");
		    	         
		    	         t_modificatori=FillJTable("SELECT * FROM modificatori ORDER BY nome_mod,ordine,tipo_mod DESC");
		    	         t_menu=FillJTable("SELECT * FROM menu ORDER BY ordine");
		    	         t_categorie=FillJTable("SELECT * FROM categorie ORDER BY ordine");
		    	         t_rel_menu_pietanze=FillJTable("SELECT r.id_rel,r.id_menu,r.id_pietanza,r.tipo_vendita,r.costo,p.vale_coperto,p.nome,p.id_categoria,p.id_categoria2,c.ordine,c.id_categoria,p.costomax,p.qt_disponibile,p.voce_stampa FROM rel_menu_pietanze AS r JOIN pietanze AS p USING (id_pietanza) JOIN categorie AS c ON c.id_categoria=p.id_categoria  ORDER BY c.ordine,p.nome"); //x le categorie
		    	         t_pietanze=FillJTable("SELECT * FROM pietanze ORDER BY id_categoria,ordine");
		    	         t_kmod=FillJTable("SELECT * FROM kmod");
       	        // id_sala 0 makes the first sala_click after login start at the first room.
       	        COMA.id_sala=0;
		    	         }else
		    	         {
		    	        	 msg_err+="*autorizzazione negata*";
		    	        	 
		    	         }
			         // Make sure we're connected
			      Socket RS = new Socket(serverAddr, ss);
			      
			      if (RS.isConnected()){
					      	 DataInputStream is = new DataInputStream(RS.getInputStream());
					      	    
			      // Get writing facility
			      DataOutputStream os = new DataOutputStream(RS.getOutputStream());
				     is.close();os.close();RS.close();
				
			     		 msg_err+="*CONNESSO*";
				      }else {
			    	         msg_err+="*NON CONNESSO*";
			    	         
				      } 
			         }else
			         {
			    	         msg_err+="*NON PINGABILE*";
			    	         mHandler.sendMessage(Message.obtain(mHandler, 2));
			    	         return;
			    	    	}
		
	} catch (JSONException e) { 
		msg_err+="*jonson exception*";
        mHandler.sendMessage(Message.obtain(mHandler, 2));
        return;
	}catch (SocketTimeoutException e) {
		 	msg_err+="*timeout cercando di connettersi al server*";
		 	 mHandler.sendMessage(Message.obtain(mHandler, 2));
		        return;
					}
		 		catch (ConnectException e) {
		 			// A refused connection still sends message 1, so the table screen opens with
		 			// whatever tables were loaded.
		 			msg_err+="*ristonet e' spento, o un firewall lo blocca*";
		 			 mHandler.sendMessage(Message.obtain(mHandler, 1));
		 			 return;
		 		}
				catch (SocketException e) {
					msg_err+="*il server sembra essere spento*";
	  				 mHandler.sendMessage(Message.obtain(mHandler, 2));
	  				return;
					}
				catch (NoHttpResponseException e) {
					msg_err+="*"+e.getMessage()+"*";
	  				 mHandler.sendMessage(Message.obtain(mHandler, 2));
	  				return;
					}
				catch (UnknownHostException e) {
					msg_err+="*"+e.getMessage()+"*";
	  				 mHandler.sendMessage(Message.obtain(mHandler, 2));
	  				return;
					}
				catch (IOException e) {
					// Timeout, refused connection, missing HTTP response and unknown host are all
					// IOException subclasses, so Java requires their catches above this one.
					e.printStackTrace();
					msg_err+="*"+e.getMessage()+"*";
	  				 mHandler.sendMessage(Message.obtain(mHandler, 2));
	  				return;
					}
				catch ( Exception E){
					msg_err+="*indef."+E.getMessage()+"*";
	  				 mHandler.sendMessage(Message.obtain(mHandler, 2));
	  				return;
				}

			 		// Reached only when the ping answered and nothing threw.
			 		mHandler.sendMessage(Message.obtain(mHandler, 1));
				} 
			   
			 }).start();

			}
	}

	}

	/**
	 * Takes one unit off each selected local row with qt above 1, scaling its price: qt 3 at 24.0
	 * becomes qt 2 at 16.0, saved to writeafter. The freed unit goes back into qt_disponibile in
	 * the cached t_pietanze when that value is below 1000000 and not negative. Then the summary is
	 * rebuilt.
	 */
	public class b_meno_click implements View.OnClickListener {

		@Override
		public void onClick(View b) {
			Iterator<Map.Entry<Integer, ArrayList<Myel_riep>>> itra = Tmap_bloc.entrySet().iterator();
			while (itra.hasNext()) {
				Map.Entry<Integer, ArrayList<Myel_riep>> entry = itra.next();
				int key = entry.getKey();
				ArrayList<Myel_riep> ALx = Tmap_bloc.get(key);
				Iterator<Myel_riep> itr=ALx.iterator();
				while(itr.hasNext()) {
					Myel_riep mmm = itr.next();
					if (mmm.isItemSelected && mmm.tipo_el_riep==3 && mmm.qt>1) {
						Double prezzovecchio=mmm.costo_piatto/mmm.qt;
						Double prezzonuovo=prezzovecchio*(mmm.qt-1);
						mmm.qt--;
						mmm.costo_piatto=prezzonuovo;
						mydb MDH = new mydb(b.getContext());
						SQLiteDatabase dbx;
						try {
							//quantita e prezzo in writeAfter
							dbx = MDH.getWritableDatabase();
							String sql="UPDATE writeafter SET qt="+mmm.qt+", costo_piatto='"+mmm.costo_piatto+"' WHERE id_comanda="+mmm.id_comanda;
							dbx.execSQL(sql);
							dbx.close();
						} catch (Exception e) {
						}
						MDH.close();
						//La quantita nel menu totale
						try{
							JSONObject jo=Mfind(t_pietanze, "id_pietanza", mmm.id_piatto);
							if(jo!=null){
								int qtdisp=jo.getInt("qt_disponibile");
								if(qtdisp<1000000){
									if(qtdisp>=0)
										qtdisp++;
									jo.put("qt_disponibile",qtdisp);
								}
							}
						} catch (Exception e) {
							
						}
						
					}
				}
			}
			fill_riepilogo();
		}

	}

	/**
	 * Adds the tapped modifier to the edit list, indexed by its id_mod and named by the current
	 * sign button's text followed by the modifier name; a seventh entry is refused with a toast,
	 * matching COMA's six slots.
	 */
	public class b_mod_click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Mybutton b=(Mybutton)v;
			if(AD_codamod.getCount() >= 6)	// limita al sesto mod
			{
				Toast tt=Toast.makeText(b.getContext(),"impossibile aggiungere piu di 6 modificatori",Toast.LENGTH_LONG);
				tt.show();
			}			
			else
			{	
				Myel_list ml = new Myel_list();
				ml.setIndex(b.index());
				
				String ss="";
				if(segno_mod==0){
					ss=kmod1.getText().toString();
				}
				else if(segno_mod==1){
					ss=kmod2.getText().toString();
				}
				else if(segno_mod==2){
					ss=kmod3.getText().toString();
				}
				else if(segno_mod==3){
					ss=kmod4.getText().toString();
				}
				else if(segno_mod==4){
					ss=kmod5.getText().toString();
				}
				else if(segno_mod==5){
					ss=kmod6.getText().toString();
				}
				ss+=" "+b.getText().toString();
				ml.setNome(ss);
				AD_codamod.add(ml);
			}
		}	
	}

	/**
	 * Synchronous login that runs on the UI thread: it saves the settings, pings, checks the
	 * credentials, downloads the tables, calls attivastato(2) and sala_click when access is
	 * granted, then probes port 8080; each failure becomes a toast and a log line.
	 */
	public class b_login_clickOLD implements View.OnClickListener {

		@Override
		public void onClick(View b) {
			
			boolean autorizzato = false;

			AD.clear();
			Context context = getApplicationContext();
			try {
				int duration = -88;
				try {
					InetAddress serverAddr = null;
					ip_server = et_ip.getText().toString();
					porta_server = et_porta.getText().toString();
					// single quotes are doubled so the values stay inside the SQL literals
					String sql = "UPDATE settings SET ip_remoto='"
							+ ip_server.replace("'", "''") + "',porta_remota='" + porta_server.replace("'", "''")
							+ "',";
					sql += "grande =";
					if (ck_grande.isChecked())
						sql += "1,";
					else
						sql += "0,";
					sql += " linked=";
					if (ck_linked.isChecked())
						sql += "1,";
					else
						sql += "0,";

					sql = sql + " nome_utente='" + et_nome.getText().toString().replace("'", "''") + "',";
					sql = sql + " password='" + et_password.getText().toString().replace("'", "''") + "'";
					sql = sql + " WHERE id_row=1";
					write_sql(sql);
					
					//PARTE RELATIVA ALLA CONNESSIONE CON IL SERVER
					JSONObject jo = null;
					try {
					   serverAddr = InetAddress.getByName(ip_server);
					} catch (Exception e1) {
						AD.add("Errore ricavando i dati del server");
					}
					// duration first holds the ping result and is later reused as a toast length.
					duration = pinga(ip_server, 3);
					if (duration == 1) {
						// cerca nome utente
						t_camerieri=FillJTable("SELECT id_cameriere,nome,HEX(pwd)=HEX('"+sql_testo(et_password.getText())+"') AS pwd_ok FROM camerieri WHERE nome='"+sql_testo(et_nome.getText())+"'");
						jo = Mfind(t_camerieri, "nome",et_nome.getText().toString());
						if (jo == null)
							autorizzato = false;
						else {
							if (jo.get("pwd_ok").toString().compareTo("1") == 0)
								autorizzato = true;
							else
								autorizzato = false;
						}
						context = getApplicationContext();
						CharSequence text;
						if (autorizzato) {
							text = "AUTORIZZAZIONE CONCESSA";
							AD.add(String.valueOf(text));
							
							//TABELLE GENERALI scaricate dal server 
							t_sale=FillJTable("SELECT id_sala,nome,id_menu FROM sale");
							int l=t_sale.length();
							t_tavolini= new JSONArray[l];
							for(int f=0;f<t_sale.length();f++){
								jo=t_sale.getJSONObject(f);
								t_tavolini[f]=FillJTable("SELECT t.id_tavolino,t.id_tavolata,t.nome_tavolata,t.x,t.y,t.w,t.h,tt.nome,tt.id_tavolata FROM tavolini as t JOIN tavolate as tt ON t.id_tavolata=tt.id_tavolata WHERE id_sala="+String.valueOf(jo.getInt("id_sala")));
							}
							t_tavolate=FillJTable("SELECT * FROM tavolate ORDER BY nome");
							t_modificatori=FillJTable("SELECT * FROM modificatori ORDER BY nome_mod,ordine,tipo_mod DESC");
							t_menu=FillJTable("SELECT * FROM menu ORDER BY ordine");
							t_categorie=FillJTable("SELECT * FROM categorie ORDER BY ordine");
							t_rel_menu_pietanze=FillJTable("SELECT r.id_rel,r.id_menu,r.id_pietanza,r.tipo_vendita,r.costo,p.nome,p.id_categoria,p.id_categoria2,c.ordine,c.id_categoria,p.costomax,p.qt_disponibile,p.voce_stampa FROM rel_menu_pietanze AS r JOIN pietanze AS p USING (id_pietanza) JOIN categorie AS c ON c.id_categoria=p.id_categoria  ORDER BY c.ordine,p.nome");
							t_pietanze=FillJTable("SELECT * FROM pietanze ORDER BY id_categoria,ordine");
							t_kmod=FillJTable("SELECT * FROM kmod");
							
							attivastato(2);
							COMA.id_sala=0;
							sala_click();
						} else {
							text = "AUTORIZZAZIONE NEGATA";
							duration = Toast.LENGTH_LONG;
							Toast toast = Toast.makeText(context, "autorizzazione negata",
									duration);
							toast.show();
							AD.add(String.valueOf(text));
						}

						// Probes port 8080 after the ping, whatever the credential check decided.
						Socket RS = new Socket(serverAddr, 8080);
						if (RS.isConnected()) {
							DataInputStream is = new DataInputStream(
									RS.getInputStream());
							DataOutputStream os = new DataOutputStream(
									RS.getOutputStream());
							is.close();
							os.close();
							RS.close();
							AD.add("CONNESSO");
						} else {
							text = "Non Connesso";
							duration = Toast.LENGTH_LONG;
							Toast toast = Toast.makeText(context, text, duration);
							toast.show();
							AD.add(String.valueOf(text));
						}

					} else {
						CharSequence text = "Non Pingabile";
						duration = Toast.LENGTH_LONG;
						Toast toast = Toast.makeText(context, text, duration);
						toast.show();
						AD.add(String.valueOf(text));
					}

				} catch (JSONException e) {
					CharSequence text = "jonson exception";
					duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
					b_login.setText("MERDA 11");
					AD.add("json exception="+e.getMessage());
				} 
				catch (SocketTimeoutException e)
				{
					CharSequence text = "timeout cercando di connettersi al server";
					duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context,text,duration);
					toast.show();
					b_login.setText("MERDA 88");
					AD.add("timeout cercando di connettersi al server="+e.getMessage());
				}
				catch (ConnectException e)
				{
					CharSequence text = "ristonet e' spento, o un firewall lo blocca";
					duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context,text,duration);
					toast.show();
					AD.add("ristonet e' spento, o un firewall lo blocca="+e.getMessage());
				}
				catch (SocketException e)
				{
					CharSequence text = "il server sembra essere spento";
					duration = Toast.LENGTH_LONG;
					Toast toast = Toast.makeText(context,text,duration);
					toast.show();
					b_login.setText("MERDA 77");
					AD.add("il server sembra essere spento="+e.getMessage());
				}
				catch (NoHttpResponseException e)
				{
					CharSequence text=e.toString();
					duration=Toast.LENGTH_LONG;
					Toast toast=Toast.makeText(context, text, duration);
					toast.show();
					b_login.setText("MERDA 66");
					AD.add("NoHttpResponseException="+e.getMessage());
				}
				catch (UnknownHostException e)
				{
					CharSequence text=e.toString();
					duration=Toast.LENGTH_LONG;
					Toast toast=Toast.makeText(context, text, duration);
					toast.show();
					b_login.setText("MERDA 6");
					AD.add("l'hostname non puo' essere risolto UnknownHostException="+e.getMessage());
				}
				catch (IOException e) {
					e.printStackTrace();
					CharSequence text=e.toString();
					duration=Toast.LENGTH_LONG;
					Toast toast=Toast.makeText(context, text, duration);
					toast.show();
					b_login.setText("MERDA 7");
					AD.add("IOException Connection refused(programma spento) pc raggiungibile="+e.getMessage());
					AD.add("Oppure No route to host (pc irraggiungibile)="+e.getMessage());
				}
			} catch (Exception e) {
				AD.add("eccezione indefinita="+e.getMessage());
			}
		}
	}
	/**
	 * Adds one unit to each selected local row, scaling its price: qt 2 at 12.0 becomes qt 3 at
	 * 18.0, saved to writeafter. A qt_disponibile in t_pietanze that is below 1000000 and above 0
	 * drops by one. Then the summary is rebuilt.
	 */
	public class b_piu_click implements View.OnClickListener {
		@Override
		public void onClick(View b) {
			 

			for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap_bloc.entrySet()) {
				ArrayList<Myel_riep> ALx=entry.getValue();
				Iterator<Myel_riep> itr = ALx.iterator();
				while (itr.hasNext()) {
					Myel_riep mmm = itr.next();
					if (mmm.isItemSelected){
						if (mmm.tipo_el_riep==3){
							Double prezzovecchio=mmm.costo_piatto/mmm.qt;
							Double prezzonuovo=prezzovecchio*(mmm.qt+1);
							mmm.qt=mmm.qt+1;
							mmm.costo_piatto=prezzonuovo;
							mydb	MDH= new mydb(b.getContext());
							try{
								SQLiteDatabase dbx = MDH.getWritableDatabase();
								String sql="UPDATE writeafter SET qt="+mmm.qt+", costo_piatto='"+mmm.costo_piatto+"' WHERE id_comanda="+mmm.id_comanda;
								dbx.execSQL(sql);
								dbx.close();
							} catch (Exception ee){
							}
							MDH.close();	
							try {
								JSONObject jo=Mfind(t_pietanze,"id_pietanza",mmm.id_piatto);
								if (jo!=null){
									int qtdisp=jo.getInt("qt_disponibile");
									if (qtdisp<1000000){
										if (qtdisp>0) qtdisp=qtdisp-1;
										jo.put("qt_disponibile",qtdisp);
									}	
								}
							} catch (Exception pipp) {
							}

						}
					}
				}
			}
			fill_riepilogo();
		}
	}
	public class b_qt_indietro_click implements View.OnClickListener {

		@Override
		public void onClick(View b) {
			attivastato(3);
			}
	}

	/**
	 * Loads the selected local row from writeafter into a cleared COMA and opens the modifier
	 * screen with fine_modifica set, so Fine saves through state 11. Only a single matching row is
	 * used; other row types do nothing.
	 */
	public class b_modifica_click implements View.OnClickListener {

		@Override
		public void onClick(View b) {


			for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap_bloc.entrySet()) {
				ArrayList<Myel_riep> ALx=entry.getValue();
				Iterator<Myel_riep> itr = ALx.iterator();
				while (itr.hasNext()) {
					Myel_riep mmm = itr.next();
					if (mmm.isItemSelected){
						// rilegge da writeafter la comanda selezionata
						if ( mmm.tipo_el_riep==3){
							
							mydb	MDH= new mydb(b.getContext());
							try{
								SQLiteDatabase dbx = MDH.getWritableDatabase();
								String sql="SELECT * FROM writeafter WHERE id_comanda="+mmm.id_comanda;
								Cursor c=dbx.rawQuery(sql, null);
								int ncomande=c.getCount();
								boolean ok=false;	
								if (ncomande==1){	
									c.moveToNext();
									// COMANDE COMPLETA DELLE MODIFICHE 
									COMA.clear();
									COMA.id_comanda=CurInt(c,"id_comanda");
									COMA.qt=CurInt(c,"qt");
									COMA.vale_coperto=CurInt(c,"vale_coperto");
									COMA.nome_piatto_stampa=CurString(c,"nome_piatto_stampa");
									COMA.id_tavolata=CurInt(c,"id_tavolata");
									COMA.id_sala=CurInt(c,"id_sala");
									COMA.id_tavolata=CurInt(c,"id_tavolata");
									COMA.id_menu=CurInt(c,"id_menu");
									COMA.id_palmare=CurInt(c,"id_palmare");
									COMA.id_categoria=CurInt(c,"id_categoria");
									COMA.id_cliente=CurInt(c,"id_cliente");
									COMA.id_piatto=CurInt(c,"id_piatto");
									COMA.unita_misura=CurInt(c,"unita_misura");

									COMA.nome_piatto=CurString(c,"nome_piatto");
									COMA.nome_piatto_stampa=CurString(c,"nome_piatto_stampa");
									COMA.costo_piatto=CurDouble(c,"costo_piatto");
									COMA.costo_piattomax=CurDouble(c,"costo_piattomax");

									COMA.id_mod1=CurInt(c,"id_mod1");
									COMA.id_mod2=CurInt(c,"id_mod2");
									COMA.id_mod3=CurInt(c,"id_mod3");
									COMA.id_mod4=CurInt(c,"id_mod4");
									COMA.id_mod5=CurInt(c,"id_mod5");
									COMA.id_mod6=CurInt(c,"id_mod6");
									COMA.num_blocco=CurInt(c,"num_blocco");
									COMA.custom_mod=CurString(c,"custom_mod");
									
									COMA.consegna=CurInt(c,"consegna");
									COMA.stato_stampata=CurInt(c,"stato_stampata");
									COMA.posg=CurInt(c,"posG");
									
									ok=true;
								}
								c.close();
								dbx.close();
								MDH.close();
								if (ok) {
									fine_modifica=true;
									 //il contenuto sarà in
									// COMA
									attivastato(10);

								}
							
								
							} catch (Exception ee){
								AD.add(ee.getMessage());
							}
						} else if (mmm.tipo_el_riep==2){
						} 
					}
				}
			}
		}
	}
	
	/**
	 * Deletes every local row shown in the summary, selected or not, then rebuilds it; server rows
	 * stay.
	 */
	public class b_pulisci_click implements View.OnClickListener {

		@Override
		public void onClick(View b) {

			for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap_bloc.entrySet()) {
				ArrayList<Myel_riep> ALx=entry.getValue();
				Iterator<Myel_riep> itr = ALx.iterator();
				while (itr.hasNext()) {
					Myel_riep mmm = itr.next();
						if (mmm.tipo_el_riep==3){
							mydb	MDH= new mydb(b.getContext());
							try{
								SQLiteDatabase dbx = MDH.getWritableDatabase();
								String sql="DELETE FROM writeafter  WHERE id_comanda="+mmm.id_comanda;
								dbx.execSQL(sql);
								dbx.close();
							} catch (Exception ee){

							}
							MDH.close();
						}
				}
			}
			fill_riepilogo();
		}
	}	
	/**
	 * Sends the table's pending local rows as one string of INSERT statements: a blocchi row the
	 * first time each block appears, then a COMANDE row for each local row, with the waiter id and
	 * the device time. Text values go through sql_testo. On the reply "ok", the table's writeafter
	 * rows are deleted, port 8085 is probed and the summary is rebuilt; other replies leave the
	 * rows for another try.
	 */
	public class b_ordina_click implements View.OnClickListener {
		 
		@Override
		public void onClick(View b) {
			 AD.clear();
			String Sout = "";
			ArrayList<Integer> blocchi = new ArrayList<Integer>();

			int tot = 0;

			for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap_bloc.entrySet()) {
				int k = entry.getKey();
				ArrayList<Myel_riep> ALx=entry.getValue();
				Iterator<Myel_riep> itr = ALx.iterator();
				String nome_blocco="";
				while (itr.hasNext()) {
					Myel_riep mmm = itr.next();
					if (mmm.tipo_el_riep == 3) {
						// Only type-3 rows are sent; the other types are server rows, headers or
						// modifier lines.
						tot++;

						if (!blocchi.contains(k)) {
							blocchi.add(k);

							if (k == 0)
								nome_blocco = "Da Cassa";
							else if (k == 1)
								nome_blocco = "SUBITO";
							else if (k == 2)
								nome_blocco = "ASPETTA";
							else if (k == 3)
								nome_blocco = "ASPETTA ANCORA";
							else if (k == 4)
								nome_blocco = "RIASPETTA";
							else if (k == 5)
								nome_blocco = "RIASPETTA2";
							else if (k == 6)
								nome_blocco = "RIASPETTA3";
							else if (k == 7)
								nome_blocco = "RIASPETTA4";
							else if (k == 8)
								nome_blocco = "RIASPETTA5";
							else if (k == 9)
								nome_blocco = "RIASPETTA6";
							else if (k == 10)
								nome_blocco = "RIASPETTA7";
							
							Sout += "INSERT INTO blocchi (id_blocco,nome_blocco) VALUES ("
									+ k + "," + "'" + nome_blocco + "') ";
						}

						// Timestamp in device local time, formatted yyyy-MM-dd HH:mm:ss.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String currentDateandTime = sdf.format(new Date());
						Sout += "INSERT INTO COMANDE (id_comanda,id_tavolata,id_menu,id_palmare";
						Sout += ",id_cameriere,id_categoria,id_cliente,unita_misura,qt,id_pietanza";
						Sout += ",costo_piatto,nome_piatto,nome_piatto_stampa,num_blocco,id_mod1";
						Sout += ",id_mod2,id_mod3,id_mod4,id_mod5,id_mod6,custom_mod,ora_ordine) VALUES (";
						Sout += "NULL," + mmm.id_tavolata + "," + mmm.id_menu + "," + mmm.id_palmare+",";
						Sout += id_cameriere + "," + mmm.id_categoria + "," + mmm.id_cliente+ ",";
						Sout += mmm.unita_misura + "," + mmm.qt + "," + mmm.id_piatto+ ",'";
						Sout += mmm.costo_piatto + "','" + sql_testo(mmm.nome_piatto)	+ "','" + sql_testo(mmm.nome_piatto_stampa)+ "',";
						Sout += mmm.num_blocco + "," + mmm.id_mod1 + "," + mmm.id_mod2+ "," + mmm.id_mod3+",";
						Sout += mmm.id_mod4 + "," + mmm.id_mod5+ "," + mmm.id_mod6 + ",'" +sql_testo(mmm.custom_mod) + "','";
						Sout += currentDateandTime + "')";

					}
				}
			}

			if (tot > 0) {
				// Nothing is sent when the ping fails, and the local rows stay.
				if (pinga(ip_server,2)==1){
					try {
						String RTF = Q_writeMysql(ip_server, Sout);
						Toast.makeText(b.getContext(),
								"ritorno=" + RTF, Toast.LENGTH_LONG).show();
						if ( RTF.compareTo("ok")==0) {
							// significa che il server mysql ha ricevuto la comanda
							mydb	MDH= new mydb(b.getContext());
							try{
								SQLiteDatabase dbx = MDH.getWritableDatabase();
								// Deletes by table; the summary that supplied the rows holds only
								// this table's rows.
								String sql="DELETE FROM writeafter  WHERE id_tavolata="+COMA.id_tavolata;
								dbx.execSQL(sql);
								dbx.close();
							} catch (Exception ee){


							}
							MDH.close();
							// questo e' per sapere se e' stato stampato, e' un surrogato ma per ora funziona
							if (!send_to_ristonet("<check>")){
								AlertDialog alertDialog = new AlertDialog.Builder(b.getContext()).create();
								alertDialog.setTitle("ATTENZIONE");
								alertDialog.setMessage("ORDINE INVIATO ma ristonet e' spento! !!!!!NON RINVIARE l'ordine,anche se non c'e' nel riepilogo, accendere Ristonet e assicurarsi che siano stampati i biglietti in cucina!!!!!!! porta 8085 non raggiungibile");
								alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								alertDialog.show();

							}
							fill_riepilogo();
						}
					} catch (Exception e) {
						 Toast.makeText(b.getContext(),
						 "scrivendo post"+ e.toString() + "  query=" + Sout,
						 Toast.LENGTH_LONG).show();
						e.printStackTrace();
						// sei qui perchè c'è stato un errore nella trasmissione del
						// pacchetto
					}
				} else {
					Toast.makeText(b.getContext(),"Non c'e' Linea, avvicinarsi al router",Toast.LENGTH_LONG).show();
				}
			} 		}
	}
	
	
	public class b_ordini_click implements View.OnClickListener {
		@Override
		public void onClick(View b) {
			attivastato(3);
		}
	}
	/**
	 * Toggles the connection settings: if shown, it hides them and brings back the logo; otherwise
	 * it shows the IP, checkbox and initialise/close rows in place of the logo.
	 */
	public class b_opzioni_click implements View.OnClickListener {

		@Override
		public void onClick(View b) {
			 getApplicationContext();
			if (p1_tl_ip.getVisibility()==View.VISIBLE){
				p1_tl_ip.setVisibility(View.INVISIBLE);	
				p1_tl_check.setVisibility(View.INVISIBLE);
				p2_tl_check.setVisibility(View.INVISIBLE);
		
				layout.removeAllViews();
			    layout.addView(tl_menu);
			    layout.addView(p1_tl_login);
			    layout.addView(logo);
	
			    layout.addView(listView); 
				setContentView(layout);
			} else {
				p1_tl_ip.setVisibility(View.VISIBLE);
				p1_tl_check.setVisibility(View.VISIBLE);
				p2_tl_check.setVisibility(View.VISIBLE);
					
				layout.removeAllViews();
			    layout.addView(tl_menu);
			    layout.addView(p1_tl_login);
			    
				layout.addView(p1_tl_ip);
				layout.addView(p1_tl_check);
				layout.addView(p2_tl_check);
			    layout.addView(listView);  
				setContentView(layout);
			}
		}
	}

    /**
     * Moves each selected local row one block earlier (down to 1), in memory and in writeafter,
     * then rebuilds the summary.
     */
    public class b_su_click implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap_bloc.entrySet()) {
                ArrayList<Myel_riep> ALx = entry.getValue();
                Iterator<Myel_riep> itr = ALx.iterator();
                while (itr.hasNext()) {
                    Myel_riep mmm = itr.next();
                    if (mmm.isItemSelected == true) {
                        if (mmm.tipo_el_riep == 3){ // selezionato che e' una comanda
                            if (mmm.num_blocco > 1) {
                                mmm.num_blocco--;
                                mydb MDH = new mydb(arg0.getContext());
                                try {
                                    SQLiteDatabase dbx = MDH.getWritableDatabase();
                                    String sql = "UPDATE writeafter SET num_blocco=" + mmm.num_blocco+" WHERE id_comanda="+mmm.id_comanda;
                                    dbx.execSQL(sql);
                                    dbx.close();
                                } catch(Exception p) {}
                                MDH.close();
                            }
                        }
                    }
                }
            }
            fill_riepilogo();
        }
    }

    public class b_tavoli_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            attivastato(2);
        }
    }

    public class b_riepilogo_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            attivastato(8);
        }
    }

    public class b_sale_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            sala_click();
        }
    }

    public class b_start_click implements View.OnClickListener {
        public void onClick(View v) {
            attivastato(1);
        }
    }

    /**
     * Stores the composed line; block, dish, category, quantity and table must all be above 0. If
     * the quantity exceeds the dish's stock a warning appears but the order goes on, and stock is
     * lowered on the list item and its t_rel_menu_pietanze row. The price is computed as in state
     * 11, then merged into an identical pending line or inserted, and the quantity grid reopens.
     */
    public class b_registra_click implements View.OnClickListener {

        private mydb MDH;

        public void onClick(View v) {
            Cursor cursor;
            Context cntx = v.getContext();
            // ok is the shared field, so the dialog callback can set it too.
            ok = true;
            if (COMA.num_blocco <= 0) ok = false;
            if (COMA.id_piatto <= 0) ok = false;
            if (COMA.id_categoria <= 0) ok = false;
            if (COMA.qt <= 0 ) ok = false;
            if (COMA.id_tavolata <= 0 ) ok = false;
            if (ok) {
                ok = false;
                Myel_list mel = AD_pietanze.selezionato();
                if (mel!= null){
                    // The dialog is not waited for; ok is set right after showing it.
                    if (COMA.qt > mel.QtDisponibile()){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
                        alertDialog.setTitle("ATTENZIONE");
                        alertDialog.setMessage("i piatti disponibili erano solo "+mel.QtDisponibile()+", l'ordine di "+COMA.qt+" piatti verra' effettuato comunque comunque!");
                        alertDialog.setPositiveButton("Ok",	new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ok=true;
                                dialog.dismiss();
                            }
                        });
                        alertDialog.create();
                        alertDialog.show();
                        ok = true; // l'ordine si fa comunque, come dice l'avviso
                    } else ok = true;
                    if (ok){
                        // Quantities of 1000000 or more are not lowered; others drop by the
                        // ordered amount and stop at 0, so 5 left with 7 ordered gives 0.
                        int qt = mel.QtDisponibile();
                        if (qt<1000000) qt = qt - COMA.qt;
                        if (qt<0) qt = 0;
                        mel.setQtDisponibile(qt);
                        // Looks up the relation row whose id_rel equals the item's id.
                        JSONObject jo = Mfind(t_rel_menu_pietanze,"id_rel",(int) mel.id);
                        if (jo!= null){
                            try{
                                jo.put("qt_disponibile",qt);
                            } catch (Exception e)
                            {
                                Toast.makeText(b_registra.getContext(), "fanculo="+e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                        list_categorie.performClick();
                    }
                }
                MDH = new mydb(cntx);
                SQLiteDatabase dbx = null;
                try {
                    dbx = MDH.getWritableDatabase();
                    AD.add("Accesso in writable ok");
                } catch (Exception ex) {
                    Toast.makeText(cntx, ex.getMessage(), Toast.LENGTH_LONG).show();
                    AD.add(ex.getMessage());
                }
                try {
                    // costo_piatto becomes the line price: unit price times qt, divided by 10 for
                    // unita_misura 3, so 20.0 with qt 3 gives 6.0.
                    if (COMA.unita_misura == 1) COMA.costo_piatto = COMA.costo_piatto * COMA.qt;
                    else if (COMA.unita_misura == 2) COMA.costo_piatto = COMA.costo_piatto * COMA.qt;
                    else if (COMA.unita_misura == 3) COMA.costo_piatto = COMA.costo_piatto * COMA.qt/10;
                    Double csttot = COMA.costo_piatto;
                    int iid = 0;
                    JSONObject jo;
                    // modificatori a costo fisso, moltiplicato per la quantita'
                    for (int f=0;f<6;f++){
                        if (f==0) iid = COMA.id_mod1;
                        else if (f==1) iid = COMA.id_mod2;
                        else if (f==2) iid = COMA.id_mod3;
                        else if (f==3) iid = COMA.id_mod4;
                        else if (f==4) iid = COMA.id_mod5;
                        else if (f==5) iid = COMA.id_mod6;
                        jo = Mfind(t_modificatori,"id_mod",iid);
                        if (jo!=null){
                            if (jo.getInt("tipo_costo_mod")==0){
                                csttot = csttot + jo.getDouble("costo_mod")*COMA.qt;
                            }
                        }
                    }
                    iid = 0;
                    // modificatori in percentuale sul totale
                    for (int f=0;f<6;f++){
                        if (f==0) iid = COMA.id_mod1;
                        else if (f==1) iid = COMA.id_mod2;
                        else if (f==2) iid = COMA.id_mod3;
                        else if (f==3) iid = COMA.id_mod4;
                        else if (f==4) iid = COMA.id_mod5;
                        else if (f==5) iid = COMA.id_mod6;
                        jo = Mfind(t_modificatori,"id_mod",iid);
                        if (jo!=null && jo.getInt("tipo_costo_mod")==1){
                            csttot = csttot + jo.getDouble("costo_mod")*csttot/100;
                        }
                    }

                    // Looks for a pending line identical in table, menu, dish, client, unit, all
                    // six modifiers, block and custom text.
                    String msql = 	"SELECT id_comanda,qt,costo_piatto "+
                            "FROM writeafter "+
                            "WHERE id_tavolata='"+Integer.toString(COMA.id_tavolata)+"' "+
                            "AND id_menu='"+Integer.toString(COMA.id_menu)+"' "+
                            "AND id_piatto='"+Integer.toString(COMA.id_piatto)+"' "+
                            "AND id_cliente='"+Integer.toString(COMA.id_cliente)+"' "+
                            "AND unita_misura='"+Integer.toString(COMA.unita_misura)+"' "+
                            "AND id_mod1='"+Integer.toString(COMA.id_mod1)+"' "+
                            "AND id_mod2='"+Integer.toString(COMA.id_mod2)+"' "+
                            "AND id_mod3='"+Integer.toString(COMA.id_mod3)+"' "+
                            "AND id_mod4='"+Integer.toString(COMA.id_mod4)+"' "+
                            "AND id_mod5='"+Integer.toString(COMA.id_mod5)+"' "+
                            "AND id_mod6='"+Integer.toString(COMA.id_mod6)+"' "+
                            "AND num_blocco='"+Integer.toString(COMA.num_blocco)+"' "+
                            "AND custom_mod=?";
                    cursor = dbx.rawQuery(msql, new String[]{String.valueOf(COMA.custom_mod)});
                    // With exactly one match, quantity and price add up: qt 2 at 16.0 plus qt 1 at
                    // 8.0 gives qt 3 at 24.0. No match, or several, inserts a new row.
                    if (cursor.getCount()==1){ //solo 1, quindi update
                        cursor.moveToNext();
                        int qtmom = CurInt(cursor, "qt");
                        int id_comanda = CurInt(cursor,"id_comanda");
                        double costomom = CurDouble(cursor, "costo_piatto");

                        qtmom = qtmom + COMA.qt;
                        costomom = costomom + csttot;

                        msql = "UPDATE writeafter SET qt='"+qtmom+"',costo_piatto='"+costomom+"' WHERE id_comanda="+id_comanda;
                        dbx.execSQL(msql);
                        AD.add("execSQL ok " + msql);
                    }
                    else{
                        String msql1 = "INSERT INTO writeafter (" +
                                "id_comanda," +
                                "id_sala," +
                                "id_tavolata," +
                                "id_menu," +
                                "id_palmare," +
                                "id_cameriere," +
                                "id_categoria," +
                                "id_cliente," +
                                "id_piatto," +
                                "unita_misura," +
                                "qt," +
                                "costo_piatto," +
                                "costo_piattomax," +
                                "nome_piatto," +
                                "nome_piatto_stampa," +
                                "id_mod1," +
                                "id_mod2," +
                                "id_mod3," +
                                "id_mod4," +
                                "id_mod5," +
                                "id_mod6," +
                                "num_blocco," +
                                "custom_mod," +
                                "Stostring," +
                                "consegna," +
                                "stato_stampata," +
                                "TIPO," +
                                "posG," +
                                "selezionata," +
                                "vale_coperto" +
                                ") values (" +
                                "NULL,"+	//"id_comanda," +
                                Integer.toString(COMA.id_sala)+","+	//"id_sala," +
                                Integer.toString(COMA.id_tavolata)+","+	//"id_tavolata," +
                                Integer.toString(COMA.id_menu)+","+	//"id_menu," +
                                Integer.toString(COMA.id_palmare)+","+	//"id_palmare," +
                                Integer.toString(COMA.id_cameriere)+","+	//"id_cameriere," +
                                Integer.toString(COMA.id_categoria)+","+	//"id_categoria," +
                                Integer.toString(COMA.id_cliente)+","+	//"id_cliente," +
                                Integer.toString(COMA.id_piatto)+","+	//"id_piatto," +
                                Integer.toString(COMA.unita_misura)+","+	//"unita_misura," +
                                Integer.toString(COMA.qt)+","+	//"qt," +
                                Double.toString(csttot)+","+	//"costo_piatto," +
                                Double.toString(COMA.costo_piattomax)+","+	//"costo_piattomax," +
                                "?,"+	//"nome_piatto," +
                                "?,"+	//"nome_piatto_stampa," +
                                Integer.toString(COMA.id_mod1)+","+	//"id_mod1," +
                                Integer.toString(COMA.id_mod2)+","+	//"id_mod2," +
                                Integer.toString(COMA.id_mod3)+","+	//"id_mod3," +
                                Integer.toString(COMA.id_mod4)+","+	//"id_mod4," +
                                Integer.toString(COMA.id_mod5)+","+	//"id_mod5," +
                                Integer.toString(COMA.id_mod6)+","+	//"id_mod6," +
                                Integer.toString(COMA.num_blocco)+","+	//"num_blocco," +
                                "?,"+	//"custom_mod," +
                                "?,"+	//"Stostring," +
                                Integer.toString(COMA.consegna)+","+	//"consegna," +
                                Integer.toString(COMA.stato_stampata)+","+	//"stato_stampata," +
                                Integer.toString(COMA.tipo)+","+	//"TIPO," +
                                Integer.toString(COMA.posg)+","+	//"posG," +
                                Integer.toString(COMA.selezionata)+","+	//"selezionata," +
                                Integer.toString(COMA.vale_coperto)+	//"vale_coperto" +
                                ");";
                        dbx.execSQL(msql1, new Object[]{
                                String.valueOf(COMA.nome_piatto),
                                String.valueOf(COMA.nome_piatto_stampa),
                                String.valueOf(COMA.custom_mod),
                                String.valueOf(COMA.Stostring)});
                        AD.add("execSQL ok " + msql1);
                    }
                    cursor.close();
                } catch (Exception ex) {
                    Toast.makeText(cntx, ex.getMessage(), Toast.LENGTH_LONG).show();
                    AD.add(ex.getMessage());
                }

                // Logs the print name of every writeafter row, for all tables, into the diagnostic
                // list.
                try {
                    cursor = dbx.query("writeafter", null, null, null, null, null, null);
                    int count = cursor.getCount();
                    AD.add("la tabella writeafter conta="+String.valueOf(count)+" Valori");

                    while (cursor.moveToNext()){
                        int id = cursor.getColumnIndex("nome_piatto_stampa");
                        String nome_piatto_stampa = cursor.getString(id);
                        AD.add("nome_piatto_stampa="+nome_piatto_stampa);
                    }
                    cursor.close();
                }
                catch (Exception ex) {
                    AD.add(ex.getMessage());
                }

                dbx.close();
                MDH.close();

            // cancello nell'area dati
                COMA.consegna = 0;
                COMA.costo_piatto = 0.0;
                COMA.costo_piattomax = 0.0;
                COMA.custom_mod = "";
                COMA.dati0 = "";
                COMA.id_comanda = 0;
                COMA.id_mod1 = 0;
                COMA.id_mod2 = 0;
                COMA.id_mod3 = 0;
                COMA.id_mod4 = 0;
                COMA.id_mod5 = 0;
                COMA.id_mod6 = 0;
                COMA.id_piatto = 0;
                COMA.nome_piatto = "";
                COMA.nome_piatto_stampa = "";
                COMA.posg = 0;
                COMA.qt = 0;
                COMA.selezionata = 0;
                COMA.stato_stampata = 0;
                COMA.Stostring = "";
                COMA.tipo = 0;
                COMA.unita_misura = 0;
                COMA.vale_coperto = 0;


                // Table, block, client, menu and category are kept, so the next dish goes to the
                // same place.
                b_tavoli.setEnabled(true);
                b_menu.setEnabled(true);
                b_riepilogo.setEnabled(true);
                AD_pietanze.m_deselect();
                b_registra.setEnabled(false);
                b_varianti.setEnabled(false);

                list_pietanze.invalidateViews();
                // Back to the quantity grid for the next dish, since COMA.qt is now 0.
                attivastato(3);
            }
            else{
                setTitle("mancano dati per registrare");
            }
        }
    }

	// raddoppia apici e backslash per i testi inseriti nella query
	private static String sql_testo(Object s){
		// A text such as l'acqua followed by a backslash becomes l''acqua followed by two
		// backslashes; a null argument becomes the text "null".
		return String.valueOf(s).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Switches the weight unit only when the label is Kg or Hg: Kg becomes Hg with unita_misura 3,
	 * and Hg becomes Kg with 2. The labels N° and Qt are left alone.
	 */
	public class b_um_click implements OnClickListener{
		public void onClick(View v) {
			if("Kg".compareTo((String)b_um.getText())==0){
				b_um.setText("Hg");
				COMA.unita_misura=3;
				}
				else if("Hg".compareTo((String)b_um.getText())==0){
					b_um.setText("Kg");
					COMA.unita_misura=2;
				}
			}
		}
	
	public class b_varianti_click implements OnClickListener{
		public void onClick(View v) {
		attivastato(10);
		}
	}
	
	/**
	 * Selects the course block from the button label, S for 1, A for 2, AA for 3 and R for 4; the
	 * chosen button is tinted red and the other three are reset.
	 */
	public class b_tempo_click implements OnClickListener{
		public void onClick(View v) {
			Button bu=(Button) v;
			if(bu.getText()=="S"){
				b_subito.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
			    b_aspetta.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
			    b_aspetta_ancora.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
			    b_riaspetta.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
			    COMA.num_blocco=1;
			}
			else if(bu.getText()=="A"){
				b_aspetta.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
				b_subito.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
				b_aspetta_ancora.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
			    b_riaspetta.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
			    COMA.num_blocco=2;
			}
			else if(bu.getText()=="AA"){
				b_aspetta_ancora.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
				b_subito.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
				b_aspetta.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
			    b_riaspetta.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
			    COMA.num_blocco=3;
				}
			else if(bu.getText()=="R"){
				b_riaspetta.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
				b_subito.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
				b_aspetta.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
				b_aspetta_ancora.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
				COMA.num_blocco=4;
				}
			b_subito.invalidate();
		    b_aspetta.invalidate();
		    b_aspetta_ancora.invalidate();
		    b_riaspetta.invalidate();
		}
	  }
	
	/**
	 * Resends selected server rows (type 1) whose stato_stampata is 1 as INSERTs into the vai
	 * table, keeping their id_comanda and adding one blocchi row per block. On the reply "ok",
	 * port 8085 is probed and the table screen opens.
	 */
	public class b_vai_click implements OnClickListener{
		public void onClick(View v) {     //invio comanda
						String Sout="";
						int tot=0;
						ArrayList<Integer> blocchi = new ArrayList<Integer>();
						for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap_bloc.entrySet()) {
						    int k=entry.getKey();
						    Iterator<Myel_riep> itr = entry.getValue().iterator();
						    String nome_blocco="";
						    while(itr.hasNext()) {
						    	Myel_riep mmm=itr.next();
						    	if(mmm.tipo_el_riep==1 && mmm.isItemSelected && mmm.stato_stampata==1){   //posso mandare in stampa
						    		tot++;
						    		if(blocchi.contains(k)==false ){
						    		  blocchi.add(k);
						    		  if(k==0){nome_blocco="Da Cassa";}
						    		  else if(k==1){nome_blocco="SUBITO";}
						    		  else if(k==2){nome_blocco="ASPETTA";}
						    		  else if(k==3){nome_blocco="ASPETTA ANCORA";}
						    		  else if(k==4){nome_blocco="RIASPETTA";}
						    		  else if(k==5){nome_blocco="RIASPETTA2";}
						    		  else if(k==6){nome_blocco="RIASPETTA3";}
						    		  else if(k==7){nome_blocco="RIASPETTA4";}
						    		  else if(k==8){nome_blocco="RIASPETTA5";}
						    		  else if(k==9){nome_blocco="RIASPETTA6";}
						    		  else if(k==10){nome_blocco="RIASPETTA7";}
						    		  Sout +="INSERT INTO blocchi (id_blocco,nome_blocco) VALUES ("+k+","+"'"+nome_blocco+"') ";
						    		}	
						            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						    		String currentDateandTime = sdf.format(new Date());
						    		Sout +="INSERT INTO vai (id_comanda,id_tavolata,id_menu,id_palmare";    	   
						    		Sout +=",id_cameriere,id_categoria,id_cliente,unita_misura,qt,id_pietanza";
						    		Sout +=",costo_piatto,nome_piatto,nome_piatto_stampa,num_blocco,id_mod1";
									Sout +=",id_mod2,id_mod3,id_mod4,id_mod5,id_mod6,custom_mod,ora_ordine) VALUES (";
									Sout +=mmm.id_comanda+","+mmm.id_tavolata+","+mmm.id_menu+","+mmm.id_palmare+",";
									Sout +=id_cameriere+","+mmm.id_categoria+","+mmm.id_cliente+",";
									Sout +=mmm.unita_misura+","+mmm.qt+","+mmm.id_piatto+",'";
									Sout +=mmm.costo_piatto+"','"+sql_testo(mmm.nome_piatto)+"','"+sql_testo(mmm.nome_piatto_stampa)+"',";
									Sout +=mmm.num_blocco+","+mmm.id_mod1+","+mmm.id_mod2+","+mmm.id_mod3+",";
									Sout +=mmm.id_mod4+","+mmm.id_mod5+","+mmm.id_mod6+",'"+sql_testo(mmm.custom_mod)+"','"+currentDateandTime+"')";
						    	}
						    }
						}
						
					
					if(tot>0){ 
						// Uses a 4-second ping; nothing is sent without a reply.
						if(pinga(ip_server,4)==1){
							try{
								String RTF=Q_writeMysql(ip_server,Sout);
					    		Toast.makeText(v.getContext(), "ritorno="+RTF, Toast.LENGTH_LONG).show();
					    		if(RTF.compareTo("ok")==0){
					    			boolean k=send_to_ristonet("<check>");    //gli mando una richiesta di stampa
					    			if(k==false){
					    				AlertDialog alertDialog=null;
					    				alertDialog = new AlertDialog.Builder(v.getContext()).create();
							    		alertDialog.setTitle("ATTENZIONE");
							    		alertDialog.setMessage("ORDINE INVIATO ma ristonet e' spento! !!!!!NON RINVIARE l'ordine,anche se non c'e' nel riepilogo, accendere Ristonet e assicurarsi che siano stampati i biglietti in cucina!!!!!!! porta 8085 non raggiungibile");
							    		alertDialog.setButton("Ok", new DialogInterface.OnClickListener()
							              {
							                  public void onClick(DialogInterface dialog, int which)
							                  {
							                     dialog.dismiss();
							                  }
							              });
							    		alertDialog.show();
					    			}
					    			// Returns to the table screen after an accepted send, whether
					    			// or not port 8085 answered.
					    			attivastato(2);
					    		}
					    		
							}
							catch(Exception er){
								Toast.makeText(v.getContext(), "scrivendo post"+er.toString()+"  query="+Sout, Toast.LENGTH_LONG).show();
								er.printStackTrace();
							}
						}
						else{
				    		Toast.makeText(v.getContext(), "Non c'e' Linea, avvicinarsi al router", Toast.LENGTH_LONG).show();
				    	}
					}	
			}  	
    }
}
