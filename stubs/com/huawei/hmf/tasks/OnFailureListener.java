// Stand-in for Huawei HMF tasks (not served): told the error of a task that failed.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
