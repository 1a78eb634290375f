/*
 * Resume, pause, hiding and visibility hints rerun one check, which fires the hooks only when its
 * result flips and then rechecks child fragments; destroying the view rearms lazy init.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for Fragmentation's SupportFragment: a support Fragment that knows when it is visible
 * to the user (resumed, and neither it nor a parent hidden or off-page in a ViewPager). The first
 * time it becomes visible after its view was made, onLazyInitView runs; then onSupportVisible.
 */
public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;
    private Bundle mSavedInstanceState;
    private boolean mLazyInitDone;
    private boolean mSupportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any FragmentActivity is accepted here, while the library demands its support activity
        // and throws otherwise.
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    /**
     * Called once, the first time this fragment is visible after its view was created.
     */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLazyInitDone = false;
    }

    private void updateSupportVisible() {
        boolean visible = isResumed();
        for (Fragment f = this; f != null && visible; f = f.getParentFragment()) {
            visible = !f.isHidden() && f.getUserVisibleHint();
        }
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).updateSupportVisible();
            }
        }
    }
}
