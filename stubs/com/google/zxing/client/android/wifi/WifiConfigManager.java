/*
 * Stand-in for the Wi-Fi helper of the barcode scanner app, whose source no package registry
 * serves. Written from its one caller, MainActivity.onActivityResult: it adds the scanned network
 * to the WifiManager and enables it.
 */
package com.google.zxing.client.android.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

public final class WifiConfigManager {
	private WifiConfigManager() {
	}

	/**
	 * Adds, enables and saves the network, secured by its type: "WEP" with the key, "WPA" with
	 * the pre-shared key, anything else ("nopass") open.
	 */
	public static void configure(WifiManager wifiManager, String ssid, String password, String networkType) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = '"' + ssid + '"';
		if ("WEP".equals(networkType)) {
			config.wepKeys[0] = '"' + password + '"';
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
		} else if ("WPA".equals(networkType)) {
			config.preSharedKey = '"' + password + '"';
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		// Unlike the barcode scanner app's helper, this stub neither turns Wi-Fi on first nor
		// replaces an existing network with the same SSID.
		int networkId = wifiManager.addNetwork(config);
		wifiManager.enableNetwork(networkId, true);
		wifiManager.saveConfiguration();
	}
}
