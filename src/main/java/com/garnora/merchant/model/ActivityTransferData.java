/*
 * Bundles the values one screen may hand to another into a single serializable holder with public,
 * mutable fields and no methods. A sender fills only the fields its destination reads, and the
 * rest stay at Java defaults: null for references, false for the booleans and 0 for statusCode.
 * When the holder goes through Java serialization, every non-null field is written with it. A
 * non-null field whose class is not serializable makes that write throw NotSerializableException.
 */
package com.garnora.merchant.model;

import com.garnora.merchant.casies.jpush.MessageBean;
import com.garnora.merchant.model.insurance.InsuracesBean;
import com.garnora.merchant.newmodel.AddressBean;
import com.garnora.merchant.newmodel.CUserBean;
import com.garnora.merchant.newmodel.CommodityBean;
import com.garnora.merchant.newmodel.CommodityBenefitBean;
import com.garnora.merchant.newmodel.CommodityDetailBean;
import com.garnora.merchant.newmodel.CommodityTypeBean;
import com.garnora.merchant.newmodel.ComoDetail;
import com.garnora.merchant.newmodel.ComoboRecordBean;
import com.garnora.merchant.newmodel.InOrderBean;
import com.garnora.merchant.newmodel.OrderBean;
import com.garnora.merchant.newmodel.OrderListBean;
import com.garnora.merchant.newmodel.OrderListItemsBean;
import com.garnora.merchant.newmodel.ShopInfo;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.newmodel.ShoppingCartReseponse;
import com.garnora.merchant.newmodel.StoresBean;
import com.garnora.merchant.request.CouponRequest;
import com.garnora.merchant.threemodel.CommodityScondGroupBean;
import com.garnora.merchant.threemodel.EvaluateOrderCommodityBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 用来在Activity之间传递数据
 */
public class ActivityTransferData implements Serializable {
    public List<ShoppingCartReseponse> mShoppingCartReseponsesList;
    public String mobile;//手机号
    public AddressBean mAddressBean;//编辑地址
    public ComoDetail mComoDetail;//商品详情
    public CouponRequest mCouponRequest;//弹出的优惠券页面需要的参数
    public CommodityDetailBean mCommodityDetailBean;//商品详情
    public StoresBean mStoresBean;//门店信息;



    public CommodityScondGroupBean.Child child;//套餐页面跳转支付页面需要使用的地方

    public String searchContent;//搜索
    public ComoboRecordBean mComoboRecordBean;//套餐跳转支付需要的信息

    public CommodityBenefitBean mCommodityBenefitBean;//新的套餐信息
    /**
     * Declared as the concrete HashMap rather than Map, so the field's own type is serializable.
     * It is keyed by string, and a repeated key replaces the earlier entry, so each key holds at
     * most one item.
     */
    public HashMap<String,ShopServiceListBean> haveChoose;//选中的商品



    public MessageBean mMessageBean;//信息推送
    public String orderId;
    public String shelfId;
    public ShopInfo mShopInfo;
    public ShopServiceListBean mShopServiceListBean;//单个商品
    public boolean isServiceOnline;//扫码还是自付

    public String walletTypeId;
    public OrderListBean mOrderListBean;
    /**
     * An int with a default of 0, so a receiver cannot tell an explicit 0 from a value that was
     * never set.
     */
    public int statusCode;
    public OrderBean mOrderBean;
    /**
     * The two ids are joined by an underscore in one string, so the split back into two parts is
     * only unambiguous when neither id itself contains an underscore.
     */
    public String commodityDetailId;//从订单详情传过来的订单ID+_+商品ID
    public CommodityTypeBean mCommodityTypeBean;
    public EvaluateOrderCommodityBean evaluateOrderCommodityBean;

    public OrderListItemsBean mOrderListItemsBean;
    /**
     * Kept as a string, so it must be parsed before any arithmetic, and it may be null if the
     * sender skipped it.
     */
    public String orderPrice;//订单需要的总价
    public boolean isFromLogin;//设置界面来的
    public boolean isChooseBankCard;//是否是选择银行卡来的
    public boolean isRecharge;//是否是充值的支付卡来的
    public boolean isRestPassword;//修改密码后重新登录
    public boolean succeed;//余额支付是否成功
    public String money;//余额支付，需要的金额
    /**
     * Four separate string fields declared on one line, each null until set.
     */
    public String todayCount,todayTotal,todayTurnover,withdrawRecordId;//我的金额详情参数
    public String activityTitile;//活动跳转的时候传递进来的数据
    public InOrderBean mInOrderBean;
    public String type;
    public String shopAddress;

    public InsuracesBean mInsuracesBean;
    public CUserBean mCUserBean;
    public CommodityBean mCommodityBean;//购物车跳转确认订单
}
