// Stand-in for the Shumeng device-id SDK's cn.shuzilm.core.Listener (vendor AAR, not served).
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
