/*
 * Base activity with a shared error text view, bound by ButterKnife, that subclasses show with a
 * message or hide. bindData hides it after the parent's setup.
 */
package com.wellenix.base;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.wellenix.jiaduan.R;

/**
 * 说明：包含错误提示内容的activity<br>
 */
public abstract  class IncludeErrorContentActivity extends BaseActivityNew {
  @BindView(R.id.tvErrorContent)
  AppCompatTextView tvErrorContent;

  @Override
  protected void bindData(Bundle savedInstanceState) {
    super.bindData(savedInstanceState);
    tvErrorContent.setVisibility(View.GONE);
  }

  protected void showCustomErrorContent(String errorText) {
    // The visibility check only skips a redundant change; the text is replaced on every call, even
    // when the message is the same.
    if (tvErrorContent.getVisibility() == View.GONE) {
      tvErrorContent.setVisibility(View.VISIBLE);
    }
    tvErrorContent.setText(errorText);
  }

  protected void hideCustomErrorContent() {
    if (tvErrorContent.getVisibility() == View.VISIBLE) {
      tvErrorContent.setVisibility(View.GONE);
    }
  }
}
