/*
 * Builds and shows an alert dialog around a view supplied by the caller, and hands its two buttons
 * to a WifiMainLayout. The constructor only stores the context, the view and the layout.
 * showDialog then titles the dialog, wires Generate to hide the keyboard and call connectNetwork,
 * and wires Cancel to only hide the keyboard.
 */
package com.zennora.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class GenerateQR {
    private Context mContext;
    private String mConnectedNetwork;
    private View mDialogLayout;
    private WifiMainLayout mWifiMainLayout;
    
    public GenerateQR(Context context,String connectednetwork,View dialoglayout, WifiMainLayout mainLayout ) {
        this.mContext = context;
        this.mConnectedNetwork = connectednetwork;
        this.mDialogLayout = dialoglayout;
        this.mWifiMainLayout = mainLayout;
    }

	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        
		builder.setTitle("Generate QR code");
		builder.setPositiveButton("Generate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mWifiMainLayout.hideKeyboard();
                mWifiMainLayout.connectNetwork();
            }
        });
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mWifiMainLayout.hideKeyboard();
            }
        });
        // The view is attached with setView, so it must not already have a parent when showDialog
        // runs, including on a second call.
        builder.setView(mDialogLayout);
		builder.show();
	}
}
