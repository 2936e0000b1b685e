/*
 * Wraps the TelephonyManager of a given context, or of AppConfig's static context through
 * findPhoneInfo. It returns the line number, a provider label chosen from the subscriber ID
 * prefix, and a text dump of telephony properties, and isSDK2 checks the platform API level.
 */
package com.bririvo.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bririvo.AppConfig;

public class DevicesInfo {

	private TelephonyManager telephonyManager; 
	private Context cxt;
	private String IMSI;

	public DevicesInfo(Context context){
		this.cxt = context;   
		telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);     
	}

	public static DevicesInfo findPhoneInfo()
	{
		return new DevicesInfo(AppConfig.getStaticContext());
	}

	
	
	public String getNativePhoneNumber(){
		return telephonyManager.getLine1Number();
	}
	
	/**
	 * Starts with N/A, which is returned when no prefix matches or when anything throws, for
	 * example startsWith on a null subscriber ID; the ID is also kept in the IMSI field.
	 */
	public String getProvidersName() {
		String ProvidersName = "N/A";
		try {
			IMSI = telephonyManager.getSubscriberId();
			System.out.println(IMSI);
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
				ProvidersName = "中国移动";
			} else if (IMSI.startsWith("46001")) {
				ProvidersName = "中国联通";
			} else if (IMSI.startsWith("46003")) {
				ProvidersName = "中国电信";
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return ProvidersName;

	}


	public String getPhoneInfo(){
		// Fetches its own TelephonyManager from cxt rather than using the field. Each property is
		// written as a line of the form "\nName = value", so the result begins with a newline.
		TelephonyManager tm=(TelephonyManager)cxt.getSystemService(Context.TELEPHONY_SERVICE);
		String s;
		s= "\nDeviceId(IMEI) = " + tm.getDeviceId() + 
		"\nDeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion() + 
		"\nLine1Number = " + tm.getLine1Number() + 
		"\nNetworkCountryIso = " + tm.getNetworkCountryIso() + 
		"\nNetworkOperator = " + tm.getNetworkOperator() + 
		"\nNetworkOperatorName = " + tm.getNetworkOperatorName() + 
		"\nNetworkType = " + tm.getNetworkType() + 
		"\nPhoneType = " + tm.getPhoneType() +
		"\nSimCountryIso = " + tm.getSimCountryIso() + 
		"\nSimOperator = " + tm.getSimOperator() + 
		"\nSimOperatorName = " + tm.getSimOperatorName() + 
		"\nSimSerialNumber = " + tm.getSimSerialNumber() + 
		"\nSimState = " + tm.getSimState() + 
		"\nSubscriberId(IMSI) = " + tm.getSubscriberId() + 
		"\nVoiceMailNumber = " + tm.getVoiceMailNumber();   
		return s;
	} 


	/**
	 * Returns true below API level 11, so a level of 10 gives true and a level of 11 gives false.
	 */
	public static boolean isSDK2(){
		int vrs = Build.VERSION.SDK_INT ;
		return vrs< 11;
	}
}
