/*
 * Static helpers: an uppercase hex MD5 digest of a string, this app's package info and version
 * code, a timestamp in seconds and two URL string builders. Both MD5 variants turn the 16 digest
 * bytes into 32 uppercase hex characters. They differ only in what they return when the algorithm
 * is unavailable: the caller's default, or an empty string.
 */
package com.branolia.birthdayBook;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tools {
	public static final boolean DEBUG=true;

	public static String MD5(String source,String defaultValue) {
		String result=defaultValue;
		try {
			MessageDigest mymd5=MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input is hashed in that
			// encoding.
			byte[] s=mymd5.digest(source.getBytes());
			result=md5bytes2string(s);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String MD5(String source) {
		String result="";
		try {
			MessageDigest mymd5=MessageDigest.getInstance("MD5");
			byte[] s=mymd5.digest(source.getBytes());
			result=md5bytes2string(s);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private static String md5bytes2string(byte[] bytes){
		String result="";
		for (int i=0;i<bytes.length;i++){
			result= result+byte2HEX(bytes[i]);
		}
		return result;
	}

	private static String byte2HEX(byte b){
		// Masking with 0xf after the shift keeps the high nibble right for negative bytes:
		// (byte)0xA5 shifts to a sign-extended value, & 0xf yields 10, and the result is "A5".
		return (new StringBuilder()).append("0123456789ABCDEF".charAt(b >> 4 & 0xf)).append("0123456789ABCDEF".charAt(b & 0xf)).toString();
	}
	
	
    
    public static PackageInfo getPackageInfo(Activity mycontext){
    	PackageInfo packageInfo = null;
    	try {
			packageInfo = mycontext.getPackageManager()
			        .getPackageInfo(mycontext.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// Returns null when the lookup throws.
    	return packageInfo;
    }

    public static PackageInfo getPackageInfo(Context ctx){
    	PackageInfo packageInfo = null;
    	try {
			packageInfo = ctx.getPackageManager()
			        .getPackageInfo(ctx.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return packageInfo;
    }

    public static int versionCode(Activity mycontext){
        PackageInfo info = getPackageInfo(mycontext);
        return info.versionCode;
    }

    public static int versionCode(Context ctx){
        PackageInfo info = getPackageInfo(ctx);
        return info.versionCode;
    }

    public static long timestamp() {
    	// Whole seconds since the Unix epoch, truncated by integer division.
    	return System.currentTimeMillis()/1000;
    }

    public static String replaceURL(String URL){
    	// Rewrites only the literal segment "-0/images_article/", and replace changes every
    	// occurrence of it.
    	return URL.replace("-0/images_article/", "-0/mag/images_article/");
    }


    public static String getMagPicURL(int id){
        return "http://pic.zcom.com/scover/ext/224x294/"+id+".jpg";
    }


}
