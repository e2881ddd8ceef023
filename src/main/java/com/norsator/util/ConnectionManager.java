/*
 * Wraps the ConnectivityManager fetched once in the constructor and formats network status as
 * text. There are three reports: detailed state of the active network, the same detail for every
 * network the manager lists, and just the active network's type name. Nothing is cached between
 * calls, so each report reflects the state at call time.
 */
package com.norsator.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionManager
{
	private Context gContext = null;
	private ConnectivityManager gConnMgr = null;

	public ConnectionManager(Context pContext)
	{
		gContext = pContext;
		// Needs a non-null Context; the service is looked up once and reused by every method.
		gConnMgr = (ConnectivityManager)gContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public String GetCurrentNetworkMode()
	{
		StringBuilder tBuilder  = new StringBuilder();
		NetworkInfo tInfo = gConnMgr.getActiveNetworkInfo();
		// No active network gives the single fallback line. Otherwise seven lines are built, each
		// ending in a newline: type, state, connecting, connected, available, roaming and
		// failover.
		if (tInfo != null)
		{
			tBuilder.append(String.format("Network Type: %s\n", tInfo.getTypeName()));
			tBuilder.append(String.format("Network State: %s\n", tInfo.getState().toString()));
			tBuilder.append(String.format("Network is Connecting: %s\n", tInfo.isConnectedOrConnecting()));
			tBuilder.append(String.format("Network is Connected: %s\n", tInfo.isConnected()));
			tBuilder.append(String.format("Network is Available: %s\n", tInfo.isAvailable()));
			tBuilder.append(String.format("Network is Roaming: %s\n", tInfo.isRoaming()));
			tBuilder.append(String.format("Network is Failover: %s\n", tInfo.isFailover()));
		}
		else
		{
			tBuilder.append("No use Network Mode!!");
		}
		return tBuilder.toString();
	}

	public String GetNetWorkInfo()
	{
		StringBuilder tBuilder = null;
		NetworkInfo tInfo = null;
		NetworkInfo[] tInfos = gConnMgr.getAllNetworkInfo();
		String tReulst = "";
		// Each entry gets its own block followed by an extra newline, so blocks are separated by a
		// blank line, and a null entry gets the fallback line instead. An empty array returns an
		// empty result.
		for (int i = 0; i < tInfos.length; i++ )
		{
			 tBuilder = new StringBuilder();
			 tInfo = tInfos[i];
			if (tInfo != null)
			{
				tBuilder.append(String.format("Network Type: %s\n", tInfo.getTypeName()));
				tBuilder.append(String.format("Network State: %s\n", tInfo.getState().toString()));
				tBuilder.append(String.format("Network is Connecting: %s\n", tInfo.isConnectedOrConnecting()));
				tBuilder.append(String.format("Network is Connected: %s\n", tInfo.isConnected()));
				tBuilder.append(String.format("Network is Available: %s\n", tInfo.isAvailable()));
				tBuilder.append(String.format("Network is Roaming: %s\n", tInfo.isRoaming()));
				tBuilder.append(String.format("Network is Failover: %s\n", tInfo.isFailover()));
			}
			else
			{
				tBuilder.append("No use Network Mode!!");
			}
			tBuilder.append("\n");
			tReulst += tBuilder.toString();
		}		
		return tReulst;
	}

	public String GetCurrentNetworkType()
	{
		StringBuilder tBuilder  = new StringBuilder();
		NetworkInfo tInfo = gConnMgr.getActiveNetworkInfo();
		if (tInfo != null)
		{
			// Android type name of the active network, such as WIFI or MOBILE, or the fallback
			// text when there is none.
			tBuilder.append(tInfo.getTypeName());
		}
		else
		{
			tBuilder.append("No Network Connected");
		}
		return tBuilder.toString();
	}
}
