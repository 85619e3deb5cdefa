package unnamed;

/**
 * 加载器上报统计的一环，广告源可包一层自己的上报
 */
public interface AdReporter {
}
