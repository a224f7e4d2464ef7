package com.example.a_palmx2;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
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

public class MainActivity extends Activity {
	LinearLayout ll_sv_var;
	public Button kmod1; 
	public Button kmod2;
	public Button kmod3;
	public Button kmod4;
	public Button kmod5;
	public Button kmod6;
	ArrayList<String> S_kmod;
	int segno_mod;
	private JSONArray t_modificatori;
	SelectableListAdapter AD_codamod;
	private TextView nome;
	private Ccomanda COMA;
	public boolean fine_modifica;
	public EditText et_filtro;

	public class b_clienti_click implements View.OnClickListener {
		public void onClick(View b) {attivastato(7);}
	}
	public class b_chiudi_click implements View.OnClickListener {
		public void onClick(View b) {MainActivity.this.finish();}// end onClick
	}// end b_chiudi_click	
	
	public String id_modTostring(int id_mod){//restituisce la stringa del modificatore
		String ss="errore";
		try {JSONObject jo2=Mfind(t_modificatori,"id_mod",id_mod);
			String nome=jo2.getString("nome_mod");
			int segno=jo2.getInt("segno_mod");
			ss=S_kmod.get(segno)+" "+nome;
		    }catch (Exception e) {}
			return ss;
	}	
	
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
	
	public class b_delmod_click implements View.OnClickListener {
		public void onClick (View b){///se tocca il modificatore
			for (int f=0;f<AD_codamod.getCount();f++){
				Myel_list mm=(Myel_list) AD_codamod.getItem(f);
				if (mm.isItemSelected){AD_codamod.remove(AD_codamod.getItem(f));} 
			}//fine for
		 
		}
	}

	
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
			if (prog==4) {
				llx=new LinearLayout(this);
				ll_sv_var.addView(llx);
				prog=0;}				
		}//for
	}//end fill modificatori

	
	public Myel_riep custom_modTOmyel_riep(String ss,String w){//w=writeafter o writebefore
		Myel_riep mm=new Myel_riep();
				mm.nome_mod=ss;mm.segno_mod=0;if (w.compareTo("writeafter")==0)mm.tipo_el_riep=6;else mm.tipo_el_riep=7;
				mm.qt=0;mm.id_piatto=0;mm.id_categoria=0;mm.nome_piatto="";mm.nome_piatto_stampa="";
				mm.id_comanda=0;mm.id_tavolata=0;mm.id_menu=0;mm.id_palmare=0;mm.id_cameriere=0;mm.id_cliente=0;
				mm.stato_stampata=0;mm.num_blocco=0;mm.unita_misura=0;mm.costo_piatto=0;
				mm.id_mod1=0;mm.id_mod2=0;mm.id_mod3=0;mm.id_mod4=0;mm.id_mod5=0;mm.id_mod6=0;mm.custom_mod="";
				mm.tipo_comanda=0;
				return mm;
	}
	
	
	
	public Myel_riep id_modTOmyel_riep(int id_mod,boolean suserver){//da id_mod a elemento di riepilogo
		JSONObject jo=Mfind(t_modificatori,"id_mod",id_mod);
		Myel_riep mm=new Myel_riep();
		mm.qt=0;mm.id_piatto=0;mm.id_categoria=0;mm.nome_piatto="";mm.nome_piatto_stampa="";
			try {mm.nome_mod=jo.getString("nome_mod");
				 mm.segno_mod=jo.getInt("segno_mod");}catch (JSONException e) {};
		mm.id_comanda=0;mm.id_tavolata=0;mm.id_menu=0;mm.id_palmare=0;mm.id_cameriere=0;mm.id_cliente=0;
		mm.stato_stampata=0;mm.num_blocco=0;mm.unita_misura=0;mm.costo_piatto=0;
		mm.id_mod1=0;mm.id_mod2=0;mm.id_mod3=0;mm.id_mod4=0;mm.id_mod5=0;mm.id_mod6=0;mm.custom_mod="";
		mm.tipo_comanda=0;
		if (suserver) mm.tipo_el_riep=2;  else mm.tipo_el_riep=4;
		return mm;
		}


	public String readMysql(String indirizzo,String query){
		StringBuilder builder = new StringBuilder();
		try{
			HttpClient client = new DefaultHttpClient();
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
		 catch(IOException e){e.printStackTrace();Toast.makeText(this, "ieexce1", Toast.LENGTH_LONG).show();}return builder.toString();}
	
	
public String readMysqlOLD(String indirizzo,String query){//OLD
	StringBuilder builder = new StringBuilder();
	try{
		HttpClient client = new DefaultHttpClient();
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
	 catch(IOException e){e.printStackTrace();Toast.makeText(this, "ieexce2", Toast.LENGTH_LONG).show();}return builder.toString();}



public String Q_readMysql(String indirizzo,String query){
	StringBuilder builder = new StringBuilder();
	try{
		HttpClient client = new DefaultHttpClient();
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
	 catch(IOException e){e.printStackTrace();Toast.makeText(this, "ieexce3", Toast.LENGTH_LONG).show();}return builder.toString();}




public String Q_writeMysql(String indirizzo,String query){
	StringBuilder builder = new StringBuilder();
	try{
		HttpClient client = new DefaultHttpClient();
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
	 catch(IOException e){e.printStackTrace();Toast.makeText(this, "ieexce4", Toast.LENGTH_LONG).show();}return builder.toString();}		

// tipo significa che tipo di messaggio è,dati2 e dati3 gli altri due valori da passare col messaggio
public String SendmsgXP(String indirizzo,String query,String tipo,String dati2,String dati3){
	StringBuilder builder = new StringBuilder();
	try{HttpClient client = new DefaultHttpClient();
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
	return builder.toString();}//msgXP


@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.activity_main, menu);
	return true;
}

}//END MAIN
