package com.example.a_palmx2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class MainActivity extends Activity{
	public SortedMap<Integer,ArrayList<Myel_riep>> Tmap_bloc = new TreeMap<Integer, ArrayList<Myel_riep>>();
	private Button b_subito;
	private Button b_aspetta;
	private Button b_aspetta_ancora;
	private Button b_riaspetta;
	private Button b_um;
	private Ccomanda COMA;
	private int id_cameriere;
	private String ip_server;

	// raddoppia apici e backslash per i testi inseriti nella query
	private static String sql_testo(Object s){
		return String.valueOf(s).replace("\\", "\\\\").replace("'", "''");
	}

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
