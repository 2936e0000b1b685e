/*
 * Shows a bottom dialog in which tapping tvJf plays a short animation and then hands control to
 * the Do callback given in the constructor. The tap disables tvJf, shows the integral label, and
 * moves it 200 px up while fading it out over one second. When the animation ends, selectdic
 * receives the Activity and tvJf.
 */
package com.wellenix.main.fragment.search.information.diaglog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellenix.jiaduan.R;

public class JFDialog extends Dialog {
    /**
     * Must be non-null, because it is called without a check when the animation ends.
     */
    private Do callback;

    private Activity context;

    public JFDialog(@NonNull Activity context, Do callback) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.callback = callback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jf);
        ButterKnife.bind(this);

        ivDetele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvJf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the click first keeps a second tap from starting another animation and
                // callback. Nothing in this class makes tvJf clickable again.
                tvJf.setClickable(false);
                integral.setVisibility(View.VISIBLE);
                // Both animators run together for 1000 ms: alpha goes from 1 to 0 and translationY
                // from 0 to -200.
                ObjectAnimator alphaLogin = ObjectAnimator.ofFloat(integral, "alpha", 1f, 0f);
                ObjectAnimator tranLogin = ObjectAnimator.ofFloat(integral, "translationY", 0F, -200F);
                AnimatorSet bottomAnim = new AnimatorSet();
                bottomAnim.setDuration(1000);
                bottomAnim.play(tranLogin).with(alphaLogin);
                bottomAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Android also calls onAnimationEnd after a cancel, so selectdic runs in
                        // that case too.
                        callback.selectdic(context, tvJf);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                bottomAnim.start();

            }
        });
    }


    @BindView(R.id.iv_detele)
    ImageView ivDetele;
    @BindView(R.id.integral)
    TextView integral;
    @BindView(R.id.tv_jf)
    TextView tvJf;
    @BindView(R.id.activity_login)
    RelativeLayout activityLogin;
    @BindView(R.id.iv1)
    ImageView iv1;

    /**
     * Implemented by the caller to act once the animation finishes. It receives tvJf, so it can
     * change that view.
     */
    public interface Do {
        void selectdic(Activity context, TextView textView);
    }


}
