/*
 * Lets the user pick a new address for a shop on a map. The screen locates the device, runs a POI
 * search and lists the results, and a chosen result is written into the ShopInfo from the intent
 * before StoreAddressActivity opens with it. The search city is whatever cityText shows. With an
 * empty search box and a known position, the search is limited to 1000 m around that position.
 * needLocate decides whether a location fix is handled, and city taps set it again. poiQuery marks
 * the latest search so that stale results are dropped. initListener dereferences map, so initView
 * must run first.
 */
package com.garnora.merchant.casies.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseActivity;
import com.garnora.merchant.casies.adapter.PoiSearchAdapter;
import com.garnora.merchant.casies.shopspage.activity.StoreAddressActivity;
import com.garnora.merchant.model.wechat.homefragment.ShopInfo;
import com.garnora.merchant.utils.CommonUtils;
import com.garnora.merchant.utils.LogUtil;
import com.garnora.merchant.utils.SharedPreferenceUtil;
import com.garnora.merchant.widget.CustomToast;

import java.util.List;

/**
 * 地图activity
 */
public class StoreAddressMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, AMap.InfoWindowAdapter,
        AMap.OnMapClickListener, AMap.OnMarkerClickListener, LocationSource, PoiSearch.OnPoiSearchListener {

    private RelativeLayout titleBar;
    private ImageView backIcon, cityListIcon;
    private TextView cityText, noLocationText;
    private EditText searchInput;
    private ListView mapList;
    private PoiResult poiResult; // poi返回的结果
    /**
     * The query of the latest search; onPoiSearched ignores any result whose query differs, so
     * only the newest request updates the screen.
     */
    private PoiSearch.Query poiQuery;// Poi查询条件类
    private PoiSearch poiSearch; //poi api
    private AMap map;
    private String locatedCity;
    /**
     * The shop's city with the city suffix appended; the list click compares it with locatedCity,
     * which stays null until a fix is handled, so taps made before then are refused.
     */
    private String shopCity;
    private String defaultCity;
    private ShopInfo storeInfo;//门店信息
    /**
     * Zero means no fix: startLocation resets both, and searchPoi adds the distance bound only
     * when both are non-zero.
     */
    private double currentLat, currentLng;//当前经纬度
    private UiSettings uiSettings;
    private PoiSearchAdapter poiAdapter;// poi 适配器
    private List<PoiItem> poiItems;// poi数据

    /**
     * Each search resets this to 0, so only the first page of at most 20 items is requested.
     */
    private int pageNum = 0;
    /**
     * Starts true; onLocationChanged handles a fix only while this is set and clears it
     * afterwards, so periodic fixes are ignored until a city tap sets it again.
     */
    private boolean needLocate = true;//是否需要定位
    /**
     * Kept after each handled fix so onPoiSearched can put the location marker back after
     * map.clear().
     */
    private MarkerOptions locationMarkerOptions;//定位标记的options

    private OnLocationChangedListener locationListener = null;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Whether the search box is empty; passed to the adapter, and it decides whether an empty
     * result shows the no-data text or an empty list.
     */
    private boolean keywordEmpty = true;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void initMap() {
        map.setOnMarkerClickListener(this);//点击marker显示高德自带对话框.
        map.setInfoWindowAdapter(this);//自定义定位覆盖物widget的view或 infowindow的view，returnnull即为默认
        map.setLocationSource(this);
        uiSettings = map.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);
        map.setMyLocationEnabled(true);
        uiSettings.setScaleControlsEnabled(true);
    }

    /**
     * 把选中的地址写入门店信息并跳转到门店地址页
     */
    private void returnStoreAddress(String address, double lat, double lng, String district) {
        storeInfo.setLat(String.valueOf(lat));
        storeInfo.setLng(String.valueOf(lng));
        storeInfo.setDistrict(district);
        storeInfo.setAddress(address);
        Intent intent = new Intent(this, StoreAddressActivity.class);
        intent.putExtra("storeInfoBean", storeInfo);
        CommonUtils.Instance.jumpToActivity(this, intent);

    }

    private void startLocation() {
        // Until the new client delivers a fix, searches run without the distance bound.
        currentLat = 0;
        currentLng = 0;
        // Each call replaces the previous client, which is stopped and destroyed first. onDestroy
        // stops the one held in this field at that time.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(this);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位
        locationOption.setNeedAddress(true);//设置反地址信息
        locationOption.setInterval(5 * 60 * 1000);//5分钟定位一次
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    protected void initView() {
        // Needs a ShopInfo extra under this key; a missing one fails on the next line.
        storeInfo = (ShopInfo) getIntent().getSerializableExtra("storeInfoBean");
        shopCity = storeInfo.getCity() + "市";
        System.out.println("定位:" + shopCity);
        // Used when nothing is stored under the key; it stays in cityText until a fix replaces it,
        // and searchPoi uses that text as the search city.
        defaultCity = (String) SharedPreferenceUtil.Instance.get("default_city", "上海市");
        titleBar = (RelativeLayout) findViewById(R.id.rlTitleBar);
        backIcon = (ImageView) findViewById(R.id.ivBack);
        cityText = (TextView) findViewById(R.id.tvCity);
        searchInput = (EditText) findViewById(R.id.etSearch);
        mapList = (ListView) findViewById(R.id.lvMap);
        cityListIcon = (ImageView) findViewById(R.id.ivCityList);
        noLocationText = (TextView) findViewById(R.id.tvNoLocation);

        cityText.setText(defaultCity);

        // The map is fetched and set up only once here, and initListener relies on it being set.
        if (map == null) {
            map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            initMap();
        }
        startLocation();
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        cityListIcon.setOnClickListener(this);
        cityText.setOnClickListener(this);
        noLocationText.setOnClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnMapClickListener(this);
        // Each text change starts a new search, including when the box is cleared, and
        // keywordEmpty is updated first for the asynchronous result; this check does not trim, so
        // whitespace-only input counts as a keyword.
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String keyword = charSequence.toString();
                if (TextUtils.isEmpty(keyword)) {
                    keywordEmpty = true;
                } else {
                    keywordEmpty = false;
                }
                searchPoi(keyword);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 编辑门店返回item 点击时,判断定位城市是否是门店的城市 ,如果不是则不能编辑
                if (!TextUtils.equals(locatedCity, shopCity)) {
                    CustomToast.Instance.showDefaultToast("只能修改当前定位城市中的门店的地址");
                    return;
                }


                // position indexes poiItems, the item list from the latest accepted search result.
                PoiItem item = poiItems.get(position);
                LatLonPoint latLonPoint = item.getLatLonPoint();
                // The stored address joins city name, district (ad name) and snippet, and the
                // district is also passed on by itself.
                String address = item.getCityName() + item.getAdName() + item.getSnippet();
                double lat = latLonPoint.getLatitude();
                double lng = latLonPoint.getLongitude();
                String district = item.getAdName();//返回区
                System.out.println("编辑list:district:" + district);
                System.out.println("编辑list:Address:" + address);
                returnStoreAddress(address, lat, lng, district);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        System.out.println("定位:activate");
        // Kept for onLocationChanged, which calls it whenever needLocate is set and it is not
        // null.
        this.locationListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        System.out.println("定位:deactivate");
        // With no listener, onLocationChanged still moves the camera and adds the marker but no
        // longer passes the fix on.
        locationListener = null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Replaces the info window with a layout that shows the marker's title and snippet.
        View infoWindowView = getLayoutInflater().inflate(R.layout.poikeywordsearch_uri, null);
        ((TextView) (infoWindowView.findViewById(R.id.title))).setText(marker.getTitle());
        ((TextView) (infoWindowView.findViewById(R.id.snippet))).setText(marker.getSnippet());
        LatLng latLng = marker.getPosition();
        final double lat = latLng.latitude;
        final double lng = latLng.longitude;
        infoWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        System.out.println("店铺marker" + marker.getTitle() + lat + "***" + lng);
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {//点击后的展示的view,可自定义,点击marker,可显示infowindow
        System.out.println("定位:点击了" + marker.getSnippet());
        // Opens the window directly; returning false leaves the click unconsumed so the map's own
        // marker handling still runs.
        marker.showInfoWindow();
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {//隐藏marker的infowindow
        // Closes any info window that is open among the markers now on screen.
        List<Marker> marks = map.getMapScreenMarkers();
        for (Marker marker : marks) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvCity:
            case R.id.ivCityList:
            case R.id.tvNoLocation:
                // The city label, the list icon and the no-data text all trigger relocation; the
                // placeholder becomes the search city for any search made before the fix arrives.
                cityText.setText("正在定位...");
                // Unlike the text watcher this trims, so whitespace-only input counts as empty
                // here.
                if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                    keywordEmpty = true;
                } else {
                    keywordEmpty = false;
                }
                // Must be set before restarting, or onLocationChanged would ignore the new fix.
                needLocate = true;
                startLocation();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN may hide the keyboard; the event then goes through normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的view
            View view = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘
            boolean touchOutside = isTouchOutside(view, event);
            // touchOutside can be true only for a focused EditText, so view is non-null when its
            // window token is read.
            if (touchOutside) {
                //如果需要隐藏，则执行下面方法隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }


    /**
     * 判断触摸点是否落在获得焦点的输入框之外。
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        // Stays false when nothing has focus or the focused view is not an EditText, so the
        // keyboard is then left as is.
        boolean touchOutside = false;

        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds are strict, so edges count as outside: a field at (40, 100) sized 600 x
            // 80 holds 40 < x < 640 and 100 < y < 180, so a touch at y = 180 hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                touchOutside = false;
            } else {
                touchOutside = true;
            }
        }
        return touchOutside;
    }


    /**
     * 隐藏键盘
     */
    public void hideSoftInputWindow(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {//只有定位完成后才调用
        // A null fix is ignored entirely; only error code 0 is handled as a successful fix.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                if (needLocate) {
                    //定位成功回调信息，设置相关消息
                    map.moveCamera(CameraUpdateFactory.zoomTo(11));
                    map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                    if (locationListener != null) {
                        // Passes the fix to the listener the map handed to activate.
                        locationListener.onLocationChanged(aMapLocation);
                    }
                    locationMarkerOptions = new MarkerOptions();
                    locationMarkerOptions.title(aMapLocation.getPoiName()).snippet(aMapLocation.getAddress());
                    locationMarkerOptions.position(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())).visible(true);
                    Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.location_marker);
                    BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
                    // An anchor of 0.5, 0.5 centers the icon on the coordinates.
                    locationMarkerOptions.anchor(0.5f, 0.5f);
                    locationMarkerOptions.icon(des);
                    // A new marker is added for each handled fix, and the options stay so
                    // onPoiSearched can add the marker again after clearing the map.
                    map.addMarker(locationMarkerOptions);

                    StringBuffer locationMsg = new StringBuffer();
                    // This is the value the list click compares with shopCity.
                    locatedCity = aMapLocation.getCity();
                    locationMsg.append(locatedCity);
                    locationMsg.append(aMapLocation.getProvince());
                    locationMsg.append(aMapLocation.getDistrict());
                    locationMsg.append(aMapLocation.getStreet());
                    locationMsg.append(aMapLocation.getStreetNum());
                    CustomToast.Instance.showDefaultToast(locationMsg.toString());

                    // The coordinates and cityText are set before searching because searchPoi
                    // reads both: the text as the search city and the coordinates for the 1000 m
                    // bound.
                    currentLat = aMapLocation.getLatitude();
                    currentLng = aMapLocation.getLongitude();
                    System.out.println("定位:定位成功");
                    cityText.setText(aMapLocation.getCity());
                    //  定位成功后在主页面搜索
                    if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                        searchPoi("");
                    } else {
                        searchPoi(searchInput.getText().toString().trim());
                    }
                    // Cleared last, so only this fix is handled; a further one needs a city tap.
                    needLocate = false;
                }
            } else {
                //定位失败
                System.out.println("AmapError location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                LogUtil.Instance.d("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // 定位失败给城市赋一个初始值
                cityText.setText(defaultCity);
                CustomToast.Instance.showDefaultToast("定位失败, 请检查您的手机是否开启定位");
            }
        }
    }


    /**
     * 搜索poi
     */
    protected void searchPoi(String keyWord) {
        // Whatever cityText shows sets the search region: the default city, the located city or
        // the placeholder text.
        String city = cityText.getText().toString().trim();
        System.out.println("定位:poi搜索城市" + city);
        pageNum = 0;
        poiQuery = new PoiSearch.Query(keyWord, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiItem
        poiQuery.setPageNum(pageNum);// 设置查询页码
        poiQuery.setCityLimit(true);//只查询当前城市,
        // A new search and query for each call; replacing poiQuery makes onPoiSearched drop
        // results of earlier searches still in flight.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // The bound applies only with a known fix and an empty search box, and it reads the box
        // rather than keyWord; keyword searches cover the whole city.
        if (currentLat != 0 && currentLng != 0 && TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLat, currentLng), 1000));// 以当前位置为中心1000米范围内搜索
        }
        poiSearch.searchPOIAsyn();//异步


    }

    @Override
    protected void onDestroy() {
        // Stops the client held now; startLocation has already destroyed any earlier one.
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only rcode 1000 goes down the result path; any other code is shown in a toast.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results for a superseded query change nothing on screen.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        System.out.println("定位:搜索有结果");
                        // Clearing removes every marker, the location marker included, so it is
                        // added again below from locationMarkerOptions.
                        map.clear();// 清理之前的图标
                        PoiOverlay poiOverlay = new PoiOverlay(map, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                        if (locationMarkerOptions != null) {//再次添加定位得到的marker
                            map.addMarker(locationMarkerOptions);
                        }
                        mapList.setVisibility(View.VISIBLE);
                        noLocationText.setVisibility(View.GONE);
                        // The adapter is made on the first result and refilled through setData
                        // after that.
                        if (poiAdapter == null) {
                            poiAdapter = new PoiSearchAdapter(this, poiItems, keywordEmpty);
                            mapList.setAdapter(poiAdapter);
                        } else {
                            poiAdapter.setData(poiItems, keywordEmpty);
                        }

                    } else if (keywordEmpty) {
                        CustomToast.Instance.showDefaultToast("该城市未获取到周边数据, 请更改到当前所在城市");
                        noLocationText.setVisibility(View.VISIBLE);
                        mapList.setVisibility(View.GONE);
                    } else {
                        mapList.setVisibility(View.VISIBLE);
                        noLocationText.setVisibility(View.GONE);
                        if (poiAdapter == null) {
                            poiAdapter = new PoiSearchAdapter(this, poiItems, keywordEmpty);
                            mapList.setAdapter(poiAdapter);
                        } else {
                            poiAdapter.setData(poiItems, keywordEmpty);
                        }
                    }
                }
            } else {
                // A null result or query leaves poiItems from the last accepted search, so the
                // list is refilled with those items.
                CustomToast.Instance.showDefaultToast("对不起，没有搜索到相关数据！");
                mapList.setVisibility(View.VISIBLE);
                noLocationText.setVisibility(View.GONE);
                if (poiAdapter == null) {
                    poiAdapter = new PoiSearchAdapter(this, poiItems, keywordEmpty);
                    mapList.setAdapter(poiAdapter);
                } else {
                    poiAdapter.setData(poiItems, keywordEmpty);
                }
            }
        } else {
            CustomToast.Instance.showDefaultToast("对不起，搜索失败:" + rcode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {
        System.out.println("测试:17");
    }
}
