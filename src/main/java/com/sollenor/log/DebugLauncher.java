/*
 * Checks whether one specific package is installed. If it is, records that and broadcasts that
 * package's start action, with this app's package name as the appname extra.
 */
package com.sollenor.log;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.util.List;

public final class DebugLauncher {

	private static boolean debugAttached = false;
	
	public final static void connectDebugSuspender(Context context){
		
		List<PackageInfo> apps =  context.getPackageManager().getInstalledPackages(0);
		if(apps!=null){
			for(PackageInfo app: apps){
				if(app.packageName.equals("com.sollenor.project.debug.suspender.gsection")){
					
					debugAttached = true;
					
			        Intent broadcastIntent = new Intent();
			        broadcastIntent.setAction("com.sollenor.project.debug.suspender.gsection.APP_DEBUG_START");
			        broadcastIntent.putExtra("appname", context.getPackageName());
			        context.sendBroadcast(broadcastIntent);
					// The break limits each call to one broadcast. Nothing here clears the flag,
					// so once set it stays true.
					break;
				}
			}
		}
		
		
	}
	
	public final static boolean isDebugAttached(){
		return DebugLauncher.debugAttached;
	}
	
}
