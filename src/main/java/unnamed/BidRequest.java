/*
 * JSON model of a bid request, serialized by fastjson under the short keys in each @JSONField,
 * such as id, at, imp and device, rather than the Java field names. A request nests one App, a
 * list of Impression entries and one Device, which holds a Geo. The classes hold no logic, so
 * callers fill the public fields directly. Fields marked @Nullable may be left null; unset int
 * fields serialize as 0.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidRequest {
    @JSONField(name = "id")
    public String requestId;
    @JSONField(name = "sdktoken")
    public String sdkToken;
    /**
     * The flag is an int, so it is written as a number and is 0 unless set.
     */
    @JSONField(name = "test")
    public int test;

    /**
     * The Java name auctionType maps to the key "at". It holds an int code and is 0 if unset.
     */
    @JSONField(name = "at")
    public int auctionType;

    @JSONField(name = "app")
    public App app;

    /**
     * Written as a JSON array under "imp". Each entry carries its own impression id and placement
     * id.
     */
    @JSONField(name = "imp")
    public List<Impression> impressions;

    @JSONField(name = "device")
    public Device device;

    public static class App
    {
        @JSONField(name = "bundle")
        public String bundle;
        @JSONField(name = "ver")
        public String version;

        @JSONField(name = "name")
        @Nullable
        public String name;

        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "orientation")
        public int orientation;
    }

    public static class Impression
    {

        @JSONField(name = "id")
        public String impressionId;
        @JSONField(name = "placementid")
        public String placementId;
        @JSONField(name = "displaymanager")
        public String displayManager;
        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;
        /**
         * Only the floor currency is modeled, as a string.
         */
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

    }

    public static class Device
    {
        @JSONField(name = "model")
        @Nullable
        public String model;//手机型号
        @JSONField(name = "make")
        @Nullable
        public String make;
        @JSONField(name = "brand")
        @Nullable
        public String brand;
        @JSONField(name = "osv")
        @Nullable
        public String osVersion;//系统版本
        @JSONField(name = "os")
        @Nullable
        public String os = StringResolver.lookup("");
        /**
         * w and h are separate from screenwidth and screenheight further down, and each pair must
         * be set on its own.
         */
        @JSONField(name = "w")
        public int width;
        @JSONField(name = "h")
        public int height;

        @JSONField(name = "language")
        @Nullable
        public String language;

        @JSONField(name = "ifa")
        public String ifa;//用户标识

        /**
         * Each identifier has both a raw field and an md5 field. This class does no hashing, so
         * callers supply both values.
         */
        @JSONField(name = "imeimd5")
        public String imeiMd5;//IMEI
        @JSONField(name = "imei")
        public String imei;//IMEI
        @JSONField(name = "oaidmd5")
        public String oaidMd5;
        @JSONField(name = "oaid")
        public String oaid;
        @JSONField(name = "dpidmd5")
        public String dpidMd5;
        @JSONField(name = "dpid")
        public String dpid;
        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "ip")
        public String ip;

        /**
         * Serialized under the literal key shown above, not under the name screenWidth.
         */
        @JSONField(name = "scrennwidth")
        public int screenWidth;//手机分辨率中的宽度
        @JSONField(name = "screenheight")
        public int screenHeight;
        @JSONField(name = "connectiontype")
        public int connectionType;//网络接入类型
        /**
         * The Java name carrier maps to the key mccmnc.
         */
        @JSONField(name = "mccmnc")
        @Nullable
        public String carrier;//运营商

        @JSONField(name = "ua")
        public String userAgent;
        @JSONField(name = "timezone")
        public String timezone;//用户时区


        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "devicetype")
        public int deviceType;


        /**
         * All three values are strings, so they are written as JSON strings rather than numbers.
         */
        public static class Geo {
            @JSONField(name = "lon")
            public String longitude;//用户经度
            @JSONField(name = "lat")
            public String latitude;//用户纬度
            @JSONField(name = "accuracy")
            public String accuracy;//精度
        }
    }

}
