package app.mine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import binding.FragmentBindingHolder;

/**
 * Stores only the root layout and the card view from the views passed in. getRoot returns the root
 * layout.
 */
public final class CardLayoutBinding implements FragmentBindingHolder {
  public final LinearLayout rootLayout;

  public final CardView cardView;

  public CardLayoutBinding(LinearLayout rootLayout, CardView cardView,
      LinearLayout layoutC, LinearLayout layoutD, TextView llLayout, TextView rlLayout,
      Button tvAdd, Button tvClose, TextView tvSelected) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
