/*
 * Wraps another AdHandler for the Gdt loaders and holds it in wrapped.
 */
package unnamed;

/**
 * 优量汇加载器包在原处理外的一层
 */
public class GdtAdHandler implements AdHandler {
    final AdHandler wrapped;

    public GdtAdHandler(AdHandler wrapped) {
        this.wrapped = wrapped;
    }
}
