/*
 * Gives typed access to the views of the mine_dialog_gdpr card dialog without data binding.
 * inflate builds the view tree, looks each child up by id and passes the results to the
 * constructor, which keeps them in final fields. getRoot returns the outer LinearLayout.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardLayoutBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final CardView cardView;

  public final LinearLayout llBtn;

  public final TextView tvGdprTitle;

  public final TextView tvGdprContent;

  public final Button tvPositive;

  public final Button tvNegative;

  public final TextView tvPrivacyPolicy;

  public static CardLayoutBinding inflate(android.view.LayoutInflater inflater) {
    View root = inflater.inflate(com.transsion.module.mine.R.layout.mine_dialog_gdpr, null, false);
    // The root is cast to LinearLayout, so changing the layout's root element to another type
    // makes this throw ClassCastException. findViewById returns null for an id missing from the
    // layout, and that null is stored as is.
    return new CardLayoutBinding((LinearLayout) root, root.findViewById(com.transsion.module.mine.R.id.card_view),
        root.findViewById(com.transsion.module.mine.R.id.ll_content), root.findViewById(com.transsion.module.mine.R.id.ll_btn),
        root.findViewById(com.transsion.module.mine.R.id.tv_gdpr_title), root.findViewById(com.transsion.module.mine.R.id.tv_gdpr_content),
        root.findViewById(com.transsion.module.mine.R.id.tv_positive), root.findViewById(com.transsion.module.mine.R.id.tv_negative),
        root.findViewById(com.transsion.module.mine.R.id.tv_privacy_policy));
  }

  public CardLayoutBinding(LinearLayout rootLayout, CardView cardView,
      LinearLayout layoutC, LinearLayout layoutD, TextView llLayout, TextView rlLayout,
      Button tvAdd, Button tvClose, TextView tvSelected) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    // The parameter names differ from the fields they fill: layoutD holds ll_btn, llLayout the
    // title, rlLayout the content, and tvAdd and tvClose the positive and negative buttons.
    this.llBtn = layoutD;
    this.tvGdprTitle = llLayout;
    this.tvGdprContent = rlLayout;
    this.tvPositive = tvAdd;
    this.tvNegative = tvClose;
    this.tvPrivacyPolicy = tvSelected;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
