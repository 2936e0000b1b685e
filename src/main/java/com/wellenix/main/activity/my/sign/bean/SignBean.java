/*
 * Holds one tier of a consecutive sign-in reward as two plain strings: the streak length in days
 * and the award in cents. No parsing or checks are done.
 */
package com.wellenix.main.activity.my.sign.bean;

/**
 * 说明：连续签到奖励的一档：连续天数和奖励（分）
 */
public class SignBean {
    private String contDays;
    private String awardCent;

    public String getContDays() {
        return contDays;
    }

    public void setContDays(String contDays) {
        this.contDays = contDays;
    }

    public String getAwardCent() {
        return awardCent;
    }

    public void setAwardCent(String awardCent) {
        this.awardCent = awardCent;
    }
}
