/* Stand-in for the AndEngine multiplayer extension: this device's Wi-Fi IPv4 address. Not the original library; nothing is rendered. */
package org.anddev.andengine.extension.multiplayer.protocol.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class IPUtils {
	/** The Wi-Fi address as "a.b.c.d"; Android gives it as an int with the first byte lowest. */
	public static String getIPAddress(final Context pContext) {
		final WifiManager wifiManager = (WifiManager) pContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		final int ip = wifiManager.getConnectionInfo().getIpAddress();
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}
}
