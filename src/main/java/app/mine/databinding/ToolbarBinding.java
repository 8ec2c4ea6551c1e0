/*
 * Holds a LinearLayout root and its Toolbar, both supplied by the caller through the constructor;
 * getRoot returns the LinearLayout.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final Toolbar toolbar;

  public ToolbarBinding(LinearLayout rootLayout, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
