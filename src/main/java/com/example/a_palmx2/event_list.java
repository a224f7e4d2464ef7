/*
 * Click handler that casts the clicked view to Mybutton and shows a short toast with its label.
 */
package com.example.a_palmx2;

import android.view.View;
import android.widget.Toast;

public class event_list implements View.OnClickListener {
	@Override
	public void onClick(View vv) {
		Mybutton mb = (Mybutton)vv ;	
		Toast toast = Toast.makeText(vv.getContext(), "Bottone cliccato! "+ mb.getText(), Toast.LENGTH_SHORT);
		toast.show(); 
		mb.getText();
	}
}
