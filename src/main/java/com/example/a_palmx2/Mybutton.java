/*
 * An Android Button that carries extra per-instance values: two ids, four ints named xg, yg, wg
 * and hg, two strings and two indexes, each with a plain setter and getter. Nothing here reads
 * them for layout or drawing, so their meaning comes from whoever creates the button. event_list
 * casts the clicked view to this type to read its label.
 */
package com.example.a_palmx2;

import android.content.Context;
import android.widget.Button;

public class Mybutton extends Button{
	
	private int mId_order;
	private int mIdtavolata;
	private int mHg;
	private int mWg;
	private int mYg;
	private int mXg;
	private String mtavolata;
	private String mtavolata2;
	private int mindex;
	private int mindex2;
		
	/**
	 * Only the Context constructor exists, so the button is built in code; XML inflation needs the
	 * (Context, AttributeSet) constructor.
	 */
	public Mybutton(Context context) {
		super(context);
	}
	public void setIdorder(int i){
		this.mId_order = i;
	}
	public int idorder(){
		return this.mId_order;
	}
	public void setIdtavolata(int i){
		this.mIdtavolata = i;
	}
	public int idtavolata(){
		return this.mIdtavolata;
	}
	public void setHg(int i){
		this.mHg = i;
	}
	public int hg(){
		return this.mHg;
	}
	public void setWg(int i){
		this.mWg = i;
	}
	public int wg(){
		return this.mWg;
	}
	
	public void setYg(int i){
		this.mYg = i;
	}
	public int yg(){
		return this.mYg;
	}
		
	public void setXg(int i){
		this.mXg = i;
	}
	public int xg(){
		return this.mXg;
	}
	
	public void setTavolata2(String t){
		this.mtavolata2 = t;
	}
	public String tavolata2(){
		return this.mtavolata2;
	}
	public void setTavolata(String t){
		this.mtavolata = t;
	}
	public String tavolata(){
		return this.mtavolata;
	}
	public void setIndex(int i){
		this.mindex = i;
	}
	public int index(){
		return this.mindex;
	}
	public void setIndex2(int i){
		this.mindex2 = i;
	}
	public int index2(){
		return this.mindex2;
	}
}
