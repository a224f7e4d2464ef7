package com.example.a_palmx2;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import org.apache.http.NoHttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	private EditText et_ip;
	private EditText et_porta;
	private CheckBox ck_grande;
	private CheckBox ck_linked;
	private EditText et_nome;
	private EditText et_password;

	private Button b_login;

	private ArrayAdapter<String> AD;
	SelectableListAdapter AD_codamod;

	public class b_meno_click implements View.OnClickListener {

		@Override
		public void onClick(View b) {
			Iterator<?> itra = Tmap_bloc.entrySet().iterator();
			while (itra.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) itra.next();
				int key = (int) entry.getKey();
				@SuppressWarnings({ "rawtypes", "unchecked" })
				ArrayList<Myel_riep> ALx = Tmap_bloc.get(key);
				@SuppressWarnings("rawtypes")
				Iterator itr=ALx.iterator();
				while(itr.hasNext()) {
					Myel_riep mmm = (Myel_riep) itr.next();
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
									if(qtdisp>0)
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

	public class b_menu_click implements View.OnClickListener {
		@Override
		public void onClick(View b) {
			next_menu();
		}
	}

	public Button kmod1, kmod2, kmod3, kmod4, kmod5,kmod6;
	int segno_mod;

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

	private JSONArray t_categorie;
	private JSONArray t_menu;
	private JSONArray t_modificatori;
	private JSONArray t_pietanze;
	private JSONArray t_tavolate;
	private JSONArray t_sale;
	public JSONArray[] t_tavolini;
	private JSONArray t_rel_menu_pietanze;
	private JSONArray t_camerieri;
	private JSONArray t_kmod;
	
	public SortedMap<Integer, ArrayList<Myel_riep>> Tmap_bloc = new TreeMap<Integer, ArrayList<Myel_riep>>();

	private mydb MDH;
	private Ccomanda COMA;

	private String ip_server;
	private String porta_server;

	public class b_login_clickccccc implements View.OnClickListener {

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
					duration = pinga(ip_server, 3);
					if (duration == 1) {
						// cerca nome utente
						t_camerieri=FillJTable("SELECT * FROM camerieri");
						jo = Mfind(t_camerieri, "nome",et_nome.getText().toString());
						if (jo == null)
							autorizzato = false;
						else {
							if (jo.get("pwd").toString().compareTo(et_password
									.getText().toString()) == 0)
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
}
