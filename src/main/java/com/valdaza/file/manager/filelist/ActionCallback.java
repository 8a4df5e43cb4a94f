package com.valdaza.file.manager.filelist;

/**
 * Callback for a dialog action
 */
public interface ActionCallback {

   /**
    * Runs the action when the dialog control fires.
    */
   void onAction();

}
