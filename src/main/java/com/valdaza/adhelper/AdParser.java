/*
 * Fetches a text document from the URL given at construction and maps it onto a new AdInfo, using
 * AdInfo's KEY_ names to look up each field. readFromUrl does the blocking network read on the
 * calling thread, and parseAdInfo then treats the text as one JSON object. If the object is
 * missing any expected field, or holds one of the wrong type, every setting is replaced with
 * AdInfo's VAL_ defaults. Each call to parseAdInfo fetches the document again.
 */
package com.valdaza.adhelper;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {
	private static final String TAG = "AdParser";

	private String mUrl;

	public AdParser(String url) {
		mUrl = url;
	}

	/**
	 * A malformed URL or a failed connection leaves the builder empty, and JSONObject rejects an
	 * empty string, so the caller falls back to defaults.
	 */
	public static String readFromUrl(String url) {
		StringBuilder builder = new StringBuilder();
		InputStream inputStream = null;
		try {
			inputStream = new URL(url).openStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream, Charset.forName("UTF-8")));
			// Reads one decoded character at a time; the BufferedReader supplies these from its
			// buffer, and -1 marks the end of the stream.
			int check = -1;
			while ((check = reader.read()) != -1) {
				builder.append((char) check);
			}
		} catch (MalformedURLException e) {
			Log.d(TAG, "Failed reading url " + url, e);
		} catch (IOException e) {
			Log.d(TAG, "Failed reading url " + url, e);
		} finally {
			// Closed after a failed read too.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				Log.d(TAG, "Failed closing url " + url, e);
			}
		}

		// whatever was read before a failure is still returned
		return builder.toString();
	}

	/**
	 * All or nothing. For example, a document with every key present but "popup_min_uses" set to
	 * "two" makes getInt throw, and even a valid "enable_ads" false is then replaced by the
	 * default true.
	 */
	public AdInfo parseAdInfo() {
		AdInfo adInfo = new AdInfo();
		String json = readFromUrl(mUrl);
		try {
			JSONObject adObj = new JSONObject(json);
			// Read first, so a missing or non-array value aborts before any setter runs.
			JSONArray sdkVersionJArr = adObj
					.getJSONArray(AdInfo.KEY_ADMOB_SDK_VERSIONS);
			int jArrLen = sdkVersionJArr.length();
			int[] sdkVersions = new int[jArrLen];
			for (int i = 0; i < jArrLen; i++) {
				// Each element must convert to an int, or the whole document falls back to
				// defaults.
				sdkVersions[i] = sdkVersionJArr.getInt(i);
				Log.i(TAG,
						"sdk_int: "
								+ sdkVersionJArr.getInt(i)
								+ " is supported");
			}
			// The order of these calls does not matter, because a failure at any step is followed
			// by the catch setting all seventeen fields again.
			adInfo.setEnableAds(adObj.getBoolean(AdInfo.KEY_ENABLE_ADS));
			adInfo.setEnableAdMob(adObj.getBoolean(AdInfo.KEY_ENABLE_ADMOB));
			adInfo.setAdmobMaxSdkInt(adObj.getInt(AdInfo.KEY_ADMOB_MAX_SDK));
			adInfo.setAdmobSdkVersions(sdkVersions);
			adInfo.setAdmobPublisherId(adObj
					.getString(AdInfo.KEY_ADMOB_PUBLISHER_ID));
			adInfo.setInappAd(adObj.getBoolean(AdInfo.KEY_INAPP_AD));
			adInfo.setInappUrl(adObj.getString(AdInfo.KEY_INAPP_URL));
			adInfo.setInappBannerUrl(adObj.getString(AdInfo.KEY_AD_BANNER));
			adInfo.setPopupAd(adObj.getBoolean(AdInfo.KEY_POPUP_AD));
			adInfo.setPopupAdId(adObj.getInt(AdInfo.KEY_POPUP_AD_ID));
			adInfo.setPopupMinUses(adObj.getInt(AdInfo.KEY_POPUP_MIN_USES));
			adInfo.setPopupTitle(adObj.getString(AdInfo.KEY_POPUP_TITLE));
			adInfo.setPopupMessage(adObj.getString(AdInfo.KEY_POPUP_AD_MESSAGE));
			adInfo.setPositiveButtonText(adObj.getString(AdInfo.KEY_POPUP_AD_POSBTN));
			adInfo.setNegativeButtonText(adObj.getString(AdInfo.KEY_POPUP_AD_NEGBTN));
			adInfo.setWhichBtn(adObj.getInt(AdInfo.KEY_POPUP_WHICH_BTN));
			adInfo.setPopupUrl(adObj.getString(AdInfo.KEY_POPUP_URL));
		} catch (JSONException e) {
			Log.e(TAG, "Failed parsing " + mUrl, e);
			// if parsing fails, set the default values
			adInfo.setEnableAds(AdInfo.VAL_ENABLE_ADS);
			adInfo.setEnableAdMob(AdInfo.VAL_ENABLE_ADMOB);
			adInfo.setAdmobMaxSdkInt(AdInfo.VAL_ADMOB_MAX_SDK);
			adInfo.setAdmobSdkVersions(AdInfo.VAL_ADMOB_SDK_VERSIONS);
			adInfo.setAdmobPublisherId(AdInfo.VAL_ADMOB_PUBLISHER_ID);
			adInfo.setInappAd(AdInfo.VAL_INAPP_AD);
			adInfo.setInappUrl(AdInfo.VAL_INAPP_URL);
			adInfo.setInappBannerUrl(AdInfo.VAL_AD_BANNER);
			adInfo.setPopupAd(AdInfo.VAL_POPUP_AD);
			adInfo.setPopupAdId(AdInfo.VAL_POPUP_AD_ID);
			adInfo.setPopupMinUses(AdInfo.VAL_POPUP_MIN_USES);
			adInfo.setPopupTitle(AdInfo.VAL_POPUP_TITLE);
			adInfo.setPopupMessage(AdInfo.VAL_POPUP_AD_MESSAGE);
			adInfo.setPositiveButtonText(AdInfo.VAL_POPUP_AD_POSBTN);
			adInfo.setNegativeButtonText(AdInfo.VAL_POPUP_AD_NEGBTN);
			adInfo.setWhichBtn(AdInfo.VAL_POPUP_WHICH_BTN);
			adInfo.setPopupUrl(AdInfo.VAL_POPUP_URL);
		}
		return adInfo;
	}
}
