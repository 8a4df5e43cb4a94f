/*
 * Switches a screen between its loading, error and content states by toggling the visibility of a
 * list, a grid, a loading panel with progress bar and status text, and a footer.
 * showDefaultMessage shows the loading panel; showResult then either turns that panel into an
 * error message or hides it and reveals the view chosen by displayMode. Each visibility change is
 * checked first, so fade animations play only when a view really changes state.
 */
package com.valdaza.apps.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.AnimationRes;
import com.valdaza.apps.AppStrings;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.view.BaseView;

public class ContentViewController extends BaseView {
	public ListView listView;
	protected GridView gridView;
	protected LinearLayout loadingLayout;
	protected ProgressBar progressBar;
	protected TextView statusText;
	protected TextView footerText;
	protected DisplayMode displayMode;
	
	/**
	 * The parent must contain every id looked up here; a missing one leaves a null field that
	 * fails on first use.
	 */
	public ContentViewController(Context context, ViewGroup parent) {
		super(context, parent);
		listView = (ListView) parent.findViewById(ViewIds.list_view);
		gridView = (GridView) parent.findViewById(ViewIds.grid_view);
		loadingLayout = (LinearLayout) parent.findViewById(ViewIds.loading_layout);
		progressBar = (ProgressBar) parent.findViewById(ViewIds.progress_bar);
        statusText = (TextView) parent.findViewById(ViewIds.status_text);
        footerText = (TextView) parent.findViewById(ViewIds.footer_text);
		
        // Starts in list mode, so a successful result reveals the list unless displayMode is
        // changed.
        displayMode = DisplayMode.ListView;
	}
	
	/**
	 * Showing fades the panel in only if it was hidden; hiding goes through hideLoading, which
	 * also hides the footer.
	 */
	private void showProgress(boolean show) {
		if (show) {
			if (progressBar.getVisibility() != View.VISIBLE)
				progressBar.setVisibility(View.VISIBLE);
			if (loadingLayout.getVisibility() != View.VISIBLE) {
				loadingLayout.startAnimation(AnimationUtils.loadAnimation(context,
						AnimationRes.fade_in));
				loadingLayout.setVisibility(View.VISIBLE);
			}
		} else {
			hideLoading();
		}
	}
	
	private void setListVisible(boolean visible) {
		if (visible) {
			if (listView.getVisibility() != View.VISIBLE) {
				listView.startAnimation(AnimationUtils.loadAnimation(context,
						AnimationRes.fade_in));
				listView.setVisibility(View.VISIBLE);
			}
		} else if (listView.getVisibility() != View.GONE) {
			listView.startAnimation(AnimationUtils.loadAnimation(context,
					AnimationRes.fade_out));
			listView.setVisibility(View.GONE);
		}
	}

	private void hideFooter() {
		if (footerText.getVisibility() != View.GONE)
			footerText.setVisibility(View.GONE);
	}
	
	public final void showDefaultMessage() {
        statusText.setText(context.getString(AppStrings.loading));
        showProgress(true);
	}
	
	public final void showResult(boolean fail, String message) {
		if (fail) {
			// On failure the loading panel doubles as the error display: message in the status
			// text, progress bar gone, list and footer hidden.
			statusText.setText(message);
			setListVisible(false);
			hideFooter();
			if (progressBar.getVisibility() != View.GONE)
				progressBar.setVisibility(View.GONE);
			if (loadingLayout.getVisibility() != View.VISIBLE) {
				loadingLayout.startAnimation(AnimationUtils.loadAnimation(context,
						AnimationRes.fade_in));
				loadingLayout.setVisibility(View.VISIBLE);
			}
		} else {
			showProgress(false);
			
			// Only the view for the current mode is revealed; the other keeps its current
			// visibility.
			if (displayMode == DisplayMode.ListView)
				setListVisible(true);
			else if (displayMode == DisplayMode.GridView) {
				if (gridView.getVisibility() != View.VISIBLE) {
					gridView.startAnimation(AnimationUtils.loadAnimation(context,
							AnimationRes.fade_in));
					gridView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	public final void hideLoading() {
		hideFooter();
		if (loadingLayout.getVisibility() == View.VISIBLE) {
			loadingLayout.startAnimation(AnimationUtils.loadAnimation(context,
					AnimationRes.fade_out));
			loadingLayout.setVisibility(View.GONE);
		}
	}
}
