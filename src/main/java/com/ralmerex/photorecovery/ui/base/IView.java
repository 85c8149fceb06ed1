package com.ralmerex.photorecovery.ui.base;

/**
 * @Description: I View
 */
public interface IView {
    // empty interface
}
