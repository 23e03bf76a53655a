/*
 * Wraps the merchant app's HTTP calls. Each public method reads session values such as token,
 * openId, actId or uuid from SharedPreferenceUtil, fills a request bean, and hands it to
 * OKHttpUtil to send asynchronously; the method returns at once and the result arrives later
 * through the callback. Every anonymous HttpCallback maps the transport events the same way:
 * onCancel becomes onNetworkError, onFailure is passed through unchanged, and onSuccess either
 * forwards the raw ModelJsonResult or parses its payload with getAndroidResult into a typed bean
 * or list. The enum holds no mutable state, so the session values must be stored in preferences
 * before any call that reads them.
 */
package com.garnora.merchant.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garnora.merchant.GenAndApplication;
import com.garnora.merchant.R;
import com.garnora.merchant.dataaccess.callback.HttpCallback;
import com.garnora.merchant.model.AddressBean;
import com.garnora.merchant.model.BillDetailBean;
import com.garnora.merchant.model.CarBean;
import com.garnora.merchant.model.ChargeRecordBean;
import com.garnora.merchant.model.ChargeTpyeBean;
import com.garnora.merchant.model.CouponBean;
import com.garnora.merchant.model.HomeBannerBean;
import com.garnora.merchant.model.InviteCodeBean;
import com.garnora.merchant.model.MarkBean;
import com.garnora.merchant.model.ProductBean;
import com.garnora.merchant.model.homepage.ComboListResponse;
import com.garnora.merchant.model.homepage.ComoboBean;
import com.garnora.merchant.model.shops.BankCardBean;
import com.garnora.merchant.model.shops.IntegralBean;
import com.garnora.merchant.model.shops.WalletBean;
import com.garnora.merchant.model.wechat.GoodsOrder;
import com.garnora.merchant.model.wechat.ModelAddress;
import com.garnora.merchant.model.wechat.ModelOrderDetail;
import com.garnora.merchant.model.wechat.ModelPayDetail;
import com.garnora.merchant.model.wechat.ModelUserInfo;
import com.garnora.merchant.newmodel.Status;
import com.garnora.merchant.model.wechat.homefragment.ServiceOrder;
import com.garnora.merchant.model.wechat.request.BaseRequest;
import com.garnora.merchant.model.wechat.request.ChargeRequest;
import com.garnora.merchant.model.wechat.request.ShoppingCar;
import com.garnora.merchant.model.wechat.request.StoreInfoRequest;
import com.garnora.merchant.model.wechat.request.UserAddressRequest;
import com.garnora.merchant.model.wechat.response.ModelJsonResult;
import com.garnora.merchant.model.wechat.store.ModelCommodityDetail;
import com.garnora.merchant.model.wechat.store.ModelCommodityTabList;
import com.garnora.merchant.model.wechat.util.AndroidJsonBinder;
import com.garnora.merchant.service.callback2.ListCallback;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.LogUtil;
import com.garnora.merchant.utils.OKHttpUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.utils.TimeFormatUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用接口处理类
 */

public enum  CommonHandler {
    /**处理类的单例*/
    Instance;

    /**
     * Host prefix used only by buildUrl and checkPayPassword. It ends with a slash, so paths
     * joined to it must not start with one. Every other method carries its own full URL literal,
     * so changing this constant moves only those two call sites.
     */
    private static final String BASE_URL ="http://test.shop.example/";

    /**
     * Builds the wallet payment request from the stored token, openId (sent as uuid) and walletId,
     * puts the phoneNumber argument in the pay field, and fixes fun to walletPay. On success only
     * the response status reaches the caller, converted to a Status; any payload in the result is
     * dropped.
     */
    public void walletPay(final String phoneNumber, final ResultCallback callback) {
        BaseRequest baseRequest = new BaseRequest();
        // get returns Object, so each value is cast to String. The "" default means a key that was
        // never stored goes out as an empty field and does not fail here.
        baseRequest.setToken((String) SharedPreferenceUtil.Instance.get("token", ""));
        baseRequest.setUuid((String) SharedPreferenceUtil.Instance.get("openId", ""));
        baseRequest.setWalletId((String) SharedPreferenceUtil.Instance.get("walletId", ""));
        baseRequest.setPay(phoneNumber);
        baseRequest.setFun("walletPay");
        String url ="http://api.partner.example/api/weixin/shop_online/supplier/walletpay.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                // A cancelled call is reported through onNetworkError. Every method in this enum
                // maps cancellation this way, so callers cannot tell a cancel apart from that
                // event.
                callback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                // Both error codes and the message are forwarded unchanged, so the caller sees
                // exactly what OKHttpUtil reported.
                callback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                Status st = null;
                // When result is null, no callback method runs at all, and the caller receives
                // neither success nor error for this request.
                if (result != null) {
                    // getStatus is loosely typed. It is written back to JSON and then parsed as
                    // Status, which turns whatever structure the server sent into a typed object
                    // whose fields the caller can read.
                    String status = AndroidJsonBinder.buildNonEmptyBinder().toJson(result.getStatus());
                    st = AndroidJsonBinder.buildNonEmptyBinder().fromJson(status, Status.class);
                    callback.onSuccess(st);
                }
            }
        });
    }

    /**
     * Asks the supplier wallet-info script for the stored openId (sent as uuid) with fun
     * walletinfo. The raw ModelJsonResult goes to the callback unparsed, so the caller must pull
     * the wallet fields out itself. A null result is forwarded as null.
     */
    public void getWalletInfo(final ResultCallback loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setUuid(openId);
        baseRequest.setFun("walletinfo");
        String url ="http://api.partner.example/api/weixin/shop_online/supplier/walletinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });
    }

    /**
     * Posts a ChargeRequest the caller has already built. The caller sets token, fun and page,
     * because nothing is read from preferences here. The payload is parsed as a list of MarkBean,
     * and the server's max_page string becomes the page count for onListLoaded.
     */
    public void getIntegralDetails(ChargeRequest baseRequest,final ListCallback<MarkBean> loadCallback) {
        String url ="http://testapi.partner.example/api/weixin/shop_online/supplier/markinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                // result is dereferenced without a null check, so this path expects OKHttpUtil to
                // deliver a non-null result on success.
                List<MarkBean> mark = result.getAndroidResult(new TypeReference<List<MarkBean>>() {});
                if (mark != null && mark.size() > 0) {
                    // parseInt needs a numeric max_page. "3" gives a page count of 3, while a null
                    // or non-numeric value throws NumberFormatException inside this callback.
                    loadCallback.onListLoaded(mark, Integer.parseInt(result.getMax_page()));
                } else {
                    // An empty or missing list is reported through onError with an empty message.
                    // This is the same path a caller's pagination reaches when it asks for a page
                    // past the last one.
                    loadCallback.onError("");
                }
            }
        });
    }

    /**
     * Fetches the supplier's points info with fun markInfo. The openId goes in the openid field
     * here, not uuid as in the wallet calls. The payload is parsed into an IntegralBean.
     */
    public void getIntegral(final ResultCallback loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setOpenid(openId);
        baseRequest.setToken(token);
        baseRequest.setFun("markInfo");
        String url ="http://api.partner.example/api/weixin/shop_online/supplier/markinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                IntegralBean st = null;
                // As in walletPay, a null result means the callback is never invoked.
                if (result != null) {
                    st = result.getAndroidResult(IntegralBean.class);
                    loadCallback.onSuccess(st);
                }
            }
        });
    }

    /**
     * Requests coupon card info for the stored session with fun cardinfo and forwards the raw
     * result. A null result is silently dropped.
     */
    public void getCoupons(final ResultCallback loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setOpenid(openId);
        baseRequest.setToken(token);
        baseRequest.setFun("cardinfo");
        String url ="http://api.partner.example/api/weixin/shop_online/supplier/cardinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                if (result != null) {
                    loadCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Posts fun userinfo, the same operation getUserInfo uses, but to the script on a different
     * host literal. This method forwards the raw result instead of parsing a ModelUserInfo. A null
     * result produces no callback.
     */
    public void getDiscount(final ResultCallback loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setOpenid(openId);
        baseRequest.setFun("userinfo");
        String url ="http://api.partner.example/api/weixin/shop_online/supplier/userinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                if (result != null) {
                    loadCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * uuid comes from the argument, not from preferences; only the token is read from storage. The
     * payload is parsed into a WalletBean. A null result produces no callback.
     */
    public void getClientUerWalletInfo(String walletId, String uuid, final ResultCallback<Object> loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setUuid(uuid);
        baseRequest.setFun("walletinfo");
        String url ="http://api.partner.example/api/weixin/shop_online/walletinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();

            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                WalletBean st = null;
                if (result != null) {
                    st = result.getAndroidResult(WalletBean.class);
                    loadCallback.onSuccess(st);
                }
            }
        });
    }

    /**
     * No token or openId is sent. The request is identified only by phone number, SMS code and the
     * old password, and the new pay password goes in payPassword. The raw result is returned.
     */
    public void modifyPayPassword(String newPassword, String old,String smsCode,String phoneNumber,
                                  final ResultCallback loadCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setPayPassword(newPassword);
        baseRequest.setSmsCode(smsCode);
        baseRequest.setPhoneNumber(phoneNumber);
        baseRequest.setOldPayPassword(old);
        String url ="http://test.shop.example/b/modifyPayPassword";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();

            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });
    }

    /**
     * Parses the supplier user-info payload into ModelUserInfo for the stored token and openid.
     */
    public void getUserInfo(final ResultCallback<ModelUserInfo> loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setFun("userinfo");
        baseRequest.setOpenid(openId);
        String url="http://testapi.partner.example/api/weixin/shop_online/supplier/userinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback(){
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                // Unlike the raw-forwarding methods, a null result still completes the call with
                // onSuccess(null), so callers here must handle a null bean.
                if (result != null) {
                    ModelUserInfo userInfoBean = result.getAndroidResult(ModelUserInfo.class);
                    loadCallback.onSuccess(userInfoBean);
                } else {
                    loadCallback.onSuccess(null);
                }
            }
        });
    }

    /**
     * The type argument becomes the fun field, so the caller chooses which coupon operation the
     * server runs. The page number is sent as a string, for example 2 becomes "2".
     */
    public void getCouponList(int page,String type, final ListCallback<CouponBean> loadCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setFun(type);
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        baseRequest.setOpenid(openId);
        baseRequest.setPage(String.valueOf(page));
        baseRequest.setToken(token);
        String url ="http://testapi.partner.example/api/weixin/shop_online/supplier/cardinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                // max_page is read unconditionally but parsed only when rows came back. A missing
                // value therefore matters only for a non-empty page.
                String max_page = result.getMax_page();
                List<CouponBean> couponBeanList = result.getAndroidResult(new TypeReference<List<CouponBean>>() {});
                if (couponBeanList != null && couponBeanList.size() > 0) {
                    loadCallback.onListLoaded(couponBeanList, Integer.parseInt(max_page));
                } else {
                    // An empty page is signalled through onError(""), which callers use as the
                    // end-of-data signal.
                    loadCallback.onError("");
                }
            }
        });
    }

    /**
     * This overload and the next one differ only in callback type, and Java picks one by the
     * static type of the last argument; passing a bare null there would not compile. Token and
     * actId default to a single space, not the empty string used elsewhere.
     */
    public void getServiceOrder(String actType, String status, int page, final ResultCallback<Object> loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", " ");
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", " ");
        // getDistance takes actType and returns a value that is turned into a String by
        // concatenating it with "".
        String time = "" + TimeFormatUtil.Instance.getDistance(actType);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setFun("orderInfo_act");
        baseRequest.setToken(token);
        baseRequest.setTime(time);
        baseRequest.setAct_id(actId);
        // status is set even when it is null or empty, whereas the ListCallback overload leaves it
        // unset in that case.
        baseRequest.setStatus(status);
        baseRequest.setPage(String.valueOf(page));
        String url = "http://api.partner.example/api/weixin/shop_online/orderinfo.php";
        // The bean is serialized to a String with Gson first, and the string form of
        // enqueuePostJson is used. The raw result is then forwarded unparsed.
        String jsonBody = new Gson().toJson(baseRequest);
        OKHttpUtil.Instance.enqueuePostJson(url, jsonBody, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });
    }

    /**
     * Same order query as the previous overload, but it parses the payload as a ServiceOrder list
     * and reports rows or a server message.
     */
    public void getServiceOrder(String actType, String status, int page, final ListCallback<ServiceOrder> loadCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setFun("orderInfo_act");
        String token = (String) SharedPreferenceUtil.Instance.get("token", " ");
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", " ");
        String time = "" + TimeFormatUtil.Instance.getDistance(actType);
        baseRequest.setToken(token);
        baseRequest.setTime(time);
        baseRequest.setAct_id(actId);
        // A null or empty status is left unset, so the request carries whatever BaseRequest holds
        // by default, not an empty string.
        if (!TextUtils.isEmpty(status)) {
            baseRequest.setStatus(status);
        }
        baseRequest.setPage(String.valueOf(page));
        String url = "http://api.partner.example/api/weixin/shop_online/orderinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                // A null result here ends without any callback.
                if (result != null) {
                    List<ServiceOrder> orderInfoBeanList = result.getAndroidResult(new
                            TypeReference<List<ServiceOrder>>() {});
                    if (orderInfoBeanList != null && orderInfoBeanList.size() != 0) {
                        // Integer.MAX_VALUE is passed instead of a server page count. The caller
                        // gets no upper page bound from this method and learns it has reached the
                        // end only when an empty page reaches onError.
                        loadCallback.onListLoaded(orderInfoBeanList, Integer.MAX_VALUE);
                    } else {
                        // On an empty list, the server's status is converted to Status, and its
                        // message is shown to the caller instead of an empty string.
                        Status status = AndroidJsonBinder.buildNonEmptyBinder().fromJson(AndroidJsonBinder.buildNonEmptyBinder().toJson(result.getStatus()), Status.class);
                        loadCallback.onError(status.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Loads one order by id with fun orderInfoDetail and the stored token; no openid is sent. The
     * payload is parsed into ModelOrderDetail, and a null result yields onSuccess(null).
     */
    public void getOrderDetail(String orderId,final ResultCallback<ModelOrderDetail> loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setFun("orderInfoDetail");
        baseRequest.setToken(token);
        baseRequest.setOrderId(orderId);
        String url ="http://testapi.partner.example/api/weixin/shop_online/supplier/orderinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                if (result != null) {
                    ModelOrderDetail orderDetailBean = result.getAndroidResult(ModelOrderDetail.class);
                    loadCallback.onSuccess(orderDetailBean);
                } else {
                    loadCallback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Requests details of the stored store (actId) with fun actInfoDetail. The bean is serialized
     * with fastjson before sending, while the other string-body callers use Gson. The raw result
     * is forwarded.
     */
    public void getServiceList(final ResultCallback loadCallback) {
        BaseRequest baseRequest = new BaseRequest();
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        baseRequest.setFun("actInfoDetail");
        baseRequest.setToken(token);
        baseRequest.setAct_id(actId);
        String json = JSON.toJSONString(baseRequest);
        OKHttpUtil.Instance.enqueuePostJson("http://api.partner.example/api/weixin/shop_online/actinfo.php",
                json, new HttpCallback() {
                    @Override
                    public void onCancel() {
                        loadCallback.onNetworkError();
                    }

                    @Override
                    public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                        loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(ModelJsonResult result) {

                        loadCallback.onSuccess(result);

                    }
                });
    }

    /**
     * Sends a service or product edit built from a ProductBean; the caller's fun decides the
     * server operation. The bean's type is sent as goods_id, and the stored openId is sent as
     * uuid. Several fields fall back to alternates so that none is sent empty when a substitute
     * exists.
     */
    public void manageService(ProductBean bean, String fun,
                              final ResultCallback<Object> loadCallback) {
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String phone = (String) SharedPreferenceUtil.Instance.get("openId", "");
        String type = bean.getType();
        String exp = bean.getGoods_service_explain();
        String old = bean.getGoods_desc_old();
        String value = bean.getValue();
        String price = bean.getPrice();
        String desc = bean.getDesc();
        String name = bean.getName();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setAct_id(actId);
        baseRequest.setUuid(phone);
        baseRequest.setGoods_id(type);
        // value takes priority over price. With value "" and price "99", goods_value is "99"; with
        // value "80", it is "80" whatever the price.
        if (!TextUtils.isEmpty(value)) {
            baseRequest.setGoods_value(value);
        } else {
            baseRequest.setGoods_value(price);
        }
        // desc takes priority over name. A null or empty desc sends the name as goods_desc.
        if (!TextUtils.isEmpty(desc)) {
            baseRequest.setGoods_desc(desc);
        } else {
            baseRequest.setGoods_desc(name);
        }
        baseRequest.setFun(fun);
        // Null or empty old text and explain text are normalized to "", so these two fields are
        // never null in the request.
        if (TextUtils.isEmpty(old)) {
            baseRequest.setGoods_desc_old("");
        } else {
            baseRequest.setGoods_desc_old(old);
        }
        if (TextUtils.isEmpty(exp)) {
            baseRequest.setGoods_service_explain("");
        } else {
            baseRequest.setGoods_service_explain(exp);
        }
        String url = "http://api.partner.example/api/weixin/shop_online/addact.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);

            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });
    }

    /**
     * Records an agent order for a customer who paid offline, under the stored store and session.
     * The quantity is fixed at "1" and car type is left empty. The bean is serialized to a String
     * with Gson before sending, and the raw result is forwarded.
     */
    public void offlineOrder(String name, String phone, String carNo,
                             String price, String priceDes,
                             final ResultCallback<Object> loadCallback) {
        BaseRequest baseRequest = new BaseRequest();
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        // Integer division drops the milliseconds to give Unix seconds; for example, 1234567 ms
        // becomes 1234.
        long date = System.currentTimeMillis() / 1000;
        baseRequest.setToken(token);
        baseRequest.setFun("addOrder_agent");
        baseRequest.setAct_id(actId);
        // The pay mode is a fixed literal, so every order created here carries the same payment
        // mode.
        baseRequest.setPayMode("刷卡支付");
        baseRequest.setPhone(phone);
        baseRequest.setPrice(price);
        baseRequest.setPriceDes(priceDes);
        baseRequest.setTotal("1");
        baseRequest.setDate(date + "");
        baseRequest.setName(name);
        baseRequest.setCarNo(carNo);
        baseRequest.setCarType("");
        baseRequest.setOpenid(openId);
        String url = "http://api.partner.example/api/weixin/shop_online/supplier/agent.php";
        String json = new Gson().toJson(baseRequest);
        OKHttpUtil.Instance.enqueuePostJson(url, json, new HttpCallback() {
                    @Override
                    public void onCancel() {
                        loadCallback.onNetworkError();
                    }

                    @Override
                    public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                        loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(ModelJsonResult result) {
                        loadCallback.onSuccess(result);
                    }
                }
        );

    }

    /**
     * Creates an order as a one-item shopping cart for the given openId, not the stored one. The
     * item carries the stored actId, the price and a timestamp in seconds. A nested CarBean holds
     * the customer's name, phone, plate and mode.
     */
    public void creatVIPOrder(String openId, String userName, String phone, String carLicensePlate,
                              String priceDes, String price, String mode,
                              final ResultCallback<Object> loadCallback) {
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        ArrayList<ShoppingCar> shoppingCars = new ArrayList<>();
        ShoppingCar shoppingCar = new ShoppingCar();
        shoppingCar.setAct_id(actId);
        shoppingCar.setPrice(price);
        shoppingCar.setPriceDes(priceDes);
        shoppingCar.setTotal("1");
        // pricetotal is copied from price. That equals price times total only while total stays
        // "1"; for example, price "50" gives pricetotal "50".
        shoppingCar.setPricetotal(price);
        shoppingCar.setDate(String.valueOf(System.currentTimeMillis() / 1000L));
        CarBean carBean = new CarBean();
        carBean.setPhone(phone);
        carBean.setCarLicensePlate(carLicensePlate);
        carBean.setUserName(userName);
        carBean.setMode(mode);
        shoppingCar.setCarInfo(carBean);
        // The cart always holds exactly this one entry before it is attached to the request.
        shoppingCars.add(shoppingCar);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setOpenid(openId);
        baseRequest.setToken(token);
        baseRequest.setFun("add");
        baseRequest.setShopping_cart(shoppingCars);
        String url = "http://api.partner.example/api/weixin/shop_online/add_store_order.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });
    }

    /**
     * Fetches one commodity's detail by act type and id with the stored token. The payload is
     * parsed into ModelCommodityDetail; result is used without a null check.
     */
    public void getCommodityDetail(String actType, String actId,final ResultCallback<ModelCommodityDetail> loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setFun("actInfoDetail");
        baseRequest.setAct_type(actType);
        baseRequest.setAct_id(actId);
        String url = "http://testapi.partner.example/api/weixin/shop_online/supplier/actinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                ModelCommodityDetail modelCommodityDetail = result.getAndroidResult(ModelCommodityDetail.class);
                loadCallback.onSuccess(modelCommodityDetail);
            }
        });
    }

    /**
     * Pages through the commodity list for one act type with fun actInfo, and parses each page
     * into ModelCommodityTabList rows.
     */
    public void getCommodityList(String actType, int page,final ListCallback<ModelCommodityTabList> loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setFun("actInfo");
        baseRequest.setAct_type(actType);
        baseRequest.setPage(String.valueOf(page));
        String url = "http://testapi.partner.example/api/weixin/shop_online/supplier/actinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                int max_page;
                List<ModelCommodityTabList> commodityTabLists;
                commodityTabLists = result.getAndroidResult(new TypeReference<List<ModelCommodityTabList>>() {});
                if (commodityTabLists != null && commodityTabLists.size() > 0) {
                    max_page = Integer.valueOf(result.getMax_page());
                    // The callback is given Integer.MAX_VALUE as the page count, so paging ends
                    // only when an empty page reaches onError.
                    loadCallback.onListLoaded(commodityTabLists, Integer.MAX_VALUE);
                } else {
                    loadCallback.onError("");
                }
            }
        });
    }

    /**
     * Lists supplier orders filtered by the payOk status with fun orderInfo, and parses them as
     * BillDetailBean rows. An empty page reports the server's status message instead of an empty
     * string.
     */
    public void getBillDetails(String payOk, final int page, final ListCallback<BillDetailBean> loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setOpenid(openId);
        baseRequest.setStatus(payOk);
        baseRequest.setFun("orderInfo");
        baseRequest.setPage(String.valueOf(page));
        String url = "http://testapi.partner.example/api/weixin/shop_online/supplier/orderinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                List<BillDetailBean> commodityBeanList = result.getAndroidResult(new TypeReference<List<BillDetailBean>>() {});
                if (commodityBeanList != null && commodityBeanList.size() > 0) {
                    // As with the other unbounded lists, Integer.MAX_VALUE stands in for the page
                    // count.
                    loadCallback.onListLoaded(commodityBeanList, Integer.MAX_VALUE);
                } else {
                    Status status = AndroidJsonBinder.buildNonEmptyBinder().fromJson(AndroidJsonBinder.buildNonEmptyBinder().toJson(result.getStatus()), Status.class);
                    loadCallback.onError(status.getMessage());
                }
            }
        });
    }

    /**
     * This overload takes four Strings and differs from the list version by its parameter count.
     * It posts phone number, SMS code and pay password to the setPayPassword path on the BASE_URL
     * host, and forwards the raw result.
     */
    public void getBillDetails(String phone, String sms, String password, final ResultCallback loadCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setPhoneNumber(phone);
        baseRequest.setSmsCode(sms);
        baseRequest.setPayPassword(password);
        String url = "http://test.shop.example/b/setPayPassword";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });
    }

    /**
     * Sends the same orderInfo request as the list version of getBillDetails, so both methods hit
     * the same server data. Only the parse target, GoodsOrder, differs.
     */
    public void getOrderCommodityList(String payOk, final int page, final ListCallback<GoodsOrder> loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setOpenid(openId);
        baseRequest.setStatus(payOk);
        baseRequest.setFun("orderInfo");
        baseRequest.setPage(String.valueOf(page));
        String url = "http://testapi.partner.example/api/weixin/shop_online/supplier/orderinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                List<GoodsOrder> commodityBeanList = result.getAndroidResult(new TypeReference<List<GoodsOrder>>() {});
                if (commodityBeanList != null && commodityBeanList.size() > 0) {
                    loadCallback.onListLoaded(commodityBeanList, Integer.MAX_VALUE);
                } else {
                    Status status = AndroidJsonBinder.buildNonEmptyBinder().fromJson(AndroidJsonBinder.buildNonEmptyBinder().toJson(result.getStatus()), Status.class);
                    loadCallback.onError(status.getMessage());
                }
            }
        });
    }

    /**
     * Posts a caller-built ChargeRequest to the app wallet-charge script and parses the reply as
     * ModelPayDetail. A null result yields onSuccess(null), so the caller always gets a
     * completion.
     */
    public void postChargeOrderInfo(ChargeRequest baseRequest,
                                    final ResultCallback<ModelPayDetail> loadCallback) {

        String url = "http://testapi.partner.example/api/weixin/shop_online/supplier/walletcharge_app.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int i, int i1, String s) {
                loadCallback.onFailure(i, i1, s);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                ModelPayDetail payDetailBean;
                if (result != null) {
                    payDetailBean = result.getAndroidResult(ModelPayDetail.class);
                    loadCallback.onSuccess(payDetailBean);
                } else {
                    loadCallback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Posts a caller-built BaseRequest to the app pay script. Callers set fun, token and order
     * fields themselves. The reply is parsed like postChargeOrderInfo.
     */
    public void postOrderInfo(BaseRequest baseRequest,
                              final ResultCallback<ModelPayDetail> loadCallback) {
        String url = "http://testapi.partner.example/api/weixin/shop_online/supplier/pay_app.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int i, int i1, String s) {
                loadCallback.onFailure(i, i1, s);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                ModelPayDetail payDetailBean;
                if (result != null) {
                    payDetailBean = result.getAndroidResult(ModelPayDetail.class);
                    loadCallback.onSuccess(payDetailBean);
                } else {
                    loadCallback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Asks the same pay script as postOrderInfo for payment details of an existing order, using
     * fun rePay with the stored token and openid.
     */
    public void getPrepayOrderInfo(String orderId,
                                   final ResultCallback<ModelPayDetail> loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setOrderId(orderId);
        baseRequest.setToken(token);
        baseRequest.setFun("rePay");
        baseRequest.setOpenid(openId);
        String url = "http://testapi.partner.example/api/weixin/shop_online/supplier/pay_app.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int i, int i1, String s) {
                loadCallback.onFailure(i, i1, s);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                ModelPayDetail payDetailBean;
                if (result != null) {
                    payDetailBean = result.getAndroidResult(ModelPayDetail.class);
                    loadCallback.onSuccess(payDetailBean);
                } else {
                    loadCallback.onSuccess(null);
                }
            }
        });

    }

    /**
     * Submits a score for an order with fun addScore. The payload is parsed as plain Object, so
     * the caller receives whatever generic structure getAndroidResult builds, not a typed bean.
     */
    public void postCommodityScore(String oid, String score,
                                   final ResultCallback<Object> loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(token);
        baseRequest.setFun("addScore");
        baseRequest.setOpenid(openId);
        baseRequest.setOrderId(oid);
        baseRequest.setScore(score);
        String url = "http://testapi.partner.example/api/weixin/shop_online/supplier/addscore.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                Object answerBean = result.getAndroidResult(Object.class);
                loadCallback.onSuccess(answerBean);
            }
        });
    }

    /**
     * Checks the app version with a GET request. version is concatenated into the query without
     * URL encoding, so it must already be query-safe; for example "1.2.0" works but a value
     * containing & would split the query. A null result produces no callback.
     */
    public void getVersion(String version, final ResultCallback loadCallback) {
        String url = "http://mp.shop.example/backend/merchant/erp/api/versions/b?version=" + version + "&os=Android";
        OKHttpUtil.Instance.enqueueGet(url, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                if (result != null) {
                    loadCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Performs a GET on a fixed URL; neither argument is part of the request. The raw result is
     * forwarded.
     */
    public void getPlatformService(String serviceType, String version,final ResultCallback<Object> loadCallback) {
        OKHttpUtil.Instance.enqueueGet("http://mp.shop.example/backend/merchant/erp/api/carservice/carServiceVersion", new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });
    }

    /**
     * Replaces the stored user's addresses with the given list through a UserAddressRequest with
     * fun updateUserAddress. The reply is parsed as ModelAddress, with result used without a null
     * check.
     */
    public void updateUserAddress(List<com.garnora.merchant.model.AddressBean> addressBeanList,
                                  final ResultCallback<ModelAddress> loadCallback) {
        String token = (String) SharedPreferenceUtil.Instance.get("token", "");
        String openId = (String) SharedPreferenceUtil.Instance.get("openId", "");
        UserAddressRequest baseRequest = new UserAddressRequest();
        baseRequest.setToken(token);
        baseRequest.setFun("updateUserAddress");
        baseRequest.setOpenid(openId);
        baseRequest.setAddress(addressBeanList);
        String url ="http://testapi.partner.example/api/weixin/shop_online/supplier/updateuser.php";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result.getAndroidResult(ModelAddress.class));
            }
        });
    }

    /**
     * Reads the store balance with a GET request, passing the stored actId as storeId. The payload
     * is parsed into a BankCardBean, and a null bean produces no callback.
     */
    public void getBalance(final ResultCallback loadCallback) {
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        String url = "http://mp.shop.example/backend/merchant/erp/api/exchanges/balance?storeId=" + actId;
        OKHttpUtil.Instance.enqueueGet(url, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                BankCardBean bankCard = result.getAndroidResult(BankCardBean.class);
                if (bankCard != null) {
                    loadCallback.onSuccess(bankCard);
                }
            }
        });

    }

    /**
     * Posts only the scanned QR code, with no token or session values, and forwards the raw
     * result.
     */
    public void getCodeResult(String qrCode, final ResultCallback loadCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setQrCode(qrCode);
        String url = "http://mp.shop.example/backend/merchant/erp/api/packages/orders/qrCode";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });
    }

    /**
     * Sets a pay password from phone number, SMS code and password. The body matches
     * resetPayPassword and the four-String getBillDetails; only the path or host literal differs.
     */
    public void setPayPassword(String phone, String sms,String password, final ResultCallback loadCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setPhoneNumber(phone);
        baseRequest.setSmsCode(sms);
        baseRequest.setPayPassword(password);
        String url = "http://mp.shop.example/b/setPayPassword";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });
    }

    /**
     * Same request body as setPayPassword, sent to the resetPayPassword path on the BASE_URL host.
     */
    public void resetPayPassword(String phone, String sms, String password, final ResultCallback loadCallback) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setPhoneNumber(phone);
        baseRequest.setSmsCode(sms);
        baseRequest.setPayPassword(password);
        String url = "http://test.shop.example/b/resetPayPassword";
        OKHttpUtil.Instance.enqueuePostJson(url, baseRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });
    }

    /**
     * Requests an SMS code for a phone number. The code argument goes in the type field, so the
     * caller picks which kind of SMS the server sends.
     */
    public void getSmsCode(String phoneNumber, String code, final ResultCallback loadCallback) {
        BaseRequest request = new BaseRequest();
        request.setPhoneNumber(phoneNumber);
        request.setType(code);
        String url = "http://mp.shop.example/b/sendSms";
        OKHttpUtil.Instance.enqueuePostJson(url, request, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });

    }

    /**
     * Posts a caller-built ChargeRequest to the supplier wallet-info script and parses each page
     * as BillDetailBean rows. The page count comes from max_page, so a null or non-numeric value
     * throws in parseInt.
     */
    public void getBalanceDetails(ChargeRequest chargeRequest,
                                  final ListCallback<BillDetailBean> loadCallback) {

        String url = "http://testapi.partner.example/api/weixin/shop_online/supplier/walletinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, chargeRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                List<BillDetailBean> walletInfoBeen = result.getAndroidResult(new TypeReference<List<BillDetailBean>>() {
                });
                if (walletInfoBeen != null && walletInfoBeen.size() > 0) {
                    loadCallback.onListLoaded(walletInfoBeen, Integer.parseInt(result.getMax_page()));
                } else {
                    loadCallback.onError("");
                }
            }
        });
    }

    /**
     * Lists wallet charge records for a caller-built request. It passes Integer.MAX_VALUE as the
     * page count, so paging ends on the first empty page.
     */
    public void getChargeRecord(ChargeRequest chargeRequest,
                                final ListCallback<ChargeRecordBean> loadCallback) {
        String url = "http://testapi.partner.example/api/weixin/shop_online/supplier/orderinfo_walletcharge.php";
        OKHttpUtil.Instance.enqueuePostJson(url, chargeRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                List<ChargeRecordBean> chargeRecords = result.getAndroidResult(new TypeReference<List<ChargeRecordBean>>() {
                });
                if (chargeRecords != null && chargeRecords.size() > 0) {
                    loadCallback.onListLoaded(chargeRecords, Integer.MAX_VALUE);
                } else {
                    loadCallback.onError("");
                }
            }
        });
    }

    /**
     * Uses the same wallet-info script as getBalanceDetails; the caller's ChargeRequest decides
     * what is returned. The rows are parsed as ChargeTpyeBean.
     */
    public void getChargeType(final ChargeRequest chargeRequest, final ListCallback<ChargeTpyeBean> loadCallback) {
        final String url = "http://testapi.partner.example/api/weixin/shop_online/supplier/walletinfo.php";
        OKHttpUtil.Instance.enqueuePostJson(url, chargeRequest, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                List<ChargeTpyeBean> walletInfoBeen = result.getAndroidResult(new TypeReference<List<ChargeTpyeBean>>() {
                });
                if (walletInfoBeen != null && walletInfoBeen.size() > 0) {
                    // A page count of 1 tells the caller that this list comes in a single page.
                    loadCallback.onListLoaded(walletInfoBeen, 1);
                } else {
                    loadCallback.onError("");
                }
            }
        });
    }

    /**
     * Loads banner ads for a screen with a GET request; the page string goes into the query
     * unencoded.
     */
    public void getBannerData(String page, final ListCallback<HomeBannerBean>
            loadCallback) {

        String url = "http://test.shop.example/";
        OKHttpUtil.Instance.enqueueGet(url + "backend/merchant/erp/api/ad?terminal=b&page=" + page,new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
               loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                List<HomeBannerBean> homeBanners = result.getAndroidResult(new TypeReference<List<HomeBannerBean>>() {
                });
                if (homeBanners == null || homeBanners.size() == 0) {
                    // An empty or missing list reports the localized noData string from the
                    // application context, not an empty message. This needs
                    // GenAndApplication.appContext to be set before the callback runs.
                    loadCallback.onError(GenAndApplication.appContext.getString(R.string.noData));
                } else {
                    loadCallback.onListLoaded(homeBanners, Integer.MAX_VALUE);
                }
            }
        });
    }

    /**
     * Sends a combo order with an HTTP PUT. It first writes the stored actId into the caller's
     * orderBean, so the argument object is changed as a side effect.
     */
    public void sendQrCodeOrder(ComoboBean orderBean, final ResultCallback loadCallback) {
        String actId = (String) SharedPreferenceUtil.Instance.get("actId", "");
        orderBean.setActID(actId);
        String url = "http://mp.shop.example//backend/merchant/erp/api/packages/orders/services/qrCode";
        OKHttpUtil.Instance.enqueuePut(url, orderBean, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                loadCallback.onSuccess(result);
            }
        });
    }

    /**
     * Pages through QR-code combo orders for the stored actId, sending page as the index query
     * value.
     */
    public void qrOrderList(int page, final ListCallback<ComoboBean> loadCallback) {
        String actID = (String) SharedPreferenceUtil.Instance.get("actId", "");
        String url = "http://mp.shop.example//backend/merchant/erp/api/packages/orders/Services?index=" + page + "&actID=" +
                actID;
        OKHttpUtil.Instance.enqueueGet(url, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                // The payload is a wrapper. Its pages field becomes the page count and its rows
                // become the list. The wrapper is used without a null check, so a response without
                // one would throw here.
                ComboListResponse comboListResponse = result.getAndroidResult(ComboListResponse.class);
                int pages = comboListResponse.getPages();
                List<ComoboBean> rows = comboListResponse.getRows();
                if (rows == null || rows.size() == 0) {
                    loadCallback.onError("");
                } else {
                    loadCallback.onListLoaded(rows, pages);
                }
            }
        });
    }

    /**
     * Builds the URL by formatting the tv_invite_code_url string resource with the host and the
     * stored uuid, then logs it at error level through LogUtil before the GET request.
     */
    public void getInviteCode(final ResultCallback<InviteCodeBean>
                                      loadCallback) {
        String id = (String) SharedPreferenceUtil.Instance.get("uuid", "");
        String url = GenAndApplication.appContext.getString(R.string.tv_invite_code_url, "http://mp.shop.example/", id);
        LogUtil.Instance.e("url", url);
        OKHttpUtil.Instance.enqueueGet(url, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                InviteCodeBean inviteCodeBean = result.getAndroidResult(InviteCodeBean.class);
                loadCallback.onSuccess(inviteCodeBean);
            }
        });
    }

    /**
     * Verifies a pay password for the stored phone number. The password goes in the password
     * field, not payPassword, and type is fixed to "2".
     */
    public void checkPayPassword(String payPassword, final ResultCallback<Object> loadCallback) {
        String phoneNumber = (String) SharedPreferenceUtil.Instance.get("phoneNumber", "");
        BaseRequest request = new BaseRequest();
        request.setPhoneNumber(phoneNumber);
        request.setPassword(payPassword);
        request.setType("2");
        String url = BASE_URL + "b/checkPayPassword";
        OKHttpUtil.Instance.enqueuePostJson(url, request, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();
            }

            @Override
            public void onFailure(int i, int i1, String s) {
                loadCallback.onFailure(i, i1, s);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                // Only the raw status object reaches the caller; any payload is ignored.
                Object status = result.getStatus();
                loadCallback.onSuccess(status);
            }
        });
    }

    /**
     * Updates store information. Every field comes from the arguments, including token and actId,
     * and nothing is read from preferences. The request is posted to a path built with buildUrl.
     */
    public void updateStoreInfo(String phoneNumber, String token, String actId, String headImage, String storeName, String address,
                                String longitude, String latitude, String bStartTime, String bEndTime, String manage,
                                String district, final ResultCallback loadCallback) {
        StoreInfoRequest request = new StoreInfoRequest();
        request.setPhoneNumber(phoneNumber);
        request.setToken(token);
        request.setActid(actId);
        request.setHeadImage(headImage);
        request.setStoreName(storeName);
        request.setAddress(address);
        request.setLongitude(longitude);
        request.setLatitude(latitude);
        request.setbStartTime(bStartTime);
        request.setbEndTime(bEndTime);
        request.setManager(manage);
        request.setDistrict(district);
        String url = buildUrl("backend/merchant/erp/api/stores/information");
        OKHttpUtil.Instance.enqueuePostJson(url, request, new HttpCallback() {
            @Override
            public void onCancel() {
                loadCallback.onNetworkError();

            }

            @Override
            public void onFailure(int errorCode, int serviceErrorCode, String errorMsg) {
                loadCallback.onFailure(errorCode, serviceErrorCode, errorMsg);
            }

            @Override
            public void onSuccess(ModelJsonResult result) {
                // The status goes through a JSON round trip and is read back as a String. If the
                // server's status is the JSON string "ok", the caller receives ok.
                String status = AndroidJsonBinder.buildNonEmptyBinder().toJson(result.getStatus());
                String message = AndroidJsonBinder.buildNonEmptyBinder().fromJson(status, String.class);
                loadCallback.onSuccess(message);
            }
        });
    }

    /**
     * Joins BASE_URL and path with no separator check. The path "b/x" becomes BASE_URL followed by
     * b/x, while a leading slash in path would produce a double slash.
     */
    private String buildUrl(String path) {
        return BASE_URL + path;
    }

}
