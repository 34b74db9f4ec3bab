/*
 * Declares a Binder-style control interface (it extends IInterface) for remote video playback. It
 * covers registering listeners and a callback, mute and volume state, play and stop, loading a
 * path with a wrapped listener, and reading the title and items.
 */
package app.ads4;

import android.os.IInterface;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteVideoControl extends IInterface {

	void setEventListener(EventListener listener);

	void notifyEvent(IObjectWrapper imageWrapper, String eventType);

	String getTitle();

	void setAdUnitId(String adUnitId);

	boolean isMuted();

	void stop();

	void loadUrl(String path, IObjectWrapper listener);

	void setMuted(boolean value);

	void setPath(String path);

	float getVolume();

	void setCallback(Callback callback);

	void setVolume(float value);

	void setVideoListener(VideoListener listener);

	void play();

	List<Item> getItems();
}
