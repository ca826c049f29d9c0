package at.gv.bmf.bmf2go.tools.camera;

import java.util.Objects;

/**
 * A wrapper for an {@link AutoCloseable} object that implements reference counting to track
 * when it
 * should be closed.
 */
public class RefCountedResource<T extends AutoCloseable> implements AutoCloseable {
    /**
     * The wrapped object.
     */
    private T resource;

    /**
     * The reference count; negative once the wrapped object has been closed.
     */
    private long refCount = 0;

    /**
     * Initialize the reference count as a reference count of 1 (for the caller of the
     * constructor).
     *
     * @param resource the object to wrap. Cannot be null.
     */
    public RefCountedResource(T resource) {
        // A null resource fails here, not on a later close.
        Objects.requireNonNull(resource);
        this.resource = resource;
    }

    /**
     * Return the resource.
     * <p>
     * This object must not be accessed after the caller of this function decrements the
     * reference
     * count below zero.
     * </p>
     *
     * @return the resource
     */
    public synchronized T get() {
        // Returns null once the count has dropped below zero and the resource is released.
        return resource;
    }

    /**
     * Decrement the reference count, closing the wrapped object if necessary.
     * <p>
     * If the count drops below zero, this wrapper's reference to the wrapped object will
     * be
     * discarded, and the resource will be closed via {@link AutoCloseable#close()}. The
     * discarded
     * object will *not* be available for re-acquisition via {@link #acquire()} once this
     * happens.
     * The same applies if this wrapper itself is closed via {@link #close()}.
     * </p>
     * <p>
     * After calling this method, this wrapper object must not be used again.
     * </p>
     */
    @Override
    public synchronized void close() {
        // A close after release is a no-op, so extra closes do not throw.
        if (refCount < 0) {
            return;
        }

        // The count starts at 0 for the creator's reference. Example: after two acquire calls the
        // count is 2, and three closes take it to 1, 0, then -1, which closes the resource.
        refCount--;
        if (refCount < 0) {
            try {
                // A checked exception from close is wrapped in a RuntimeException. The reference
                // is dropped in finally, so a failed close still counts as released and is never
                // retried.
                resource.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                resource = null;
            }
        }
    }

    /**
     * Acquire a reference to the wrapped object, preventing it from being closed until the
     * reference is subsequently discarded.
     * <p>
     * Once the reference is discarded via {@link #close()}, the acquired reference object
     * must
     * not be used again or a runtime exception will occur.
     * </p>
     *
     * @return the wrapped reference object retrieved via {@link #get()} or {@code null} if
     * there
     * was no resource wrapped by this object.
     */
    public synchronized T acquire() {
        // Once released, acquire returns null and does not revive the count.
        if (refCount < 0) {
            return null;
        }
        refCount++;
        return resource;
    }
}
