/*
 * An ArrayAdapter of Myel_riep rows with one highlighted row. The position is held in
 * mCurrSelected and mirrored by each item's isItemSelected flag. add gives each item an id equal
 * to its insertion position and records it in mIdToPosition. setSelectable and setSelectableId
 * move the highlight and refresh the list. getView draws each row's toString caption with colours
 * chosen from the flag and the item's rgb_color. Rows with tipo_el_riep 5 never get the flag.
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

public class RiepListAdapter extends ArrayAdapter {
    	/**
    	 * -1 means no row is selected; getSelectedId then returns -1.
    	 */
    	int mCurrSelected=-1;
    	private int mtextsize;
    	/**
    	 * Background for the selected row; init sets it to rgb(255,100,100), and
    	 * setBgColorSelected can replace it.
    	 */
    	int rgb;
    	private LayoutInflater mInflater;
    	/**
    	 * Filled only by add(Myel_riep), with key and value both equal to the count at insertion.
    	 */
    	private HashMap  <Integer, Integer> mIdToPosition;
    	public Context AD_context;
    	public String mNome;
    	
        
    	/**
    	 * Does nothing when i is not below the count. It clears no other row's flag and triggers
    	 * no refresh. A type-5 row still becomes mCurrSelected but keeps its flag false.
    	 */
    	public void m_select(int i){
    		int tot = this.getCount();
    	   	if(tot>i){ mCurrSelected = i;
    	   	           Myel_riep  me  = (Myel_riep) super.getItem(i);
    	   	           if (me.tipo_el_riep ==5 ) me.isItemSelected  = false;
    	   	           else me.isItemSelected  =  true;} 
    	}
    	
    	/**
    	 * Clears every flag and the position but does not call notifyDataSetChanged, so the caller
    	 * must refresh the view.
    	 */
    	public void m_deselect(){
    		mCurrSelected =-1;
    		int tot = this.getCount();
    		for(int i=0;i<tot;i++) {
    		Myel_riep  me  = (Myel_riep) super.getItem(i);
    		me.isItemSelected  = false;   } 
    	}
    	
    	public RiepListAdapter(Context context, int textViewResourceId) {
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
        }
        public void setBgColorSelected(int rgb2){
        	rgb = rgb2;
        }
        public View getView(int pos, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = mInflater.inflate(R.layout.list, parent, false);
            }
            Myel_riep currItem = (Myel_riep) getItem(pos);
           
            if (currItem != null) {
                TextView myTextView = (TextView) v.findViewById(R.id.listItemTextView);
                // A size of 0 or less keeps the layout's text size; a recycled view keeps whatever
                // size it had before.
                if (mtextsize >0) myTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mtextsize);
                myTextView.setText(currItem.toString());
                if (currItem.isItemSelected) {
                    v.setBackgroundColor(rgb);
                    myTextView.setTextColor(Color.RED);
                }  else {
                	// Color.WHITE is -1, not 1, so a default item takes the else branch and is
                	// painted white with black text all the same.
                	if (currItem.rgb_color ==1) { // Bianco resetta colore di background
                	v.setBackgroundColor(Color.WHITE) ;myTextView.setTextColor(Color.BLACK);}
                	else { v.setBackgroundColor(currItem.rgb_color); 
			            myTextView.setTextColor(Color.BLACK);}
                	}
            }  //if (currItem != null) 
           return v;
           }   
        
        
    	public void add(Myel_riep object) {
    	    // Example: adding to an empty adapter gives id 0 and the map entry 0→0; the next add
    	    // gives 1 and 1→1.
    	    object.id = this.getCount();
    	    mIdToPosition.put(  this.getCount(), this.getCount());    	 
    		super.add(object);
    	}
    	
    	/**
    	 * Clears the old row's flag first, then flags pos unless it is -1 or a type-5 row. In
    	 * those cases mCurrSelected keeps its old value, so the returned id is still the old
    	 * row's.
    	 */
    	public long setSelectable(int pos){
    		if (mCurrSelected != -1){
    			Myel_riep  me  = (Myel_riep) super.getItem(mCurrSelected);
    			me.isItemSelected  = false;    
    		} 
    		if (pos !=-1) {
    		Myel_riep  me  = (Myel_riep) super.getItem(pos);
    		if (me.tipo_el_riep !=5)   {
    		me.isItemSelected  = true;    
    		mCurrSelected = pos;
    		}
    		}
    		notifyDataSetChanged();
    	    return getSelectedId();
    	}
    	
    	public long setSelectableId(long id){
    			// An id absent from the map makes get return null, and unboxing it into int throws
    			// NullPointerException.
    			int pos = mIdToPosition.get((int) id);
    			return setSelectable(pos);
    	}
    	
    	@Override	
    	public long getItemId(int position) {
    		Myel_riep item = (Myel_riep) super.getItem(position);
    		return item.id;
    	}
    	
    	public boolean hasStableIds() {
    		return false;
    	}
    	
    	public long getSelectedId(){
    		return (mCurrSelected == -1) ? -1 : getItemId(mCurrSelected);
    	}
        
    } // FINE CLASSE
