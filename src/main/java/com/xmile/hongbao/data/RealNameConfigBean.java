/*
 * Plain getters over three fields. onoff is a boxed Integer, so it is null when unset, and
 * comparing it with 1 needs a null check first.
 */
package com.xmile.hongbao.data;

/**
 * One entry of the config's Real_Name list: the real-name gate is on (onoff 1) for this version and channel.
 */
public class RealNameConfigBean {
    private String version;
    private Integer onoff;
    private String channel;

    public String getVersion() {
        return version;
    }

    public Integer getOnoff() {
        return onoff;
    }

    public String getChannel() {
        return channel;
    }
}
