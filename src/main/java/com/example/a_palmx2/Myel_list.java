/*
 * One entry of a selectable list: ids, sale type, two prices, a print string, the name, available
 * and chosen quantities, two indexes and vale_coperto, each with a setter and getter.
 * SelectableListAdapter sets id and isItemSelected, reads QtDisponibile, Qt and Nome to build the
 * row caption, and colours the row from isItemSelected.
 */
package com.example.a_palmx2;

public class Myel_list {

    /**
     * A boxed Boolean that starts false; the adapters flip it to mark the single highlighted row.
     */
    public Boolean isItemSelected = false;
    /**
     * Set by SelectableListAdapter.add to the item count before insertion, so it matches the
     * zero-based position at add time.
     */
    public long id;
    private int mIdPietanza;
    private int mIdCategoria;
    private int mTipoVendita;
    private double mCosto;
    private double mCostoMax;
    private String mVoceStampa;
    private String mNome;
    private int mQtDisponibile;
    private int mQt;
    private int mindex;
    private int mindex2;
    /**
     * Public as well as exposed through setValeCoperto and ValeCoperto.
     */
    public int mvale_coperto;

    /*
    * String to return as item caption
    */
    public String toString() {
        // The list caption is just the name, so this returns null until setNome is called.
        return mNome;
    }

    public void setIdPietanza(int i) {
        this.mIdPietanza = i;
    }

    public int id_pietanza() {
        return this.mIdPietanza;
    }

    public void setIdCategoria(int i) {
        this.mIdCategoria = i;
    }

    public int idCategoria() {
        return this.mIdCategoria;
    }

    public void setTipoVendita(int i) {
        this.mTipoVendita = i;
    }

    public int TipoVendita() {
        return this.mTipoVendita;
    }

    public void setCosto(double d) {
        this.mCosto = d;
    }

    public double Costo() {
        return this.mCosto;
    }

    public void setCostoMax(double d) {
        this.mCostoMax = d;
    }

    public double CostoMax() {
        return this.mCostoMax;
    }

    public void setVoceStampa(String s) {
        this.mVoceStampa = s;
    }

    public String VoceStampa() {
        return this.mVoceStampa;
    }

    public void setNome(String s) {
        this.mNome = s;
    }

    public String Nome() {
        return this.mNome;
    }

    public void setQtDisponibile(int i) {
        this.mQtDisponibile = i;
    }

    public int QtDisponibile() {
        return this.mQtDisponibile;
    }

    public void setQt(int i) {
        this.mQt = i;
    }

    public int Qt() {
        return this.mQt;
    }

    public void setIndex(int i) {
        this.mindex = i;
    }

    public int index() {
        return this.mindex;
    }

    public void setIndex2(int i) {
        this.mindex2 = i;
    }

    public int index2() {
        return this.mindex2;
    }

    public void setValeCoperto(int i) {
        this.mvale_coperto = i;
    }

    public int ValeCoperto() {
        return this.mvale_coperto;
    }

}
