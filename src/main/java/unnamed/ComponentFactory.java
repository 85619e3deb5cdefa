package unnamed;

public interface ComponentFactory {
    /**
     * Return a subscriber info for the given class.
     */
    SubscriberInfo findService(Class<?> serviceClass);
}
