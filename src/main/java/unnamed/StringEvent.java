package unnamed;

import com.telmeno.core.base.common.BaseEvent;

/**
 * <p>
 *   自定义String类型Event，一个参数的通知事件可以直接用该类型
 * </p>
 */

public class StringEvent extends BaseEvent<String> {


}
