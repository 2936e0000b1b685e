/*
 * Binds the twenty-eight view fields of one comment-list row holder to the views of an inflated
 * row, and clears them again. The constructor resolves every field from the row view by resource
 * id and expected class before the adapter fills the row. unbind() reverses this by nulling each
 * field and forgetting the holder. The adapter uses the same holder for every kind of row, so
 * every section is bound even when a row will hide some of them: post header, counts bar, comment
 * and reply preview.
 */
package com.wellenix.main.fragment.search.information.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;
import com.wellenix.playercustom.CustomView.MyJzvdStd;
import com.wellenix.widget.MyGridView;

public class InfomationDetailCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; stays referenced until unbind() sets it to null.
   */
  private InfomationDetailCommentAdapter.ViewHolder target;

  /**
   * There is no single-argument form: the caller must pass the inflated row view that the lookups
   * search.
   */
  @UiThread
  public InfomationDetailCommentAdapter$ViewHolder_ViewBinding(InfomationDetailCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a row layout that lacks any of these ids, or holds a view of
    // another class under one, makes construction fail, with the quoted field name in the message.
    target.ivUserFirst = Utils.findRequiredViewAsType(source, R.id.iv_user_first, "field 'ivUserFirst'", ImageView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'tvPostTime'", TextView.class);
    target.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // jzVideo must be the MyJzvdStd player class, since the adapter later calls setUp on it and
    // uses its thumbImageView for the preview frame.
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", MyJzvdStd.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvZhan = Utils.findRequiredViewAsType(source, R.id.tv_zhan, "field 'tvZhan'", TextView.class);
    target.llCommentTitle = Utils.findRequiredViewAsType(source, R.id.ll_comment_title, "field 'llCommentTitle'", LinearLayout.class);
    target.llNoComment = Utils.findRequiredViewAsType(source, R.id.ll_no_comment, "field 'llNoComment'", LinearLayout.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvDeleteComment = Utils.findRequiredViewAsType(source, R.id.tv_delete_comment, "field 'tvDeleteComment'", TextView.class);
    target.ivDeleteComment = Utils.findRequiredViewAsType(source, R.id.iv_delete_comment, "field 'ivDeleteComment'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.tvCommentHf = Utils.findRequiredViewAsType(source, R.id.tv_comment_hf, "field 'tvCommentHf'", TextView.class);
    target.ivHfUser = Utils.findRequiredViewAsType(source, R.id.iv_hf_user, "field 'ivHfUser'", ImageView.class);
    target.tvHfUser = Utils.findRequiredViewAsType(source, R.id.tv_hf_user, "field 'tvHfUser'", TextView.class);
    target.tvCommentConcent = Utils.findRequiredViewAsType(source, R.id.tv_comment_concent, "field 'tvCommentConcent'", TextView.class);
    target.tvHfAll = Utils.findRequiredViewAsType(source, R.id.tv_hf_all, "field 'tvHfAll'", TextView.class);
    target.llCommentHf = Utils.findRequiredViewAsType(source, R.id.ll_comment_hf, "field 'llCommentHf'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfomationDetailCommentAdapter.ViewHolder target = this.target;
    // Calling unbind() a second time throws IllegalStateException, because the holder reference is
    // gone after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the holder reachable for the nulling below while the field itself is
    // already cleared.
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, in the same order; a field added there
    // must be added here too.
    target.ivUserFirst = null;
    target.tvFirst = null;
    target.tvPostTime = null;
    target.ivReport = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.jzVideo = null;
    target.llVideo = null;
    target.gridview = null;
    target.llTitle = null;
    target.tvCommentNum = null;
    target.tvZhan = null;
    target.llCommentTitle = null;
    target.llNoComment = null;
    target.ivUser = null;
    target.tvUser = null;
    target.tvDeleteComment = null;
    target.ivDeleteComment = null;
    target.tvComment = null;
    target.tvCommentTime = null;
    target.tvCommentHf = null;
    target.ivHfUser = null;
    target.tvHfUser = null;
    target.tvCommentConcent = null;
    target.tvHfAll = null;
    target.llCommentHf = null;
    target.llComment = null;
    target.ll = null;
  }
}
