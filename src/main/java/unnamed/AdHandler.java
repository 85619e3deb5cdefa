package unnamed;

/**
 * 加载器处理广告事件的一环，广告源可包一层自己的处理
 */
public interface AdHandler {
}
