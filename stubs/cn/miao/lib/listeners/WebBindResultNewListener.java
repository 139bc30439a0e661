/* Stand-in for the cn.miao device-binding library: listener for the bind result with the serial. */
package cn.miao.lib.listeners;

public interface WebBindResultNewListener {
    void setBindResult(int result, String device_sn);
}
