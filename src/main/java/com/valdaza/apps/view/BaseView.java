/*
 * Base for view helpers that keeps a Context and a container for subclasses and shares one Handler
 * among all instances.
 */
package com.valdaza.apps.view;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

public class BaseView {
    
    public static final Handler handler = new Handler();
    
    protected Context context;
    protected ViewGroup container;
    
    public BaseView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }
    
}
