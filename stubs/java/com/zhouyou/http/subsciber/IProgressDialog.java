/* Stand-in for EasyHttp's IProgressDialog (see com.zhouyou.http.EasyHttp): supplies the dialog shown while a request runs. */
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {
    Dialog getDialog();
}
