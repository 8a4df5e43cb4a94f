package com.valdaza.apps.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Builds the theme, title, icon, content, and buttons that will be used in the ConfigurableDialog.
 * </p>
 * 
 * @see ConfigurableDialog
 */
public final class DialogBuilder {
	protected Context context;
	protected int theme;
	
	protected Drawable icon;
	protected String title;
	protected String contentText;
	protected String message;
	protected Drawable background;
	protected boolean showProgress;
	protected boolean showProgressBar = false;
	protected int progressValue;
	protected int progressMax;
	/**
	 * -1 means no background resource; the dialog checks for that sentinel.
	 */
	protected int backgroundResource = -1;
	protected String progressText;
	protected boolean cancelable = true;
	protected boolean canceledOnTouchOutside = false;
	protected View contentView;
	protected String progressMessage;
	/**
	 * Null selects the determinate bar; any non-null value selects the indeterminate bar in the
	 * dialog.
	 */
	protected Boolean indeterminateEnabled;
	protected boolean hasProgressMessage;
    protected String webContent;
    protected int webViewBackground;
    protected boolean linkInterceptEnabled;
    /**
     * Dark and light themes set this to 1; the dialog never reads this field.
     */
    protected int layoutStyle = 2;
    protected View customView;
    /**
     * 1 is a plain list, 2 a grid, 3 single choice and 4 multiple choice; 0 means no item list has
     * been set.
     */
    protected int listType;
    protected int listTextColor = -1;
    protected DialogInterface.OnClickListener itemClickListener;
    protected DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
    protected boolean fastScrollEnabled;
    protected List items = null;
    protected String inputHint;
    protected String inputText;
    protected TextWatcher inputWatcher;
    protected String checkBoxText;
    protected boolean checkBoxChecked;
    protected CompoundButton.OnCheckedChangeListener checkBoxListener;
    protected Typeface titleTypeface;
    protected Typeface messageTypeface;
    protected boolean firstButtonEnabled = true;
    protected boolean secondButtonEnabled = true;
    protected boolean thirdButtonEnabled = true;
    protected String firstButtonText;
    protected String secondButtonText;
    protected String thirdButtonText;
    protected CompoundButton.OnCheckedChangeListener checkChangeListener;
    protected DialogInterface.OnClickListener firstButtonListener;
    protected DialogInterface.OnClickListener secondButtonListener;
    protected DialogInterface.OnClickListener thirdButtonListener;
    protected DialogInterface.OnCancelListener cancelListener;
    protected DialogInterface.OnKeyListener keyListener;
    protected DialogInterface.OnShowListener showListener;
    protected DialogInterface.OnDismissListener dismissListener;
    /**
     * Null hides the header check box; a non-null value is also its initial checked state.
     */
    protected Boolean checked;

	/**
	 * Default DialogBuilder constructor
	 * 
	 * @param context A Context object.
	 */
	public DialogBuilder(Context context) {
		this(context, ConfigurableDialog.defaultTheme);
	}
	
	/**
	 * Constructs a DialogBuilder from the application context and theme
	 * 
	 * @param context The application context
	 * @param theme The theme that will be used
	 */
	public DialogBuilder(Context context, int theme) {
		this.context = context;
		this.theme = theme;
		// Only the exact dark and light theme constants switch the layout style.
		if (theme == ConfigurableDialog.THEME_DARK || theme == ConfigurableDialog.THEME_LIGHT) {
			layoutStyle = 1;
		}
	}

	/**
	 * Sets a custom view to show inside the dialog in place of the content text,
	 * progress views, web content and item list.
	 * 
	 * @param view The custom view to use
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setCustomView(View view) {
		customView = view;
		return this;
	}
	
	/** 
	 * Sets a Drawable to use for the dialog icon
	 * 
	 * @param drawableId The drawable resource to use
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setIconResource(int drawableId) {
		icon = context.getResources().getDrawable(drawableId);
		return this;
	}

	/**
	 * Sets a Drawable to use for the dialog icon
	 * 
	 * @param drawable The drawable to use
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setIcon(Drawable drawable) {
		icon = drawable;
		return this;
	}

	/**
	 * Sets the title using a resource id
	 * 
	 * @param stringId The string resource id of the title
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setTitleResource(int stringId) {
		title = context.getResources().getString(stringId);
		return this;
	}

	/**
	 * Sets the title string
	 * 
	 * @param title The title string
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	
	/**
	 * Shows the progress spinner next to the title of the dialog.
	 * 
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder showIndeterminate() {
		this.showProgress = true;
		return this;
	}

	/**
	 * Shows the progress views with a message.
	 * 
	 * @param message The message about the current state of the progress
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setProgressMessage(String message) {
		hasProgressMessage = true;
		progressMessage = message;
		return this;
	}

	/**
	 * Shows the progress views with a message.
	 * 
	 * @param resId The string resource id of the message
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setProgressMessage(int resId) {
		hasProgressMessage = true;
		progressMessage = context.getString(resId);
		return this;
	}
	
	/**
	 * Sets the text shown in the content area of the dialog
	 * 
	 * @param content The content text
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setContentText(String content) {
		contentText = content;
		return this;
	}
	
	/**
	 * Shows a progress bar starting at zero.
	 * 
	 * @param max The max progress value
	 * @param message A message to show with the progress bar
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setProgressWithMessage(int max, String message) {
		// Clearing this chooses the determinate bar with a count and a percentage.
		indeterminateEnabled = null;
		showProgressBar = true;
		// A max of 0 shows the percentage as 0% because of the division by the total.
		progressMax = max;
		progressValue = 0;
		// This message must not be null when the dialog is built, because the dialog reads its
		// length.
		progressText = message;
		return this;
	}
	
	/**
	 * The hint is left unchanged. A null default text with no hint leaves the input field hidden.
	 */
	public final DialogBuilder setInputWatcher(String defaultText, TextWatcher inputWatcher) {
		this.inputText = defaultText;
		this.inputWatcher = inputWatcher;
		return this;
	}
	
	/**
	 * Passing through here drops any watcher set earlier, so call setInputWatcher after setInput,
	 * not before.
	 */
	public final DialogBuilder setInput(String defaultText, String hint) {
		this.inputText = defaultText;
		this.inputHint = hint;
		this.inputWatcher = null;
		return this;
	}

	public final DialogBuilder setCheckBox(int resId, boolean initial, final CompoundButton.OnCheckedChangeListener listener) {
		this.checkBoxText = context.getString(resId);
		this.checkBoxChecked = initial;
		this.checkBoxListener = listener;
		return this;
	}
	
	public final DialogBuilder setCheckBox(String text, boolean initial, final CompoundButton.OnCheckedChangeListener listener) {
		this.checkBoxText = text;
		this.checkBoxChecked = initial;
		this.checkBoxListener = listener;
		return this;
	}
	
	/**
	 * Sets the list items that will be shown in the list
	 * 
	 * @param list List of ListItems to show
	 * @param listener The listener called when an item is clicked
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setItems(List list, DialogInterface.OnClickListener listener) {
		// Items must be ListItem objects, because the click handler and the comparator cast to
		// ListItem.
		listType = 1;
		itemClickListener = listener;
    	items = list;
    	return this;
	}

	public final DialogBuilder setItemsWithIcons(Drawable[] icons, String[] text, DialogInterface.OnClickListener listener) {
		listType = 1;
		itemClickListener = listener;
    	items = new ArrayList();
    	// The icon count decides the item count; a shorter text array throws.
    	for (int i = 0; i < icons.length; i++) {
    		items.add(new ListItem(icons[i], text[i]));
    	}
		return this;
	}
	
	/**
	 * Sets the items of a single choice list
	 * 
	 * @param text The item texts
	 * @param selected The index of the initially checked item
	 * @param listener The listener called when an item is clicked
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setSingleChoiceItems(String[] text, int selected, DialogInterface.OnClickListener listener) {
		listType = 3;
		itemClickListener = listener;
    	items = new ArrayList();
    	// Only the item at index selected starts checked; an index outside the array leaves none
    	// checked.
    	for (int i = 0; i < text.length; i++) {
    		items.add(new ListItem(text[i], (i == selected)));
    	}
		return this;
	}
	
	public final DialogBuilder setMultiChoiceItems(String[] text, boolean[] isChecked, DialogInterface.OnMultiChoiceClickListener listener) {
		listType = 4;
		multiChoiceListener = listener;
    	items = new ArrayList();
    	// The checked array decides the item count; a shorter text array throws.
    	for (int i = 0; i < isChecked.length; i++) {
    		items.add(new ListItem(text[i], isChecked[i]));
    	}
    	return this;
	}

	/**
	 * Set the listener for the first button.
	 * 
	 * @param text The text for the button
	 * @param listener The click listener
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setFirstButton(String text, DialogInterface.OnClickListener listener) {
		// A null text hides the button. A null listener leaves the button showing, but clicking it
		// does nothing.
		this.firstButtonText = text;
		this.firstButtonListener = listener;
		return this;
	}
    
	/**
	 * Set the listener for the first button.
	 * 
	 * @param resId The resource id for the String to show
	 * @param listener The click listener
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setFirstButton(int resId, DialogInterface.OnClickListener listener) {
		this.firstButtonText = context.getString(resId);
		this.firstButtonListener = listener;
		return this;
	}

	/**
	 * Set the listener for the second Button.
	 * 
	 * @param text The text for the button
	 * @param listener The click listener
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setSecondButton(String text, DialogInterface.OnClickListener listener) {
		this.secondButtonText = text;
		this.secondButtonListener = listener;
		return this;
	}
    
	/**
	 * Set the listener for the second Button.
	 * 
	 * @param resId The resource id for the String to show
	 * @param listener The click listener
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setSecondButton(int resId, DialogInterface.OnClickListener listener) {
		this.secondButtonText = context.getString(resId);
		this.secondButtonListener = listener;
		return this;
	}
	
	public final DialogBuilder setThirdButton(String text, DialogInterface.OnClickListener listener) {
		this.thirdButtonText = text;
		this.thirdButtonListener = listener;
		return this;
	}
	
	public final DialogBuilder setThirdButton(int resId, DialogInterface.OnClickListener listener) {
		this.thirdButtonText = context.getString(resId);
		this.thirdButtonListener = listener;
		return this;
	}

	/**
	 * Sets whether the dialog is cancelable.
	 * 
	 * @param cancelable Boolean for canceling
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	/**
	 * Sets whether the dialog is cancelable or not when touched outside the bounds of the dialog.
	 * The default is false.
	 *
	 * @param canceledOnTouchOutside Whether the dialog should be canceled when touched outside
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		return this;
	}

	public final DialogBuilder setCancelListener(DialogInterface.OnCancelListener listener) {
		this.cancelListener = listener;
		return this;
	}
	
	public final DialogBuilder setKeyListener(DialogInterface.OnKeyListener listener) {
		this.keyListener = listener;
		return this;
	}
	
	/**
	 * Creates a ConfigurableDialog based on set attributes in the DialogBuilder.
	 * 
	 * @return ConfigurableDialog - Instance of the ConfigurableDialog created by the DialogBuilder
	 */
	public final ConfigurableDialog create() {
		return new ConfigurableDialog(this);
	}

	/**
	 * Creates and shows the ConfigurableDialog based on the set attributes in the DialogBuilder.
	 * 
	 * @return ConfigurableDialog - Instance of the ConfigurableDialog created by the DialogBuilder
	 */
	public final ConfigurableDialog show() {
		// Each call builds a new dialog from the current settings; the builder can be reused.
		ConfigurableDialog dialog = new ConfigurableDialog(this);
		dialog.show();
		return dialog;
	}

	/*
	 * The aliases below name the buttons as negative (first), neutral (second) and positive
	 * (third).
	 */

	public final DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public final DialogBuilder setMessage(int resId) {
		return setMessage(context.getString(resId));
	}

	public final DialogBuilder setTitle(int stringId) {
		return setTitleResource(stringId);
	}

	public final DialogBuilder setIcon(int drawableId) {
		return setIconResource(drawableId);
	}

	public final DialogBuilder setContentText(int resId) {
		return setContentResource(resId);
	}

	public final DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		return setFirstButton(text, listener);
	}

	public final DialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
		return setFirstButton(resId, listener);
	}

	public final DialogBuilder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
		return setSecondButton(text, listener);
	}

	public final DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		return setThirdButton(text, listener);
	}

	public final DialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
		return setThirdButton(resId, listener);
	}

	public final DialogBuilder setEditText(String defaultText, TextWatcher inputWatcher) {
		return setInputWatcher(defaultText, inputWatcher);
	}

	public final DialogBuilder setEditText(String defaultText, String hint) {
		return setInput(defaultText, hint);
	}

	public final DialogBuilder setMaxProgress(int max, String message) {
		return setProgressWithMessage(max, message);
	}

	public final DialogBuilder setProgressMessageResource(int resId) {
		return setProgressMessage(resId);
	}

	public final DialogBuilder showProgress() {
		return showIndeterminate();
	}

	/**
	 * Sets the contents text view string resource id that will be shown.
	 * 
	 * @param resId The string resource id to show
	 * @return The DialogBuilder for easy single lined code
	 */
	public final DialogBuilder setContentResource(int resId) {
		contentText = context.getString(resId);
		return this;
	}
}
