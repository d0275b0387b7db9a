package app.callback;

/**
 * Fonksiyonel arayüz: dönen sonucu işlemek için kullanılır.
 */
@FunctionalInterface
public interface ResultCallback<R> {
    /**
     * Receives a produced result of type R; being the only abstract method, it can be supplied as
     * a lambda.
     */
    void call(R result);
}
