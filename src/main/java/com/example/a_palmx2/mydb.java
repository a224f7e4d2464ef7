/*
 * Keeps a local SQLite database through Android's SQLiteOpenHelper. A fresh install runs onCreate,
 * which builds only the settings table and seeds its single row with id_row 1. Any version change
 * runs onUpgrade, which calls CreaTabelle to drop and rebuild settings, writeafter, sale, tavolate
 * and tavolini, reseeding settings the same way. CreaTabelle is public, so it can also be called
 * directly to reset every table.
 */
package com.example.a_palmx2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class mydb extends SQLiteOpenHelper {
	
	/**
	 * The helper compares this with the version stored in the file, so raising it makes onUpgrade
	 * wipe and rebuild the tables on the next open.
	 */
	private static final int DB_VERSION = 8;
	private static final String DB_NAME = "ristoranti2";
	
	public mydb(Context context){
		// Passing null as the cursor factory selects the default cursor type.
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * The drops use IF EXISTS, so this works on a database holding only settings (as onCreate
	 * leaves it) as well as on a fully built one.
	 */
	public void CreaTabelle(SQLiteDatabase db){
		String sql =  "DROP TABLE IF EXISTS writeafter;";
		db.execSQL(sql);
		sql =  "DROP TABLE IF EXISTS sale;";
		db.execSQL(sql);
		sql =  "DROP TABLE IF EXISTS tavolini;";
		db.execSQL(sql);
		sql =  "DROP TABLE IF EXISTS tavolate;";
		db.execSQL(sql);
		sql =  "DROP TABLE IF EXISTS settings;";
		db.execSQL(sql);
		
		sql = "";
		sql = sql + "CREATE TABLE settings ( id_row INTEGER PRIMARY KEY,";
		sql = sql + " ip_remoto TEXT,";
		sql = sql + " porta_remota TEXT,";
		sql = sql + " nome_utente TEXT,";
		sql = sql + " password TEXT,";
		sql = sql + " linked INTEGER,";
		sql = sql + " grande INTEGER";
		sql = sql + ");";
		db.execSQL(sql);
	
		// Settings is dropped before this insert, so the fixed id_row 1 never collides with an
		// older row on the primary key.
		sql = "INSERT INTO settings(id_row,ip_remoto,porta_remota,linked,grande,nome_utente,password) VALUES (1,'192.168.0.201','8080',1,0,'ut1','')";
		db.execSQL(sql);
		
		sql = "";
		// id_comanda is an INTEGER PRIMARY KEY, so SQLite assigns it when omitted. The other 29
		// columns are NOT NULL with no default, so every insert must supply each of them.
		sql = sql + "CREATE TABLE writeafter ( id_comanda INTEGER PRIMARY KEY,";
		sql = sql + " id_sala INTEGER NOT NULL,";
		sql = sql + " id_tavolata INTEGER NOT NULL,";
		sql = sql + " id_menu INTEGER NOT NULL,";
		sql = sql + " id_palmare INTEGER NOT NULL,";
		sql = sql + " id_cameriere INTEGER NOT NULL,";		
		sql = sql + " id_categoria INTEGER NOT NULL,";
		sql = sql + " id_cliente INTEGER NOT NULL,";
		sql = sql + " id_piatto INTEGER NOT NULL,";
		sql = sql + " unita_misura INTEGER NOT NULL,";
		sql = sql + " qt INTEGER NOT NULL,";
		sql = sql + " costo_piatto DOUBLE NOT NULL,";
		sql = sql + " costo_piattomax DOUBLE NOT NULL,";
		sql = sql + " nome_piatto TEXT NOT NULL,";
		sql = sql + " nome_piatto_stampa TEXT NOT NULL,";
		sql = sql + " id_mod1 INTEGER NOT NULL,";
		sql = sql + " id_mod2 INTEGER NOT NULL,";
		sql = sql + " id_mod3 INTEGER NOT NULL,";
		sql = sql + " id_mod4 INTEGER NOT NULL,";
		sql = sql + " id_mod5 INTEGER NOT NULL,";
		sql = sql + " id_mod6 INTEGER NOT NULL,";
		sql = sql + " num_blocco INTEGER NOT NULL,";
		sql = sql + " custom_mod TEXT NOT NULL,";
		sql = sql + " Stostring TEXT NOT NULL,";
		sql = sql + " consegna INTEGER NOT NULL,";
		sql = sql + " stato_stampata INTEGER NOT NULL,";
		sql = sql + " TIPO INTEGER NOT NULL,";
		sql = sql + " posG INTEGER NOT NULL,";
		sql = sql + " vale_coperto INTEGER NOT NULL,";
		sql = sql + " selezionata INTEGER NOT NULL";
		sql = sql + ");";
		db.execSQL(sql);
		
		sql = "";
		sql = sql + "CREATE TABLE sale ( id_sala INTEGER PRIMARY KEY,";
		sql = sql + " nome TEXT NOT NULL,";
		sql = sql + " immagine TEXT NOT NULL,";
		sql = sql + " tipo_sala INTEGER";
		sql = sql + ");";
		db.execSQL(sql);
		sql = "";
		sql = sql + "CREATE TABLE tavolate ( id_tavolata INTEGER PRIMARY KEY,";
		sql = sql + " nome TEXT NOT NULL,";
		sql = sql + " min INTEGER,";
		sql = sql + " ora INTEGER,";
		sql = sql + " prenotato TEXT NOT NULL";
		sql = sql + ");";
		db.execSQL(sql);
		
		sql = "";
		sql = sql + "CREATE TABLE tavolini ( id_tavolino INTEGER PRIMARY KEY,";
		sql = sql + " id_sala INTEGER,";
		sql = sql + " id_tavolata INTEGER,";
		sql = sql + " x INTEGER,";
		sql = sql + " y INTEGER,";
		sql = sql + " w INTEGER,";
		sql = sql + " h INTEGER,";
		sql = sql + " posti INTEGER,";
		sql = sql + " immagine TEXT NOT NULL,";
		sql = sql + " stato INTEGER,";
		sql = sql + " nome_tavolata TEXT NOT NULL,";
		sql = sql + " forma INTEGER";
		sql = sql + ");";
		db.execSQL(sql);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// settings table
		String sql = "";
		// This repeats the settings schema and seed row from CreaTabelle, so a change to either
		// copy must be made in both.
		sql = sql + "CREATE TABLE settings ( id_row INTEGER PRIMARY KEY,";
		sql = sql + " ip_remoto TEXT,";
		sql = sql + " porta_remota TEXT,";
		sql = sql + " nome_utente TEXT,";
		sql = sql + " password TEXT,";
		sql = sql + " linked INTEGER,";
		sql = sql + " grande INTEGER";
		sql = sql + ");";
		db.execSQL(sql);

		sql = "INSERT INTO settings(id_row,ip_remoto,porta_remota,linked,grande,nome_utente,password) VALUES (1,'192.168.0.201','8080',1,0,'ut1','')";
		db.execSQL(sql);
		
	}

	// Drops and recreates all tables; existing data is lost.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Neither version argument is read, so any jump, for example from 7 to 8, gives the same
		// result.
		CreaTabelle(db);
	}
	

}
