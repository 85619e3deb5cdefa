package unnamed;

/**
 * Abstract base whose subclasses supply a Throwable when asked.
 */
public abstract class ErrorSupplier {
    protected ErrorSupplier() {
    }

    protected abstract Throwable getThrowable() ;
}
