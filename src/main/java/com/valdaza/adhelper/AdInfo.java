/*
 * Holds one set of ad settings and the JSON key and fallback value for each one. Each field is
 * written only through its setter and read back through its getter, with no checks or conversion
 * between the two. Each KEY_ constant names a field of the fetched JSON object, and its VAL_
 * partner is what AdParser stores in place of the whole document when that object cannot be
 * parsed. A field that is never set keeps Java's default: false, 0 or null.
 */
package com.valdaza.adhelper;

/**
 * AdParser calls each of the seventeen setters on both of its paths, so an object it returns has
 * no field left at its Java default.
 */
public class AdInfo {
	private boolean enableAds;
	private boolean enableAdMob;
	private int admobMaxSdkInt;
	/**
	 * Stored and returned as the same array reference, so the caller and this object share its
	 * elements.
	 */
	private int[] admobSdkVersions;
	private String admobPublisherId;
	private boolean inappAd;
	private boolean popupAd;
	private int popupAdId;
	private int popupMinUses;
	private String popupTitle;
	private String popupMessage;
	private String positiveButtonText;
	private String negativeButtonText;
	private int whichBtn;
	private String popupUrl;
	private String inappUrl;
	private String inappBannerUrl;

	public static final boolean VAL_ENABLE_ADS = true;
	public static final boolean VAL_ENABLE_ADMOB = true;
	/**
	 * Keys are matched by exact string against the JSON object's field names, so renaming one here
	 * makes that field count as missing and sends parsing to the defaults.
	 */
	public static final String KEY_ENABLE_ADS = "enable_ads";
	public static final String KEY_ENABLE_ADMOB = "enable_admob";
	public static final String KEY_ADMOB_MAX_SDK = "max_admob_sdk_version";
	public static final int VAL_ADMOB_MAX_SDK = 10;
	/**
	 * Sixteen values, with 14 absent; final stops the field being reassigned but not its elements
	 * being changed.
	 */
	public static final int[] VAL_ADMOB_SDK_VERSIONS = { 1, 2, 3, 4, 5, 6, 7,
			8, 9, 10, 11, 12, 13, 15, 16, 17 };
	public static final String KEY_ADMOB_SDK_VERSIONS = "admob_sdk_versions";
	/**
	 * Not final, unlike the other defaults, so code can assign a different fallback id; AdParser
	 * reads it at the moment it falls back.
	 */
	public static String VAL_ADMOB_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";
	public static final String KEY_ADMOB_PUBLISHER_ID = "admob_publisher_id";
	public static final String KEY_POPUP_TITLE = "popup_title";
	public static final String VAL_POPUP_TITLE = "";
	public static final boolean VAL_INAPP_AD = true;
	public static final String KEY_INAPP_AD = "inapp_ad";
	public static final boolean VAL_POPUP_AD = false;
	public static final String KEY_POPUP_AD = "popup_ad";
	public static final int VAL_POPUP_AD_ID = 1;
	public static final String KEY_POPUP_AD_ID = "popup_ad_id";
	public static final int VAL_POPUP_MIN_USES = 2;
	public static final String KEY_POPUP_MIN_USES = "popup_min_uses";
	public static final String VAL_POPUP_AD_MESSAGE = "";
	public static final String KEY_POPUP_AD_MESSAGE = "popup_ad_message";
	public static final String VAL_POPUP_AD_POSBTN = "";
	public static final String KEY_POPUP_AD_POSBTN = "popup_ad_positive_button_text";
	public static final String VAL_POPUP_AD_NEGBTN = "";
	public static final String KEY_POPUP_AD_NEGBTN = "popup_ad_negative_button_text";
	public static final int VAL_POPUP_WHICH_BTN = 0;
	public static final String KEY_POPUP_WHICH_BTN = "popup_which_btn";
	public static final String VAL_POPUP_URL = "";
	public static final String KEY_POPUP_URL = "popup_ad_url";
	public static final String VAL_INAPP_URL = "market://details?id=com.example.proapp";
	public static final String KEY_INAPP_URL = "inapp_url";
	public static final String VAL_AD_BANNER = "";
	public static final String KEY_AD_BANNER = "ad_banner";

	public void setEnableAds(boolean enable) {
		enableAds = enable;
	}

	public void setEnableAdMob(boolean enable) {
		enableAdMob = enable;
	}
	
	public void setAdmobMaxSdkInt(int maxSdkInt) {
		admobMaxSdkInt = maxSdkInt;
	}

	/**
	 * Keeps the caller's array without copying it; on the fallback path that array is the shared
	 * static default itself.
	 */
	public void setAdmobSdkVersions(int[] sdkInts) {
		admobSdkVersions = sdkInts;
	}

	public void setAdmobPublisherId(String publisherId) {
		admobPublisherId = publisherId;
	}

	public void setInappAd(boolean enable) {
		inappAd = enable;
	}

	public void setPopupTitle(String title) {
		popupTitle = title;
	}

	public void setPopupAd(boolean enable) {
		popupAd = enable;
	}

	public void setPopupAdId(int id) {
		popupAdId = id;
	}

	public void setPopupMinUses(int minUses) {
		popupMinUses = minUses;
	}

	public void setPopupMessage(String message) {
		popupMessage = message;
	}

	public void setPositiveButtonText(String text) {
		positiveButtonText = text;
	}

	public void setNegativeButtonText(String text) {
		negativeButtonText = text;
	}

	public void setWhichBtn(int which) {
		whichBtn = which;
	}

	public void setPopupUrl(String url) {
		popupUrl = url;
	}

	public void setInappUrl(String url) {
		inappUrl = url;
	}

	public void setInappBannerUrl(String url) {
		inappBannerUrl = url;
	}

	public String getPopupTitle() {
		return popupTitle;
	}

	public int getPopupMinUses() {
		return popupMinUses;
	}

	public int getAdmobMaxSdkInt() {
		return admobMaxSdkInt;
	}

	public String getAdmobPublisherId() {
		return admobPublisherId;
	}

	public String getPopupMessage() {
		return popupMessage;
	}

	public String getPositiveButtonText() {
		return positiveButtonText;
	}

	public String getNegativeButtonText() {
		return negativeButtonText;
	}

	public int getWhichBtn() {
		return whichBtn;
	}

	public String getPopupUrl() {
		return popupUrl;
	}

	public int getPopupAdId() {
		return popupAdId;
	}

	public String getInappUrl() {
		return inappUrl;
	}

	public String getInappBannerUrl() {
		return inappBannerUrl;
	}

	public boolean isInappAd() {
		return inappAd;
	}

	public boolean isPopupAd() {
		return popupAd;
	}

	public boolean isEnableAds() {
		return enableAds;
	}

	public boolean isEnableAdMob() {
		return enableAdMob;
	}

	/**
	 * Returns the stored array itself, so changing its elements changes this object's settings.
	 */
	public int[] getAdmobSdkVersions() {
		return admobSdkVersions;
	}
}
