/*
 * Callback run when a tip dialog passed to TipsHelper.show is dismissed.
 */
package utils.Tips.Interface;

public interface ITips{
    void tipsCloseCallback();
}
