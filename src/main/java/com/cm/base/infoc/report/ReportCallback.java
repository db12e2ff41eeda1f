/*
 * Tells a caller when a pass over the cached reports has ended.
 */
package com.cm.base.infoc.report;

public interface ReportCallback {
    void onFinish();
}
