package com.example.a_palmx2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {

    private Button b_tavoli;
    private Button b_menu;
    private Button b_riepilogo;
    private Button b_varianti;
    private Button b_registra;
    private ListView list_categorie;
    private ListView list_pietanze;
    private mydb MDH;
    private ArrayAdapter<String> AD;
    private SelectableListAdapter AD_pietanze;
    private Ccomanda COMA;
    private int id_cameriere;
    boolean ok;
    private JSONArray t_rel_menu_pietanze;
    private JSONArray t_modificatori;
    public SortedMap<Integer, ArrayList<Myel_riep>> Tmap_bloc = new TreeMap<Integer, ArrayList<Myel_riep>>();

    public class b_su_click implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            for (Map.Entry<Integer, ArrayList<Myel_riep>> entry : Tmap_bloc.entrySet()) {
                ArrayList<Myel_riep> ALx = entry.getValue();
                Iterator<Myel_riep> itr = ALx.iterator();
                while (itr.hasNext()) {
                    Myel_riep mmm = itr.next();
                    if (mmm.isItemSelected == true) {
                        if (mmm.tipo_el_riep == 3){ // selezionato che e' una comanda
                            if (mmm.num_blocco > 1) {
                                mmm.num_blocco--;
                                mydb MDH = new mydb(arg0.getContext());
                                try {
                                    SQLiteDatabase dbx = MDH.getWritableDatabase();
                                    String sql = "UPDATE writeafter SET num_blocco=" + mmm.num_blocco+" WHERE id_comanda="+mmm.id_comanda;
                                    dbx.execSQL(sql);
                                    dbx.close();
                                } catch(Exception p) {}
                                MDH.close();
                            }
                        }
                    }
                }
            }
            fill_riepilogo();
        }
    }

    public class b_tavoli_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            attivastato(2);
        }
    }

    public class b_riepilogo_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            attivastato(8);
        }
    }

    public class b_sale_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            sala_click();
        }
    }

    public class b_start_click implements View.OnClickListener {
        public void onClick(View v) {
            attivastato(1);
        }
    }

    public class b_registra_click implements View.OnClickListener {

        private mydb MDH;

        public void onClick(View v) {
            Cursor cursor;
            Context cntx = v.getContext();
            ok = true;
            if (COMA.num_blocco <= 0) ok = false;
            if (COMA.id_piatto <= 0) ok = false;
            if (COMA.id_categoria <= 0) ok = false;
            if (COMA.qt <= 0 ) ok = false;
            if (COMA.id_tavolata <= 0 ) ok = false;
            if (ok) {
                ok = false;
                Myel_list mel = AD_pietanze.selezionato();
                if (mel!= null){
                    if (COMA.qt > mel.QtDisponibile()){
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
                        alertDialog.setTitle("ATTENZIONE");
                        alertDialog.setMessage("i piatti disponibili erano solo "+mel.QtDisponibile()+", l'ordine di "+COMA.qt+" piatti verra' effettuato comunque comunque!");
                        alertDialog.setPositiveButton("Ok",	new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ok=true;
                                dialog.dismiss();
                            }
                        });
                        alertDialog.create();
                        alertDialog.show();
                    } else ok = true;
                    if (ok){
                        int qt = mel.QtDisponibile();
                        qt = qt - COMA.qt;
                        if (qt<0) qt = 0;
                        mel.setQtDisponibile(qt);
                        JSONObject jo = Mfind(t_rel_menu_pietanze,"id_rel",Integer.valueOf(Long.toString(mel.id)).intValue());
                        if (jo!= null){
                            try{
                                jo.put("qt_disponibile",qt);
                            } catch (Exception e)
                            {
                                Toast.makeText(b_registra.getContext(), "fanculo="+e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                        list_categorie.performClick();
                    }
                }
                MDH = new mydb(cntx);
                SQLiteDatabase dbx = null;
                try {
                    dbx = MDH.getWritableDatabase();
                    AD.add("Accesso in writable ok");
                } catch (Exception ex) {
                    Toast.makeText(cntx, ex.getMessage(), Toast.LENGTH_LONG).show();
                    AD.add(ex.getMessage());
                }
                try {
                    if (COMA.unita_misura == 1) COMA.costo_piatto = COMA.costo_piatto * COMA.qt;
                    else if (COMA.unita_misura == 2) COMA.costo_piatto = COMA.costo_piatto * COMA.qt;
                    else if (COMA.unita_misura == 3) COMA.costo_piatto = COMA.costo_piatto * COMA.qt/10;
                    Double csttot = COMA.costo_piatto;
                    int iid = 0;
                    JSONObject jo;
                    // modificatori a costo fisso, moltiplicato per la quantita'
                    for (int f=0;f<6;f++){
                        if (f==0) iid = COMA.id_mod1;
                        else if (f==1) iid = COMA.id_mod2;
                        else if (f==2) iid = COMA.id_mod3;
                        else if (f==3) iid = COMA.id_mod4;
                        else if (f==4) iid = COMA.id_mod5;
                        else if (f==5) iid = COMA.id_mod6;
                        jo = Mfind(t_modificatori,"id_mod",iid);
                        if (jo!=null){
                            if (jo.getInt("tipo_costo_mod")==0){
                                csttot = csttot + jo.getDouble("costo_mod")*COMA.qt;
                            }
                        }
                    }
                    iid = 0;
                    // modificatori in percentuale sul totale
                    for (int f=0;f<6;f++){
                        if (f==0) iid = COMA.id_mod1;
                        else if (f==1) iid = COMA.id_mod2;
                        else if (f==2) iid = COMA.id_mod3;
                        else if (f==3) iid = COMA.id_mod4;
                        else if (f==4) iid = COMA.id_mod5;
                        else if (f==5) iid = COMA.id_mod6;
                        jo = Mfind(t_modificatori,"id_mod",iid);
                        if (jo!=null && jo.getInt("tipo_costo_mod")==1){
                            csttot = csttot + jo.getDouble("costo_mod")*csttot/100;
                        }
                    }

                    String msql = 	"SELECT id_comanda,qt,costo_piatto "+
                            "FROM writeafter "+
                            "WHERE id_tavolata='"+Integer.toString(COMA.id_tavolata)+"' "+
                            "AND id_menu='"+Integer.toString(COMA.id_menu)+"' "+
                            "AND id_piatto='"+Integer.toString(COMA.id_piatto)+"' "+
                            "AND id_cliente='"+Integer.toString(COMA.id_cliente)+"' "+
                            "AND unita_misura='"+Integer.toString(COMA.unita_misura)+"' "+
                            "AND id_mod1='"+Integer.toString(COMA.id_mod1)+"' "+
                            "AND id_mod2='"+Integer.toString(COMA.id_mod2)+"' "+
                            "AND id_mod3='"+Integer.toString(COMA.id_mod3)+"' "+
                            "AND id_mod4='"+Integer.toString(COMA.id_mod4)+"' "+
                            "AND id_mod5='"+Integer.toString(COMA.id_mod5)+"' "+
                            "AND id_mod6='"+Integer.toString(COMA.id_mod6)+"' "+
                            "AND num_blocco='"+Integer.toString(COMA.num_blocco)+"' "+
                            "AND custom_mod=?";
                    cursor = dbx.rawQuery(msql, new String[]{String.valueOf(COMA.custom_mod)});
                    if (cursor.getCount()==1){ //solo 1, quindi update
                        cursor.moveToNext();
                        int qtmom = CurInt(cursor, "qt");
                        int id_comanda = CurInt(cursor,"id_comanda");
                        double costomom = CurDouble(cursor, "costo_piatto");

                        qtmom = qtmom + COMA.qt;
                        costomom = costomom + COMA.costo_piatto;

                        msql = "UPDATE writeafter SET qt='"+qtmom+"',costo_piatto='"+costomom+"' WHERE id_comanda="+id_comanda;
                        dbx.execSQL(msql);
                        AD.add("execSQL ok " + msql);
                    }
                    else{
                        String msql1 = "INSERT INTO writeafter (" +
                                "id_comanda," +
                                "id_sala," +
                                "id_tavolata," +
                                "id_menu," +
                                "id_palmare," +
                                "id_cameriere," +
                                "id_categoria," +
                                "id_cliente," +
                                "id_piatto," +
                                "unita_misura," +
                                "qt," +
                                "costo_piatto," +
                                "costo_piattomax," +
                                "nome_piatto," +
                                "nome_piatto_stampa," +
                                "id_mod1," +
                                "id_mod2," +
                                "id_mod3," +
                                "id_mod4," +
                                "id_mod5," +
                                "id_mod6," +
                                "num_blocco," +
                                "custom_mod," +
                                "Stostring," +
                                "consegna," +
                                "stato_stampata," +
                                "TIPO," +
                                "posG," +
                                "selezionata," +
                                "vale_coperto" +
                                ") values (" +
                                "NULL,"+	//"id_comanda," +
                                Integer.toString(COMA.id_sala)+","+	//"id_sala," +
                                Integer.toString(COMA.id_tavolata)+","+	//"id_tavolata," +
                                Integer.toString(COMA.id_menu)+","+	//"id_menu," +
                                Integer.toString(COMA.id_palmare)+","+	//"id_palmare," +
                                Integer.toString(COMA.id_cameriere)+","+	//"id_cameriere," +
                                Integer.toString(COMA.id_categoria)+","+	//"id_categoria," +
                                Integer.toString(COMA.id_cliente)+","+	//"id_cliente," +
                                Integer.toString(COMA.id_piatto)+","+	//"id_piatto," +
                                Integer.toString(COMA.unita_misura)+","+	//"unita_misura," +
                                Integer.toString(COMA.qt)+","+	//"qt," +
                                Double.toString(csttot)+","+	//"costo_piatto," +
                                Double.toString(COMA.costo_piattomax)+","+	//"costo_piattomax," +
                                "?,"+	//"nome_piatto," +
                                "?,"+	//"nome_piatto_stampa," +
                                Integer.toString(COMA.id_mod1)+","+	//"id_mod1," +
                                Integer.toString(COMA.id_mod2)+","+	//"id_mod2," +
                                Integer.toString(COMA.id_mod3)+","+	//"id_mod3," +
                                Integer.toString(COMA.id_mod4)+","+	//"id_mod4," +
                                Integer.toString(COMA.id_mod5)+","+	//"id_mod5," +
                                Integer.toString(COMA.id_mod6)+","+	//"id_mod6," +
                                Integer.toString(COMA.num_blocco)+","+	//"num_blocco," +
                                "?,"+	//"custom_mod," +
                                "?,"+	//"Stostring," +
                                Integer.toString(COMA.consegna)+","+	//"consegna," +
                                Integer.toString(COMA.stato_stampata)+","+	//"stato_stampata," +
                                Integer.toString(COMA.tipo)+","+	//"TIPO," +
                                Integer.toString(COMA.posg)+","+	//"posG," +
                                Integer.toString(COMA.selezionata)+","+	//"selezionata," +
                                Integer.toString(COMA.vale_coperto)+	//"vale_coperto" +
                                ");";
                        dbx.execSQL(msql1, new Object[]{
                                String.valueOf(COMA.nome_piatto),
                                String.valueOf(COMA.nome_piatto_stampa),
                                String.valueOf(COMA.custom_mod),
                                String.valueOf(COMA.Stostring)});
                        AD.add("execSQL ok " + msql1);
                    }
                } catch (Exception ex) {
                    Toast.makeText(cntx, ex.getMessage(), Toast.LENGTH_LONG).show();
                    AD.add(ex.getMessage());
                }

                try {
                    cursor = dbx.query("writeafter", null, null, null, null, null, null);
                    int count = cursor.getCount();
                    AD.add("la tabella writeafter conta="+String.valueOf(count).toString()+" Valori");

                    while (cursor.moveToNext()){
                        int id = cursor.getColumnIndex("nome_piatto_stampa");
                        String nome_piatto_stampa = cursor.getString(id);
                        AD.add("nome_piatto_stampa="+nome_piatto_stampa);
                    }
                    cursor.close();
                }
                catch (Exception ex) {
                    AD.add(ex.getMessage());
                }

                dbx.close();
                MDH.close();

            // cancello nell'area dati
                COMA.consegna = 0;
                COMA.costo_piatto = 0.0;
                COMA.costo_piattomax = 0.0;
                COMA.custom_mod = "";
                COMA.dati0 = "";
                COMA.id_comanda = 0;
                COMA.id_mod1 = 0;
                COMA.id_mod2 = 0;
                COMA.id_mod3 = 0;
                COMA.id_mod4 = 0;
                COMA.id_mod5 = 0;
                COMA.id_mod6 = 0;
                COMA.id_piatto = 0;
                COMA.nome_piatto = "";
                COMA.nome_piatto_stampa = "";
                COMA.posg = 0;
                COMA.qt = 0;
                COMA.selezionata = 0;
                COMA.stato_stampata = 0;
                COMA.Stostring = "";
                COMA.tipo = 0;
                COMA.unita_misura = 0;
                COMA.vale_coperto = 0;


                b_tavoli.setEnabled(true);
                b_menu.setEnabled(true);
                b_riepilogo.setEnabled(true);
                AD_pietanze.m_deselect();
                b_registra.setEnabled(false);
                b_varianti.setEnabled(false);

                list_pietanze.invalidateViews();
                attivastato(3);
            }
            else{
                setTitle("mancano dati per registrare");
            }
        }
    }

}
