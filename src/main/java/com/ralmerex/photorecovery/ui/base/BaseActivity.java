package com.ralmerex.photorecovery.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout from getActivityLayoutId, binds the ButterKnife views, then calls initialize.
 * The bound views are cleared in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeSetContent(savedInstanceState);
        setContentView(getActivityLayoutId());
        unbinder = ButterKnife.bind(this);
        initialize(savedInstanceState);
    }

    /**
     * Runs before setContentView, for window features that must be requested first.
     */
    protected void initBeforeSetContent(@Nullable Bundle savedInstanceState) {
    }

    protected abstract int getActivityLayoutId();

    protected abstract void initialize(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
