// Stand-in for KJFrame (org.kymjs.kjframe): KJFragment, the fragment base (framework fragments).
// onCreateView inflates through inflaterView, binds the annotated fields, then runs initData;
// clicks of bound views go to widgetClick.
package org.kymjs.kjframe.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class KJFragment extends Fragment implements View.OnClickListener {

    protected View fragmentRootView;

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentRootView = inflaterView(inflater, container, savedInstanceState);
        AnnotateUtil.initBindView(this, fragmentRootView);
        initData();
        return fragmentRootView;
    }

    protected void initData() {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /** Called by hosts when the fragment's data should be refreshed. */
    public void onChange() {
    }
}
