/*
 * Builds a dialog through DialogBuilder in a Robolectric activity. It checks that the title,
 * content and button texts come from the given resources, that an unset second button is hidden,
 * and that a click on the third button reaches its listener.
 */
package com.valdaza.apps.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdaza.apps.AppStrings;
import com.valdaza.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

	@Test
	public void showsTitleTextAndButtonsAndReachesTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous listener record which button fired.
		final int[] clicked = { 0 };
		ConfigurableDialog dialog = new DialogBuilder(activity)
				.setTitleResource(AppStrings.errorTitle)
				.setContentResource(AppStrings.operationFailed)
				.setFirstButton(AppStrings.cancel, null)
				.setThirdButton(AppStrings.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						clicked[0] = which;
					}
				}).show();

		assertTrue(dialog.isShowing());
		// The expected texts are the English values of the resources.
		assertEquals("Error", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("Operation failed", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
		Button first = (Button) dialog.findViewById(R.id.first_button);
		Button second = (Button) dialog.findViewById(R.id.second_button);
		Button third = (Button) dialog.findViewById(R.id.third_button);
		assertEquals("Cancel", first.getText().toString());
		// No second button was set, so its view is hidden.
		assertEquals(View.GONE, second.getVisibility());
		assertEquals("OK", third.getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.button_bar).getVisibility());

		third.performClick();
		// The third button reports itself to its listener as BUTTON_POSITIVE.
		assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
	}
}
