package com.example.a_palmx2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity
{
    int segno_mod;
    private mydb MDH;//MyDatabaseHelper
    public EditText et_cusmod;
    private LinearLayout layout;
    private Ccomanda COMA;
    public SortedMap<Integer,ArrayList<Myel_riep>> Tmap_bloc=new  TreeMap<>();
    public Button kmod1,kmod2,kmod3,kmod4,kmod5,kmod6;
    SelectableListAdapter AD_codamod;
    private ArrayAdapter<String> AD;
    private int id_cameriere;
    private String ip_server;
    public boolean fine_modifica;
    boolean ok;




	public class b_inizializza_click implements OnClickListener 
	{
		public void onClick(View b) 
		{
			setup_iniziale();
		}
	}
	
	public class b_elimina_click implements OnClickListener 
	{
		String Sout;
		int tot;

		public void onClick(View b) 
		{
			Set<Entry<Integer, ArrayList<Myel_riep>>> set = Tmap_bloc.entrySet();
		 	Iterator<Entry<Integer, ArrayList<Myel_riep>>> iterator = set.iterator();
		 	while(iterator.hasNext()) 
		 	{
		 			Entry<Integer, ArrayList<Myel_riep>> me = (Entry<Integer, ArrayList<Myel_riep>>)iterator.next();
		 			ArrayList<Myel_riep> ALx=(ArrayList<Myel_riep>) me.getValue();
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
			 					int tipo_el_riep=mmm.tipo_el_riep;
			 					if(tipo_el_riep==1)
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
									    	Toast.makeText(b.getContext(),"scrivendo post"+e.toString()+"  query="+Sout,1).show();
									    	e.printStackTrace();
										}
					 				}
					 				else
					 					Toast.makeText(b.getContext(),"non connettibile33",1).show();
			 					}
		 					}
		 					
		 				}
		 			}
		 	}
		 	
		 	try 
		 	{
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
	
	public class b_duplica_click implements OnClickListener 
	{
		public void onClick(View b) 
		{
			Set<Entry<Integer, ArrayList<Myel_riep>>> set = Tmap_bloc.entrySet();
		 	Iterator<Entry<Integer, ArrayList<Myel_riep>>> iterator = set.iterator();
		 	while(iterator.hasNext()) 
		 	{
		 			Entry<Integer, ArrayList<Myel_riep>> me = (Entry<Integer, ArrayList<Myel_riep>>)iterator.next();
		 			ArrayList<Myel_riep> ALx=(ArrayList<Myel_riep>) me.getValue();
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
		 							if(cc==1)
		 							{
		 								cursor.moveToNext();
		 								COMA.clear();
		 								COMA.id_comanda=CurInt(cursor, "id_comanda");
		 								COMA.qt=			CurInt(cursor, "qt");
		 								COMA.costo_piatto=	CurDouble(cursor, "costo_piatto");
										// la copia e' di una sola unita': prezzo unitario e qt=1
										COMA.costo_piatto=COMA.costo_piatto/COMA.qt;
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
		 					else
		 					{
		 						int tipo_el_riep=mmm.tipo_el_riep;
		 					}
		 					
		 				}
		 			}
		 	}
		}
	}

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


	public class b_giu_click implements OnClickListener 
	{
		public void onClick(View b)
		{
			Set<Entry<Integer, ArrayList<Myel_riep>>> set = Tmap_bloc.entrySet();
		 	Iterator<Entry<Integer, ArrayList<Myel_riep>>> iterator = set.iterator();
		 	while(iterator.hasNext()) 
		 	{
		 			Entry<Integer, ArrayList<Myel_riep>> me = (Entry<Integer, ArrayList<Myel_riep>>)iterator.next();
		 			ArrayList<Myel_riep> ALx=(ArrayList<Myel_riep>) me.getValue();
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
		 
}
