/*
 * Getters only: both fields stay null until something fills them, so callers must handle a null
 * event name or a null property list.
 */
package com.xmile.hongbao.data;

import java.util.List;

/**
 * One entry of the remote config's event filter: the event, and the properties to drop from it
 * (none: the whole event is dropped).
 */
public class DadianPointBean {
    private String eventName;
    private List<String> eventProp;

    public String getEventName() {
        return eventName;
    }

    public List<String> getEventProp() {
        return eventProp;
    }
}
