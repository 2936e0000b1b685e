package com.wellenix.jiaduan;

/**
 * 微信支付下单结果（resultMap）：本地订单号 pid 等
 */
public class WxPayBean {
    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
