package com.wellenix.server.serverdecorating.bean;

import java.io.Serializable;

/**
 * 描述：装修申报审核详情
 */
public class DecordtingApplyDetailsListBean implements Serializable {
}
