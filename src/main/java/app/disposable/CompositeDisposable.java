/*
 * Collects disposables so they can be released together. The set is guarded by the object's own
 * monitor and by a volatile disposed flag that is checked both before and after taking the lock.
 * Once dispose has run, the container stays closed: later adds dispose the incoming item at once
 * and return false, and deletions report false. Disposal swaps the set out under the lock and
 * disposes its members outside it, so a member's dispose never runs while the lock is held.
 */
package app.disposable;

import rxutil.ExceptionHelper;
import rxutil.OpenHashSet;

import java.util.ArrayList;
import java.util.List;

import exceptions.CompositeException;

import disposables.DisposableContainer;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created on the first successful add and set back to null when the container is disposed.
     */
    public OpenHashSet<Disposable> resources;
    /**
     * Volatile so the unlocked fast-path checks see a dispose done on another thread; it only ever
     * changes from false to true.
     */
    public volatile boolean disposed;

    @Override
    public boolean add(Disposable disposable) {
        // A rejected item is not left live: when the container is already disposed, the item is
        // disposed here before false is returned.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = resources;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        resources = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        // Disposes the item only when it was actually found and removed, so removing an item that
        // was never added leaves it untouched.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        // The null check comes before the disposed check, so null is rejected even on a disposed
        // container.
        if (disposable == null) {
            throw new NullPointerException("Disposable item is null");
        }
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = resources;
                    if (set != null) {
                        // Reads the set's backing array and mask directly and probes them here,
                        // rather than going through a set method.
                        Object[] keys = set.d;
                        int mask = set.a;
                        // Linear probing from the slot the set's hash spreading picks.
                        int hash = disposable.hashCode() * -1640531527;
                        int pos = (hash ^ hash >>> 16) & mask;
                        Object obj = keys[pos];
                        if (obj != null) {
                            while (!obj.equals(disposable)) {
                                // Steps to the next slot and wraps with the mask; with mask 15,
                                // slot 15 is followed by slot 0. Hitting a null slot ends the
                                // chain, which means the item is absent.
                                pos = pos + 1 & mask;
                                obj = keys[pos];
                                if (obj == null) {
                                    return false;
                                }
                            }
                            // Hands the found slot, together with the same mask and array, to
                            // set.b to drop that entry.
                            set.b(pos, mask, keys);
                            return true;
                        }
                    }
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        // The second check inside the lock lets only one caller claim the set, so concurrent calls
        // dispose each member at most once.
        if (!disposed) {
            OpenHashSet<Disposable> set = null;
            synchronized (this) {
                if (!disposed) {
                    disposed = true;
                    OpenHashSet<Disposable> current = resources;
                    resources = null;
                    set = current;
                }
            }
            if (set != null) {
                List list = null;
                // Walks the raw backing array. Empty slots are null and fail the instanceof check,
                // so only stored items are disposed.
                for (Object obj : set.d) {
                    if (obj instanceof Disposable) {
                        // A failure in one member does not stop the others: every error is
                        // collected, and each one is first passed to
                        // androidx.window.layout.c_2.Q0.
                        try {
                            ((Disposable) obj).dispose();
                        } catch (Throwable error) {
                            androidx.window.layout.c_2.Q0(error);
                            if (list == null) {
                                list = new ArrayList();
                            }
                            list.add(error);
                        }
                    }
                }
                if (list != null) {
                    // A single error is rethrown through ExceptionHelper.c, while two or more are
                    // wrapped together in a CompositeException.
                    if (list.size() == 1) {
                        throw ExceptionHelper.c((Throwable) list.get(0));
                    }
                    throw new CompositeException(list);
                }
            }
        }
    }
}
