package com.example.a_palmx2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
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
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity
{
	// modificatori
	ListView list_modificatori;
	SelectableListAdapter AD_codamod;
	private JSONArray t_kmod;
	private JSONArray t_modificatori;
	ArrayList<String> S_kmod;
	public TableLayout Tl_kmod;
	public TableLayout Tl_cus_mod;
	
	private Button b_registra, b_vai, b_riaspetta,b_clienti, b_ordini, b_elimina, b_aspetta_ancora, b_qt_indietro, b_aspetta, b_subito, b_um, b_pulisci, b_sale, b_menu, b_tavoli, b_giu, b_su, b_varianti, b_opzioni, b_login, b_ordina, b_start, b_meno, b_piu, b_modifica, b_duplica, b_riepilogo;
	Button b_delmod, b_endmod;
	private ImageView img_euro, logo, img_coperti, img_wifi_red, img_wifi_green, img_media;
	public EditText et_cusmod, et_filtro;
	private EditText et_password, et_nome, et_ip, et_porta;
	private TextView tv_euro, tv_coperti, pwd, nome, tv_media;
	TextView tv_selqt, tv_selcli;
	private ListView list_pietanze, list_categorie;
	private LinearLayout layout, l_list, ll_menu_riep0;
	LinearLayout ll_sv_var, ll_codamod1, ll_codamod2;
	private RelativeLayout rl_qt, rl_cli;
	boolean ck_grande_isChecked, ck_linked_isChecked;
	boolean ok;
	ScrollView sv_var, scroll_qt, scroll_cli, scroll2;
	public TableRow tr_kmod, tr_cus_mod;
	private TableRow tr_menu, tr_menu2,tr_menu3,tr_menu_riep1,tr_menu_riep2;
	private CheckBox ck_grande, ck_linked;
	public Myel_list oldv, oldv2, oldv4;
	private Myel_riep oldv3;
	private int id_cameriere;
	private String ip_server, porta_server, msg_err;
	private TableLayout tl_tavolate, tl_qt, tl_menu, tl_menu2,tl_menu3,tl_menu_riep1,tl_menu_riep2;
	private TableLayout p1_tl_check, p1_tl_ip, p1_tl_login, p2_tl_check;
	private TableRow p1_tr_ip1, p1_tr_ip2, p1_tr_check, p1_tr_login1, p1_tr_login2, p1_tr_login3, p2_tr_check;
	private ArrayAdapter<String> AD;
	private RiepListAdapter AD_riepilogo;
	private SelectableListAdapter AD_pietanze, AD_categorie;
	private Ccomanda COMA;
	private int row_found;
	private Collection<Mybutton> coll_cmd=new HashSet<Mybutton>();
	int segno_mod;
	private mydb MDH;
	private Cursor c_settings;
	private ListView listView, list_riepilogo;
	private JSONArray t_tavolate, t_tav_pieni, t_pietanze, t_mom, t_camerieri, t_menu, t_categorie, t_rel_menu_pietanze, t_comsutav,t_sale,t_qtcoma;
	public JSONArray[] t_tavolini;
	public Button kmod1, kmod2, kmod3, kmod4, kmod5, kmod6;
	public Context toast_context;
	String et_nome_getText,et_password_getText;
	private Map<String, Object> map_menu=new HashMap<String, Object>();
	public SortedMap< Integer, ArrayList<Myel_riep>> Tmap_bloc=new TreeMap<Integer, ArrayList<Myel_riep>>();
     	
	private static final int CHIUDI = Menu.FIRST;
	private static final int CHIUDI2 = Menu.FIRST + 1;
	public boolean fine_modifica;
	ProgressDialog pd;
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("TEXT", "boh");
	}
		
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
	public void read_settings()
	{
		mydb MDH = new mydb(this);
		try{
			
			SQLiteDatabase dbx = MDH.getWritableDatabase();
			c_settings = dbx.rawQuery("SELECT * FROM settings", null);
			c_settings.getCount();
			dbx.close();
		}
		catch (Exception e) 
		{
			
			Toast errore = Toast.makeText(this, "Errore Aprendo i settaggi", Toast.LENGTH_SHORT);
			errore.show();
		} finally { MDH.close(); }
	}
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
					b_registra.setEnabled(false);
					
	    			this.AD_categorie.m_deselect(); 
	    			list_categorie.invalidateViews();
	    			AD_pietanze.clear();
	    	        select_first_categ();
					
				
				}		
				
		    catch (JSONException e) {e.printStackTrace();}
		
			}
	
	}	
	private void select_first_categ()
	{
		if (this.AD_categorie.getCount()>0)
		{
			View obt=AD_categorie.getView(0, null, null);
		    if (obt!=null) this.list_categorie.performItemClick(obt,0,0); 
		}
		list_categorie.invalidateViews();
	}
    private void select_first_piet() 
    {
        if (this.AD_pietanze.getCount()>0)
        {
	    	View obt=AD_pietanze.getView(0, null, null);
		    if (obt!=null) this.list_pietanze.performItemClick(obt,0,0); 
		    
        }
        list_pietanze.invalidateViews();
    }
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
     if (Build.VERSION.SDK_INT<=14.0) this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
     super.onAttachedToWindow();
    }
}
