/*
 * Removes the title bar and sets the window to full screen in the base activity's pre-content
 * hook, since a window feature must be requested before any content is set.
 */
package com.ralmerex.photorecovery.ui.base;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * This is activity for full screen
 */

public abstract class BaseFullScreenActivity extends BaseActivity {

    @Override
    protected void initBeforeSetContent(@Nullable Bundle savedInstanceState) {
        super.initBeforeSetContent(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
