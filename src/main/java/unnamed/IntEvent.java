/*
 * Event whose payload is a single int, boxed as an Integer for BaseEvent.
 */
package unnamed;

import com.telmeno.core.base.common.BaseEvent;

public class IntEvent extends BaseEvent<Integer> {
    public IntEvent(int data) {
        super(data);
    }
}
