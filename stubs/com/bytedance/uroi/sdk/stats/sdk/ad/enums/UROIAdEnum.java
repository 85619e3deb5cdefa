// Stand-in for the CSJ (Pangle) UROI statistics SDK, a vendor AAR that can't be had here: its ad enums.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum Operate { ad_show, ad_click }

    public enum ADN { bytedance_pangle, gdt, baidu, other }

    public enum UnionType { unknown_price, waterfall_target }
}
