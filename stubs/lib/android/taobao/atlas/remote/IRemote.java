package android.taobao.atlas.remote;

/**
 * Stand-in for Atlas' IRemote: a class of this app that other bundles may load and call.
 */
public interface IRemote extends IRemoteTransactor {
}
