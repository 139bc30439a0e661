/*
 * Stand-in for the object storage SDK's progress value.
 */
package com.obs.services.model;

public interface ProgressStatus {
    int getTransferPercentage();
}
