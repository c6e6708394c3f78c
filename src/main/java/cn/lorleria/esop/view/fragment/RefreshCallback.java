package cn.lorleria.esop.view.fragment;

/**
 * 刷新回调
 */

interface RefreshCallback {
    /**
     * 刷新完成
     */
    void refreshFinish();
}
