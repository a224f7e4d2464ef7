package com.example.a_palmx2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity{
	
	public Context toast_context;

	private EditText et_ip;
	private EditText et_porta; 
	private CheckBox ck_linked;	
	private CheckBox ck_grande;	
	private ImageView img_coperti;
	private ImageView img_media;
	private ImageView img_euro;
	private ImageView img_wifi_green;
	private ImageView img_wifi_red;
	
	private TableLayout p1_tl_check;
	private TableRow p1_tr_check;
	private TableLayout p2_tl_check;
	private TableRow p2_tr_check;
	
	private TableLayout tl_menu;
	private TableRow tr_menu;	
	private TableLayout tl_menu2;
	private TableRow tr_menu2;	
	private TableLayout tl_menu3;
	private TableRow tr_menu3;

	
	private Button b_clienti;
	private Button b_start;
	private Button b_tavoli;
	private Button b_ordini;
	private Button b_riepilogo;
	
	private TableLayout p1_tl_ip;
	private TableRow p1_tr_ip1;
	private TableRow p1_tr_ip2;
	
	private TableLayout p1_tl_login;
	private TableRow p1_tr_login1;
	private TableRow p1_tr_login2;
	private TableRow p1_tr_login3;
	
	private EditText et_nome;
	private EditText et_password;
	
	private Button b_login;
	private Button b_opzioni;
	private TextView nome;
	private TextView pwd;	
	private ImageView logo;
	
	private Button b_aspetta;
	private Button b_aspetta_ancora;
	private Button b_modifica;
	private Button b_elimina;
	private Button b_duplica;	
	private Button b_piu;
	private Button b_meno;
	private Button b_subito;
	private Button b_riaspetta;
	private Button b_um;	
	private Button b_vai;
	private Button b_varianti;
	private Button b_pulisci;
	private Button b_ordina;
	private Button b_menu;	
	private Button b_registra;
	private Button b_su;
	private Button b_giu;
	private Button b_sale;
	private LinearLayout ll_menu_riep0; 
	private TableLayout tl_menu_riep1;
	private TableLayout tl_menu_riep2;
	private TableRow tr_menu_riep1;
	private TableRow tr_menu_riep2;		
	TextView tv_selcli;
	TextView tv_selqt;
	private TextView tv_coperti;
	private TextView tv_euro;
	private TextView tv_media;
	private ListView list_riepilogo;
	private ListView list_pietanze;
	private ListView list_categorie;	
	
	private LinearLayout l_list;
	private LinearLayout layout;
	private ListView listView;	
	private RelativeLayout rl_qt;
	private RelativeLayout rl_cli;
	private TableLayout tl_tavolate;
	private Button b_qt_indietro;
	
	ScrollView scroll2;
	ScrollView scroll_qt;
	ScrollView scroll_cli;
	
	public TableLayout Tl_kmod;
	public TableRow tr_kmod;
	public Button kmod1;
	public Button kmod2;
	public Button kmod3;
	public Button kmod4;
	public Button kmod5;
	public Button kmod6;
	ArrayList<String> S_kmod;
	
	public TableLayout Tl_cus_mod;
	public TableRow tr_cus_mod;
	public EditText et_cusmod;
	public EditText et_filtro;
	
	ScrollView sv_var;
	LinearLayout ll_sv_var;
	LinearLayout ll_codamod1;
	LinearLayout ll_codamod2;
	Button b_endmod;
	Button b_delmod;
	ListView list_modificatori;
	SelectableListAdapter AD_codamod;
		
	private ArrayAdapter<String> AD;
	private RiepListAdapter 	AD_riepilogo;
	private SelectableListAdapter	AD_pietanze;
	private SelectableListAdapter	AD_categorie;	
	
	
	private Ccomanda COMA;
	
	//per colorare le righe
	public Myel_list oldv = null;
	public Myel_list oldv2= null;	
	private Myel_riep oldv3 = null;
	public Myel_list oldv4 = null;
	
	
	private Map<String, Object> map_menu = new HashMap<String, Object>();	
	//elementi raggruppati per id_blocco
	public SortedMap<Integer, ArrayList<Myel_riep>> Tmap_bloc = new TreeMap<Integer, ArrayList<Myel_riep>>();
	//TABELLA campi json estratti
	//id_menu id_pietanza id_categoria nome voce_stampa costo costomax
	private JSONArray t_rel_menu_pietanze;

	
	ProgressDialog pd;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		Context context = getApplicationContext();
		this.toast_context = getApplicationContext();
		CharSequence text = "OnCreate";
		int duration = Toast.LENGTH_LONG;			
		Toast toast = Toast.makeText(context, text, duration);
		
				
		
		this.pd = new ProgressDialog(this);
        this.pd.setMessage("Sto scaricando i dati!");
        this.pd.setTitle("Attendere!");
		
		
		COMA = new Ccomanda();
		COMA.clear();		
		
		
		//inizializzazione menu
		this.tl_menu = new TableLayout(this);
		this.tl_menu.setStretchAllColumns(true);
		this.tr_menu = new TableRow(this);
		this.tr_menu.setGravity(Gravity.CENTER);
		tl_menu.addView(this.tr_menu);
		
		//pulsanti di selezione del riepilogo
		this.tl_menu_riep1 = new TableLayout(this);
		this.tl_menu_riep1.setStretchAllColumns(true);
		this.tr_menu_riep1 = new TableRow(this);
		this.tr_menu_riep1.setGravity(Gravity.CENTER);		
		tl_menu_riep1.addView(this.tr_menu_riep1);
		
		ll_menu_riep0 = new LinearLayout(this);
		
		tl_menu_riep2 = new TableLayout(this);
		this.tl_menu_riep2.setStretchAllColumns(true);
		this.tr_menu_riep2 = new TableRow(this);
		this.tr_menu_riep2.setGravity(Gravity.CENTER);
		tl_menu_riep2.addView(this.tr_menu_riep2);
		
		this.tl_menu2 = new TableLayout(this);
		this.tl_menu2.setStretchAllColumns(true);
		this.tr_menu2 = new TableRow(this);
		this.tr_menu2.setGravity(Gravity.CENTER);
		tl_menu2.addView(this.tr_menu2);
		
		this.tl_menu3 = new TableLayout(this);
		this.tl_menu3.setStretchAllColumns(true);
		this.tr_menu3 = new TableRow(this);
		this.tr_menu3.setGravity(Gravity.CENTER);
		tl_menu3.addView(this.tr_menu3);
		
	    this.b_start = new Button(this);
	    this.b_start.setText("Opzioni");
	    this.b_start.setHeight(15);
	    this.b_start.setOnClickListener( new b_start_click());
	    this.b_start.getBackground().setColorFilter(0xFF2FD2FF, PorterDuff.Mode.MULTIPLY);
	    
	    
	    this.b_tavoli = new Button(this);
	    b_tavoli.setText("Tavoli");
	    b_tavoli.setHeight(20);
	    b_tavoli.setOnClickListener( new b_tavoli_click());
	    b_tavoli.getBackground().setColorFilter(0xFF2FD2FF, PorterDuff.Mode.MULTIPLY);

	    this.b_ordini = new Button(this);
	    b_ordini.setText("Ordini");
	    b_ordini.setHeight(25);
	    b_ordini.setOnClickListener( new b_ordini_click());
	    b_ordini.getBackground().setColorFilter(0xFF2FD2FF, PorterDuff.Mode.MULTIPLY);
	    
	    
	    this.b_riepilogo = new Button(this);
	    b_riepilogo.setText("Riepilogo");
	    b_riepilogo.setHeight(30);
	    b_riepilogo.setOnClickListener( new b_riepilogo_click());
	    b_riepilogo.getBackground().setColorFilter(0xFF2FD2FF, PorterDuff.Mode.MULTIPLY);
	    
	    
	    
	    this.tr_menu.addView(this.b_start);
	    this.tr_menu.addView(this.b_tavoli);
	    this.tr_menu.addView(b_ordini);
	    this.tr_menu.addView(b_riepilogo);
		
		
		this.b_su = new Button(this);
		b_su.setText("SU");
		b_su.setHeight(20);
		b_su.setOnClickListener ( new b_su_click());
		b_su.getBackground().setColorFilter(0xFFFF00FF, PorterDuff.Mode.MULTIPLY);
		
		this.b_giu = new Button(this);
		b_giu.setText("Giu");
		b_giu.setHeight(20);
		b_giu.setOnClickListener ( new b_giu_click());
		b_giu.getBackground().setColorFilter(0xFFFF00FF, PorterDuff.Mode.MULTIPLY);
		
		this.b_piu = new Button(this);
		b_piu.setText("+");
		b_piu.setHeight(20);
		b_piu.setOnClickListener ( new b_piu_click());
		b_piu.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
		
		this.b_meno = new Button(this);
		b_meno.setText("-");
		b_meno.setHeight(20);
		b_meno.setOnClickListener ( new b_meno_click());
		b_meno.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
		
		this.b_elimina = new Button(this);
		b_elimina.setText("Eli");
		b_elimina.setHeight(20);
		b_elimina.setOnClickListener ( new b_elimina_click());
		b_elimina.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
		
		this.b_modifica = new Button(this);
		b_modifica.setText("Mod");
		b_modifica.setHeight(20);
		b_modifica.setOnClickListener ( new b_modifica_click());
		b_modifica.getBackground().setColorFilter(0xFF0000FF, PorterDuff.Mode.MULTIPLY);
		b_modifica.setEnabled(false);
								
		
		this.b_duplica = new Button(this);
		b_duplica.setText("Duplica");
		b_duplica.setHeight(20);
		b_duplica.setOnClickListener ( new b_duplica_click());
		b_duplica.getBackground().setColorFilter(0xFF0000FF, PorterDuff.Mode.MULTIPLY);
		
		this.b_vai = new Button(this);
		b_vai.setText("Vai");
		b_vai.setHeight(20);
		b_vai.setOnClickListener ( new b_vai_click());
		b_vai.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
	
		this.b_pulisci = new Button(this);
		b_pulisci.setText("pulisci");
		b_pulisci.setHeight(20);
		b_pulisci.setOnClickListener ( new b_pulisci_click());
		b_pulisci.getBackground().setColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY);
		
		this.b_ordina = new Button(this);
		b_ordina.setText("Ordina");
		b_ordina.setHeight(20);
		b_ordina.setOnClickListener ( new b_ordina_click());
		b_ordina.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
		
		tr_menu_riep1.addView(b_elimina);
		tr_menu_riep1.addView(b_su);
		tr_menu_riep1.addView(b_giu);	
		tr_menu_riep1.addView(b_piu);
		tr_menu_riep1.addView(b_meno);
		
		tv_euro = new TextView(this);
		tv_coperti= new TextView(this);
		tv_media= new TextView(this);
		
		tr_menu_riep2.addView(b_vai);		
		tr_menu_riep2.addView(b_pulisci);		
		tr_menu_riep2.addView(b_modifica);
		tr_menu_riep2.addView(b_duplica);
		tr_menu_riep2.addView(b_ordina);
	    
	    img_euro = new ImageView(this);
	    img_euro.setImageResource(R.drawable.euro);	    
	    img_coperti = new ImageView(this);
	    img_coperti.setImageResource(R.drawable.coperti);
	    img_media = new ImageView(this);
	    img_media.setImageResource(R.drawable.media);
	    
	    this.img_wifi_red= new ImageView(this);
	    this.img_wifi_red.setImageResource(R.drawable.wifi_red);
	    this.img_wifi_green= new ImageView(this);
	    this.img_wifi_green.setImageResource(R.drawable.wifi_green);
	    
	    ll_menu_riep0.addView(this.img_coperti);
	    ll_menu_riep0.addView(this.tv_coperti);	    
	    ll_menu_riep0.addView(this.img_euro);
	    ll_menu_riep0.addView(this.tv_euro);
	    ll_menu_riep0.addView(this.img_media);
	    ll_menu_riep0.addView(this.tv_media);
	    ll_menu_riep0.addView(this.img_wifi_green);
	    ll_menu_riep0.addView(this.img_wifi_red);
	    
	    this.b_sale = new Button(this);
	    b_sale.setText("Sale");
	    b_sale.setOnClickListener( new b_sale_click());
	    b_sale.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
		
		this.tv_selqt = new TextView(this);
		tv_selqt.setText("Seleziona la Quantita'di Prodotto Da Ordinare");
		
		
		this.tv_selcli = new TextView(this);
		tv_selcli.setText("Specifica il numero di cliente");
				
		ViewPager.LayoutParams	lp;
		lp = new ViewPager.LayoutParams();
		lp.height = ViewPager.LayoutParams.MATCH_PARENT;
		lp.width = ViewPager.LayoutParams.MATCH_PARENT;							
		this.scroll2 = new ScrollView(this);
		this.scroll2.setLayoutParams(lp);
		
		this.scroll_qt = new ScrollView(this);
		this.scroll_qt.setLayoutParams(lp);
		
		this.scroll_cli = new ScrollView(this);
		this.scroll_cli.setLayoutParams(lp);
		
		this.tl_tavolate = new TableLayout(this);
		this.rl_qt = new RelativeLayout(this);
		this.rl_cli = new RelativeLayout(this);
		
		
		this.p1_tl_login = new TableLayout(this);
		this.p1_tl_login.setStretchAllColumns(true);
		p1_tr_login1 = new TableRow(this);
		p1_tr_login1.setGravity(Gravity.CENTER);
		p1_tl_login.addView(p1_tr_login1);		
		p1_tr_login2 = new TableRow(this);
		p1_tr_login2.setGravity(Gravity.CENTER);
		p1_tl_login.addView(p1_tr_login2);
		p1_tr_login3 = new TableRow(this);
		p1_tr_login3.setGravity(Gravity.CENTER);
		p1_tl_login.addView(p1_tr_login3);
		
		
		this.nome = new TextView(this);
		this.nome.setText("Nome Utente");				
		this.pwd = new TextView(this);
		this.pwd.setText("Password");
		p1_tr_login1.addView(this.nome);
		p1_tr_login1.addView(this.pwd);
								
		this.et_nome =new EditText(this);
		this.et_nome.setImeOptions(EditorInfo.IME_ACTION_DONE); 
		
		this.tl_menu.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		this.tl_menu.setFocusableInTouchMode(true); 
		
				
		this.et_password = new EditText(this);
		this.et_password.setInputType(129);
		this.p1_tr_login2.addView(this.et_nome);
		this.p1_tr_login2.addView(this.et_password);
								
		this.p1_tl_ip = new TableLayout(this);
		this.p1_tl_ip.setStretchAllColumns(true);
		this.p1_tr_ip1 = new TableRow(this);
		this.p1_tl_ip.addView(this.p1_tr_ip1);		
		this.p1_tr_ip2 = new TableRow(this);
		this.p1_tl_ip.addView(this.p1_tr_ip2);
		TextView tv1 = new TextView(this);
		TextView tv2 = new TextView(this);
		 tv1.setText("Indirizzo ip");
		 tv2.setText("Porta");
		this.p1_tr_ip1.addView(tv1);
		this.p1_tr_ip1.addView(tv2);
		this.et_ip = new EditText(this);
		this.et_porta = new EditText(this);
		this.p1_tr_ip2.addView(this.et_ip);
		this.p1_tr_ip2.addView(this.et_porta);
	
		
		
		this.p1_tl_check = new TableLayout(this);
		this.p1_tl_check.setStretchAllColumns(true);
		p1_tr_check = new TableRow(this);
		p1_tl_check.addView(this.p1_tr_check);
		
		this.p2_tl_check = new TableLayout(this);
		this.p2_tl_check.setStretchAllColumns(true);
		p2_tr_check = new TableRow(this);
		p2_tl_check.addView(this.p2_tr_check);				
								
		this.b_login = new Button(this);
		b_login.setText("LOGIN");
		b_login.setOnClickListener(new b_login_click());
		b_login.getBackground().setColorFilter(0xFFFE6601, PorterDuff.Mode.MULTIPLY);
		
		p1_tr_login3.addView(b_login);
		
		this.b_opzioni = new Button(this);
		this.b_opzioni.setText("OPZIONI");
		this.b_opzioni.setOnClickListener( new b_opzioni_click() );
		this.b_opzioni.getBackground().setColorFilter(0xFFFE0002, PorterDuff.Mode.MULTIPLY);
		p1_tr_login3.addView(this.b_opzioni);
										

		this.logo= new ImageView(this);
		this.logo.setImageResource(R.drawable.logo_web200);
				
		TextView t = new TextView(this);
		t.setText("linked");
		p1_tr_check.addView(t);
		this.ck_linked= new CheckBox(this);
		p1_tr_check.addView(ck_linked);
		TextView t1 = new TextView(this);
		t1.setText("grande");
		p1_tr_check.addView(t1);
		this.ck_grande= new CheckBox(this);
		p1_tr_check.addView(ck_grande);
		
		Button b1 = new Button(this);
		b1.setText("inizializza");
		b1.setOnClickListener(new b_inizializza_click());
		p2_tr_check.addView(b1);
		Button b2 = new Button(this);
		b2.setText("chiudi");
		b2.setOnClickListener(new b_chiudi_click());
		p2_tr_check.addView(b2);

		
		
		
		this.p1_tl_ip.setVisibility(View.INVISIBLE);
		this.p1_tl_check.setVisibility(View.INVISIBLE);
		
		
		//CREO un LINEAR Layout per contenere tutti gli elementi
		this.layout = new LinearLayout(this);
		this.layout.setOrientation(LinearLayout.VERTICAL);
		
		listView = new ListView(this);
		AD = new ArrayAdapter<String>(this,
				R.layout.list,R.id.listItemTextView);
		listView.setAdapter(AD);
		
		//crezione lista riepilogo ordini
		this.list_riepilogo = new ListView(this);
		this.list_riepilogo.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.list_riepilogo.setFocusableInTouchMode(true);	
		AD_riepilogo= new RiepListAdapter(this,R.id.listItemTextView2);
		AD_riepilogo.mNome="riepilogo ";
		AD_riepilogo.setBgColorSelected( Color.rgb(255, 200, 200));
		this.list_riepilogo.setAdapter(AD_riepilogo);
		
		
		
		//crezione lista modificatori
		
		Tl_kmod = new TableLayout(this);
		this.tr_kmod = new TableRow(this);
		Tl_kmod.addView(tr_kmod);
		kmod1 = new Button(this);
		kmod2 = new Button(this);
		kmod3 = new Button(this);		
		kmod4 = new Button(this);
		kmod5 = new Button(this);
		kmod6 = new Button(this);
		
		this.S_kmod = new ArrayList<String>();
		S_kmod.add(0, "piu'");
		S_kmod.add(1, "meno");
		S_kmod.add(2, "con");
		S_kmod.add(3, "senza");
		S_kmod.add(4, "a");		
		S_kmod.add(5, "-");
		kmod1.setText(S_kmod.get(0));
		kmod1.setId(0);
		kmod1.setOnClickListener ( new b_kmod_click());
		kmod1.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
		kmod2.setText(S_kmod.get(1));
		kmod2.setId(1);
		kmod2.setOnClickListener ( new b_kmod_click());
		kmod3.setText(S_kmod.get(2));
		kmod3.setId(2);
		kmod3.setOnClickListener ( new b_kmod_click());		
		kmod4.setText(S_kmod.get(3));
		kmod4.setId(3);
		kmod4.setOnClickListener ( new b_kmod_click());
		kmod5.setText(S_kmod.get(4));
		kmod5.setId(4);
		kmod5.setOnClickListener ( new b_kmod_click());
		kmod6.setText(S_kmod.get(5));
		kmod6.setId(5);
		kmod6.setOnClickListener ( new b_kmod_click());
		tr_kmod.addView(kmod1);
		tr_kmod.addView(kmod2);
		tr_kmod.addView(kmod3);
		tr_kmod.addView(kmod4);
		tr_kmod.addView(kmod5);
		tr_kmod.addView(kmod6);
		Tl_kmod.setStretchAllColumns(true);
		
		
		
		
		
		Tl_cus_mod = new TableLayout(this); 
		this.tr_cus_mod = new TableRow(this); 
		Tl_cus_mod.addView(this.tr_cus_mod); 
		Tl_cus_mod.setStretchAllColumns(true);
		this.et_cusmod = new EditText(this);
		this.et_cusmod.setHint("modifiche particolari");
		this.et_filtro = new EditText(this);
		this.et_filtro.setHint("filtro");
		this.et_filtro.addTextChangedListener(new TextWatcher() {
			   public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			   public void onTextChanged(CharSequence s, int start, int before, int count) {
				   fill_modificatori();
				   	}
			   public void afterTextChanged(Editable s) {}

			});
			
		
		
		this.tr_cus_mod.addView(et_cusmod);
		this.tr_cus_mod.addView(et_filtro);
		
		
		this.sv_var = new ScrollView(this);
		this.ll_sv_var = new LinearLayout(this);
		this.ll_sv_var.setOrientation(LinearLayout.VERTICAL);
		this.sv_var.addView(this.ll_sv_var);
		
		this.ll_codamod1 = new LinearLayout(this);
		this.ll_codamod2 = new LinearLayout(this);
		this.b_endmod = new Button(this);
		this.b_delmod = new Button(this);
		this.list_modificatori = new ListView(this);
		AD_codamod= new SelectableListAdapter(this,R.id.listItemTextView2);
		AD_codamod.mEn_qtdisp = false;
		AD_codamod.mNome="modificatori";
		AD_codamod.setBgColorSelected( Color.rgb(255, 200, 200));
		this.list_modificatori.setLayoutParams(new ViewPager.LayoutParams());
		this.list_modificatori.setAdapter(AD_codamod);
		this.ll_codamod1.setOrientation(LinearLayout.HORIZONTAL);
		this.ll_codamod2.setOrientation(LinearLayout.VERTICAL);
		b_endmod.setText("Fine");
		b_delmod.setText("Elimina");
		b_endmod.setOnClickListener( new b_endmod_click());
		b_delmod.setOnClickListener( new b_delmod_click());
		this.ll_codamod2.addView(b_endmod);
		this.ll_codamod2.addView(b_delmod);
		this.ll_codamod1.addView(this.ll_codamod2);
		this.ll_codamod1.addView(this.list_modificatori);
		
		this.list_modificatori.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		        if (oldv4!=null) {
		        	oldv4.isItemSelected=false;
		        	oldv4=null;
		        	}
		        
		        Myel_list myel = (Myel_list) arg0.getItemAtPosition(position);
		        myel.isItemSelected=true;
		        oldv4= myel;
		        AD_codamod.notifyDataSetChanged();
		        setTitle( "id_mod="+ Double.toString(oldv4.id) );
		    	}
		});
		
		
		this.l_list = new LinearLayout(this);
				
		this.list_categorie = new ListView(this);
		this.list_categorie.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.list_categorie.setFocusableInTouchMode(true);	
		AD_categorie= new SelectableListAdapter(this,R.id.listItemTextView2);
		AD_categorie.mNome="categorie ";
		AD_categorie.setBgColorSelected( Color.rgb(255, 200, 200));
		this.list_categorie.setAdapter(AD_categorie);
		
		
		this.list_pietanze = new ListView(this);
		this.list_pietanze.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.list_pietanze.setFocusableInTouchMode(true);	
		AD_pietanze= new SelectableListAdapter(this,R.id.listItemTextView);
		AD_pietanze.mNome="pietanze ";
		AD_pietanze.setBgColorSelected( Color.rgb(200, 200, 255));
		this.list_pietanze.setAdapter(AD_pietanze);		
		
		
		this.list_riepilogo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {		       		    	
		    	Myel_riep myel = (Myel_riep) arg0.getItemAtPosition(position);
		    	
		    	b_elimina.setEnabled(true);
		    	
		    	b_su.setEnabled(true);
		    	b_giu.setEnabled(true);
		    	b_piu.setEnabled(true);
		    	b_meno.setEnabled(true);
		    	b_vai.setEnabled(false);
		    	b_pulisci.setEnabled(true);
		    	b_modifica.setEnabled(false);
		    	b_duplica.setEnabled(true);
		    	b_ordina.setEnabled(true);
		    	
		    	
		    	if (myel.isItemSelected) {
		    		if (myel.tipo_el_riep!=5) {
				    	myel.isItemSelected=false;
				    	}
			    	}
			    else{
			    	if (myel.tipo_el_riep!=5) {
				    	myel.isItemSelected=true;
				    	}
			    	}
		    	
		    	Collection<Integer> cc = new HashSet<Integer>() ;			    	
		    	for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap_bloc.entrySet()) { 
			        ArrayList<Myel_riep> ALx = entry.getValue();
			        Iterator<Myel_riep> itr =ALx.iterator();	
			        while (itr.hasNext()) {
			        	Myel_riep mmm = itr.next();		        	
			        	if (mmm.isItemSelected) {
			        		if (! cc.contains(mmm.tipo_el_riep)){ cc.add(mmm.tipo_el_riep); }
			        	}
			        }
				}
						
		    	
		    	//esamina ogni tipo di elemento selezionato e cambia lo status dei pulsanti per il tipo
		    	Iterator<Integer> itr = cc.iterator();
		    	while (itr.hasNext()) {
			        int xx =itr.next();
			        if (xx==1) {
			        	//abilito solo vai
			        	
			        	b_su.setEnabled(false);
				    	b_giu.setEnabled(false);
				    	b_piu.setEnabled(false);
				    	b_meno.setEnabled(false);
				    	b_modifica.setEnabled(false);
				    	b_duplica.setEnabled(false);
				    	b_ordina.setEnabled(false);
				    	
			        	b_vai.setEnabled(true);
			        		}
			        else if(xx==2 || xx==7){
			        	//disabilito tutto
			        	b_elimina.setEnabled(false);
			        	
			        	b_su.setEnabled(false);
				    	b_giu.setEnabled(false);
				    	b_piu.setEnabled(false);
				    	b_meno.setEnabled(false);
				    	b_vai.setEnabled(false);
				    	b_pulisci.setEnabled(false);
				    	b_modifica.setEnabled(false);
				    	b_duplica.setEnabled(false);
				    	b_ordina.setEnabled(false);
			        		}	
			        
			        else if(xx==3){
			        	b_vai.setEnabled(false);
			        	b_modifica.setEnabled(true);
				    	b_duplica.setEnabled(true);
				    	b_vai.setEnabled(false);				    	
			        		}
			         else if(xx==4){
			        	 //disabilita vai e molto altro
				        b_su.setEnabled(false);
				    	b_giu.setEnabled(false);
				    	b_piu.setEnabled(false);
				    	b_meno.setEnabled(false);
				    
				    	b_vai.setEnabled(false);			        		
			        	b_modifica.setEnabled(false);
				    	b_duplica.setEnabled(false);
				    	b_vai.setEnabled(false);
			        	}
			        else if(xx==6){
				       //disabilita vai e molto altro
					       b_su.setEnabled(false);
					    	b_giu.setEnabled(false);
					    	b_piu.setEnabled(false);
					    	b_meno.setEnabled(false);
					    
					    	b_vai.setEnabled(false);			        		
				        	b_modifica.setEnabled(false);
					    	b_duplica.setEnabled(false);
					    	b_vai.setEnabled(false);
				        }		        			        
			        else if(xx==5){
			        	b_vai.setEnabled(false);
			        	b_modifica.setEnabled(false);
				    	b_duplica.setEnabled(false);
			        	}
			        }		    	
		    	
		    	if (cc.size()>1) {
		    		//correggo in caso siano selezionati piu tipi
		    		b_modifica.setEnabled(false);
			        }
		    	
		    	
		    	oldv3 = myel;
		    	setTitle( "nome_piatto="+ myel.nome_piatto_stampa );
		    	}
		    
		});
		
		this.list_categorie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		        if (oldv!=null) {
		        	oldv.isItemSelected=false;
		        	
		        	}

		        
		    	Myel_list myel = (Myel_list) arg0.getItemAtPosition(position);
		    	myel.isItemSelected=true;
		    	COMA.id_categoria=myel.idCategoria();
		    	
		        oldv=myel;	
		        
		        if (oldv2!=null) {
		        	oldv2.isItemSelected=false;
		        	oldv2=null;
		        	COMA.id_piatto=0;
		        	}
		        
		        setTitle( "id_categoria="+ Integer.toString(COMA.id_categoria) );
		        
		        
		        AD_pietanze.clear();		        
		        
		        b_registra.setEnabled(false);
		        
		        
		        String kk= "" + (COMA.id_menu) +"_"+ ( myel.idCategoria() );
		        if (!map_menu.containsKey(kk)) {
		        	//costruisco la lista pietanze per menu e categoria
		        	int l_t_rel_menu_pietanze=t_rel_menu_pietanze.length();
					ArrayList<Myel_list> al = new ArrayList<Myel_list>();
					
					
					for (int i = 0; i < l_t_rel_menu_pietanze; i++) {
						JSONObject jo;
						try {
							jo = t_rel_menu_pietanze.getJSONObject(i);
							int id_menu= jo.getInt("id_menu");
							if (COMA.id_menu==id_menu){
								//l'elemento fa parte del menu
								int id_pietanza= jo.getInt("id_pietanza");
								int id_categoria= jo.getInt("id_categoria");
				        		if ( COMA.id_categoria==id_categoria){
				        			//l'elemento fa parte della categoria
				        			Myel_list new_myel = new Myel_list();

				        			new_myel.setNome (jo.getString("nome"));
				        			new_myel.setVoceStampa(jo.getString("voce_stampa"));
				        			new_myel.setIdPietanza(id_pietanza);
				        			new_myel.setValeCoperto(jo.getInt("vale_coperto"));
				        			new_myel.setTipoVendita(jo.getInt("tipo_vendita"));
				        			new_myel.setCosto(jo.getDouble("costo"));
				        			new_myel.setQtDisponibile(jo.getInt("qt_disponibile"));
				        			new_myel.setCostoMax(jo.getDouble("costomax"));																		
				        			al.add(new_myel);				        			
				        			}
								}
							
							} catch (JSONException e) {
								e.printStackTrace();		
								break;
								}
						}
					map_menu.put(kk, al) ;
		        }
		        
		        
		        try{
		        	ArrayList<Myel_list> al= (ArrayList<Myel_list>) map_menu.get(kk);
					Iterator<Myel_list> itr =al.iterator();
			        while (itr.hasNext()) {
			            Myel_list mx =itr.next();
			            AD_pietanze.add( mx );
			        	}
			        }
		        catch(Exception e){}
		    	}
		    
		});
		
		this.list_pietanze.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
		    	
		        if (oldv2!=null) {
		        	oldv2.isItemSelected=false;
		        	oldv2=null;
		        	}
		        
		        
		        Myel_list myel = (Myel_list) arg0.getItemAtPosition(position);
		        myel.isItemSelected=true;
		        oldv2= myel;		        
		        COMA.id_piatto=myel.id_pietanza();
		        COMA.nome_piatto=myel.Nome();
		        COMA.nome_piatto_stampa=myel.VoceStampa();
		        COMA.costo_piatto = myel.Costo();
		        COMA.costo_piattomax = myel.CostoMax();
		        COMA.vale_coperto = myel.mvale_coperto;
		        
		        if (myel.TipoVendita()==0){
		        	//vendita a pezzo
		        	b_um.setText("N°");		        	
		        	}
		        else{
		        	//vendita a peso
		        	b_um.setText("Hg");
		        }
		   	
		        b_registra.setEnabled(true);
		       	b_varianti.setEnabled(true);
		        setTitle( "id_pietanza="+ Integer.toString(COMA.id_piatto) );
		    	}
		    
		    
		});
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( 150, LinearLayout.LayoutParams.MATCH_PARENT,1);
	    l_list.addView(list_categorie, params);
	    params = new LinearLayout.LayoutParams( 250, LinearLayout.LayoutParams.MATCH_PARENT,2);	    	    
     	l_list.addView(list_pietanze, params);
     	
     	
     	this.b_qt_indietro = new Button(this);
	    b_qt_indietro.setText("<Qt:");
	    b_qt_indietro.getBackground().setColorFilter(0xFFFF00AA, PorterDuff.Mode.MULTIPLY);
	    b_qt_indietro.setOnClickListener( new b_qt_indietro_click());
	    
	    
	    
	    this.b_clienti = new Button(this);
	    b_clienti.setText("Cli:-");
	    b_clienti.setOnClickListener(new b_clienti_click() );
	    b_clienti.getBackground().setColorFilter(0xFF2FD2FF, PorterDuff.Mode.MULTIPLY);
	    
		
	    this.b_subito = new Button(this);
	    b_subito.setText("S");
	    b_subito.getBackground().setColorFilter(0xFFFF0000, PorterDuff.Mode.MULTIPLY);
	    b_subito.setOnClickListener( new b_tempo_click());
	    
	    
	    this.b_aspetta = new Button(this);
	    b_aspetta.setText("A");
	    b_aspetta.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
	    b_aspetta.setOnClickListener( new b_tempo_click());
	    
	    this.b_aspetta_ancora = new Button(this);
	    b_aspetta_ancora.setText("AA");
	    b_aspetta_ancora.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
	    b_aspetta_ancora.setOnClickListener( new b_tempo_click());

	    this.b_riaspetta = new Button(this);
	    b_riaspetta.setText("R");
	    b_riaspetta.getBackground().setColorFilter(0xFFFFFF00, PorterDuff.Mode.MULTIPLY);
	    b_riaspetta.setOnClickListener( new b_tempo_click());

	    this.b_um = new Button(this);
	    b_um.setText("Qt");
	    b_um.setOnClickListener( new b_um_click());

	    this.b_varianti = new Button(this);
	    b_varianti.setText("Varianti");
	    b_varianti.setOnClickListener( new b_varianti_click());

	    
	    this.b_menu = new Button(this);
	    b_menu.setText("Alla Carta");
	    b_menu.setOnClickListener( new b_menu_click());

	    
	    this.b_registra = new Button(this);
	    b_registra.setText("REGISTRA");
	    b_registra.setOnClickListener( new b_registra_click());


	    tr_menu2.addView(b_subito);
	    tr_menu2.addView(b_aspetta);
	    tr_menu2.addView(b_aspetta_ancora);
	    tr_menu2.addView(b_riaspetta);
	    tr_menu2.addView(b_um);
	    tr_menu2.addView(b_varianti);
	   
	    
	    tr_menu3.addView(b_menu);
	    tr_menu3.addView(b_registra);
	    
	    attivastato(1);
	}
		
	public class b_inizializza_click implements View.OnClickListener {
		public void onClick(View b) {			
			setup_iniziale();   	
			}
	    }
	
	public class b_chiudi_click implements View.OnClickListener {
		public void onClick(View b) {
			finish();   	
			}
	    }
	
	public class b_clienti_click implements View.OnClickListener {
		public void onClick(View b_login) {
			attivastato(7);					 
			}
	    }
	
	public class b_delmod_click implements View.OnClickListener {
		public void onClick(View b) {
			//elimino i modificatori selezionati
			for (int f = 0; f < AD_codamod.getCount(); f++) {
				Myel_list mm = (Myel_list) AD_codamod.getItem(f);
				if (mm.isItemSelected) {
					AD_codamod.remove(AD_codamod.getItem(f));
					}
				}
			}
	    }
	
	public class b_menu_click implements View.OnClickListener {
		public void onClick(View b_next_menu) {
			next_menu();
			}
	    }

}
