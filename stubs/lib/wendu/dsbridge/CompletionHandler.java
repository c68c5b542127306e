// Stands in for DSBridge's CompletionHandler (wendu.dsbridge): answers a call from page script.
package wendu.dsbridge;

/**
 * This stub has no setProgressData, which DSBridge's handler has.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();
}
