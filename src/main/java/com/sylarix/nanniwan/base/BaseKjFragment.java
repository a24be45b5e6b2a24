/*
 * KJFragment base that splits initData into onInit, onBindList and bindData, called in that order,
 * with bindData continuing to onBindLocalData; subclasses override these steps rather than
 * initData. Each lifecycle callback is passed to the superclass and logged under the subclass's
 * simple name. Once the activity is created it is stored as parentActivity and, when it implements
 * ParentCallback, also as callback. On each resume the optional network-error views are looked up
 * from fragmentRootView, and netFailure and netWork show or hide them.
 */
package com.sylarix.nanniwan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.utils.Logger;

public abstract class BaseKjFragment extends org.kymjs.kjframe.ui.KJFragment {
    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();



    /**
     * Held only for callers of setArgsNotFirst and getArgsNotFirst; nothing in this class reads
     * it.
     */
    protected Bundle argsNotFirst;

    protected boolean isDataLoaded = false;

    protected Activity parentActivity;
    public ParentCallback callback;
    protected RelativeLayout nomalneterror;
    protected LinearLayout specialneterror;


    @Override
    protected void initData() {
        super.initData();
        // onInit runs first so fields it creates, such as the loading dialog in
        // BaseHttpKjFragment, exist before lists and data are bound.
        onInit();
        onBindList();
        bindData();
    }

    protected void onInit() {

    }

    protected void onBindList() {

    }

    protected void bindData() {
        onBindLocalData();
    }

    protected void onBindLocalData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.e(TAG, "oncreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parentActivity = this.getActivity();
        // An activity that does not implement ParentCallback leaves callback unchanged, so it
        // stays null unless set through setCallback.
        if (parentActivity != null && parentActivity instanceof ParentCallback) {
            this.setCallback((ParentCallback) parentActivity);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.d(TAG, "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // findViewById returns null when the layout lacks these ids, which is why netFailure and
        // netWork check each view before changing it.
        nomalneterror = (RelativeLayout) fragmentRootView.findViewById(R.id.rl_normal_net_error);
        specialneterror = (LinearLayout) fragmentRootView.findViewById(R.id.ll_special_net_error);
        Logger.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestory view");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestory ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.d(TAG, "onDetach");
    }

    @Override
    public void onChange() {
        super.onChange();
        Logger.i(TAG, "on change");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.i(TAG, "onHiddenChanged");
    }

    public ParentCallback getCallback() {
        return callback;
    }

    public void setCallback(ParentCallback callback) {
        this.callback = callback;
    }

    public Bundle getArgsNotFirst() {
        return argsNotFirst;
    }

    public void setArgsNotFirst(Bundle args) {
        argsNotFirst = args;
    }

    /**
     * Shows whichever error views exist; netWork hides them again.
     */
    public void netFailure() {
        if (specialneterror != null) {
            specialneterror.setVisibility(View.VISIBLE);
        }
        if (nomalneterror != null) {
            nomalneterror.setVisibility(View.VISIBLE);
        }
    }

    public void netWork() {
        if (specialneterror != null) {
            specialneterror.setVisibility(View.GONE);
        }
        if (nomalneterror != null) {
            nomalneterror.setVisibility(View.GONE);
        }
    }

    /**
     * Declares no methods; an activity only has to implement it to be stored as callback.
     */
    public interface ParentCallback {

    }
}
