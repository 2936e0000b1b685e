/*
 * Shows a payment dialog in the BottomDialog style where the user enters an account and a bank
 * card number. Tapping the bank name label checks the number and, if it is valid, fills in the
 * bank name and card type. The submit button hands control back to the creator through the DO
 * callback. Buy() takes no arguments. The dialog is registered with EventBus between onStart and
 * onStop.
 */
package com.wellenix.shop.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.wellenix.Utils.Tools;
import com.wellenix.bean.BankInfoBean;
import com.wellenix.jiaduan.R;
import com.wellenix.widget.ForbidEmojiEditText;

import org.simple.eventbus.EventBus;

public class OnlinePayDialog extends Dialog {


    @BindView(R.id.tv_account)
    ForbidEmojiEditText tvAccount;

    @BindView(R.id.tv_bank_num)
   ForbidEmojiEditText tvBankNum;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_type)
    TextView tvBankType;
    /**
     * Replaced with a new object on each valid lookup; it stays null until the first valid number
     * is checked.
     */
    private BankInfoBean bankinfobean;


    Activity context;
    /**
     * The creator's callback; each submit tap calls Buy() on it once.
     */
    DO aDo;

    public OnlinePayDialog(@NonNull Activity context, DO aDo) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.aDo = aDo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_anim_dialog_online_pay);
        // EventBus registration follows the dialog's start/stop, so the bus drops it once it is dismissed.
        // Binding has to follow setContentView, or the bound views are not found.
        ButterKnife.bind(this);
       // Listeners are attached only after binding, because they use the bound views.
       init();

    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void init() {
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              aDo.Buy();
            }
        });

        tvBankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read and trimmed fresh on every tap, so edits made after an
                // earlier lookup are picked up; an empty field is passed to Tools.checkBankCard
                // like any other text.
                String BankNum = tvBankNum.getText().toString().trim();
                if (Tools.checkBankCard(BankNum)) {
                    bankinfobean = new BankInfoBean(BankNum);
                    tvBankName.setText(bankinfobean.getBankName());
                    tvBankType.setText(bankinfobean.getCardType());
                } else {
                    // On failure, the previous bank name and type labels and bankinfobean are left
                    // as they were; only a short toast is shown.
                    ToastUtils.showShort("卡号 " + BankNum + " 不合法,请重新输入");
                }
            }
        });
    }

    /**
     * Implemented by whoever creates the dialog; repeated taps on submit call Buy() repeatedly.
     */
    public interface DO {
        void Buy();
    }
}
