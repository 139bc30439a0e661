/* Stand-in for the cn.miao device-binding library: listener for the bind result. */
package cn.miao.lib.listeners;

public interface WebBindResultListener {
    void setBindResult(int status);
}
