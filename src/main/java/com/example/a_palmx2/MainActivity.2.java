package com.example.a_palmx2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private CheckBox ck_linked;
    private LinearLayout layout;
    ScrollView scroll2;
    private Collection<Mybutton> coll_cmd = new HashSet<Mybutton>();

	private Ccomanda COMA;
    private SelectableListAdapter AD_categorie;
    private SelectableListAdapter AD_pietanze;
	private ArrayAdapter<String> AD;
    private TableLayout tl_menu;
    private TableLayout tl_tavolate;
    private JSONArray t_tavolate;
	private JSONArray t_mom;
	private JSONArray t_tav_pieni;
    public JSONArray[] t_tavolini;
    private Button b_aspetta;
    private Button b_aspetta_ancora;
    private Button b_riaspetta;
    private Button b_sale;
    private Button b_subito;
    private Button b_tavoli;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	private String ip_server;
	
	public boolean send_to_ristonet(String comando) {
		boolean isconnected=false;
		InetAddress serverAddr = null;
		try {
			serverAddr=InetAddress.getByName(ip_server);
		} catch (Exception e) {
			AD.add("Errore ricavando i dati del server");
		}
		try {
			Socket RS = new Socket();
			RS.connect(new InetSocketAddress(serverAddr, 8085),3000);
			if (RS.isConnected()) {
				DataInputStream is = new DataInputStream(RS.getInputStream());
				DataOutputStream os = new DataOutputStream(RS.getOutputStream());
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
    		if (o==0) {
    			w=getWindowManager().getDefaultDisplay().getWidth();
    			h=getWindowManager().getDefaultDisplay().getHeight();
    		} else {
    			w=getWindowManager().getDefaultDisplay().getWidth();
    			h=getWindowManager().getDefaultDisplay().getHeight();
    		}
        	l=t_tavolini[COMA.id_row_sala].length();
        	for (int i=0;i<l;i++) {
		        try {
		        	int idtavolata;
				  	idtavolata=t_tavolini[COMA.id_row_sala].getJSONObject(i).getInt("id_tavolata");

				  	String nome_tavolata;
				  	Mybutton m1;
				  	if (coll_mom.contains(idtavolata)==false) {
					  	inseriti++;
					  	// Una nuova riga ogni cinque tavolate
				    	if (inseriti==1) {
				    		Tr=new TableRow(this);
				    		tl_tavolate.addView(Tr);
				    	}
				    	coll_mom.add(idtavolata);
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
	
	  private void qt_click(Mybutton mb) {
		  COMA.qt=mb.index();
		  attivastato(4);
	  }
	  private void cli_click(Mybutton mb) {
	  	COMA.id_cliente=mb.index();
	  	attivastato(4);
	  }
	  private void tavolo_click(Mybutton mb) {
			if (ck_linked.isChecked()) {
				update_qt_coma();
			}
			AD_categorie.clear();
            AD_pietanze.clear();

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
				Cursor cursor=dbx_std.rawQuery("SELECT id_tavolata FROM writeafter WHERE id_tavolata="+ Integer.toString(COMA.id_tavolata), null);
				if (cursor.getCount()>0) ce=true; else ce=false;
				cursor.close();
			} catch (Exception e) {
			}

			dbx_std.close();
			MDB_std.close();
			// Se non ci sono comande locali controlla quelle sul server
			if (ce==false) {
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
    		mb=(Mybutton)itr.next();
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
}
