package app.translation;

/**
 * Generic Callback interface
 * to receive data, or error notifications
 */
public interface Callback<T> {
    void onSuccess(T data);
    /**
     * onError carries no cause, so callers cannot tell which step failed.
     */
    void onError();
}
