/*
 * An ArrayAdapter of Myel_list entries with one highlighted row. The position is held in
 * mCurrSelected and mirrored by each item's isItemSelected flag. add assigns ids equal to
 * insertion position, and setSelectable or setSelectableId move the highlight and refresh. getView
 * builds the caption from name, available quantity and chosen quantity, with mEn_qtdisp switching
 * the available-quantity form. selezionato scans for the first flagged item.
 */
package com.example.a_palmx2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.HashMap;

public class SelectableListAdapter extends ArrayAdapter {
    	/**
    	 * -1 means nothing is selected.
    	 */
    	int mCurrSelected=-1;
    	private int mtextsize;
    	int rgb;
    	private LayoutInflater mInflater;
    	/**
    	 * Filled only by add(Myel_list), with id and position both equal to the count at
    	 * insertion.
    	 */
    	private HashMap  <Integer, Integer> mIdToPosition;
    	public Context AD_context;
    	public String mNome;
    	/**
    	 * Set true by init; when false, getView never shows the available quantity.
    	 */
    	public boolean mEn_qtdisp;
        
    	/**
    	 * Applies only when i is below the count. It neither clears the previous flag nor
    	 * refreshes the view.
    	 */
    	public void m_select(int i){
    		int tot = this.getCount();
    	   	if(tot>i){ mCurrSelected = i;
    	   	           Myel_list  me  = (Myel_list) super.getItem(i);
    	   	           me.isItemSelected  = true;} 
    	}
    	
    	/**
    	 * Clears all flags and the position without notifying the list.
    	 */
    	public void m_deselect(){
    		mCurrSelected =-1;
    		int tot = this.getCount();
    		for(int i=0;i<tot;i++) {
    		Myel_list  me  = (Myel_list) super.getItem(i);
    		me.isItemSelected  = false;   } 
    	}
    	
    	public SelectableListAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId );
            mInflater =
                    (LayoutInflater) context.getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE);
            AD_context = context;
            init();
         }
    	public void setTextSize(int val){
    		mtextsize = val;
    	}
        private void init() {
        	mIdToPosition = new HashMap<Integer, Integer>();
        	 rgb = Color.rgb(255,100,100);
        	 mEn_qtdisp = true;
        }
        public void setBgColorSelected(int rgb2){
        	rgb = rgb2;
        }
        public View getView(int pos, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = mInflater.inflate(R.layout.list, parent, false);
            }
            Myel_list currItem = (Myel_list) getItem(pos);
           
            if (currItem != null) {
                TextView myTextView = (TextView) v.findViewById(R.id.listItemTextView);
                if (mtextsize >0) myTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mtextsize);
            	 // Captions: available 12 with the flag on gives " (N°12) Acqua". At 1000000 or
            	 // more, or with the flag off, Qt 2 gives "Acqua(2)" and Qt 0 gives just the name.
            	 if (currItem.QtDisponibile() <1000000 && mEn_qtdisp) 
            		myTextView.setText(" ("+"N°"+ currItem.QtDisponibile()+ ") "+ currItem.Nome());
            	 else if (currItem.Qt() >0) myTextView.setText(currItem.Nome()+"("+ currItem.Qt() +")");
            	 else myTextView.setText(currItem.Nome());
                // Only the background changes with selection; the text colour stays as the layout
                // or a recycled view left it.
                if (currItem.isItemSelected) {
                    v.setBackgroundColor(rgb);
                }  else {
                	v.setBackgroundColor(Color.WHITE) ;
                	}
            }  //if (currItem != null) 
           return v;
           }   
        
        
    	public void add(Myel_list object) {
    	    // Example: the third item added gets id 2 and map entry 2→2.
    	    object.id = this.getCount();
    	    mIdToPosition.put(  this.getCount(), this.getCount());    	 
    		super.add(object);
    	}
    	
    	/**
    	 * Unlike RiepListAdapter, any row can be flagged here. Passing -1 clears the old flag but
    	 * leaves mCurrSelected unchanged.
    	 */
    	public long setSelectable(int pos){
    		if (mCurrSelected != -1){
    			Myel_list  me  = (Myel_list) super.getItem(mCurrSelected);
    			me.isItemSelected  = false;    
    		} 
    		if (pos !=-1) {
    		Myel_list  me  = (Myel_list) super.getItem(pos);
    		me.isItemSelected  = true;    
    		mCurrSelected = pos;
    		}
    		notifyDataSetChanged();
    	    return getSelectedId();
    	}
    	
    	public long setSelectableId(long id){
    			// An id missing from the map throws NullPointerException when the null result is
    			// unboxed.
    			int pos = mIdToPosition.get((int) id);
    			return setSelectable(pos);
    	}
    	
    	public long getItemId(int position) {
    		Myel_list item = (Myel_list) super.getItem(position);
    		return item.id;
    	}
    	
    	
    	/**
    	 * Returns the lowest-positioned item whose flag is set, or null if none is. It reads the
    	 * flags, not mCurrSelected, so it reflects m_select and m_deselect too.
    	 */
    	public Myel_list selezionato(){
    		int tot = this.getCount();
    	   Myel_list  me=null;
    	   for(int f=0;f<tot ;f++){
    		 me  = (Myel_list) super.getItem(f);
     	   	 if (me.isItemSelected) return me;
    	   	  
    	   }
    	   me=null;
    	   return me;
    	}
    	
    	public boolean hasStableIds() {
    		return false;
    	}
    	
    	public long getSelectedId(){
    		return (mCurrSelected == -1) ? -1 : getItemId(mCurrSelected);
    	}
        
    } // FINE CLASSE
