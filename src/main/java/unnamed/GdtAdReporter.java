/*
 * Wraps another AdReporter for the Gdt loaders and holds it in wrapped.
 */
package unnamed;

/**
 * 优量汇加载器包在原上报外的一层
 */
public class GdtAdReporter implements AdReporter {
    final AdReporter wrapped;

    public GdtAdReporter(AdReporter wrapped) {
        this.wrapped = wrapped;
    }
}
