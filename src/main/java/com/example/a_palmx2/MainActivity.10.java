package com.example.a_palmx2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {

	private int id_cameriere=0;
	private  mydb MDH;
	private  Ccomanda COMA;
	boolean ok;

	public SortedMap<Integer, ArrayList<Myel_riep>> Tmap_bloc = new TreeMap<Integer, ArrayList<Myel_riep>>();
	private String ip_server;
	private TableLayout p1_tl_login;
	private TableLayout p1_tl_ip;
	private TableLayout p1_tl_check;
	private TableLayout p2_tl_check;
	private LinearLayout layout;
	private ListView listView; 
	private ImageView logo; 
	private TableLayout tl_menu;

	private ArrayAdapter<String> AD;

	private	 JSONArray t_pietanze;
	public class b_piu_click implements View.OnClickListener {
		@Override
		public void onClick(View b) {
			 
			Map<Integer ,ArrayList<Myel_riep> > Tmap=Tmap_bloc;

			for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap.entrySet()) {
				ArrayList<Myel_riep> ALx=entry.getValue();
				Iterator<Myel_riep> itr = (Iterator<Myel_riep>) ALx.iterator();
				while (itr.hasNext()) {
					Myel_riep mmm = (Myel_riep)itr.next();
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
	public boolean fine_modifica=false;

	public class b_modifica_click implements View.OnClickListener {

		@Override
		public void onClick(View b) {

			Map<Integer ,ArrayList<Myel_riep> > Tmap=Tmap_bloc;

			for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap.entrySet()) {
				ArrayList<Myel_riep> ALx=entry.getValue();
				Iterator<Myel_riep> itr = (Iterator<Myel_riep>) ALx.iterator();
				while (itr.hasNext()) {
					Myel_riep mmm = (Myel_riep)itr.next();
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
	
	public class b_pulisci_click implements View.OnClickListener {

		@Override
		public void onClick(View b) {
			Map<Integer ,ArrayList<Myel_riep> > Tmap=Tmap_bloc;

			for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap.entrySet()) {
				ArrayList<Myel_riep> ALx=entry.getValue();
				Iterator<Myel_riep> itr = (Iterator<Myel_riep>) ALx.iterator();
				while (itr.hasNext()) {
					Myel_riep mmm = (Myel_riep)itr.next();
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
	public class b_ordina_click implements View.OnClickListener {
		 
		@Override
		public void onClick(View b) {
			 AD.clear();
			String Sout = "";
			ArrayList<Integer> blocchi = new ArrayList<Integer>();

			int tot = 0;
			Map<Integer ,ArrayList<Myel_riep> > Tmap=Tmap_bloc;

			for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap.entrySet()) {
				int k = entry.getKey();
				ArrayList<Myel_riep> ALx=entry.getValue();
				Iterator<Myel_riep> itr = (Iterator<Myel_riep>) ALx.iterator();
				String nome_blocco="";
				while (itr.hasNext()) {
					Myel_riep mmm = (Myel_riep) itr.next();
					if (mmm.tipo_el_riep == 3) {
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

						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String currentDateandTime = sdf.format(new Date());
						Sout += "INSERT INTO COMANDE (id_comanda,id_tavolata,id_menu,id_palmare";
						Sout += ",id_cameriere,id_categoria,id_cliente,unita_misura,qt,id_pietanza";
						Sout += ",costo_piatto,nome_piatto,nome_piatto_stampa,num_blocco,id_mod1";
						Sout += ",id_mod2,id_mod3,id_mod4,id_mod5,id_mod6,custom_mod,ora_ordine) VALUES (";
						Sout += "NULL," + mmm.id_tavolata + "," + mmm.id_menu + "," + mmm.id_palmare+",";
						Sout += id_cameriere + "," + mmm.id_categoria + "," + mmm.id_cliente+ ",";
						Sout += mmm.unita_misura + "," + mmm.qt + "," + mmm.id_piatto+ ",'";
						Sout += mmm.costo_piatto + "','" + mmm.nome_piatto	+ "','" + mmm.nome_piatto_stampa+ "',";
						Sout += mmm.num_blocco + "," + mmm.id_mod1 + "," + mmm.id_mod2+ "," + mmm.id_mod3+",";
						Sout += mmm.id_mod4 + "," + mmm.id_mod5+ "," + mmm.id_mod6 + ",'" +mmm.custom_mod + "','";
						Sout += currentDateandTime + "')";

					}
				}
			}

			if (tot > 0) {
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
	
 
}
