/*
 * Extends the player so that finishing playback notifies an IVideoComplete listener, and wraps
 * starting and releasing in synchronized methods. setVideoComplete must be called before any
 * playback ends, since onCompletion calls the listener directly. releaseAllVideo calls the static
 * Jzvd.releaseAllVideos rather than acting on this instance alone.
 */
package cn.lorleria.esop.view.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.lorleria.esop.view.custom.view.entity.IVideoComplete;

public class jzvdVideo extends JzvdStd {

    private IVideoComplete videoComplete;

    public jzvdVideo(Context context) {
        super(context);
    }

    public jzvdVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        videoComplete.VideoComplete();
    }

    public void setVideoComplete(IVideoComplete completeInterface){
        videoComplete = completeInterface;
    }

    public synchronized void playVideo(){
        this.startVideo();
    }

    public synchronized void releaseAllVideo(){
        Jzvd.releaseAllVideos();
    }
}
