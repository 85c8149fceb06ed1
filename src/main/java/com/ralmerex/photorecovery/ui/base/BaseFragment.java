/*
 * Base fragment in which subclasses supply only a layout and a view setup hook. The base owns the
 * ButterKnife binding and ties it to the fragment's view lifecycle rather than the fragment's own.
 */
package com.ralmerex.photorecovery.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId, binds the ButterKnife views, then calls initializeViews. The bound views
 * are cleared in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so the subclass can already use its bound view fields.
        initializeViews(view, savedInstanceState);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initializeViews(View view, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
