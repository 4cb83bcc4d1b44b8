/*
 * Stores whether the rate-us prompt has been shown in a private preferences file named SharedPref,
 * through one editor created in the constructor and reused by each write.
 */
package com.brivivel.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

	
	int mode = Context.MODE_PRIVATE;
	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	public SharedPref(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("SharedPref",mode);
		editor = prefs.edit();
	}

    public void setRateUsShown(boolean status){
        editor.putBoolean("is_rateus_shown",status);
        editor.commit();
    }

    public boolean isRateUsShown(){
        return prefs.getBoolean("is_rateus_shown",false);
    }

}
