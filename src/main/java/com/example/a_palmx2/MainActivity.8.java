package com.example.a_palmx2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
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
import org.apache.http.NoHttpResponseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	private Ccomanda COMA;
	private Button b_login;
	
	private EditText et_nome;
	private TextView  nome;
	private EditText et_password;
	private TextView  pwd;
	private EditText et_ip;
	private EditText et_porta;
	private CheckBox ck_grande;
	private CheckBox ck_linked;
	private ArrayAdapter<String> AD;
	private String ip_server;
	private String porta_server;
	private String msg_err;
	boolean ck_grande_isChecked;
	boolean ck_linked_isChecked;
	String et_nome_getText;
	String et_password_getText;
	ProgressDialog pd;
	private JSONArray t_sale;
	public	JSONArray []t_tavolini;
	private JSONArray t_tavolate;
	private JSONArray t_modificatori;
	private JSONArray t_menu;
	private JSONArray t_categorie;
	private JSONArray t_rel_menu_pietanze;
	private JSONArray t_pietanze;
	private JSONArray t_kmod;
	private JSONArray t_camerieri;
	private int id_cameriere;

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
		 mHandler= new Handler() {
		    	@Override
				public void handleMessage(Message msg) {
		    		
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
			      if (pinga(ip_server,cong) ==1){
				      
		    	         t_camerieri=FillJTable("SELECT * FROM camerieri");
		    	         JSONObject ta=Mfind(t_camerieri,"nome",et_nome_getText);
		    	         boolean found;
		    	         if (ta == null ){
		    	        	 found=false;msg_err+="*Cameriere non trovato*";
		    	          }
		    	         else
		    	         	if (ta.get("pwd").toString().compareTo(et_password_getText)==0){
		    	        		 found=true;msg_err+="*Permesso accettato*";id_cameriere=ta.getInt("id_cameriere");
		    	        		 }
		    	         		else
		    	         		{ found =false;msg_err+="*Permesso negato*";}
		    	          if (found){
		    	         // ha dato il password se lo trova
		    	       
		    	        	getApplicationContext();msg_err+="*Autorizzazione Concessa*";
		    	        	//preleva tutto dal server
			            	
		    	       t_sale=FillJTable("SELECT id_sala,nome,id_menu FROM sale");
		    	         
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

			 		mHandler.sendMessage(Message.obtain(mHandler, 1));
				} 
			   
			 }).start();

			}
	}

	}
}
