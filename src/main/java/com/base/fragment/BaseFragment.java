/*
 * Base fragment that inflates the subclass's layout, keeps it in root and runs initView on it
 * before returning it, then passes the framework's onViewCreated on to a no-argument hook once the
 * view is in place; toast shows a message using the fragment's context.
 */
package com.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {
    protected View root;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(getLayout(), container, false);
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
    }

    protected abstract int getLayout();

    protected abstract void initView(View root);
    protected abstract void onViewCreated();

    protected void toast(String text, boolean isLong) {
    Toast.makeText(getContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
