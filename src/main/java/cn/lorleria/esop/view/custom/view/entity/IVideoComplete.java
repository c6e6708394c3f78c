/*
 * Callback interface with a single no-argument method, VideoComplete.
 */
package cn.lorleria.esop.view.custom.view.entity;

public interface IVideoComplete {
    void VideoComplete();
}
