/*
 * Fills a caller-supplied LinearLayout with one banner: an AdMob AdView when the settings allow
 * it, the running SDK level is listed and AdHelper finds AdMob reachable, otherwise an in-house
 * image that opens a URL when tapped. Settings arrive as an AdInfo, either parsed from a remote
 * JSON file on a background thread or rebuilt from default SharedPreferences, and both paths end
 * in setAd. setAd may also schedule a one-time popup dialog through mHandler, keyed by the popup
 * id last stored in preferences and gated by a launch counter that each constructor call
 * increments. The optional listener is notified from setAd and after each banner view is added.
 */
package com.valdaza.adhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class Ad {

	/**
	 * Prefix of the per-app ad file; loadAdFromJSON appends the package name and ".js".
	 */
	private static final String BASE_URL = "http://ads.example/ads/";
	private static final String TAG = "Ad";
	/**
	 * Preference key for the launch count kept by updateUses and compared with the popup's minimum
	 * uses in setAd.
	 */
	public static final String KEY_APP_USES = "num_of_times_started";
	Activity mActivity;
	private AdView mAdmobAd;
	private LinearLayout mAdView;
	private OnAdLoadedListener mOnAdLoadedListener;
	private SharedPreferences mPrefs;
	/**
	 * Resource id of the bundled fallback image; -1 means none, and then the fallback paths add
	 * nothing to the container.
	 */
	int mDrawableId = -1;
	/**
	 * Settings last applied; written by the loader thread, by loadFromSettings and by setAd before
	 * a popup is scheduled, and read by the handler and saveSettings.
	 */
	AdInfo mAdInfo;
	String mUrl, mPackageName;

	/**
	 * Created without a Looper argument, so messages run on the thread that constructed this Ad;
	 * what 0 applies mAdInfo after the background JSON load, what 1 shows the popup.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setAd(mAdInfo);
				break;
			case 1:
				// Skips the popup once the activity is finishing; any exception thrown while
				// showing it is swallowed.
				if (!mActivity.isFinishing()) {
					String title = mAdInfo.getPopupTitle();
					String message = mAdInfo.getPopupMessage();
					String positiveButton = mAdInfo.getPositiveButtonText();
					String negativeButton = mAdInfo.getNegativeButtonText();
					String url = mAdInfo.getPopupUrl();
					int whichBtn = mAdInfo.getWhichBtn();
					try {
						showPopupAd(title, message, positiveButton, negativeButton, url, whichBtn);
					} catch (Exception e) {
					}
				}
			}
		}
	};
	
	/**
	 * Callback fired from setAd and after a banner view is added, so it may fire more than once
	 * per load.
	 */
	public interface OnAdLoadedListener {
		public void OnAdLoaded();
	}

	/**
	 * Looks the container up by id; the view must be a LinearLayout or the cast throws.
	 */
	public Ad(Activity activity, int adViewId) {
		this(activity, (LinearLayout) activity.findViewById(adViewId));
	}

	public Ad(Activity activity, int adViewId, int drawableId) {
		this(activity, (LinearLayout) activity.findViewById(adViewId), drawableId);
	}

	public Ad(Activity activity, LinearLayout adView) {
		this(activity, adView, -1);
	}

	/**
	 * Every constructor ends here, so each new Ad increments the launch counter once.
	 */
	public Ad(Activity activity, LinearLayout adView, int drawableId) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		mActivity = activity;
		mAdView = adView;
		mDrawableId = drawableId;
		updateUses();
	}

	public AdView getAdmobView() {
		return mAdmobAd;
	}

	public LinearLayout getDefaultAdView() {
		return mAdView;
	}

	/**
	 * True only when the running SDK_INT appears in the array; null or empty gives false. Example:
	 * {8, 10} on SDK 10 gives true.
	 */
	public boolean isSdkVersionSupported(int[] sdkInt) {
		if (sdkInt != null) {
			for (int i : sdkInt) {
				if (i == Build.VERSION.SDK_INT) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Fetching and parsing run on a new thread; the result is handed to mHandler as message 0 so
	 * setAd, which adds views, runs on the handler's thread.
	 */
	public void loadAdFromJSON() {
		new Thread() {
			public void run() {
				mPackageName = mActivity.getPackageName();
				// Example: package a.b gives BASE_URL followed by "a.b.js".
				mUrl = BASE_URL + mPackageName + ".js";
				AdParser ap = new AdParser(mUrl);
				mAdInfo = ap.parseAdInfo();
				mHandler.sendEmptyMessage(0);
			}
		}.start();
	}

	public void loadFromSettings() {

		mAdInfo = new AdInfo();
		// The SDK list collapses to one entry: the current SDK_INT when the stored flag (or, if
		// absent, the check against the default list) is true, else -1, which no device matches,
		// so isSdkVersionSupported later returns false.
		int[] sdk = { ((mPrefs.getBoolean("admob_sdk_versions", isSdkVersionSupported(AdInfo.VAL_ADMOB_SDK_VERSIONS))) ? Build.VERSION.SDK_INT : -1) };

		// Defaults below apply when nothing was saved; popup_ad defaults to false, so this path
		// shows no popup until one is stored.
		mAdInfo.setEnableAds(mPrefs.getBoolean("enable_ads", true));
		mAdInfo.setEnableAdMob(mPrefs.getBoolean("enable_admob", true));
		mAdInfo.setAdmobMaxSdkInt(mPrefs.getInt("max_admob_sdk_version", 10));
		mAdInfo.setAdmobSdkVersions(sdk);
		mAdInfo.setAdmobPublisherId(mPrefs.getString("admob_publisher_id", AdInfo.VAL_ADMOB_PUBLISHER_ID));
		mAdInfo.setInappAd(mPrefs.getBoolean("inapp_ad", true));
		mAdInfo.setInappUrl(mPrefs.getString("inapp_url", "market://details?id=com.valdaza.liberty.toolboxpro"));
		mAdInfo.setInappBannerUrl(mPrefs.getString("ad_banner", ""));
		mAdInfo.setPopupAd(mPrefs.getBoolean("popup_ad", false));
		mAdInfo.setPopupAdId(mPrefs.getInt("popup_ad_id", 1));
		mAdInfo.setPopupTitle(mPrefs.getString("popup_title", ""));
		mAdInfo.setPopupMessage(mPrefs.getString("popup_ad_message", ""));
		mAdInfo.setPositiveButtonText(mPrefs.getString("popup_ad_positive_button_text", ""));
		mAdInfo.setNegativeButtonText(mPrefs.getString("popup_ad_negative_button_text", ""));
		mAdInfo.setWhichBtn(mPrefs.getInt("popup_which_btn", 0));
		mAdInfo.setPopupUrl(mPrefs.getString("popup_ad_url", ""));
		// Runs on the caller's thread, unlike loadAdFromJSON.
		setAd(mAdInfo);

	}

	/**
	 * Releases the AdMob view; does nothing if no AdMob ad was created.
	 */
	public void onDestroy() {
		if (mAdmobAd != null) {
			mAdmobAd.destroy();
		}
	}

	/**
	 * Returns false when nothing was loaded, otherwise the result of commit. The SDK list is
	 * stored only as a yes/no for this device, matching how loadFromSettings rebuilds it.
	 */
	public boolean saveSettings() {
		if (mAdInfo == null) {
			return false;
		} else {
			SharedPreferences.Editor edit = mPrefs.edit();
			edit.putBoolean("enable_ads", mAdInfo.isEnableAds());
			edit.putBoolean("enable_admob", mAdInfo.isEnableAdMob());
			edit.putInt("max_admob_sdk_version", mAdInfo.getAdmobMaxSdkInt());
			edit.putString("admob_publisher_id", mAdInfo.getAdmobPublisherId());
			edit.putBoolean("inapp_ad", mAdInfo.isInappAd());
			edit.putString("inapp_url", mAdInfo.getInappUrl());
			edit.putString("ad_banner", mAdInfo.getInappBannerUrl());
			edit.putBoolean("popup_ad", mAdInfo.isPopupAd());
			edit.putInt("popup_ad_id", mAdInfo.getPopupAdId());
			edit.putString("popup_title", mAdInfo.getPopupTitle());
			edit.putString("popup_ad_message", mAdInfo.getPopupMessage());
			edit.putString("popup_ad_positive_button_text", mAdInfo.getPositiveButtonText());
			edit.putString("popup_ad_negative_button_text", mAdInfo.getNegativeButtonText());
			edit.putInt("popup_which_btn", mAdInfo.getWhichBtn());
			edit.putString("popup_ad_url", mAdInfo.getPopupUrl());
			boolean sdkVer = isSdkVersionSupported(mAdInfo.getAdmobSdkVersions());
			edit.putBoolean("admob_sdk_versions", sdkVer);
			Log.i(TAG, "Saved ad settings");
			return edit.commit();
		}
	}

	/**
	 * Chooses at most one banner: AdMob first, then the remote banner URL, then the bundled
	 * drawable; the popup check runs whichever banner was chosen. With ads disabled only the
	 * listener is called.
	 */
	public void setAd(AdInfo ai) {
		if (ai.isEnableAds()) {
			if (ai.isEnableAdMob() && isSdkVersionSupported(ai.getAdmobSdkVersions()) && AdHelper.isAdmobAvailable(mActivity)) {
				setAdmobAd(ai.getAdmobPublisherId());
			} else if (ai.isInappAd()) {
				String inappUrl = ai.getInappUrl();
				String inappBanner = ai.getInappBannerUrl();
				// An empty banner URL means no remote image; the value must be non-null or equals
				// throws.
				if (!inappBanner.equals("")) {
					setDefaultAd(inappBanner, inappUrl);
				} else {
					if (mDrawableId != -1) {
						setDefaultAd(mDrawableId, "market://details?id=com.valdaza.liberty.toolboxpro");
					}
				}
			}
			if (ai.isPopupAd()) {
				// A popup shows once per id: the stored id must differ and the launch count (2 if
				// never recorded) must reach the minimum. Example: stored id 3, new id 4, uses 5,
				// minimum 3 shows it; a later load with id 4 does not.
				if ((mPrefs.getInt("popup_ad_id", -1) != ai.getPopupAdId()) && (mPrefs.getInt(Ad.KEY_APP_USES, 2) >= ai.getPopupMinUses())) {
					// The id is stored before showing, so a popup skipped because the activity is
					// finishing is not retried.
					SharedPreferences.Editor edit = mPrefs.edit();
					edit.putInt("popup_ad_id", ai.getPopupAdId());
					edit.commit();
					mAdInfo = ai;
					// Shown one second later through message 1, which reads mAdInfo, hence the
					// assignment above.
					mHandler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		}

		if (mOnAdLoadedListener != null) {
			mOnAdLoadedListener.OnAdLoaded();
		}
	}

	/**
	 * Each call adds another AdView to mAdView; earlier children are not removed.
	 */
	public void setAdmobAd(String publisherId) {
		Log.i(TAG, "set admob ad");
		mAdmobAd = new AdView(mActivity, AdSize.BANNER, publisherId);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		mAdView.addView(mAdmobAd, lp);
		Set<String> keywords = new HashSet<String>();
		keywords.add("android");
		keywords.add("root");
		keywords.add("google");
		keywords.add("verizon");
		keywords.add("droid");
		AdRequest request = new AdRequest();
		// The same gender and keywords are sent with every request.
		request.setGender(AdRequest.Gender.MALE);
		request.setKeywords(keywords);
		mAdmobAd.setAdListener(new AdListener() {
			@Override
			public void onDismissScreen(com.google.ads.Ad ad) {
			};

			@Override
			public void onFailedToReceiveAd(com.google.ads.Ad ad, AdRequest.ErrorCode errorCode) {
				// On failure the bundled drawable, if any, is added next to the AdView and links
				// to the fixed market URL.
				Log.i(TAG, "Failed to receive admob ad. ErrorCode: " + errorCode);
				if (mDrawableId != -1) {
					setDefaultAd(mDrawableId, "market://details?id=com.valdaza.liberty.toolboxpro");
				}
			};

			@Override
			public void onLeaveApplication(com.google.ads.Ad ad) {
			};

			@Override
			public void onPresentScreen(com.google.ads.Ad ad) {
			};

			@Override
			public void onReceiveAd(com.google.ads.Ad ad) {
			};
		});
		mAdmobAd.loadAd(request);
		// The container is shown and the listener fired when the request is sent, not when the ad
		// arrives.
		setVisibility(View.VISIBLE);
		if (mOnAdLoadedListener != null) {
			mOnAdLoadedListener.OnAdLoaded();
		}
	}

	/**
	 * Writes a static default, so it affects every later loadFromSettings in the process that
	 * finds no stored publisher id.
	 */
	public void setAdmobPublisherId(String publisherId) {
		AdInfo.VAL_ADMOB_PUBLISHER_ID = publisherId;
	}

	public void setDefaultAd(int drawable) {
		// Also records the drawable as the fallback used by later failures.
		mDrawableId = drawable;
		setDefaultAd(drawable, "market://details?id=com.valdaza.liberty.toolboxpro");
	}

	public void setDefaultAd(int drawable, String url) {
		ImageView adImg = new ImageView(mActivity);
		adImg.setImageResource(drawable);
		setDefaultAd(adImg, url);
	}

	public void setDefaultAd(Bitmap bitmap, String url) {
		ImageView adImg = new ImageView(mActivity);
		adImg.setImageBitmap(bitmap);
		setDefaultAd(adImg, url);
	}

	public void setDefaultAd(Drawable drawable, String url) {
		ImageView adImg = new ImageView(mActivity);
		adImg.setImageDrawable(drawable);
		setDefaultAd(adImg, url);
	}

	public void setDefaultAd(ImageView adImg, final String url) {
		// Every image overload ends here: the view is appended full-width, the container shown,
		// and a tap opens the URL with ACTION_VIEW; a missing handler is only logged.
		Log.i(TAG, "setDefaultAd");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mAdView.addView(adImg, lp);
		setVisibility(View.VISIBLE);
		adImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent;
				try {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					mActivity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e(TAG, "Failed loading ad", e);
				}

			}
		});
		if (mOnAdLoadedListener != null) {
			mOnAdLoadedListener.OnAdLoaded();
		}
	}

	public void setDefaultAd(final String url, final String link) {
		// The banner is downloaded off the UI thread and shown on it; a failed download shows the
		// bundled drawable, as a failed AdMob request does.
		new Thread() {
			public void run() {
				final Bitmap banner = AdHelper.getImageBitmap(url);
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						if (banner == null) {
							if (mDrawableId != -1) {
								setDefaultAd(mDrawableId, link);
							}
							return;
						}
						float density = mActivity.getResources().getDisplayMetrics().density;
						// Scaled to 480x80 dp rounded to pixels; at density 1.5 that gives 720x120
						// px.
						Bitmap bitmap = Bitmap.createScaledBitmap(banner, (int) (480 * density + 0.5f), (int) (80 * density + 0.5f), false);
						setDefaultAd(bitmap, link);
					}
				});
			}
		}.start();
	}

	public void setOnAdLoadedListener(OnAdLoadedListener onAdLoadedListener) {
		mOnAdLoadedListener = onAdLoadedListener;
	}

	public void setVisibility(int visibility) {
		// Leaves the view untouched when the visibility is already the requested one.
		if (mAdView.getVisibility() != visibility) {
			mAdView.setVisibility(visibility);
		}
	}

	/**
	 * whichBtn picks the button that opens the URL: 0 the positive, 1 the negative; any other
	 * value makes both buttons only close the dialog, which cannot be dismissed otherwise.
	 */
	public void showPopupAd(String title, String message, String positiveButton, String negativeButton, final String url, final int whichBtn) {
		new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (whichBtn == 0) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						mActivity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.e(TAG, "Failed loading ad", e);
					}
				}
			}
		}).setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				if (whichBtn == 1) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						mActivity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Log.e(TAG, "Failed loading ad", e);
					}
				}
			}
		}).show();
	}

	public void updateUses() {
		// Read, increment and commit of the launch counter; the first run stores 1.
		SharedPreferences.Editor edit = mPrefs.edit();
		int appUses = mPrefs.getInt(KEY_APP_USES, 0);
		edit.putInt(KEY_APP_USES, appUses + 1);
		edit.commit();
	}

}
