/*
 * Check-in screen that shows the device on a map and offers three check-in buttons: start of work,
 * end of work and outside. onCreate prepares the map and location client, asks for location
 * permission and requests the button state from the presenter. returnCheckWorkButton stores the
 * scheduled start and end times and enables and colours each button. A click may show a confirm
 * dialog first, then submitCheckWork posts the device id and the latest fix. returnCheckWork
 * refreshes the buttons afterwards. Location fixes from the client keep currentLatLng and the
 * marker current, and a check-in is refused until the first fix arrives.
 */
package com.belralin.constructer2.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.flyco.roundview.RoundRelativeLayout;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.CheckButtonBean;
import com.belralin.constructer2.bean.CheckWorkReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.MyCheckWorkContract;
import com.belralin.constructer2.mvp.model.MyCheckWorkModel;
import com.belralin.constructer2.mvp.presenter.MyCheckWorkPresenter;
import com.ixmenex.common.commonutils.LogUtils;
import com.ixmenex.common.commonutils.SystemUtils;
import com.ixmenex.common.commonutils.TimeUtil;
import com.ixmenex.common.commonwidget.NormalTitleBar;
import com.ixmenex.common.commonwidget.dialog.CommonDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission-annotated methods below are reached through CheckWorkLocationPermission rather
 * than called directly.
 */
@RuntimePermissions
public class MyCheckWorkActivity extends MyActivity<MyCheckWorkPresenter, MyCheckWorkModel> implements AMapLocationListener, MyCheckWorkContract.View {

    /**
     * Filled by MyCheckWorkActivity$$ViewBinder and set to null again on unbind.
     */
    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    @Bind(R.id.mMapView)
    MapView mMapView;
    @Bind(R.id.rrl_goon_check_work)
    RoundRelativeLayout rrl_goon_check_work;
    @Bind(R.id.rrl_gooff_check_work)
    RoundRelativeLayout rrl_gooff_check_work;
    @Bind(R.id.rrl_outside_check_work)
    RoundRelativeLayout rrl_outside_check_work;

    private AMap aMap;
    private Marker locationMarker;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Last successful fix from onLocationChanged; null until the first fix, and submitCheckWork
     * refuses to send while it is null.
     */
    private LatLng currentLatLng;
    /**
     * Target of the camera after each move finishes, written by the camera listener in initMap.
     */
    private LatLng cameraLatLng;
    /**
     * Lets only the first fix after each permission grant move the camera; later fixes move just
     * the marker, so the user's panning is not undone every 2000 ms.
     */
    private boolean hasCenteredOnLocation = false;

    /**
     * Time-of-day strings from the button info; while empty or null, the matching button's click
     * does nothing.
     */
    private String goonTime;
    private String gooffTime;

    @OnClick({R.id.rrl_goon_check_work, R.id.rrl_gooff_check_work,R.id.rrl_outside_check_work, R.id.iv_location_toggle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rrl_goon_check_work:
                // Buttons start disabled, and this return also covers a click before the times
                // have loaded.
                if (TextUtils.isEmpty(goonTime)) return;
                // Today's date plus the stored time is parsed with TimeUtil.dateFormat; for
                // example, if the start parses to 09:00 today and the clock reads 09:05, the value
                // is below now and the late warning shows, while at 08:55 the check-in is sent at
                // once.
                long goonTimeMills = TimeUtil.getDatelongMills(TimeUtil.dateFormat, TimeUtil.getCurrentDay() + " " + goonTime);
                if (goonTimeMills < System.currentTimeMillis()) {
                    //已过了上班打卡时间
                    new CommonDialog().setContentText("已过上班打卡时间，现在打卡将被视为迟到哦")
                            .setConfirmText("仍然打卡")
                            .setCancelableOnBack(false)
                            .setConfirmListener(new CommonDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    submitCheckWork();
                                }
                            }).show(getSupportFragmentManager(), "goonDialog");
                } else {
                    submitCheckWork();
                }
                break;
            case R.id.rrl_gooff_check_work:
                if (TextUtils.isEmpty(gooffTime)) return;
                long gooffTimeMills = TimeUtil.getDatelongMills(TimeUtil.dateFormat, TimeUtil.getCurrentDay() + " " + gooffTime);
                // The comparison is reversed from the start-of-work case: a check-out before the
                // end time triggers the early-leave warning.
                if (gooffTimeMills > System.currentTimeMillis()) {
                    //还未到下班打卡时间
                    new CommonDialog().setContentText("还未到下班打卡时间，现在打卡将被视为早退哦")
                            .setConfirmText("仍然打卡")
                            .setCancelableOnBack(false)
                            .setConfirmListener(new CommonDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    submitCheckWork();
                                }
                            }).show(getSupportFragmentManager(), "gooffDialog");
                } else {
                    submitCheckWork();
                }
                break;
            case R.id.rrl_outside_check_work:
                // An outside check-in ignores the schedule and always asks for confirmation.
                new CommonDialog().setContentText("确定现在外出打卡？")
                        .setCancelableOnBack(false)
                        .setConfirmListener(new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitCheckWork();
                            }
                        }).show(getSupportFragmentManager(), "outsideDialog");
                break;
            case R.id.iv_location_toggle: {
                moveToCurrentLocation();
            }
            break;
        }
    }

    /**
     * The result arrives asynchronously in returnCheckWork.
     */
    private void submitCheckWork() {
        if (currentLatLng == null) {
            showShortToast("未获取到当前位置，请先定位");
            return;
        }
        // String concatenation gives Double.toString output, so a latitude of 31.2304 is sent as
        // "31.2304".
        CheckWorkReqBean checkWorkReqBean = new CheckWorkReqBean(SystemUtils.getUdid(this), currentLatLng.latitude + "", currentLatLng.longitude + "");
        mPresenter.postCheckWorkReq(checkWorkReqBean);
    }

    /**
     * Prefers the client's last known location, then the last fix received here, and only with
     * neither asks for permission again; each move uses zoom level 14.
     */
    private void moveToCurrentLocation() {
        AMapLocation aMapLocation = locationClient.getLastKnownLocation();
        if (aMapLocation != null) {
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        } else {
            if (currentLatLng != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 14));
            } else {
                // If permission is granted, onLocationPermissionGranted restarts location and
                // resets centering, so the next fix recentres the map.
                CheckWorkLocationPermission.requestLocationPermission(this);
            }
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initViews() {
        initTitleBar();
        // Buttons stay disabled until returnCheckWorkButton enables them from the server's state.
        rrl_goon_check_work.setEnabled(false);
        rrl_gooff_check_work.setEnabled(false);
        rrl_outside_check_work.setEnabled(false);
    }

    private void initTitleBar() {
        titleBar.setTitleText("考勤打卡");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view needs the activity's lifecycle calls; onCreate is forwarded before initMap
        // reads the map.
        if (mMapView != null) mMapView.onCreate(savedInstanceState);
        initMap();
        // The client and option must exist before the permission request. The helper may call
        // onLocationPermissionGranted at once when permission is already held, and that method uses both.
        initLocation();
        CheckWorkLocationPermission.requestLocationPermission(this);
        // Runs in parallel with the permission request; the buttons can become enabled before any
        // fix arrives, and submitCheckWork guards that case.
        requestCheckWorkButton();
    }

    /**
     * Only creates and configures the client with this activity as listener; fixes start only
     * after onLocationPermissionGranted calls startLocation.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
    }

    /**
     * Locates continuously every 2000 ms, so the marker keeps following the device. Before
     * starting, onLocationPermissionGranted rewrites these settings through updateLocationOption, so the
     * started client never asks for an address.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        //高精度定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否优先返回GPS定位结果
        option.setGpsFirst(false);
        //设置发送定位请求的时间间隔
        option.setInterval(2000);
        //设置是否返回地址信息
        option.setNeedAddress(true);
        //设置是否只定位一次
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        //单位是毫秒
        option.setHttpTimeOut(30000);
        //设置定位协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        option.setSensorEnable(false);
        //设置是否开启wifi扫描
        option.setWifiScan(true);
        //设置是否使用缓存定位
        option.setLocationCacheEnable(false);

        return option;
    }


    private void initMap() {
        if (aMap == null) {
            // The map is fetched once and reused by every later camera and marker call.
            aMap = mMapView.getMap();
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoLeftMargin(-200);
        uiSettings.setLogoBottomMargin(-200);

        // Anchored at its centre so the icon's middle sits on the fix; the marker has no real
        // position until onLocationChanged sets one.
        locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location))
                        .period(50));
        locationMarker.setZIndex(0);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //移动完后触发
                cameraLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);

            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }
        });
        //地图加载完成回调接口
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the superclass, and location is released after it.
        if (mMapView != null) mMapView.onDestroy();
        super.onDestroy();
        releaseLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of zero marks a usable fix; any other fix is only logged and leaves
            // currentLatLng and the marker as they were.
            if (aMapLocation.getErrorCode() == 0) {
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // With the 2000 ms interval, the marker follows the device at that rate.
                locationMarker.setPosition(currentLatLng);
                if (!hasCenteredOnLocation) {
                    hasCenteredOnLocation = true;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 14));
                }
            } else {
                //输出错误码和错误信息
                LogUtils.loge("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    @NeedsPermission({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    })
    void onLocationPermissionGranted() {
        // Reset so the first fix after a new or repeated grant recentres the camera.
        hasCenteredOnLocation = false;
        updateLocationOption();
        // The modified option is applied to the client again, so the settings from
        // updateLocationOption are in force when startLocation begins the periodic calls to
        // onLocationChanged.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    /**
     * Writes the same values as createLocationOption except that address lookup is turned off.
     */
    private void updateLocationOption() {
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(false);
        //设置发送定位请求的时间间隔
        locationOption.setInterval(2000);
        //设置是否返回地址信息
        locationOption.setNeedAddress(false);
        //设置是否只定位一次
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        //单位是毫秒
        locationOption.setHttpTimeOut(30000);
        //设置定位协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        locationOption.setSensorEnable(false);
        //设置是否开启wifi扫描
        locationOption.setWifiScan(true);
        //设置是否使用缓存定位
        locationOption.setLocationCacheEnable(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated helper then calls onLocationPermissionGranted or one of the denial callbacks.
        CheckWorkLocationPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    })
    void showLocationRationale(final PermissionRequest request) {
        // The dialog cannot be dismissed without a choice, so the request is always either
        // continued or cancelled.
        new AlertDialog.Builder(this)
                .setMessage("是否申请定位权限？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @OnPermissionDenied({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    })
    void onLocationPermissionDenied() {
        // Location never starts here, so currentLatLng stays null and check-ins are refused; the
        // location toggle can ask again.
        showShortToast("定位权限已被拒绝，请到系统设置-应用里开启");
    }

    @OnNeverAskAgain({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    })
    void onLocationPermissionNeverAsk() {
        showShortToast("定位权限已被拒绝，下次不在询问");
    }



    /**
     * 销毁定位
     */
    private void releaseLocation() {
        // The null check makes a second call do nothing, and clearing both fields drops the
        // released client.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    @Override
    public void returnCheckWorkButton(CheckButtonBean checkButtonBean) {
        // A null bean or a missing button list changes nothing, so the buttons keep their current
        // state.
        if(checkButtonBean != null && checkButtonBean.checkButton != null) {
            // When info is missing, the previously stored times are kept.
            if(checkButtonBean.info != null) {
                goonTime = checkButtonBean.info.workTime;
                gooffTime = checkButtonBean.info.closTime;
            }
            for(CheckButtonBean.CheckBean bean : checkButtonBean.checkButton) {
                String type = bean.buttonType;
                // Type "1" is start of work, "2" end of work and "3" outside; other values match
                // no case and are ignored.
                switch (type) {
                    case "1": //上班
                        // The background colour and the clickable state both follow isEnable, so a
                        // disabled button also looks disabled.
                        rrl_goon_check_work.getDelegate().setBackgroundColor(getResources().getColor(bean.isEnable ? R.color.green : R.color.common_disable));
                        rrl_goon_check_work.setEnabled(bean.isEnable);
                        break;
                    case "2": //下班
                        rrl_gooff_check_work.getDelegate().setBackgroundColor(getResources().getColor(bean.isEnable ? R.color.common_blue : R.color.common_disable));
                        rrl_gooff_check_work.setEnabled(bean.isEnable);
                        break;
                    case "3":
                        rrl_outside_check_work.getDelegate().setBackgroundColor(getResources().getColor(bean.isEnable ? R.color.orange : R.color.common_disable));
                        rrl_outside_check_work.setEnabled(bean.isEnable);
                        break;
                }
            }
        }
    }

    @Override
    public void returnCheckWork(SimpleBean simpleBean) {
        //打卡完成事件
        showShortToast("打卡成功");
        // Only the callback itself matters here; the bean's content is not read, and the buttons
        // are fetched again to show the state after the check-in.
        requestCheckWorkButton();
    }

    private void requestCheckWorkButton() {
        // Asynchronous; the answer is delivered to returnCheckWorkButton.
        mPresenter.getCheckWorkButtonReq();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_check_work;
    }
}
