/*
 * Logs a player in straight from the device, without entering an account. dosomeing encrypts the
 * game and device identifiers and starts MyAsyncTask, which posts them to the "directplay" member
 * API in the background and shows a blocking spinner meanwhile. On success it stores the returned
 * token and account, starts the game flow and closes the home dialog.
 */
package com.norsator.istar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectPlay extends HomePage {
	
	/** static String */
	private static String TAG = "MainActivity";
	/**
	 * Static so that the static nested task can show it in onPreExecute and dismiss it in
	 * onPostExecute.
	 */
	private static ProgressDialog psDialog;
	
	/** all android_id */
	private static String android_id = "";
	public void dosomeing(AlertDialog builder) {

		JSONObject callback = new JSONObject();
		try {
			callback.put("game", DataCached.GAME);
			callback.put("deviceType", DataCached.DEVICE_TYPE);
			callback.put("deviceId", DataCached.DEVICE_ID);
			System.out.println("DataCached.DEVICE_ID:"+DataCached.DEVICE_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The task receives three strings in this order: the encrypted payload, DataCached.SHA and
		// DataCached.COMPANYKEY. It passes the array unchanged to Post_Parameters.allMemberApi.
		new MyAsyncTask().execute(DataCached.encrypt(callback.toString()), DataCached.SHA, DataCached.COMPANYKEY);
	}//dosomeing


	public static class MyAsyncTask extends AsyncTask<String, Integer, String> {
		private void getData() {
			try {
				Thread.sleep(800L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		protected String doInBackground(String... params) {

			Post_Parameters post = new Post_Parameters();
		
			String result = post.allMemberApi(params,"directplay");
			// Adds 800 ms after the response arrives, keeping the spinner up that much longer.
			getData();
			return result;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			
			psDialog = new ProgressDialog(DataStorage.Init_context, DataStorage.getResourceId("style", "CustomDialogTheme"));
			psDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			psDialog.setIndeterminateDrawable(DataStorage.Init_context.getResources().getDrawable(DataStorage.getResourceId("drawable", "spinner")));
			psDialog.setMessage("Loading....");
		    psDialog.setCancelable(false);
			psDialog.show();
		
		}
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}
		

		protected void onPostExecute(String result) {
						
			JSONObject jsonObject;
			System.out.println("resultDR:"+result);
			
			try {
				jsonObject = new JSONObject(result);
				String results = jsonObject.getString("result");
				// The message is looked up from the numeric code before the branch. A non-numeric
				// result therefore throws NumberFormatException, which the JSONException handler
				// does not catch, though the finally block still dismisses the dialog.
				String toastMsg = ResultLogFinder.getLog(Integer.valueOf(results));
				// "1" means success. The data is decrypted and parsed as JSON, and its authToken
				// and account are saved before StartGame.main runs with the stored listener.
				if(results.equals("1")){
										
					String callback = jsonObject.getString("data");
					JSONObject jsonObject_decrypt = new JSONObject(DataCached.decrypt(callback));
						DataStorage.setAuToken(jsonObject_decrypt.getString("authToken"));
						DataStorage.setUserName(jsonObject_decrypt.getString("account"));
					StartGame.main(DataStorage.Init_context, DataStorage.Listener);
					psDialog.dismiss();
					HomePage.builder.cancel();
	
				}
				else{
					Toast toast = Toast.makeText(DataStorage.Init_context, toastMsg, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0); 
					toast.show();
					psDialog.dismiss();
				}
			
				super.onPostExecute(result);
	
			} catch (JSONException e) {				
				
				e.printStackTrace();	
				
			}finally{
				psDialog.dismiss();
				
			}
			
		}
	}

}
