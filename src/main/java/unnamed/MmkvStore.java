/*
 * Returns the MMKV instance for a store id through MMKVUtils.
 */
package unnamed;

import com.telmeno.core.base.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;

public class MmkvStore {
    public static MMKV getMmkv(String storeId) {
       return MMKVUtils.mmkvWithID(storeId);
    }
}
