/*
 * Wires the six TextView fields of NoticeAdapter.ViewHolder to views inside one item layout and
 * releases them again. The constructor assigns every field from the source view, and unbind clears
 * them; unbind may run only once per binding.
 */
package com.wellenix.main.fragment.notice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellenix.jiaduan.R;

public class NoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.ViewHolder target;

  @UiThread
  public NoticeAdapter$ViewHolder_ViewBinding(NoticeAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView; the quoted text names the field in that error.
    target.tvNoticeCompany = Utils.findRequiredViewAsType(source, R.id.tv_notice_company, "field 'tvNoticeCompany'", TextView.class);
    target.pointNotice = Utils.findRequiredViewAsType(source, R.id.point_notice, "field 'pointNotice'", TextView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeType = Utils.findRequiredViewAsType(source, R.id.tv_notice_type, "field 'tvNoticeType'", TextView.class);
    target.tvNoticePerson = Utils.findRequiredViewAsType(source, R.id.tv_notice_person, "field 'tvNoticePerson'", TextView.class);
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeAdapter.ViewHolder target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoticeCompany = null;
    target.pointNotice = null;
    target.tvNoticeTitle = null;
    target.tvNoticeType = null;
    target.tvNoticePerson = null;
    target.tvNoticeTime = null;
  }
}
