package android.taobao.atlas.remote;

import android.os.Bundle;

/**
 * Stand-in for Atlas' IRemoteTransactor: a piece of a remote bundle that answers named calls.
 */
public interface IRemoteTransactor {

    Bundle call(String commandName, Bundle args, IResponse callback);

    <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args);

    interface IResponse {
        void OnResponse(Bundle bundle);
    }
}
