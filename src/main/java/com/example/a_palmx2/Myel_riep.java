/*
 * One row of a summary list, kept mostly in public fields that callers fill directly. toString
 * builds the row caption, choosing its layout from tipo_el_riep: a block name, a custom-modifier
 * line, a signed modifier line, or a dish line with quantity, unit, modifiers and price.
 * RiepListAdapter shows that caption and colours the row from isItemSelected and rgb_color. Rows
 * with tipo_el_riep 5 are never marked selected there.
 */
package com.example.a_palmx2;

import android.graphics.Color;

public class Myel_riep {
	public Boolean isItemSelected = false;
	public long id;
	public int  id_comanda;
	public int  id_sala;
	public int  id_tavolata;
	public int  id_palmare;
	public int  id_cliente;
	public int  id_piatto;
	public int  id_categoria;
	public int  id_menu;
	public int  id_mod1;
	/**
	 * The six modifier texts default to "" because toString calls compareTo on them, which needs
	 * non-null strings; an empty one is skipped.
	 */
	public String  id_mod1S="";
	public int  id_mod2;
	public String  id_mod2S="";
	public int  id_mod3;
	public String  id_mod3S="";
	public int  id_mod4;
	public String  id_mod4S="";
	public int  id_mod5;
	public String  id_mod5S="";
	public int  id_mod6;
	public String  id_mod6S="";
	
	public String  custom_mod="";
	public String  Stostring="";
	public String  nome_piatto="";
	public String  nome_piatto_stampa="";
	
	public int  unita_misura;
	public int  id_cameriere;
	public int stato_stampata;
	public int qt;
	public int posg;
	public int tipo_comanda;
	public int tipo_el_riep;
	public int segno_mod;
	public String nome_mod;
	public String nome_blocco;
	public int num_blocco;
	/**
	 * Package-private and white by default; RiepListAdapter paints it as the row background when
	 * the row is not selected.
	 */
	int rgb_color = Color.WHITE;
	public int consegna;
	/**
	 * Boxed Double with no default, so it must be set before toString handles tipo_el_riep 1 or 3,
	 * which call costo_piatto.toString().
	 */
	public Double costo_piatto;
	public Double costo_piattomax;
	public int vale_coperto = 0;
	public int selezionata;
	
	private double mCosto;
	private double mCostoMax;
	private int mIdCategoria;
	private int mIdPietanza;
	private int mTipoVendita;
    private String mVoceStampa;
    private String mNome;
    private int mQtDisponibile;
    private int mindex;
    private int mindex2;

    /*
    * String to return as item caption
    */
    public String toString() {
		String UM;
		String LLLT = "";
		// Unit prefix: 1 gives " N°", 2 gives " Kg", 3 gives " Hg", and any other value gives "
		// indefinita UM". Each starts with a space.
		if (unita_misura  ==1) UM = " N°"; else if 
			(unita_misura  ==2)	UM= " Kg"; else if 
			(unita_misura  ==3)	UM= " Hg";
		else UM = " indefinita UM";
		// Branch order: 5 gives the block name, 6 or 7 gives "---" plus custom_mod, and 2 or 4
		// gives a modifier line. The rest is handled in the final block.
		if 	(tipo_el_riep ==5) LLLT = this.nome_blocco; else
			if (tipo_el_riep == 6 ||tipo_el_riep == 7)	
				LLLT = "---"+this.custom_mod;else
		if (tipo_el_riep == 2 || tipo_el_riep == 4)	
				{
			        String segno_string="";
			     // segno_mod 0, 1, 2, 4, 5 and 6 map to a word; any other value, such as 3, leaves
			     // it empty, giving "--- " plus nome_mod.
			     if (segno_mod ==0)  	      			segno_string = "piu"; 
			     else if (segno_mod ==1 )             segno_string = "meno";
					  else if (segno_mod ==2 )        segno_string = "con";
					  else if (segno_mod ==4 )        segno_string = "senza";
					  else  if (segno_mod ==5 )       segno_string = "a";
					       else  if (segno_mod ==6 )        segno_string = "--";
					LLLT = "---"+segno_string+" "+this.nome_mod;
				}
		else 
		{
			if (tipo_el_riep == 1) {
				// Type 1 prefixes "S" for stato_stampata 1 and "V" for 2. Any value other than 0,
				// 1 or 2 leaves LLLT empty, so only the modifiers and price follow. Example: unit
				// 2, qt 3, state 1, name "Pasta", mod1 "x", cost 8.5 gives "S Kg3 Pasta x €8.5".
				if 	    (this.stato_stampata==0) LLLT = UM+Integer.toString(this.qt)+" "+this.nome_piatto_stampa; else
				        if (this.stato_stampata==1) LLLT = "S"+UM+Integer.toString(this.qt)+" "+this.nome_piatto_stampa; else
				        if (this.stato_stampata==2) LLLT = "V"+UM+Integer.toString(this.qt)+" "+this.nome_piatto_stampa; 
			if (this.id_mod1S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod1S;
			if (this.id_mod2S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod2S;
			if (this.id_mod3S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod3S;
			if (this.id_mod4S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod4S;
			if (this.id_mod5S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod5S;
			if (this.id_mod6S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod6S;
			if (this.custom_mod.compareTo ("")!=0) LLLT= LLLT + " "+  this.custom_mod;
			LLLT= LLLT + " €"+  this.costo_piatto.toString();
				} else 
			if (tipo_el_riep == 3) {
					// Type 3 builds the same line as type 1 but never adds the printed-state
					// prefix.
					LLLT = UM+Integer.toString(this.qt)+" "+this.nome_piatto_stampa;
					if (this.id_mod1S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod1S;
					if (this.id_mod2S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod2S;
					if (this.id_mod3S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod3S;
					if (this.id_mod4S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod4S;
					if (this.id_mod5S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod5S;
					if (this.id_mod6S.compareTo ("")!=0) LLLT= LLLT + " "+  this.id_mod6S;
					if (this.custom_mod.compareTo ("")!=0) LLLT= LLLT + " "+  this.custom_mod;
					LLLT= LLLT + " €"+  this.costo_piatto.toString();
					
			} 
			else LLLT = UM+Integer.toString(this.qt)+" "+this.nome_piatto_stampa;
		}
	 
		return LLLT;
		}
}
