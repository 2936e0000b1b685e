/*
 * Finds the issuing bank and card kind for a card number by scanning the BINS table for a matching
 * leading prefix, and keeps the "unknown" defaults when no row matches.
 */
package com.wellenix.bean;

/**
 * 说明：由银行卡号的卡头（前六位）认出发卡行和卡种
 */
public class BankInfoBean {
    // 卡头, 发卡行, 卡种
    private static final String[][] BINS = {
            {"622202", "中国工商银行", "借记卡"},
            {"622848", "中国农业银行", "借记卡"},
            {"621700", "中国建设银行", "借记卡"},
            {"621661", "中国银行", "借记卡"},
            {"622262", "交通银行", "借记卡"},
            {"622588", "招商银行", "借记卡"},
            {"622700", "中国建设银行", "借记卡"},
            {"628288", "中国工商银行", "信用卡"},
            {"625955", "中国银行", "信用卡"},
            {"439225", "招商银行", "信用卡"},
    };

    private String bankName = "未知银行";
    private String cardType = "未知卡种";

    public BankInfoBean(String cardNumber) {
        // The first row whose prefix the number starts with wins, so row order decides between
        // overlapping prefixes; a null number matches no row and leaves both defaults.
        for (String[] bin : BINS) {
            if (cardNumber != null && cardNumber.startsWith(bin[0])) {
                bankName = bin[1];
                cardType = bin[2];
                break;
            }
        }
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }
}
