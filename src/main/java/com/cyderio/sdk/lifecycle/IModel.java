/*
 * Model contract with a single onDestroy hook for teardown.
 */
package com.cyderio.sdk.lifecycle;

public interface IModel {

    void onDestroy();
}
