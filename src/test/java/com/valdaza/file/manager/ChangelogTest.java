/*
 * Starts the changelog activity under Robolectric and checks its title texts, then the intent each
 * button starts. getNextStartedActivity takes the intents in order and removes each one it
 * returns, so every click is checked right after it. The email button opens a dialog: its first
 * button sends a plain email, and its third builds a report with a log file attached.
 */
package com.valdaza.file.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.kalouts.superrootexplorer.R;
import com.valdaza.apps.root.browser.activities.ChangelogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChangelogTest {

	private static String text(ChangelogActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void changelogShowsTheVersionAndEachRowSendsItsIntent() {
		// setup() takes the activity through create, start and resume, so the views are filled
		// before they are read.
		final ChangelogActivity a = Robolectric.buildActivity(ChangelogActivity.class).setup().get();
		final ShadowActivity shadow = Shadows.shadowOf(a);
		assertEquals("What's new", text(a, R.id.tuto_page_title));
		assertEquals("Root Browser version 1.0", text(a, R.id.title));
		// The body must hold no literal backslash, meaning escapes in its text have been turned
		// into the characters they stand for.
		assertFalse(text(a, R.id.tuto_page_text).contains("\\"));

		a.findViewById(R.id.like_us).performClick();
		assertEquals("http://www.facebook.com/SampleDevPage", shadow.getNextStartedActivity().getDataString());
		a.findViewById(R.id.follow_us).performClick();
		assertEquals(Intent.ACTION_VIEW, shadow.getNextStartedActivity().getAction());
		a.findViewById(R.id.rate_app).performClick();
		assertEquals("market://details?id=" + a.getPackageName(), shadow.getNextStartedActivity().getDataString());
		a.findViewById(R.id.upgrade).performClick();
		assertEquals("market://details?id=com.valdaza.liberty.toolboxpro", shadow.getNextStartedActivity().getDataString());

		a.findViewById(R.id.email_us).performClick();
		Robo.press(com.valdaza.apps.R.id.first_button);
		Intent email = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Root Browser", email.getStringExtra(Intent.EXTRA_SUBJECT));

		a.findViewById(R.id.email_us).performClick();
		Robo.press(com.valdaza.apps.R.id.third_button);
		// The report intent is started after the click, so the test polls with peek, which leaves
		// it queued, before taking it.
		Robo.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadow.peekNextStartedActivity() != null;
			}
		});
		Intent report = shadow.getNextStartedActivity();
		assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("model: "));
		// The report carries the log as a stream extra, and the last segment of its Uri must name
		// the log file.
		assertEquals("rt-log.txt", ((Uri) report.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

		a.findViewById(R.id.exit).performClick();
		assertTrue(a.isFinishing());
	}
}
