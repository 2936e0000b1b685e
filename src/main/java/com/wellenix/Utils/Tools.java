/*
 * Shared page helpers. The helpers convert money amounts, round values and format dates. They also
 * build confirm, list, date and time dialogs, load images with Glide, check bank card numbers and
 * prune photo ids. All the list choosers go through the private pick dialog and its Picked
 * callback. The cascading choosers chain one pick inside another's callback, so each level opens
 * only after the one before has been chosen.
 */
package com.wellenix.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.wellenix.custom.Constans;
import com.wellenix.jiaduan.R;
import com.wellenix.jiaduan.WxPayBean;
import com.wellenix.main.fragment.search.roomrentsale.activity.AddRoomRentSaleActivity;
import com.wellenix.manager.LoginManager;
import com.wellenix.shop.dialog.OperateWayDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 说明：页面共用的小工具：金额换算、对话框、选择器、图片加载等
 */
public class Tools {

    /** 读出 assets 里的文本文件（UTF-8），读不到时为空串 */
    public static String getFromAssets(Context context, String fileName) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once, after every byte has been read, keeps multi-byte UTF-8 characters
            // that straddle an 8192-byte boundary intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file and a read error both give the same empty string, so callers cannot
            // tell them apart.
            return "";
        }
    }

    /** 单列选择：选中的一项写进 target；cleared 不为空时清空它（如换了城市就清空区县） */
    public static void showPickerView(String title, final List<String> items, Activity activity, final TextView target, final TextView cleared) {
        pick(activity, title, items, new Picked() {
            @Override
            public void picked(int which) {
                // which is a position in the dialog's array, which was built from items in the
                // same order, so items.get(which) is the choice the user tapped.
                target.setText(items.get(which));
                if (cleared != null) {
                    cleared.setText("");
                }
            }
        });
    }

    /** 同 showPickerView，选好后再回调 aDo.getrent()（如按新的期数单位重新计费） */
    public static void showPickerViewf(final AddRoomRentSaleActivity.DO aDo, String title, final List<String> items, Activity activity,
                                       final TextView target, final TextView cleared) {
        pick(activity, title, items, new Picked() {
            @Override
            public void picked(int which) {
                target.setText(items.get(which));
                if (cleared != null) {
                    cleared.setText("");
                }
                // Called after both TextViews are updated, so getrent sees the new choice.
                aDo.getrent();
            }
        });
    }

    /** 三级联动选择，依次选三列，连起来写进 target，如 "2室1厅1卫" */
    public static void showPickerView1(final String title, final List<String> first, final List<List<String>> second,
                                       final List<List<List<String>>> third, final Activity activity, final TextView target) {
        // Each choice opens the next dialog. Cancelling at any level leaves target unchanged.
        pick(activity, title, first, new Picked() {
            @Override
            public void picked(final int i) {
                // second must line up with first: second.get(i) is the list of options that
                // belongs to first's item i. In the same way, third.get(i).get(j) belongs to the
                // pair (i, j).
                pick(activity, title, second.get(i), new Picked() {
                    @Override
                    public void picked(final int j) {
                        pick(activity, title, third.get(i).get(j), new Picked() {
                            @Override
                            public void picked(int k) {
                                // The three labels are joined with no separator, so any separator
                                // has to be part of the list items themselves.
                                target.setText(first.get(i) + second.get(i).get(j) + third.get(i).get(j).get(k));
                            }
                        });
                    }
                });
            }
        });
    }

    /** 二级联动选择，依次选两列，以 "/" 连起来写进 target，如 "5层/共18层" */
    public static void showPickerView2(final String title, final List<String> first, final List<List<String>> second,
                                       final Activity activity, final TextView target) {
        pick(activity, title, first, new Picked() {
            @Override
            public void picked(final int i) {
                pick(activity, title, second.get(i), new Picked() {
                    @Override
                    public void picked(int j) {
                        // The two-level version joins its labels with "/" instead of concatenating
                        // them directly.
                        target.setText(first.get(i) + "/" + second.get(i).get(j));
                    }
                });
            }
        });
    }

    /** 下单结果里的各项，调起微信支付的请求 */
    public static PayReq buildPayReq(WxPayBean bean) {
        // Copies the order fields one to one, with no checks. The request is only built here;
        // sending it is up to the caller.
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = bean.getPackageValue();
        req.sign = bean.getSign();
        return req;
    }

    private interface Picked {
        /**
         * Receives the zero-based position of the tapped row.
         */
        void picked(int which);
    }

    /** 列表对话框，点一项即关闭并交回该项的位置 */
    private static void pick(Activity activity, String title, List<String> items, final Picked picked) {
        // A list dialog closes itself when a row is tapped. The null listener on the cancel button
        // just closes the dialog, and picked is never called.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picked.picked(which);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 毫秒时间按 pattern 格式化，如 "yyyy-MM-dd HH:mm:ss" */
    public static String getDateToString(long milSecond, String pattern) {
        // A new formatter is made on each call, using the default locale and time zone, so the
        // same instant can print differently on another device. An invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(milSecond));
    }

    /** 删除前确认：点确定才调用 aDo.del() */
    public static void GetDialog(Context context, Do aDo) {
        // Both confirm variants share showSureDialog and differ only in their message.
        showSureDialog(context, "确定删除吗？", aDo);
    }

    /** 举报前确认：点确定才调用 aDo.del() */
    public static void GetDialogO(Context context, Do aDo) {
        showSureDialog(context, "确定举报该信息吗？", aDo);
    }

    /**
     * Only the positive button runs aDo.del(). Cancel or back only closes the dialog, so the
     * callback never runs.
     */
    private static void showSureDialog(Context context, String message, final Do aDo) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        aDo.del();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 先选日期再选时间，把 "yyyy-MM-dd HH:mm" 写进 textView */
    public static void SelectTime(final Activity context, final TextView textView) {
        // Read once; it supplies the starting date, and later the starting time.
        final Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                // The time dialog opens only after a date is set; cancelling it leaves textView
                // unchanged.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // DatePicker months are zero-based, hence month + 1: month 0 prints as 01.
                        textView.setText(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** 把地址 url 的图片载入 imageView，载入不了时显示占位图 */
    public static void loadPhoto(String url, Context context, ImageView imageView) {
        // Glide ties the request to context's lifecycle. The placeholder shows while loading, and
        // the same image replaces it if the load fails.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk))
                .into(imageView);
    }

    /** 头像：把地址 url 的图片剪成圆形载入 imageView，载入不了时显示占位图 */
    public static void loadPhoto1(String url, Context context, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.error_bk).error(R.mipmap.error_bk))
                .into(imageView);
    }

    /** 确认对话框点了确定后的回调 */
    public interface Do {
        void del();
    }

    /** 弹出日期选择框（从今天开始），选定后把日期按 yyyy-MM-dd 写进 textView */
    public static void SelectDate(Activity activity, final TextView textView) {
        // Today is only the preselected date; no minimum is set, so earlier days can still be
        // picked.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The year uses %d without padding; month and day are zero-padded to two digits.
                textView.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** 保留两位小数（四舍五入），例如 12.345 得 12.35 */
    public static float gettwofloat(float value) {
        // Going through Float.toString avoids the binary expansion of the float. For 12.345f the
        // text is exactly "12.345", whereas new BigDecimal(12.345f) is slightly above it. The
        // result is converted back to float, so it is the nearest float to 12.35.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /** 分换算成元，两位小数，例如 "1234" 得 "12.34"；空值得 "0.00" */
    public static String jftomoney(String cent) {
        // Null, empty or all-space input gives "0.00" without parsing.
        if (cent == null || cent.trim().isEmpty()) {
            return "0.00";
        }
        // Examples: "5" gives 0.05, "-150" gives -1.50, and "12.5" gives 0.125, which rounds half
        // up to 0.13. Text that is not a number makes the BigDecimal constructor throw
        // NumberFormatException.
        return new BigDecimal(cent.trim()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 带提示语的确认对话框：点确定执行 aDo.del()，点取消关闭 */
    public static void GetDialogJ(Activity activity, final Do aDo, String message) {
        showSureDialog(activity, message, aDo);
    }

    /** 游客（登录信息的 isVisitor 不是 "false"）拦下只给业主的功能：提示先认证，并返回 true */
    public static boolean JVisitor(Activity activity) {
        // "false".equals handles a null flag, so a missing flag, or any value other than "false",
        // counts as a visitor.
        if ("false".equals(LoginManager.getLoginInfoSaveObject(activity).getIsVisitor())) {
            return false;
        }
        ToastUtils.showShort("您还不是业主，请先进行业主认证");
        return true;
    }

    /**
     * Drops from the id lists the ids of uploaded photos (those holding Constans.COMM_BURL) in
     * selected that are no longer in picked. The ids follow the uploaded photos' order: the
     * existing ids first, then those of new uploads.
     */
    public static void dropUntickedPhotoIds(List<String> selected, List<String> picked, List<String> existingIds, List<String> newIds) {
        // k counts the uploaded photos kept so far. Because each removal shifts the later ids
        // down, k is also the index of the current photo's id in existing-then-new order. Worked
        // example: existing [a,b] and new [c,d] belong to uploaded photos P1 to P4, and only P1
        // and P4 are in picked. P1 is kept, so k=1. P2 removes existingIds[1]=b, leaving [a]. P3
        // has k=1, which is not below the size 1, so newIds[0]=c is removed, leaving [d]. P4 is
        // kept, so k=2. What remains is [a] and [d].
        int k = 0;
        for (String photo : selected) {
            // Photos without Constans.COMM_BURL are skipped and take no slot in the id lists.
            if (photo.contains(Constans.COMM_BURL)) {
                // A null picked counts as nothing ticked, so every uploaded photo's id is removed.
                if (picked != null && picked.contains(photo)) {
                    k++;
                } else if (k < existingIds.size()) {
                    existingIds.remove(k);
                } else if (k - existingIds.size() < newIds.size()) {
                    newIds.remove(k - existingIds.size());
                }
            }
        }
    }

    /** 二维码支付的操作说明 */
    public static void showOperateWayDialog(Activity activity) {
        new OperateWayDialog(activity).show();
    }

    /** 银行卡号校验：16 到 19 位数字且末位校验码（Luhn）相符 */
    public static boolean checkBankCard(String cardNumber) {
        // A null, or anything other than 16 to 19 ASCII digits, is rejected before the checksum is
        // computed.
        if (cardNumber == null || !cardNumber.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNumber.length(); i++) {
            // i counts positions from the rightmost digit, which is the check digit at i = 0.
            int digit = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                // Every second digit from the right is doubled. A result above 9 loses 9, which is
                // the same as adding its two digits: 7 becomes 14, then 5.
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        // The number passes only when the total is a multiple of 10.
        return sum % 10 == 0;
    }
}
