/*
 * Data model for a bid request that fastjson writes as JSON, with each field under the key its
 * JSONField annotation gives. The top level holds the request ID, currencies, impressions, app,
 * device and extension, and the nested classes describe each part.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GdtBidRequest {
    @JSONField(name = "id")
    public String id;
    /**
     * fastjson leaves null fields out of its output by default, so an unset list produces no cur
     * key.
     */
    @JSONField(name = "cur")
    @Nullable
    public List<String> cur;
    @JSONField(name = "imp")
    public List<Impression> imp;
    @JSONField(name = "app")
    public App app;
    @JSONField(name = "device")
    public Device device;
    @JSONField(name = "ext")
    public BidExt ext;
    public static class Impression{
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "tagid")
        public String tagId;
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        @JSONField(name = "video")
        @Nullable
        public Video video;
        /**
         * Width and height are primitives, so they are written as 0 when unset, while the boxed
         * durations can stay null and are then omitted.
         */
        public static class Video{
            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;
            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;

        }
    }




    public static class App{
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "name")
        @Nullable
        public String name;
        @JSONField(name = "bundle")
        public String bundle;
    }
    public static class Device{
        @JSONField(name = "geo")
        @Nullable
        public Geo geo;
        @JSONField(name = "ext")
        public DeviceExt ext;
        @JSONField(name = "ifa")
        public String ifa;
        @JSONField(name = "language")
        @Nullable
        public String language;
        /**
         * Primitive, so 0 is sent when the caller sets nothing.
         */
        @JSONField(name = "connectiontype")
        public int connectionType;
        @JSONField(name = "make")
        @Nullable
        public String make;
        @JSONField(name = "model")
        @Nullable
        public String model;
        @JSONField(name = "osv")
        @Nullable
        public String osVersion;
        /**
         * The only field with an initializer, so os is filled even when the caller never sets it.
         */
        @JSONField(name = "os")
        @Nullable
        public String os=StringFog.decrypt("");
        @JSONField(name = "w")
        public int width;
        @JSONField(name = "h")
        public int height;
        @JSONField(name = "ip")
        public String ip;
        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;
        @JSONField(name = "ipv6")
        public String ipv6;
        @JSONField(name = "didmd5")
        public String didMd5;
        @JSONField(name = "ua")
        public String userAgent;
        public static class DeviceExt{
            @JSONField(name = "oaid")
            public String oaid;
            @JSONField(name = "android_id")
            public String androidId;
            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }
        public static class Geo{
            @JSONField(name = "country")
            public String country;
            /**
             * Coordinates are kept as strings, not numbers.
             */
            @JSONField(name = "lat")
            public String lat;
            /**
             * Java cannot name a field long, so the field is called lon and the annotation
             * supplies the JSON key.
             */
            @JSONField(name = "long")
            public String lon;
        }
    }

    public static class BidExt{
        @JSONField(name = "buyer_id")
        public String buyerId;
        @JSONField(name = "opensdk_ver")
        @Nullable
        public String openSdkVersion;
        /**
         * These flags are boxed, so an unknown state stays null and is left out, whereas a
         * primitive would always write false.
         */
        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;
        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportH265;
        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportSplashZoomout;
    }
}
