/*
 * Stand-in for the object storage SDK's progress callback.
 */
package com.obs.services.model;

public interface ProgressListener {
    void progressChanged(ProgressStatus status);
}
