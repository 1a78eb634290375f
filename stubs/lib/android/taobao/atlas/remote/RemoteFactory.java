package android.taobao.atlas.remote;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Atlas' RemoteFactory, which loads a piece of another bundle. No bundle host runs
 * here, so every request fails at once.
 */
public class RemoteFactory {

    public static <T extends IRemoteTransactor> void requestRemote(Class<T> remoteClass, Activity activity,
                                                                   Intent intent, OnRemoteStateListener<T> listener) {
        listener.onFailed("no remote bundle host for " + intent.getAction());
    }

    public interface OnRemoteStateListener<T> {
        void onRemotePrepared(T remote);

        void onFailed(String errorReason);
    }
}
