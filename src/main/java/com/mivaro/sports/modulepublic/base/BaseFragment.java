/*
 * Base fragment that builds its view through abstract hooks in a fixed order and turns lifecycle
 * events, user-visible hints and hidden changes into lazy-load callbacks. A page counts as visible
 * only when it is resumed, hinted visible and not hidden. updateLoadState fires onFragmentResume
 * once when a page becomes visible with no data loaded, and fires onFragmentPause when it stops
 * being visible. Hint and hidden changes are pushed down to child BaseFragments. One
 * HttpRequestClient, created in onCreate, is set up again for every request and delivers its
 * replies to resolveResultData or onRequestError.
 */
package com.mivaro.sports.modulepublic.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.pp.sports.utils.LogUtils;
import com.pp.sports.utils.NetworkUtils;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.common.CommonConstants;
import com.mivaro.sports.modulepublic.network.HttpRequestClient;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseFragment 实现懒加载
 */
public abstract class BaseFragment extends Fragment implements ICallBackData {

    protected String tag;
    /**
     * Null until addRequestTag first adds a tag.
     */
    protected List<String> requestTags;

    private String fragmentName;
    /**
     * If still empty on onResume, it is set to the class name.
     */
    private String statName;

    //懒加载
    /**
     * 最终数据是否在页面上展示的状态
     */
    private boolean dataLoaded = false;
    private boolean hidden = false;
    /**
     * True until the first onLoadData; passed on as its firstIn argument.
     */
    private boolean firstLoad = true;
    /**
     * Set only by onResume and onPause; it is the resumed part of isVisibleToUser.
     */
    private boolean resumed = false;
    //视图是否销毁
    private boolean viewDestroyed = false;

    private String extra = "";

    /**
     * Returns this for chaining, with an empty extra.
     */
    public BaseFragment withName(String name) {
        return this.withNameAndExtra(name, "");
    }

    public BaseFragment withNameAndExtra(String name, String extra) {
        this.fragmentName = name;
        this.extra = extra;
        return this;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    /**
     * Null until onCreate, so the request and execute methods must be called only after it.
     */
    private HttpRequestClient requestHelper;

    /**
     * The four short overloads differ only in the background flag and in whether extraVisible is
     * forwarded; each uses an empty url.
     */
    protected HttpRequestClient startRequest(IParams data) {
        return startRequest(data, "", false);
    }

    protected HttpRequestClient startRequest(IParams data, boolean extraVisible) {
        return startRequest(data, "", false, extraVisible);
    }

    protected HttpRequestClient startBackgroundRequest(IParams data) {
        return startRequest(data, "", true);
    }

    protected HttpRequestClient startBackgroundRequest(IParams data, boolean extraVisible) {
        return startRequest(data, "", true, extraVisible);
    }

    /**
     * Returns null, without touching the client, when the activity is not valid or there is no
     * network (a toast is shown in the second case), so callers must check for null. Otherwise it
     * returns the shared client, set up but not yet run.
     */
    protected HttpRequestClient startRequest(IParams data, String url, boolean background) {

        if (!ContextUtils.isActivityValid(getActivity())) {
            return null;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.circle_network_error);
            return null;
        }

        requestHelper.setBackgroundRequest(background);
        requestHelper.setHost(CommonConstants.DEFAULT_HOST);
        requestHelper.setParams(data);
        requestHelper.setUrl(url);
        return requestHelper;
    }

    /**
     * Same checks as the three-argument version, but extraVisible is passed to setParams.
     */
    protected HttpRequestClient startRequest(IParams data, String url, boolean background, boolean extraVisible) {

        if (!ContextUtils.isActivityValid(getActivity())) {
            return null;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.circle_network_error);
            return null;
        }

        requestHelper.setBackgroundRequest(background);
        requestHelper.setHost(CommonConstants.DEFAULT_HOST);
        requestHelper.setParams(data, extraVisible);
        requestHelper.setUrl(url);
        return requestHelper;
    }

    /**
     * Does nothing before onCreate.
     */
    public void setLoadingVisible(boolean isShow) {
        if (requestHelper != null) {
            requestHelper.setLoadingVisible(isShow);
        }
    }

    //======================================统计=============================================================>
    public void setStatName(String name) {
        statName = name;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags are reset here so an instance that goes through onCreate again starts the
        // lazy-load cycle afresh.
        dataLoaded = false;
        hidden = false;
        firstLoad = true;
        viewDestroyed = false;
        requestHelper = new HttpRequestClient(this, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hooks run in this order, so initExtra can rely on initData;
        // BasketballScheduleFragment starts its refresh in initExtra after initData has filled its
        // request param.
        View v = inflater.inflate(bindLayout(), container, false);
        initView(v);
        initData();
        initListeners();
        initExtra();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (TextUtils.isEmpty(statName)) {
                statName = getClass().getName();
            }
            // resumed is set before updateLoadState so isVisibleToUser can come out true.
            resumed = true;
            updateLoadState(true);
        } catch (Exception e) {
            // Any exception here is only logged, so onResume never fails.
            LogUtils.e("BaseActivity", "StatisticsProcessor error");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Cleared first so isVisibleToUser is false and the pause callback can fire.
            resumed = false;
            updateLoadState(false);
        } catch (Exception e) {
            LogUtils.e("BaseActivity", "StatisticsProcessor error");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset only in onCreate, so every load after the first view destruction receives true as
        // its second argument.
        viewDestroyed = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        propagateVisibility(isVisibleToUser);

    }

    /**
     * Updates this page, then walks the child fragments; getChildFragmentManager needs the
     * fragment to be added, hence the check. Each child still loads only if its own
     * isVisibleToUser holds.
     */
    private void propagateVisibility(boolean visible) {
        updateLoadState(visible);

        if (!isAdded()) {
            return;
        }
        List<Fragment> list = getChildFragmentManager().getFragments();
        if (list != null) {
            for (Fragment fragment : list) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).propagateVisibility(visible);
                }
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setHidden(hidden);

    }

    public void setHidden(boolean hidden) {
        // Children receive the same hidden value and store it in their own field.
        this.hidden = hidden;
        updateLoadState(!hidden);
        if (!isAdded()) {
            return;
        }
        List<Fragment> list = getChildFragmentManager().getFragments();
        if (list != null) {
            for (Fragment fragment : list) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).setHidden(hidden);
                }
            }
        }
    }

    /**
     * Calls while already loaded and staying visible do nothing, so onFragmentResume fires once
     * per visible period. For example, onResume with the hint false loads nothing; a later
     * setUserVisibleHint(true) gives onLoadData(true, false) the first time.
     */
    private void updateLoadState(boolean toVisible) {
        if (dataLoaded) {
            // The visibility check is repeated so a stale invisible signal does nothing while the
            // page is still resumed, hinted visible and not hidden.
            if (!toVisible && !isVisibleToUser()) {
                onUserInvisible();
                dataLoaded = false;
            }

        } else if (toVisible) {
            boolean userVisible = isVisibleToUser();
            if (userVisible) {
                onLoadData(firstLoad, viewDestroyed);
                dataLoaded = true;
                firstLoad = false;
            }
        }

    }


    public boolean isVisibleToUser() {
        return isPageResumed() && getUserVisibleHint() && !hidden;
    }

    /**
     * Unlike isVisibleToUser, this ignores the user-visible hint.
     */
    public boolean isActive() {
        return isPageResumed() && !hidden;
    }

    private boolean isPageResumed() {
        return resumed;
    }

    /**
     * firstLoad and viewDestroyed reach onFragmentResume as isFirst and reuseView.
     */
    protected void onLoadData(boolean firstIn, boolean firstResume) {
        onFragmentResume(firstIn, firstResume);
    }

    protected void onUserInvisible() {
        onFragmentPause();
    }

    /**
     * The page became visible: isFirst on its first showing, reuseView when its view was rebuilt.
     */
    protected void onFragmentResume(boolean isFirst, boolean reuseView) {
    }

    protected void onFragmentPause() {
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    protected LoadingDialog showLoadingDialog() {
        // The dialog can be cancelled, and the back key dismisses it; the listener returns false,
        // so the key event still goes on. Keep the returned dialog for dismissLoadingDialog.
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        dialog.setMessage("");
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                //监听BACK键，点击BACK键时关闭加载框
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        return dialog;
    }

    protected void dismissLoadingDialog(LoadingDialog dialog) {
        // Safe to call with null or with a dialog already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void addRequestTag(String tag) {
        if (requestTags == null) {
            requestTags = new ArrayList<>();
        }
        requestTags.add(tag);

    }

    protected abstract void initView(View rootView);

    protected abstract int bindLayout();

    protected abstract void initData();

    protected void initListeners() {
    }

    protected void initExtra() {
    }

    /**
     * Sends the request; the answer comes to resolveResultData or onRequestError.
     */
    protected void taskDataParam(IParams params) {
        // Runs the shared client, which needs onCreate to have run.
        requestHelper.execute(params);
    }

    //数据解析结果接口
    public void resolveResultData(IResult data) {

    }

    //网络请求错误接口
    public void onRequestError(VolleyError error) {

    }


}
