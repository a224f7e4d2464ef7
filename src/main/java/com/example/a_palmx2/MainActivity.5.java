package com.example.a_palmx2;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.StrictMode;
import android.view.Display;
import android.view.Surface;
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
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	
	ScrollView sv_var;
	private LinearLayout ll_menu_riep0;
	private TableLayout tl_menu_riep1;
	private TableLayout tl_menu_riep2;
	private ListView list_riepilogo;
	private JSONArray t_modificatori;
	private ListView listView;
	private LinearLayout l_list;
	private TableLayout p1_tl_login;
	private Button b_start;
	private EditText et_ip;
	private EditText et_porta;
	private EditText et_nome;
	private EditText et_password;
	private CheckBox ck_linked;
	private CheckBox ck_grande;
	private LinearLayout layout;
	private TableLayout tl_menu;
	private TableRow tr_menu;
	private ImageView logo;
	private Button b_tavoli;
	private Button b_ordini;
	private Button b_riepilogo;
	private ListView list_pietanze;
	private SelectableListAdapter AD_pietanze;
	private ArrayAdapter<String> AD;
	private mydb MDH;
	private JSONArray t_sale;
	private Button b_sale;
	private TableLayout tl_tavolate;
	ScrollView scroll2;
	private JSONArray t_tav_pieni;
	private Ccomanda COMA;
	private JSONArray t_mom;
	private Button b_registra;
	private JSONArray t_comsutav;
	
	//seleziona qt
	ScrollView scroll_qt;
	private RelativeLayout rl_qt;
	private Button b_um;
	private Button b_qt_indietro;
	private JSONArray t_categorie;
	private ListView list_categorie;
	private Button b_menu;
	private SelectableListAdapter AD_categorie;
	public TableLayout Tl_kmod;
	public TableLayout Tl_cus_mod;
	public  EditText et_cusmod;
	public Button kmod1;
	public Button kmod2;
	public Button kmod3;
	public Button kmod4;
	public Button kmod5;
	public Button kmod6;
	private Button b_varianti;
	int segno_mod=0;
	ArrayList<String> S_kmod;
	SelectableListAdapter AD_codamod;
	LinearLayout ll_codamod1;
	 
	//seleziona cliente
	ScrollView scroll_cli;
	private RelativeLayout rl_cli;
	private JSONArray t_pietanze;
	private JSONArray t_kmod;
	
	private TableLayout tl_menu2;

	private TableLayout tl_menu3;

	private Button b_clienti;

	TextView tv_selqt;
	TextView tv_selcli;
	
    private Cursor c_settings;
	
	public void attivastato(int st) {
		setTitle("stato="+st);
		tr_menu.removeAllViews();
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
            read_settings();
            boolean cc = true;
            if (c_settings == null){
            	cc= false;
            	this.setup_iniziale();
            }
            else if (c_settings.getCount()<= 0){
            	cc= false;
            }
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
                et_ip.setText("192.168.0.123");
                et_porta.setText("8080");
                et_nome.setText("ut1");
             }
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

			this.layout.removeAllViews();
			scroll2.removeAllViews();
			layout.addView(tl_menu);
			layout.addView(b_sale);//lista sale
			scroll2.removeAllViews();
			scroll2.removeAllViewsInLayout();
			scroll2.addView(tl_tavolate);
			layout.addView(scroll2);
	        
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy); 
		    
			t_mom=Q_FillJTable("SELECT c.id_tavolata,t.nome FROM comande as c JOIN tavolate as t ON c.id_tavolata=t.id_tavolata GROUP BY c.id_tavolata");
			if (t_mom != null){ 
				t_tav_pieni=t_mom;
			}
			colorabutt();
			setContentView(layout);
		}
		else if (st==3) {//seleziona qta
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
			
			int righe=(int)Math.round((maxbutt/nx)+0.5);
			for (int r=0;r<righe;r++) {
				for (int i=0;i<nx;i++) {
					lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					qt_last=qt;
					qt_tot++;						
					if (qt_tot>maxbutt) {
							break;
					}
					idx=qt_tot;
					qt=new Mybutton(this);
					qt.setIndex(idx);
					qt.setText(String.valueOf(idx));
					qt.getBackground().setColorFilter(0xFFFFD971, PorterDuff.Mode.MULTIPLY);
					if (COMA.qt==qt_tot) {
						qt.getBackground().setColorFilter(0xFFFF77EE, PorterDuff.Mode.MULTIPLY);
					}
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
						if (t_comsutav.length()>0) {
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
			JSONObject k;
			layout.removeAllViews();
			this.segno_mod=0;
			for (int f=0;f<6;f++) {
				try {
					k=(JSONObject) this.t_kmod.getJSONObject(f);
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
             		String msql="UPDATE writeafter SET costo_piatto='"+Double.toString(csttot)+"'"+", id_mod1='"+Integer.toString(COMA.id_mod1)+"'"+", id_mod2='"+Integer.toString(COMA.id_mod2)+"'"+", id_mod3='"+Integer.toString(COMA.id_mod3)+"'"+", id_mod4='"+Integer.toString(COMA.id_mod4)+"'"+", id_mod5='"+Integer.toString(COMA.id_mod5)+"'"+", id_mod6='"+Integer.toString(COMA.id_mod6)+"'"+", custom_mod=?"+" WHERE id_comanda="+Integer.toString(COMA.id_comanda);
    	        	dbx.execSQL(msql, new Object[] {COMA.custom_mod});
    	  			AD.add("execSQL ok "+msql);	
        		}
        		else {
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

}
