// Stand-in for the Baidu location SDK (com.baidu.lbsyun:BaiduMapSDK_Location), which no registry serves: a
// location fix. No fix is ever made in this build (the in-project BDLocationHelper reports an error instead).
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
