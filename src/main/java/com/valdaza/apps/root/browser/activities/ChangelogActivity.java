/*
 * Shows a what's-new screen with a title, the changelog text and a header giving the app name and
 * version. Six action views (like, follow, email, rate, upgrade, exit) all share one
 * ChangelogClickListener.
 */
package com.valdaza.apps.root.browser.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.view.Fonts;
import com.kalouts.superrootexplorer.R;

public class ChangelogActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rt_changelog);

		TextView title = (TextView) findViewById(R.id.tuto_page_title);
		TextView msg = (TextView) findViewById(R.id.tuto_page_text);
		LinearLayout like = (LinearLayout) findViewById(R.id.like_us);
		LinearLayout follow = (LinearLayout) findViewById(R.id.follow_us);
		LinearLayout email = (LinearLayout) findViewById(R.id.email_us);
		LinearLayout rate = (LinearLayout) findViewById(R.id.rate_app);
		LinearLayout upgrade = (LinearLayout) findViewById(R.id.upgrade);
		ImageView exit = (ImageView) findViewById(R.id.exit);

		title.setText(R.string.new_version);
		msg.setText(getText(R.string.rt_changelog));
		title.setTypeface(Fonts.getRegularTypeface(this));
		msg.setTypeface(Fonts.getLightTypeface(this));

		// One listener serves every action and tells them apart by comparing the clicked view with
		// the views passed here. Each view must therefore go into its matching parameter slot.
		ChangelogClickListener l = new ChangelogClickListener(this, like,
				follow, email, rate, exit, upgrade);
		exit.setOnClickListener(l);
		like.setOnClickListener(l);
		follow.setOnClickListener(l);
		email.setOnClickListener(l);
		rate.setOnClickListener(l);
		upgrade.setOnClickListener(l);

		TextView titleName = (TextView) findViewById(R.id.title);
		// The header is built as HTML. For an app named X with version name 2.1 it shows X in
		// bold, then "version 2.1" in italics. If the package lookup fails, the version part is
		// skipped and only the bold name shows.
		StringBuilder sb = new StringBuilder();
		sb.append("<b>" + getString(R.string.app_name) + "</b>");
		sb.append(" ");
		try {
			sb.append("<i>version "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName
					+ "</i>");
		} catch (PackageManager.NameNotFoundException e) {
		}
		titleName.setText(Html.fromHtml(sb.toString()));
		titleName.setTypeface(Fonts.getThinTypeface(getAssets()));

	}

}
