/*
 * Base view contract for presenters, which report errors to the screen through showErrorMsg.
 */
package com.renleren.lpdz;

/**
 * @Package com.renleren.lpdz
 */

public interface BaseView {

    void showErrorMsg(String errorMsg);
}
