package com.example.a_palmx2;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity  {

	private Ccomanda COMA;
	private mydb MDH;
	private String ip_server;
	private int row_found;
	private ArrayAdapter<String> AD;
	private RiepListAdapter AD_riepilogo;
	
	private JSONArray t_comsutav;

	
	private TextView tv_euro;
	private TextView tv_coperti;
	private TextView tv_media;
	public  SortedMap<Integer, ArrayList<Myel_riep> >  Tmap_bloc = new TreeMap<Integer, ArrayList<Myel_riep> >();
	private ImageView img_wifi_green;
	private ImageView img_wifi_red;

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
	if (trov==false) jo=null;
	return jo;
}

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


public  void fill_riepilogo() {
	Double conto=0d;
	int coperti=0;
	ArrayList<Myel_riep>AL;

	AD_riepilogo.clear();
	Tmap_bloc.clear();
	t_comsutav=null;
	boolean linked=false;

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
	
		cursor = dbx.rawQuery("SELECT * FROM writeafter WHERE id_tavolata="+Integer.toString(COMA.id_tavolata),null);
		int count = cursor.getCount();
		AD.add("la tabella writeafter conta="+String.valueOf(count).toString()+" Valori");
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
			if (k==0) mmom.nome_blocco="Da Cassa";
			if (k==1) mmom.nome_blocco="SUBITO";
			if (k==2) mmom.nome_blocco="ASPETTA";
			if (k==3) mmom.nome_blocco="ASPETTA ANCORA";
			if (k==4) mmom.nome_blocco="RIASPETTA 1";
			if (k==5) mmom.nome_blocco="RIASPETTA 2";
			if (k==6) mmom.nome_blocco="RIASPETTA 3";
			if (k==7) mmom.nome_mod="RIASPETTA 4";
			if (k==8) mmom.nome_mod="RIASPETTA 5";
			if (k==9) mmom.nome_mod="RIASPETTA 6";
			if (k==10) mmom.nome_mod="RIASPETTA 7";
	        AD_riepilogo.add(mmom);
	        Iterator<Myel_riep> itr = AL.iterator();
	        while(itr.hasNext()){
	        	Myel_riep mer=itr.next();
	 	        AD_riepilogo.add(mer);
	        }
	    }
	
	tv_euro.setText(" "+Double.toString(conto).toString()+" ");
	tv_coperti.setText(" "+coperti+"  ");
	if (coperti==0) tv_coperti.setTextColor(Color.RED);
		else  tv_coperti.setTextColor(Color.BLACK);
		
		if (coperti>0) {
			tv_media.setText(String.format("%.2f", conto/coperti)+" ");
		} else {
			tv_media.setText("0");
		}
	if (linked==false) { 
		tv_euro.setText(tv_euro.getText()+ "!!!");
		tv_coperti.setText(tv_coperti.getText()+ "!!!");
		tv_media.setText(tv_media.getText()+ "!!!");
	}
}


}
