package com.garnora.merchant.casies.orderpage.modle;

import com.garnora.merchant.newmodel.CarBean;
import com.garnora.merchant.newmodel.ModelJsonDataRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Description   :下单的javabean
 */
public class OrderRequset implements ModelJsonDataRequest {

    public String id;//为空添加，不为空修改
    public String userName;//服务生姓名
    public String userMobile;//服务生手机号
    public String agent = "0";//是否代人    1：是   0：否 （默认0，不能不传）
    public String direct = "0";//是否自助洗车 1：是   0：否 （默认0，不能不传）
    public String reserveTime;//预约时间
    public String payMode;//现金支付---0，微信支付1，正在支付2，官方不支付
    public String status;//状态0：代洗（需要传入staffId服务员id），1：在洗，
    public String description;//备注   维修状态(新加)---类型1
    public String userId;//用户id（不能为空）
    public String staffId;//服务员id（若被领取了传被领取者ID）
    public String userCarId;//车辆ID -----新车333则给userID赋空值，并且将车的信息封装到下面的
    public CarBean car;
    public String userAddressId;//地址ID
    public List<OrderDetails> details;//订单详情
    public String canUseMark;//“商品指定了会员卡不可用”    【值】：1（不可用）     0,null（能用）
    public List<String> couponIds;//优惠券id

    /**
     * This is a non-static inner class, so each instance is created through an OrderRequset
     * instance. The stored line total is count × money, for example 3 × 12.50 = 37.50.
     */
    public class OrderDetails implements Serializable {
        public String commodityDetailId;//商品id
        public String count;//数量
        public String money;//商品的单价(保存到数据库是总数量*单价)
        public String storeId;//仓库id 随机分配 在团购商品时传仓库对应字符串
        public String shelfId;//货架id  随机分配，在团购商品时传对应的货架字符串
        public String commodityName;//商品名
        public String typeCode;//商品类型0：自营
    }
}
