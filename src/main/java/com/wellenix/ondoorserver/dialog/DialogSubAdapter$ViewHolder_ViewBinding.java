/*
 * Fills and clears the five view fields of DialogSubAdapter.ViewHolder from one row view. The
 * constructor looks up each id under source, and unbind() nulls each field again, failing if
 * called twice.
 */
package com.wellenix.ondoorserver.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.widget.RatingBar;

public class DialogSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialogSubAdapter.ViewHolder target;

  @UiThread
  public DialogSubAdapter$ViewHolder_ViewBinding(DialogSubAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The checkbox with id cb is stored in ivChoice. Each lookup throws if the id is missing under
    // source or the view has a different type.
    target.ivChoice = Utils.findRequiredViewAsType(source, R.id.cb, "field 'ivChoice'", CheckBox.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.serverRatingbar = Utils.findRequiredViewAsType(source, R.id.server_ratingbar, "field 'serverRatingbar'", RatingBar.class);
    target.llMorechoice = Utils.findRequiredViewAsType(source, R.id.llMorechoice, "field 'llMorechoice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSubAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChoice = null;
    target.shopName = null;
    target.tvDistance = null;
    target.serverRatingbar = null;
    target.llMorechoice = null;
  }
}
