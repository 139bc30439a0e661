/* Stand-in for the account kit's Task: the outcome of an asynchronous kit call (here: completed). */
package com.huawei.hmf.tasks;

/**
 * Only the getters exist here; the kit's Task also takes success, failure and completion
 * listeners.
 */
public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();
}
