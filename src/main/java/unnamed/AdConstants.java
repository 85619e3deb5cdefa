/*
 * Holds the string keys the ad code uses for event names and event attributes, such as ad id,
 * info, source, type, position, scene and placement.
 */
package unnamed;

public class AdConstants {

    /**
     * None of these fields is final, so any code can reassign a key at runtime and every later
     * reader sees the new value.
     */
    public static String coreEventsKey = "core_events_cy";

    public static String activityStatusKey = "activity_ststus";

    public static String reservedKey = "";
    public static String spareKey = "";
    public static String extraKey = "";
    public static String auxKey = "";

    public static String isFirstShowKey = "is_first_show";
    public static String numberOfTimeKey = "number_of_time_nc";
    public static String adPlaceKey = "ad_place";

    public static String adShowEvent = "ad_show";
    public static String adIdKey = "ad_id";
    public static String adInfoKey = "ad_info";
    public static String adSourceKey = "ad_source";
    public static String adTypeKey = "ad_type";
    public static String positionIdKey = "position_id";
    public static String sceneIdKey = "scene_id";
    public static String placementIdKey = "placement_id";

}
