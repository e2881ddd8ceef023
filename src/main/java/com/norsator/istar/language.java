/*
 * Shows a full-screen language picker. Tapping either flag stores "zh" or "en" in DataStorage and
 * in the preferences, rebuilds the home page through HomePage.main and cancels the dialog, which
 * is kept in the static builder field so the click handlers can reach it.
 */
package com.norsator.istar;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

public class language {
	
 private static ImageButton title;
 private static ImageButton tw;
 private static ImageButton en;
 private static ProgressDialog psDialog;

 static AlertDialog builder;

 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public static void main() {
		// The dialog is built from DataStorage.Init_context, so that context must be set before
		// main is called.
		LayoutInflater factory = LayoutInflater.from(DataStorage.Init_context);
		View dialogView = factory.inflate(DataStorage.getResourceId("layout", "language_dailog"), null);
		title = (ImageButton) dialogView.findViewById(DataStorage.getResourceId("id", "titlebutton"));
		tw = (ImageButton) dialogView.findViewById(DataStorage.getResourceId("id", "tw"));
		en = (ImageButton) dialogView.findViewById(DataStorage.getResourceId("id", "en"));

		// With English selected, the title shows the English image.
		if(DataStorage.languagecontry.equals("en")){
			title.setImageResource(DataStorage.getResourceId("drawable", "title_lang_en"));
		}
		
		// The Builder(Context, int) constructor exists only from API 11, so on these listed 2.2
		// and 2.3.x releases the theme is applied through a ContextThemeWrapper.
		if (String.valueOf(Build.VERSION.RELEASE).equals("2.2")
					|| String.valueOf(Build.VERSION.RELEASE).equals("2.3")
					|| String.valueOf(Build.VERSION.RELEASE).equals("2.3.1")
					|| String.valueOf(Build.VERSION.RELEASE).equals("2.3.2")
					|| String.valueOf(Build.VERSION.RELEASE).equals("2.3.3")
					|| String.valueOf(Build.VERSION.RELEASE).equals("2.3.4")) {

		ContextThemeWrapper ctw = new ContextThemeWrapper( DataStorage.Init_context ,DataStorage.getResourceId("style", "MyTheme2"));
		builder = new AlertDialog.Builder(ctw).create();

		} else {
			builder = new AlertDialog.Builder(DataStorage.Init_context,DataStorage.getResourceId("style", "MyTheme2")).create();
		}
		
		tw.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View viewIn){	
				DataStorage.setlanguagecontry("zh");
				Preferences.Language_Save("zh");
				HomePage.main();
				builder.cancel();
				}
			
		});
		en.setOnClickListener(new View.OnClickListener() {
			public void onClick(View viewIn){	
				DataStorage.setlanguagecontry("en");
				Preferences.Language_Save("en");
				HomePage.main();
				builder.cancel();
				}
			
		});

		
		// Zero padding and a transparent window background let the layout fill the dialog, and
		// touches outside it do not close it.
		builder.setView(dialogView, 0, 0, 0, 0);
		builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0, 0, 0)));
		builder.setCanceledOnTouchOutside(false);
		builder.show();
		// The size is set after show(), from PhoneScreen.screenSize(): index 0 is the width and
		// index 1 is the height.
		WindowManager.LayoutParams params = builder.getWindow().getAttributes();
		PhoneScreen screen = new PhoneScreen();
		int[] screenSize = screen.screenSize();
		params.width = screenSize[0];
		params.height = screenSize[1];
		builder.getWindow().setAttributes(params);
	}

}
