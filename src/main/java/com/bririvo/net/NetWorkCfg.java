package com.bririvo.net;

/**
 * 网络操作配置接口
 */
public interface NetWorkCfg {

    //请求数据的基准Url
    String baseUrl();
    //图片服务器地址
    String imageUrl();
    //返回数据的成功状态定义
    String sucStatus();

}
