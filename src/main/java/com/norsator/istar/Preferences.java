package com.norsator.istar;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

/**
 * Remembers the account and password last typed in the home dialog, and the chosen language,
 * in the "gameSave" SharedPreferences (the same file StartGame and DataCached.LanguageType use).
 */
public class Preferences {

	/** The home dialog view that read() filled; save() takes the typed text from it. */
	private static View homeView;

	/** Puts the remembered account and password into the dialog's editText1 and editText2. */
	public void read(View view) {
		homeView = view;
		SharedPreferences sp = DataStorage.Init_context.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
		String account = sp.getString("account", "");
		String password = sp.getString("password", "");
		EditText userName = (EditText) view.findViewById(DataStorage.getResourceId("id", "editText1"));
		EditText passWord = (EditText) view.findViewById(DataStorage.getResourceId("id", "editText2"));
		userName.setText(account);
		passWord.setText(password);
	}

	/** Keeps what is typed in the home dialog read() last filled. */
	public void save() {
		EditText userName = (EditText) homeView.findViewById(DataStorage.getResourceId("id", "editText1"));
		EditText passWord = (EditText) homeView.findViewById(DataStorage.getResourceId("id", "editText2"));
		SharedPreferences sp = DataStorage.Init_context.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("account", userName.getText().toString().trim());
		editor.putString("password", passWord.getText().toString().trim());
		editor.commit();
	}

	/** Saves the language ("zh" or "en") that DataCached.LanguageType reads back. */
	public static void Language_Save(String lang) {
		SharedPreferences sp = DataStorage.Init_context.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("Language", lang);
		editor.commit();
	}
}
