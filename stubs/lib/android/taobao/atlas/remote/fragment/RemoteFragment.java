package android.taobao.atlas.remote.fragment;

import android.support.v4.app.Fragment;
import android.taobao.atlas.remote.IRemoteTransactor;

/**
 * Stand-in for Atlas' RemoteFragment: a fragment of another bundle, reached through call(...).
 * RemoteFactory never hands one out here.
 */
public abstract class RemoteFragment extends Fragment implements IRemoteTransactor {
}
