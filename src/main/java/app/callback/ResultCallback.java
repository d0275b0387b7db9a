package app.callback;

import com.tonyodev.fetch2core.Func;

/**
 * Fonksiyonel arayüz: dönen sonucu işlemek için kullanılır.
 */
@FunctionalInterface
public interface ResultCallback<R> extends Func<R> {
    /**
     * Receives a produced result of type R; being the only abstract method, it can be supplied as
     * a lambda.
     */
    void call(R result);
}
