/*
 * Routes taps on the changelog screen's action views to AppHelper or AppManagerUtils, or finishes
 * the activity when the exit view is tapped.
 */
package com.valdaza.apps.root.browser.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdaza.apps.app.manager.util.AppManagerUtils;

final class ChangelogClickListener implements View.OnClickListener {
			final ChangelogActivity activity;
			private final LinearLayout likeUsLayout;
			private final LinearLayout followUsLayout;
			private final LinearLayout emailUsLayout;
			private final LinearLayout rateAppLayout;
			private final ImageView exitView;
			private final LinearLayout upgradeLayout;
			
			ChangelogClickListener(ChangelogActivity activity, 
								   LinearLayout likeUs,
								   LinearLayout twitterFollow,
								   LinearLayout email,
								   LinearLayout rateApp,
								   ImageView exit,
								   LinearLayout upgrade) {
				this.activity = activity;
				this.likeUsLayout = likeUs;
				// The twitterFollow parameter becomes the follow target, which opens Twitter.
				this.followUsLayout = twitterFollow;
				this.emailUsLayout = email;
				this.rateAppLayout = rateApp;
				this.exitView = exit;
				this.upgradeLayout = upgrade;
			}

			@Override
			public final void onClick(final View v) {
				// Matches by identity against the stored views, and a view not among them does
				// nothing. The email action does not send at once. It first asks, through the
				// debug dialog, whether to include a log.
				if (v == likeUsLayout)
					AppHelper.openFacebook(activity);
				else if (v == followUsLayout)
					AppHelper.openTwitter(activity);
				else if (v == emailUsLayout)
					AppHelper.showDebugDialog(activity);
				else if (v == rateAppLayout)
					AppHelper.openGooglePlay(activity);
				else if (v == exitView)
					activity.finish();
				else if (v == upgradeLayout)
					AppManagerUtils.openInMarket(activity, "com.valdaza.liberty.toolboxpro");
			}
		}
