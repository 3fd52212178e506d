/*
 * Shows an alert dialog with up to two buttons, built from the Context given at construction.
 */
package android.pelsalin.application.appvap.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

	Context context;
	
	public DialogHelper(Context context) {
		super();
	     this.context = context;
	}
	
	/**
	 * Each button is added only when its label is non-null, so null for both shows only the title
	 * and message. A button with a null callback still closes the dialog.
	 */
	public void showAlert(String title,String message,String btnOneLabel,DialogInterface.OnClickListener callBackOne,String btnTwoLabel,DialogInterface.OnClickListener callBackTwo)
	{
		 AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				    	
		   	    alertDialog.setTitle(title);
				    	
			    // Setting Dialog Message
			    alertDialog.setMessage(message);
				    	
			    // Setting positive button
	    	if(btnOneLabel!=null){
	         alertDialog.setPositiveButton(btnOneLabel, callBackOne);
			    	 }
			    
			    if(btnTwoLabel!=null){
			         alertDialog.setNegativeButton(btnTwoLabel, callBackTwo);
					    	 }
			     
			     // Showing Alert Message
			     alertDialog.show();
	}

}
