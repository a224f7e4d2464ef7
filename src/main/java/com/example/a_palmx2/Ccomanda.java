/*
 * A plain data record of public int, String and double fields for one dish entry: ids, two dish
 * names, six modifier ids plus a free-text modifier, quantity, two prices and status flags;
 * clear() resets it.
 */
package com.example.a_palmx2;

public class Ccomanda 
{
	public int id_comanda;
	public int id_sala   ;
	public int id_tavolata ;
	public int id_palmare;
	public int id_cliente ;
	public int id_categoria;
	public int id_menu;
	/**
	 * The String fields start as null until clear() runs; the numeric fields start at 0.
	 */
	public String Stostring;
	public String nome_piatto;
	public String nome_piatto_stampa;
	public int unita_misura;
	public int id_piatto;
	public int id_mod1;
	public int id_mod2;
	public int id_mod3;
	public int id_mod4;
	public int id_mod5;
	public int id_mod6;
	public String custom_mod;
	public int qt;
	public double costo_piatto;
	public double costo_piattomax;
	public int vale_coperto;
	public int num_blocco;
	public int id_cameriere;
	public int stato_stampata;
	public int tipo;
	public int selezionata;
	public int posg;
	public int consegna;
	public int id_row_sala;
	public int id_row_menu;
	public String dati0;
		
	/**
	 * Sets every numeric field to 0 and every String to "" rather than null, so a reused instance
	 * can be concatenated or compared right after clearing.
	 */
	public void clear()
	{
		id_comanda=0;
		id_sala  =0;
		id_tavolata =0;
		id_palmare=0;
		id_cliente =0;
		id_categoria=0;
		id_menu=0;
		Stostring="";
		nome_piatto="";
		nome_piatto_stampa="";
		unita_misura=0;
		id_piatto=0;
		id_mod1=0;
		id_mod2=0;
		id_mod3=0;
		id_mod4=0;
		id_mod5=0;
		id_mod6=0;
		custom_mod="";
		qt=0;
		costo_piatto=0;
		costo_piattomax=0;
		vale_coperto=0;
		num_blocco=0;
		id_cameriere=0;
		stato_stampata=0;
		tipo=0;
		selezionata=0;
		posg=0;
		consegna=0;
		id_row_sala=0;
		id_row_menu=0;
		dati0="";
	}
}
