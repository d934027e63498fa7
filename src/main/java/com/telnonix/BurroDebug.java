/*
 * Holds static on/off flags and Android `Log.d` helpers for several debug channels: bind, inject,
 * form, bitmap, data, printDatas and cache. Each flag has a matching `...Eable()` check, and each
 * check returns false whatever its flag holds. Callers that wrap logging in such a check therefore
 * skip it. The logging methods themselves write unconditionally under a fixed tag.
 */
package com.telnonix;

import android.util.Log;

public abstract class BurroDebug {

	public static boolean gumsBind = false;

	public static boolean gumsBindEable() {
		if (gumsBind)
			;
		return false;
	}

	public static void gumsBind(String info) {
		Log.d("GumsBind", info);
	}

	public static boolean gumsInject = false;

	public static boolean gumsInjectEable() {
		if (gumsInject)
			;
		return false;
	}

	public static void gumsInject(String info) {
		Log.d("GumsInject", info);
	}

	public static boolean gumsForm = false;

	public static boolean gumsFormEable() {
		if (gumsForm)
			;
		return false;
	}

	public static void gumsForm(String info) {
		Log.d("GumsForm", info);
	}

	public static boolean bitmap = false;

	public static boolean bitmapEable() {
		if (bitmap)
			;
		return false;
	}

	public static void bitmap(String info) {
		Log.d("Bitmap", info);
	}

	/**
	 * This is the only flag that starts as true, but `dataEable()` still returns false.
	 */
	public static boolean ants = true;

	public static boolean dataEable() {
		if (ants)
			;
		return false;
	}

	/**
	 * The data, `dataf` and both `printDatas` overloads all log under the same "Ants" tag.
	 */
	public static void data(String info) {
		Log.d("Ants", info);
	}

	/**
	 * `String.format` runs before logging, so a format string whose placeholders don't match `obs`
	 * throws here.
	 */
	public static void dataf(String info, Object... obs) {
		Log.d("Ants", String.format(info, obs));
	}

	public static boolean printDatas = false;

	public static boolean printDatasEable() {
		if (printDatas)
			;
		return false;
	}

	public static void printDatas(String info) {
		Log.d("Ants", info);
	}

	public static void printDatas(String info, Object... obs) {
		Log.d("Ants", String.format(info, obs));
	}

	public static boolean cache = false;

	public static boolean cacheEable() {
		if (cache)
			;
		return false;
	}

	public static void cache(String info) {
		Log.d("Cache", info);
	}

	public static void cachef(String info, Object... obs) {
		Log.d("Cache", String.format(info, obs));
	}
}
