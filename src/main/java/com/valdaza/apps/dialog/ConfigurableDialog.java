package com.valdaza.apps.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdaza.apps.R;

import java.util.Comparator;
import java.util.List;

/**
 * <p>
 * A dialog whose title, icon, content text, progress views, web content, item list,
 * input field, check box and up to three buttons are configured through a DialogBuilder.
 * </p>
 * 
 * @see DialogBuilder
 */
public final class ConfigurableDialog extends Dialog {
	
	/** The theme used when a DialogBuilder is created without one. */
	public static int defaultTheme = R.style.Theme_CustomDialog;
	
	public static final int THEME_LEGACY 	= R.style.Theme_CustomDialog_Legacy;
	public static final int THEME_DARK 		= R.style.Theme_CustomDialog_Dark;
	public static final int THEME_DEFAULT 	= R.style.Theme_CustomDialog_Default;
	public static final int THEME_LIGHT 	= R.style.Theme_CustomDialog_Light;
	public static final int THEME_FALLBACK 	= R.style.Theme_CustomDialog;
	
	public static final Comparator NAME_COMPARATOR = new ItemNameComparator();
	public static final DialogInterface.OnClickListener DISMISS_LISTENER = new DismissOnClickListener();
	
	DialogBuilder builder;
	ItemAdapter itemAdapter;
	
	private boolean hideButtons;
	
	private RelativeLayout contentContainer;
	private TextView titleView;
	private TextView messageView;
	private ImageView iconView;
	private ProgressBar loadingSpinner;
	private CheckBox optionCheckBox;
	private View dividerView;
	private RelativeLayout customContainer;
	private ScrollView messageScroll;
	private TextView contentText;
	private LinearLayout progressContainer;
	private ProgressBar spinner;
	private TextView progressLabel;
	private RelativeLayout progressLayout;
	private ProgressBar horizontalProgress;
	private TextView percentText;
	private TextView progressMessageView;
	private TextView progressCountText;
	private WebView webView;
	private ListView listView;
	private GridView gridView;
	private EditText inputField;
	private CheckBox optionCheckBoxView;
	private View dividerOne;
	private LinearLayout buttonBar;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private View dividerTwo;
	private View dividerThree;
	
	/**
	 * Handles item clicks for both the list and the grid.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

	/**
	 * Creates a ConfigurableDialog from the DialogBuilder
	 * 
	 * @param builder The DialogBuilder object
	 */
	public ConfigurableDialog(DialogBuilder builder) {
		// The builder is read only during construction, except for listType, progressMax and the
		// listeners that the click handlers use later.
		super(builder.context, builder.theme);
		// The window title is turned off so that only the layout's own title view shows; this must
		// run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.builder = builder;
		
		setContentView(R.layout.dialog);
		
		iconView = (ImageView) findViewById(R.id.icon);
		loadingSpinner = (ProgressBar) findViewById(R.id.loading_spinner);
		contentContainer = (RelativeLayout) findViewById(R.id.content_container);
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		optionCheckBox = (CheckBox) findViewById(R.id.option_checkbox);
		dividerView = findViewById(R.id.divider);
		customContainer = (RelativeLayout) findViewById(R.id.custom_container);
		messageScroll = (ScrollView) findViewById(R.id.message_scroll);
		contentText = (TextView) findViewById(R.id.content_text);
		progressContainer = (LinearLayout) findViewById(R.id.progress_container);
		spinner = (ProgressBar) findViewById(R.id.spinner);
		progressLabel = (TextView) findViewById(R.id.progress_label);
		progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
		horizontalProgress = (ProgressBar) findViewById(R.id.horizontal_progress);
		percentText = (TextView) findViewById(R.id.percent_text);
		progressMessageView = (TextView) findViewById(R.id.progress_message);
		progressCountText = (TextView) findViewById(R.id.progress_count);
		webView = (WebView) findViewById(R.id.web_view);
		listView = (ListView) findViewById(R.id.list_view);
		gridView = (GridView) findViewById(R.id.grid_view);
		inputField = (EditText) findViewById(R.id.input_field);
		optionCheckBoxView = (CheckBox) findViewById(R.id.checkbox);
		dividerOne = findViewById(R.id.divider_one);
		buttonBar = (LinearLayout) findViewById(R.id.button_bar);
		firstButton = (Button) findViewById(R.id.first_button);
		secondButton = (Button) findViewById(R.id.second_button);
		thirdButton = (Button) findViewById(R.id.third_button);
		dividerTwo = findViewById(R.id.divider_two);
		dividerThree = findViewById(R.id.divider_three);
		
		setCancelable(builder.cancelable);
		setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
		if (this.builder.keyListener != null)
			setOnKeyListener(this.builder.keyListener);
		if (this.builder.cancelListener != null)
			setOnCancelListener(this.builder.cancelListener);
		// The show listener is set only on API level 8 and above; on older platforms a listener
		// set on the builder is ignored.
		if (this.builder.showListener != null && Build.VERSION.SDK_INT >= 8)
			setOnShowListener(this.builder.showListener);
		if (this.builder.dismissListener != null)
			setOnDismissListener(this.builder.dismissListener);
		
		// The title typeface also applies to the message line under the title, not only to the
		// title.
		if (this.builder.titleTypeface != null)
			applyTypeface(this.builder.titleTypeface, titleView, messageView);
		
		if (this.builder.messageTypeface != null)
			applyTypeface(this.builder.messageTypeface, contentText, progressLabel, percentText,
					progressMessageView, progressCountText, inputField, optionCheckBoxView,
					firstButton, secondButton, thirdButton);

		// A background drawable and a background resource can both be set; the resource is applied
		// second, so it wins.
		if (this.builder.background != null) {
			Drawable d = this.builder.background;
			View v = findViewById(android.R.id.content).getRootView();
			// setBackground exists only from API level 16, so older platforms use the deprecated
			// setter.
			if (Build.VERSION.SDK_INT >= 16) {
				v.setBackground(d);
			} else {
				v.setBackgroundDrawable(d);
			}
		}
		
		if (this.builder.backgroundResource != -1)
			findViewById(android.R.id.content).getRootView().setBackgroundResource(
										this.builder.backgroundResource);
		
		// A content view replaces the whole header area, so icon, title, message, spinner and
		// header check box are not configured.
		if (this.builder.contentView != null) {
			/* Use custom content instead */
			View v = this.builder.contentView;
			contentContainer.removeAllViews();
			contentContainer.addView(v);
		} else if (builder.icon != null || builder.title != null) {
			if (builder.icon != null)
				iconView.setImageDrawable(builder.icon);
			else
				iconView.setVisibility(View.GONE);
			
			// With a message, the title moves to the top of the header so that the message fits
			// below it.
			if (builder.message != null) {
				final String msg = builder.message;
				messageView.setVisibility(View.VISIBLE);
				
				// re-styling views
				RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				l.addRule(RelativeLayout.RIGHT_OF, R.id.icon);
				l.addRule(RelativeLayout.LEFT_OF, R.id.loading_spinner);
				
				/* Convert dip to px */
				final float scale = getContext().getResources().getDisplayMetrics().densityDpi
										/ (float) DisplayMetrics.DENSITY_DEFAULT;
				l.leftMargin = (int) (12 * scale);
				l.topMargin = (int) (8 * scale);
				
				titleView.setLayoutParams(l);
				messageView.setText(msg);
				// Marquee scrolling of a long line starts only when the view is selected; 45
				// characters is the length at which that starts.
				if (msg.length() >= 45)
					messageView.setSelected(true);
			} else if (messageView.getVisibility() == View.VISIBLE) {
				messageView.setVisibility(View.GONE);
				
				// re-styling views
				RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				l.addRule(RelativeLayout.CENTER_IN_PARENT);
				l.addRule(RelativeLayout.RIGHT_OF, R.id.icon);
				l.addRule(RelativeLayout.LEFT_OF, R.id.loading_spinner);
				
				/* Convert dip to px */
				final float scale = getContext().getResources().getDisplayMetrics().densityDpi
										/ (float) DisplayMetrics.DENSITY_DEFAULT;
				l.leftMargin = (int) (6 * scale);
				
				titleView.setLayoutParams(l);
			}
			// The title is set even when it is null and only the icon is given; a null title
			// leaves the title view with no text.
			setTitle(builder.title);

			loadingSpinner.setVisibility(builder.showProgress ? View.VISIBLE : View.GONE);
			
			// A null Boolean means no header check box; any non-null value shows it with that
			// state.
			if (builder.checked != null) {
				optionCheckBox.setVisibility(View.VISIBLE);
				optionCheckBox.setChecked(builder.checked);
				optionCheckBox.setOnCheckedChangeListener(builder.checkChangeListener);
			} else {
				optionCheckBox.setVisibility(View.GONE);
			}
		} else {
			contentContainer.removeAllViews();
			contentContainer.setVisibility(View.GONE);
		}

		// A custom view suppresses content text, progress views, web content and the item list;
		// input, check box and buttons are still built.
		if (builder.customView != null) {
			final View v = builder.customView;
			customContainer.removeAllViews();
			// The view is wrapped in a vertical full-width LinearLayout before it goes into the
			// container.
			LinearLayout l = new LinearLayout(getContext());
			l.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			l.setOrientation(LinearLayout.VERTICAL);
			l.addView(v);
			customContainer.addView(l);
		} else {
			/* content text */
			if (builder.contentText != null) {
				setContentText(builder.contentText);
			} else {
				setContentVisibility(View.GONE);
			}
			
			/* progress */
			if (builder.hasProgressMessage) {
				setProgressVisibility(View.VISIBLE);
				progressLabel.setText(builder.progressMessage);
			} else {
				setProgressVisibility(View.GONE);
			}
			/* horizontal progress */
			if (builder.showProgressBar) {
				// Any non-null value, even false, selects the indeterminate bar.
				// setProgressWithMessage always clears it, so only code that sets the field
				// directly reaches this branch.
				if (builder.indeterminateEnabled != null) {
					// No count, just message
					setProgressLayoutVisibility(View.VISIBLE);
					horizontalProgress.setIndeterminate(true);
					// Dark and light themes use their own spinner drawable
					int res = (builder.theme == THEME_DARK || builder.theme == THEME_LIGHT)
											? R.drawable.custom_spinner_dialog_dark
											: R.drawable.custom_spinner_dialog;
					Drawable drawable = getContext().getResources().getDrawable(res);
					horizontalProgress.setIndeterminateDrawable(drawable);

					percentText.setVisibility(View.GONE);
					progressCountText.setVisibility(View.GONE);
					
					progressMessageView.setText(builder.progressText);
				} else {
					setProgressLayoutVisibility(View.VISIBLE);
					percentText.setVisibility(View.VISIBLE);
					progressCountText.setVisibility(View.VISIBLE);
					horizontalProgress.setIndeterminate(false);
					final int total = builder.progressMax;
					final int current = builder.progressValue;
					horizontalProgress.setMax(total);
					horizontalProgress.setProgress(current);
					// This also sets the progress message, which must not be null, because
					// setProgressMessage reads its length.
					updateProgress(builder.progressMax, builder.progressValue, builder.progressText);
				}
			} else {
				setProgressLayoutVisibility(View.GONE);
			}

    		/* WebView */
    		if (builder.webContent != null) {
    			setWebViewVisibility(View.VISIBLE);
    			final String content = builder.webContent;
    			if (builder.linkInterceptEnabled)
					webView.setWebViewClient(new LinkWebViewClient(this));
    			// Any string starting with "http" or ending in "html" is loaded as a URL;
    			// everything else is rendered as inline HTML.
    			if (content.startsWith("http") || content.endsWith("html")) {
                    webView.loadUrl(content);
    			} else {
    				webView.loadData(content, "text/html", null);
    			}
    			// The builder's default for this field is 0, not -1, so the colour is always
    			// applied unless a caller sets it to -1.
    			if (builder.webViewBackground != -1)
    				webView.setBackgroundColor(builder.webViewBackground);
    		} else {
    			setWebViewVisibility(View.GONE);
    		}
    		
    		/* List View */
    		if (builder.items != null) {
	    		itemAdapter = new ItemAdapter(builder);
	    		gridView.setFastScrollEnabled(builder.fastScrollEnabled);
	    		listView.setFastScrollEnabled(builder.fastScrollEnabled);
	    		// list type 2 shows the items in a grid
	    		if (builder.listType != 2) {
	    			setGridVisibility(View.GONE);
	    			setListVisibility(View.VISIBLE);
		    		listView.setAdapter(itemAdapter);
		    		listView.setOnItemClickListener(itemClickListener);
	    		} else {
	    			setListVisibility(View.GONE);
	    			setGridVisibility(View.VISIBLE);
	    			gridView.setAdapter(itemAdapter);
	    			gridView.setOnItemClickListener(itemClickListener);
	    		}
    		}
    	}
    		
    	/* Input */
    	if (builder.inputText != null || builder.inputHint != null) {
    		inputField.setVisibility(View.VISIBLE);
    		inputField.setText(builder.inputText);
    		inputField.setHint(builder.inputHint);
    		if (builder.inputWatcher != null)
    			inputField.addTextChangedListener(builder.inputWatcher);
    	} else {
    		inputField.setVisibility(View.GONE);
    	}
    		
    	/* Checkbox */
    	if (builder.checkBoxText != null) {
    		setCheckBoxVisibility(View.VISIBLE);
    		optionCheckBoxView.setText(builder.checkBoxText);
    		optionCheckBoxView.setChecked(builder.checkBoxChecked);
    		if (builder.checkBoxListener != null)
    			optionCheckBoxView.setOnCheckedChangeListener(builder.checkBoxListener);
    		setCheckBoxVisibility(View.VISIBLE);
    	} else {
    		setCheckBoxVisibility(View.GONE);
    	}

    	/* Buttons */
    	setButtonEnabled(BUTTON_NEGATIVE, builder.firstButtonEnabled);
    	setButtonEnabled(BUTTON_NEUTRAL, builder.secondButtonEnabled);
    	setButtonEnabled(BUTTON_POSITIVE, builder.thirdButtonEnabled);
    	
    	// Each visibility setter recounts the buttons and updates the dividers, so the final
    	// divider state follows the last call.
    	if (builder.firstButtonText != null) {
    		setFirstButtonVisibility(View.VISIBLE);
    		firstButton.setText(builder.firstButtonText);
    		firstButton.setOnClickListener(new NegativeButtonListener(this, builder.firstButtonListener));
    	} else {
    		setFirstButtonVisibility(View.GONE);
    	} 
    	if (builder.secondButtonText != null) {
    		setSecondButtonVisibility(View.VISIBLE);
    		secondButton.setText(builder.secondButtonText);
    		secondButton.setOnClickListener(new NeutralButtonListener(this, builder.secondButtonListener));
    	} else {
    		setSecondButtonVisibility(View.GONE);
    	}
    	if (builder.thirdButtonText != null) {
    		setThirdButtonVisibility(View.VISIBLE);
    		thirdButton.setText(builder.thirdButtonText);
    		thirdButton.setOnClickListener(new PositiveButtonListener(this, builder.thirdButtonListener));
    	} else {
    		setThirdButtonVisibility(View.GONE);
    	}
    }

    /* Various methods to be used while the dialog is showing */
	
	/**
	 * Set custom content text visibility.<br> If no content text is set, this will be hidden
	 * when the dialog is created.
	 * 
	 * @param visibility The visibility constant
	 * @see View#VISIBLE
	 * @see View#INVISIBLE
	 * @see View#GONE
	 */
	private void setContentVisibility(int visibility) {
		messageScroll.setVisibility(visibility);
	}
	
	/**
	 * Set custom content text.  This will automatically enable the view.
	 * 
	 * @param text The text to set.
	 */
	public final void setContentText(String text) {
		setContentVisibility(View.VISIBLE);
		contentText.setText(text);
	}
    
	/** 
	 * Updates the text views that show the progress count and percentage.
	 */
    private void updateCountText(int total, int current) {
    	// Floor of the percentage, so 2 of 3 shows 66%. A total of 0 gives NaN, which the cast
    	// turns into 0%.
    	int progress = (int) Math.floor((current/(double)total)*100);
    	progressCountText.setText(current + "/" + total);
        percentText.setText(progress + "%");
    }
    
    /**
     * Used to set the state of the buttons to either enabled or disabled.
     * 
     * @param whichButton Button constant whose state will be changed
     * @param enabled The state of the button, TRUE if enabled
     */
    private void setButtonEnabled(int whichButton, boolean enabled) {
	    if (whichButton == BUTTON_NEGATIVE)
	    	firstButton.setEnabled(enabled);
	    else if (whichButton == BUTTON_NEUTRAL)
	    	secondButton.setEnabled(enabled);
	    else if (whichButton == BUTTON_POSITIVE)
    		thirdButton.setEnabled(enabled);
    }

    /**
     * Applies the typeface to all the views given.
     * 
     * @param typeface The font typeface to apply
     * @param views The list of TextView or TextView subclasses to apply typeface to
     */
    private static void applyTypeface(Typeface typeface, View... views) {
    	for (View v : views) {
    		// Button, EditText and CheckBox all extend TextView, so the first branch handles every
    		// text view and the later branches are never reached.
    		if (v instanceof TextView) {
    			((TextView) v).setTypeface(typeface);
    		} else if (v instanceof Button) {
    			((Button) v).setTypeface(typeface);
    		} else if (v instanceof EditText) {
    			((EditText) v).setTypeface(typeface);
    		} else if (v instanceof CheckBox) {
    			((CheckBox) v).setTypeface(typeface);
    		}
    	}
    }

    /**
     * Progress views for indeterminate progress.
     * 
     * @param visibility The visibility of the progress views
     * @see View#VISIBLE
     * @see View#GONE
     * @see View#INVISIBLE
     */
    private void setProgressVisibility(int visibility) {
    	progressContainer.setVisibility(visibility);
    }

	/**
	 * Progress views for actual progress bar or indeterminate progress
	 * (with a count or percent), view progress message and its count.
	 * 
	 * @param visibility The visibility of the progress views
	 * @see View#VISIBLE
	 * @see View#GONE
	 * @see View#INVISIBLE
	 */
    private void setProgressLayoutVisibility(int visibility) {
    	progressLayout.setVisibility(visibility);
    }
    
    /**
     * Sets the visibility of the dividers for the button bar depending on the number of buttons.
     */
    private void updateButtonVisibility() {
    	int numButtons = 0;
    	Button[] buttons = new Button[] { firstButton, secondButton, thirdButton };
    	
    	// Find out how many buttons are visible
    	for (Button b : buttons) {
    		if (b.getVisibility() == View.VISIBLE) {
    			numButtons++;
    		}
    	}

    	// Make button bar visible if one or more buttons are visible
    	if (numButtons > 0 && buttonBar.getVisibility() != View.VISIBLE)
    		buttonBar.setVisibility(View.VISIBLE);
    	
    	if (hideButtons) {
    		dividerOne.setVisibility(View.GONE);
    		dividerTwo.setVisibility(View.GONE);
    		dividerThree.setVisibility(View.GONE);
    	} else {
    		switch (numButtons) {
    		case 0:
    			dividerOne.setVisibility(View.GONE);
    			dividerTwo.setVisibility(View.GONE);
    			dividerThree.setVisibility(View.GONE);
    			break;
    		case 1:
    			dividerOne.setVisibility(View.VISIBLE);
    			dividerTwo.setVisibility(View.GONE);
    			dividerThree.setVisibility(View.GONE);
    			break;
    		case 2:
    			dividerOne.setVisibility(View.VISIBLE);
    			dividerTwo.setVisibility(View.VISIBLE);
    			dividerThree.setVisibility(View.GONE);
    			break;
    		case 3:
    			dividerOne.setVisibility(View.VISIBLE);
    			dividerTwo.setVisibility(View.VISIBLE);
    			dividerThree.setVisibility(View.VISIBLE);
    			break;
    		}
    	}
    }
    
    /**
     * Increments the progress bar and updates the views to show the change.
     */
    public final void incrementProgress() {
		// The bar clamps the value at its max, so the count text stops at max/max (100%).
		horizontalProgress.incrementProgressBy(1);
		updateProgressText(horizontalProgress.getProgress());
    }
    
    /**
     * Updates the progress message and count text views to show changes to the
     * progress bar.
     * 
     * @param max The max value of the progress bar
     * @param current The current value of the progress bar
     * @param msg The progress message to show
     */
    public final void updateProgress(int max, int current, String msg) {
    	updateCountText(max, current);
    	setProgressMessage(msg);
    }

    /**
     * Updates the count text views against the builder's max progress.
     * 
     * @param current The current progress count
     */
	private void updateProgressText(int current) {
		// This uses the max taken from the builder at construction, not the bar's current max.
		updateCountText(builder.progressMax, current);
	}

    /**
     * Set the visibility of the web view.
     * 
     * @param visibility The visibility of the web view
     * @see View#VISIBLE
     * @see View#GONE
     * @see View#INVISIBLE
     */
	private void setWebViewVisibility(int visibility) {
		webView.setVisibility(visibility);
	}
    
	/**
	 * Set the visibility of the list
	 * 
	 * @param visibility The visibility of the list
	 * @see View#VISIBLE
	 * @see View#GONE
	 * @see View#INVISIBLE
	 */
	private void setListVisibility(int visibility) {
		listView.setVisibility(visibility);
	}

	/**
	 * Set the visibility of the grid.
	 * 
	 * @param visibility The visibility of the grid.
	 * @see View#VISIBLE
	 * @see View#GONE
	 * @see View#INVISIBLE
	 */
	private void setGridVisibility(int visibility) {
		gridView.setVisibility(visibility);
	}
	
	/**
	 * Set the visibility of the checkbox.
	 * 
	 * @param visibility The visibility of the checkbox.
	 * @see View#VISIBLE
	 * @see View#GONE
	 * @see View#INVISIBLE
	 */
	private void setCheckBoxVisibility(int visibility) {
		optionCheckBoxView.setVisibility(visibility);
	}
	
	/**
	 * Set the visibility of the first button.
	 * 
	 * @param visibility The visibility of the first button.
	 * @see View#VISIBLE
	 * @see View#GONE
	 * @see View#INVISIBLE
	 */
	private void setFirstButtonVisibility(int visibility) {
		firstButton.setVisibility(visibility);
		updateButtonVisibility();
	}

	/**
	 * Set the visibility of the second button.
	 * 
	 * @param visibility The visibility of the second button.
	 * @see View#VISIBLE
	 * @see View#GONE
	 * @see View#INVISIBLE
	 */
	private void setSecondButtonVisibility(int visibility) {
		secondButton.setVisibility(visibility);
		updateButtonVisibility();
	}

	/**
	 * Set the visibility of the third button.
	 * 
	 * @param visibility The visibility of the third button.
	 * @see View#VISIBLE
	 * @see View#GONE
	 * @see View#INVISIBLE
	 */
	private void setThirdButtonVisibility(int visibility) {
		thirdButton.setVisibility(visibility);
		updateButtonVisibility();
	}
	
	/**
	 * Get the list of items from the ListView
	 * 
	 * @return A list of ListItem objects, or null if no items were set
	 */
	public final List getItems() {
    	// The result is null when no items were set, and null for every dialog built with a custom
    	// view.
    	return itemAdapter == null ? null : itemAdapter.getItems();
    }
    
	/**
	 * Set the current message of what is being done and increase the progress bar.
	 * 
	 * @param msg The message about the current progress
	 */
    public final void advanceProgress(String msg) {
		horizontalProgress.incrementProgressBy(1);
		updateProgressText(horizontalProgress.getProgress());
		setProgressMessage(msg);
    }
    
    /**
     * Set the current message of what is being done.
     * 
     * @param msg The message about the current progress
     */
    public final void setProgressMessage(String msg) {
    	progressMessageView.setText(msg);
    	// Throws when msg is null. 35 characters is where marquee scrolling starts.
    	if (msg.length() >= 35)
    		progressMessageView.setSelected(true);
    }
    
    /**
     * Get the input <code>EditText</code> view used for setting and getting the text that is shown.
     * 
     * @return The input field
     */
    public final EditText getInputField() {
		return inputField;
	}
    
    @Override
    public final void setTitle(int resId) {
    	// Routes to the CharSequence overload so that the title always ends up in the layout's own
    	// title view.
    	setTitle(getContext().getString(resId));
    }
    
    @Override
    public final void setTitle(CharSequence title) {
		titleView.setText(title);
		// A null title is allowed here; 25 characters is where the title starts scrolling.
		if (title != null && title.length() >= 25)
			titleView.setSelected(true);
    }
}
