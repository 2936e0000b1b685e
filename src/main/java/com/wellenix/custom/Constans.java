package com.wellenix.custom;

/**
 * 说明：app 公共变量
 */
public class Constans {
    // 是否调试 调试模式
    public static boolean isDebug = true;
    // 系统基本地址（  业主、物业）
    public static String COMM_BURL =  "http://api-one.example/";

    // 后台基本地址（扩展系统）
    public static String COMM_BURL1 = "http://api-two.example/";

    // 图片基本地址

    private static String COMM_IMAGE = "http://203.0.113.10:8888";

    // 版本更新接口
    public static String CHECKANDROIDVERSION = COMM_BURL+"/api/VersionUpdate/CheckAndroidVersion";

    // 版本更新下载
    public static String GETANDROIDVERSION = COMM_BURL+"/file/download/app-release.apk";

    // 图片上传接口
    public static String IMGUPLOAD = COMM_IMAGE+"/fileserver/app/fileupload";

    // 文件上传接口

    public static String Upload =  COMM_BURL+"file/upload";

    // 发送验证码
    public static String proprietorSendVerificationCode = "webapi/proprietor/basis/sendVerificationCode";

    // 注册
    public static String proprietorRegister = "webapi/proprietor/basis/register";

    // 登录
    public static String proprietorLogin = "webapi/proprietor/basis/login";

    // app认证成为业主
    public static String proprietorauthenticate = "webapi/proprietor/basis/authenticate";

    // 查询选择小区
    public static String proprietorgetAreas = "webapi/proprietor/basis/getAreas";

    // 查询各个信息类别条数
    public static String proprietorloadIndexData = "webapi/proprietor/basis/loadIndexData";

    // 装修记录、过程办事（详情）通过INDEX查询
    public static String proprietorgetZdecos = "webapi/proprietor/serve/property/getZdecos";

    // 业主房屋空间信息查询
    public static String proprietorqueryMyRoom = "webapi/proprietor/my/queryMyRoom";

    // 地址簿
    public static String proprietorgetAddresBooks = "webapi/proprietor/serve/property/getAddresBooks";

    // 装修记录、过程办事（详情）通过INDEX查询
    public static String proprietorgetThingsProcess = "webapi/proprietor/serve/property/getThingsProcess";

    // 业主车位信息查询
    public static String proprietorqueryMyCarport = "webapi/proprietor/my/queryMyCarport";

    // 业主装修申请查询
    public static String proprietorgetApplyRoom = "webapi/proprietor/serve/property/getApplyRoom";

    // 业主巡查查询
    public static String proprietorgetPatrol = "webapi/proprietor/serve/property/getPatrol";

    // 业主装修验收查询
    public static String proprietorgetAccept = "webapi/proprietor/serve/property/getAccept";

    // 业主交底申请
    public static String proprietorapplyDecorateAccept = "webapi/proprietor/serve/property/applyDecorateAccept";

    // 业主装修申请
    public static String proprietorapplyDecorate = "webapi/proprietor/serve/property/applyDecorate";

    // 业主巡查处理
    public static String proprietorhandleDecoratePatrol = "webapi/proprietor/serve/property/handleDecoratePatrol";

    // 业主投诉
    public static String proprietorcomplaint = "webapi/proprietor/serve/property/complaint";

    // 寻物寻人（详情）
    public static String proprietorlostAndFound = "webapi/proprietor/serve/property/lostAndFound";

    // 上传文件
    public static String getFileInfo = "common/getFileInfo";

    // 投诉记录
    public static String proprietorgetComplaintList = "webapi/proprietor/serve/property/getComplaintList";

    // 获取公告信息
    public static String proprietorgetNotices = "webapi/proprietor/serve/property/getNotices";

    // 房屋装修查询
    public static String proprietorgetRoomInspectDate = "webapi/proprietor/serve/property/getRoomInspectDate";

    // 房屋申请受理
    public static String proprietorgetRoomObligees = "webapi/proprietor/serve/property/getRoomObligees";

    // 房屋保修巡查
    public static String proprietorgetRoomApplyReceive = "webapi/proprietor/serve/property/getRoomApplyReceive";

    // 装修验收
    public static String proprietorgetRoomInspection = "webapi/proprietor/serve/property/getRoomInspection";

    // 业主停车巡查查询服务
    public static String proprietorgetCarportInspection = "webapi/proprietor/serve/property/getCarportInspection";

    // 业主停车申请受理服务

    public static String proprietorgetCarportApplyReceive = "webapi/proprietor/serve/property/getCarportApplyReceive";

    // 业主停车验收查询服务
    public static String proprietorgetCarportInspectDate = "webapi/proprietor/serve/property/getCarportInspectDate";

    // 业主停车申请提交服务
    public static String proprietorgetCarportObligees = "webapi/proprietor/serve/property/getCarportObligees";

    // 业主维修记录查询
    public static String proprietorgetRepairReports = "webapi/proprietor/serve/property/getRepairReports";

    // 业主维修申报
    public static String proprietorrepairReport = "webapi/proprietor/serve/property/repairReport";

    // 业主维修评论
    public static String proprietorrepaircomment = "webapi/proprietor/serve/property/comment";

    // 业主维修进程查询
    public static String proprietorrepairrepairProcess = "webapi/proprietor/serve/property/repairProcess";

    // 业主维修报价确认
    public static String proprietorconfirmPrice = "webapi/proprietor/serve/property/confirmPrice";

    // 获取app版本信息
    public static String proprietorgetAppVersion = "webapi/proprietor/my/getAppVersion";

    // 意见反馈
    public static String proprietorfeedback = "webapi/proprietor/my/feedback";

    // 用户授权
    public static String proprietoruserAuthorization = "webapi/proprietor/my/userAuthorization";

    // 取消授权
    public static String proprietoruserRevoke = "webapi/proprietor/my/userRevoke";

    // 获取授权用户列表
    public static String proprietoruserAuthorizaList = "webapi/proprietor/my/userAuthorizaList";

    // 查询公告列表
    public static String proprietorgetRoomNotice = "webapi/proprietor/my/getRoomNotice";

    // 获取房屋公告列表
    public static String proprietorroomNotices = "webapi/proprietor/my/roomNotices";

    // 查询消息列表接口
    public static String proprietorqueryMyMessage = "webapi/proprietor/my/queryMyMessage";

    // 我的消息已读接口
    public static String proprietormyMessageRead = "webapi/proprietor/my/myMessageRead";

    // 手持设备获取欠费数据
    public static String handheldPaypayArrearageList = "webapi/handheldPay/payArrearageList";

    // 修改密码
    public static String changemodifyPW = "webapi/proprietor/my/modifyPW";

    // 增加信息
    public static String informationaddInformation = "webapi/proprietor/information/addInformation";

    // 取消收藏
    public static String informationcancelCollect = "webapi/proprietor/information/cancelCollect";
    // 取消点赞
    public static String informationcancelGreat = "webapi/proprietor/information/cancelGreat";

    // 收藏
    public static String informationcollect = "webapi/proprietor/information/collect";

    // 点赞
    public static String informationgreat = "webapi/proprietor/information/great";

    // 评论
    public static String informationcomment = "webapi/proprietor/information/comment";

    /**
     * Bare relative path under the same webapi/proprietor/information prefix as informationcomment
     * above, differing only in its last segment. The two name distinct routes, so swapping them
     * sends a request elsewhere. Like most entries here it carries no host, unlike recharge and
     * signData, which already contain a base address, so whoever uses it must join it to a base
     * before requesting.
     */
    public static String informationcommentary = "webapi/proprietor/information/commentary";

    // 删除评论信息
    public static String informationdeleteComment = "webapi/proprietor/information/deleteComment";

    // 删除评论的评论信息
    public static String informationdeleteCommentDetail ="webapi/proprietor/information/deleteCommentDetail";
    // 删除发布的信息
    public static String informationdeleteInformation = "webapi/proprietor/information/deleteInformation";

    // 修改发布信息
    public static String informationeditInformation = "webapi/proprietor/information/editInformation";

    // 查询所有信息
    public static String informationgetAllInformations = "webapi/proprietor/information/getAllInformations";

    // 查询评论的信息
    public static String informationgetCommentDetails = "webapi/proprietor/information/getCommentDetails";

    // 查询留言信息
    public static String informationgetComments = "webapi/proprietor/information/getComments";

    // 查询自己发布的消息
    public static String informationgetMyInformations = "webapi/proprietor/information/getMyInformations";

    // 举报信息
    public static String informationreport = "webapi/proprietor/information/report";

    // 收藏的信息
    public static String informationmyCollects = "webapi/proprietor/information/myCollects";


    // 获取图片的接口
    public static String basisgetUserPic = "webapi/proprietor/basis/getUserPic";

    // 修改昵称和性别
    public static String basisgetModifyNikeName = "webapi/proprietor/basis/getModifyNikeName";

    // 出租出售服务接口

    // 查询车位出租出售信息
    public static String rentsalegetRentsaleCarports = "webapi/proprietor/rentsale/getRentsaleCarports";
    // 查询所有业主出售出租信息
    public static String rentsalegetAllRentsaleRooms = "webapi/proprietor/rentsale/getAllRentsaleRooms";
    // 删除出租信息
    public static String rentsaledeleteMyRentsaleRooms = "webapi/proprietor/rentsale/deleteMyRentsaleRooms";
    // 获取自己的出租信息
    public static String rentsalegetMyRentsaleRooms = "webapi/proprietor/rentsale/getMyRentsaleRooms";

    // 修改发布的租赁信息
    public static String rentsaleeditMyRentRecords = "webapi/proprietor/rentsale/editMyRentRecords";

    // 发布出租
    public static String rentsalepulishRent = "webapi/proprietor/rentsale/addCopy";

    // 查询出租
    public static String rentsalegetRentCent = "webapi/proprietor/rentsale/getRentCent";


    // 订单
    // 接手订单
    public static String receiptMerchantOrders = "webapi/proprietor/order/receiptMerchantOrders";

    // 删除订单
    public static String deleteMerchantOrders = "webapi/proprietor/order/deleteMerchantOrders";

    // 生成订单

    public static String ownerOrdersList = "webapi/proprietor/order/ownerOrdersList";

    // 免费领

    public static String promotionList = "webapi/proprietor/promotion/promotionList";

    /**
     * Another path without a host. The entries that embed a host, such as CHECKANDROIDVERSION,
     * IMGUPLOAD, recharge and signData, are concatenated once when the class is initialized, in
     * textual order. Because COMM_BURL, COMM_BURL1 and COMM_IMAGE are not final, assigning them
     * later changes only direct reads of those fields, not these already built strings. Each base
     * field is declared before the entries that use it, so those concatenations always see its
     * assigned value.
     */
    public static String loadHomeData = "webapi/proprietor/basis/loadHomeData";

    // 查询商品列表接口
    public static String listProducts = "webapi/proprietor/product/listProducts";
    // 查询推荐商品列表接口
    public static String ProductslistRecommend = "webapi/proprietor/product/listRecommend";

    // 更新商品访问量信息
    public static String updatePageView = "webapi/proprietor/pageView/updatePageView";

    /// 商家查询商品评论列表
    public static String listProductComments = "webapi/proprietor/productComment/listProductComments";

    // 查询所有的商品类型
    public static String getAllType = "webapi/proprietor/productType/getAllType";

    //商家增加用户可点积分商品
    public static String productTypeadd = "webapi/proprietor/productType/add";

    //商家修改用户可点积分商品
    public static String productTypeedit = "webapi/proprietor/productType/edit";

    //商家删除用户可点积分商品
    public static String productTypedelete = "webapi/proprietor/productType/delete";

    // 业主查询待领取商品

    public static String myReceiveProductInfo = "webapi/proprietor/productType/myReceiveProductInfo";

    // 添加购物车

    public static String addShoppingCart = "webapi/proprietor/order/addShoppingCart";

    // 增加评价
    public static String commentsProduct= "webapi/proprietor/productComment/commentsProduct";

    // 删除评价
    public static String  commentsdelete= "webapi/proprietor/productComment/deleteComment";

    /// 签到

    public static String sign = "webapi/proprietor/sign/sign";

    // 获取签到信息
    public static String MySignInfo = "webapi/proprietor/sign/getMySignInfo";

    //个人中心查询用户信息
    public static String queryMyInfo = "webapi/proprietor/my/queryMyInfo";

    //赠流量
    public static String presentCent = "webapi/proprietor/my/presentCent";

    //消费记录
    public static String consumeRecord = "webapi/proprietor/consumeRecord/my";

    //增加商家购物车记录
    public static String  addMerchantShopcart = "webapi/proprietor/merchantShopcart/addMerchantShopcart";

    //获取商家购物车记录
    public static String listMerchantShopcart ="webapi/proprietor/merchantShopcart/listMerchantShopcart";

    //删除商家购物车记录
    public static String delMerchantShopcart = "webapi/proprietor/merchantShopcart/delMerchantShopcart";

    //提交购物车，生成商家订单
    public static String  submitShopingCar = "webapi/proprietor/merchantShopcart/submitShopingCar";

    // 收藏商品
    public static String addCollectionProduct = "webapi/proprietor/product/addCollectionProduct";

    // 取消收藏商品
    public static String deleteCollectionProduct ="webapi/proprietor/product/deleteCollectionProduct";

    // 获取所有收藏商品
    public static String  listCollectionProducts= "webapi/proprietor/product/listCollectionProducts";

    // 获取是否是收藏商品
    public static String isCollectionProducts = "webapi/proprietor/product/isCollectionProducts";
    // 绑定环信号请求地址
    public static String appMsgPushbind = "webapi/app/appMsgPush/bind";

    // 充值流量
    public static String  recharge = Constans.COMM_BURL1 + "user/recharge";

     // 解除环信号绑定
    public static String appMsgPushunBind = "webapi/app/appMsgPush/unBind";

    // 统计订单
    public static String statisticalOrder = "webapi/proprietor/order/statisticalOrder";

    // 预存款
    public static String addPrestore = "webapi/proprietor/financeRecord/addPrestore";

    // 是否欠费
    public static String  isArrearage="webapi/proprietor/financeRecord/isArrearage";

    // 统计欠费金额
    public static String arrears="webapi/proprietor/financeRecord/arrears";

    //查询业主现场需求单
    public static String listOnsiteDemand = "webapi/proprietor/onsiteDemand/listOnsiteDemand";

    //添加业主现场需求单
    public static String addOnsiteDemand = "webapi/proprietor/onsiteDemand/addOnsiteDemand";

    //查询服务商家列表
    public static String listServeMerchant = "webapi/proprietor/onsiteDemand/listServeMerchant";
    //充值签名//
    public static String signData = Constans.COMM_BURL +  "webapi/payment/signData";

    // 查询业主现场需求单评论数量
    public static  String getcountOnsiteDemand = "webapi/proprietor/onsiteDemand/getcountOnsiteDemand";

    //业主添加评论
    public  static String addServeComment  = "webapi/proprietor/onsiteDemand/addServeComment";
    //查询商家评论列表
    public static String  listServeComment = "webapi/proprietor/onsiteDemand/listServeComment";

    // 删除商家评论信息
    public static String delServeComment ="webapi/proprietor/onsiteDemand/delServeComment";
        //查询系统通知消息信息
    public static  String getSysNotice = "webapi/proprietor/my/getSysNotice";

    //修改用户密码
    public static  String updateUserPassword = "webapi/proprietor/basis/updateUserPassword";

    // 删除用户需求单信息
    public static  String delOnsiteDemand = "webapi/proprietor/onsiteDemand/delOnsiteDemand";

    // 投诉接口
    public static String complaint = "webapi/proprietor/complaint/complaint";

    // 获取用户能打开哪些门禁
    public static String  doorList = "webapi/proprietor/door/doorList";

    // 开门
    public static String  dooropen = "http://192.168.3.112:8082/cmxt/door/open";
}
