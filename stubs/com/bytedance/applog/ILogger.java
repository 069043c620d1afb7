/*
 * Small working replacement for ByteDance's AppLog SDK (com.bytedance.applog), which no registry
 * serves: the logger that the app hands in.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String s, Throwable throwable);
}
