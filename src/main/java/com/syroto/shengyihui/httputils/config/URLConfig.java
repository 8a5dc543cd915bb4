/*
 * Holds the relative endpoint paths grouped by feature: orders, supply listings, company cards,
 * mail, deposit wallet and feedback; the three EMAIL_DELETE_TYPE values are list-type words, not
 * paths.
 */
package com.syroto.shengyihui.httputils.config;

/**
 * Interface fields are implicitly public static final, so each is a compile-time constant read as
 * URLConfig.NAME.
 */
public interface URLConfig {
    //订单模块接口
    String ORDER_CREATE = "acqOrder/saveOrder";//创建订单
    String ORDER_UPDATE = "acqOrder/updateOrder";//更新订单
    /**
     * A trailing slash is part of the value: appending an id 42 gives acqOrder/findOrderById/42,
     * while paths such as ORDER_UPDATE end at the action name.
     */
    String ORDER_DETAIL = "acqOrder/findOrderById/";//查询订单详情
    String ORDER_ADD_COLLECTION = "acqOrder/addOrderCollect/";//添加求购订单收藏
    String ORDER_DELETE_COLLECTION = "acqOrder/deleteOrderCollect";//求购订单取消收藏
    String ORDER_STATUS_UPDATE = "acqOrder/updateOrderStatus";//求购订单状态更新
    String ORDER_CONTRACT = "acqOrder/contactUsers/";//求购订单联系求购人、供应商
    String ORDER_COMPLAIN = "complain/addOrderComplain";//订单交易举报
    String ORDER_SUPPLY_CONFIRM = "acqOrder/remindConfirmed/";//提醒供应商确认
    String ORDER_CONFIRM_COOP = "acqOrder/saveOrderCoop";//供应商意向表单提交
    //供应模块接口
    String SUPPLY_DETAIL = "supply/findSupplyById/";//查询供应信息详情
    String SUPPLY_CREATE_UPDATE = "supply/supplyProduct/";//创建更新供应信息
    String SUPPLY_DELETE = "supply/deleteSupplyProduct/";//删除供应信息
    String SUPPLY_STATUS_UPDATE = "supply/updateSupplyProductStauts/";//供应信息上下架
    String SUPPLY_DETAIL_CONTRACT = "supply/supplyProductAccess/";//查看供应信息联系方式
    //企业名片接口
    String COMPANY_CARD_ADD="enterprise/enterprise/";//修改/创建企业名片
    String COMPANY_CARD_QUERY="enterprise/findEnterprise/";//查询企业名片信息
    /**
     * Unlike COMPANY_CARD_QUERY above, this path has no trailing slash.
     */
    String COMPANY_CARD_QUERY_ID="enterprise/findCompany";//查询企业名片信息
    String COMPANY_CARD_QUERY_PHONE="enterprisePhone/findPhone/";//查询手机号
    String COMPANY_CARD_UPDATE_PHONE="enterprisePhone/addUpdatePhone/";//增改手机号
    String COMPANY_CARD_DELETE_PHONE="enterprisePhone/deletePhone/";//删除手机号

    //邮箱接口
    String EMAIL_DETAIL_QUERY="microEmail/findEmailById/";//查询
    String EMAIL_DELETE="microEmail/deleteEmail/";//删除
    String EMAIL_REPLY="microEmail/replyEmail";//回复邮箱

    String EMAIL_DELETE_TYPE_SENDER="sender";//已发邮箱列表
    String EMAIL_DELETE_TYPE_RECEIVE="receive";//收件箱列表
    String EMAIL_DELETE_TYPE_COLLECT="collect";//收藏列表

    //保证金接口
    String QUERY_MARGIN_REMAIN="userWallet/findUserWallet";//查询保证金余额
    /**
     * Sits under pay/ while the other two deposit paths sit under userWallet/.
     */
    String MARGIN_DEPOSIT="pay/withdraw";//申请提取保证金
    String MARGIN_DEPOSIT_DETAIL="userWallet/findDepositDetail";//保证金收支明细

    //投诉接口
    String COMPLAIN_BACK="complain/insertFeedback";//投诉接口
}
