/*
 * Loads Roboto typefaces from the app's assets on first request and caches each in a static field,
 * so later calls return the same Typeface. The light and regular getters take a Context, while the
 * thin getter takes an AssetManager directly. The class also exposes one shared listener that
 * dismisses a dialog.
 */
package com.valdaza.apps.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class Fonts {
    
    private static Typeface lightTypeface;
    private static Typeface regularTypeface;
    private static Typeface thinTypeface;
    
    public static Typeface getLightTypeface(Context context) {
        
        if (lightTypeface == null) {
            lightTypeface = loadTypeface(context, "fonts/Roboto-Light.ttf");
        }
        
        return lightTypeface;
    }
    
    public static Typeface getRegularTypeface(Context context) {
        
        if (regularTypeface == null) {
            regularTypeface = loadTypeface(context, "fonts/Roboto-Regular.ttf");
        }
        
        return regularTypeface;
    }
    
    public static Typeface getThinTypeface(AssetManager assetManager) {
        
        if (thinTypeface == null) {
            thinTypeface = Typeface.createFromAsset(assetManager, "fonts/Roboto-Thin.ttf");
        }
        
        return thinTypeface;
    }
    
    private static Typeface loadTypeface(Context context, String filePath) {
        return Typeface.createFromAsset(context.getAssets(), filePath);
    }

    /**
     * A single DismissListener instance that can be reused for any dialog button.
     */
    public static final DialogInterface.OnClickListener dismissListener = new DismissListener();
    
}
