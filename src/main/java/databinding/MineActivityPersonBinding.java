/*
 * Holds the person screen's root layout and toolbar. inflate builds the layout without a parent,
 * casts its root to LinearLayout and finds the toolbar by id. getRoot hands back that same root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.transsion.module.mine.R;

/** View binding of mine_activity_person: the toolbar above the profile rows. */
public final class MineActivityPersonBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final Toolbar toolbar;

  private MineActivityPersonBinding(LinearLayout rootLayout, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  public static MineActivityPersonBinding inflate(LayoutInflater inflater) {
    // The cast requires the layout's root element to be a LinearLayout.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.mine_activity_person, null, false);
    return new MineActivityPersonBinding(root, root.findViewById(R.id.toolbar));
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
