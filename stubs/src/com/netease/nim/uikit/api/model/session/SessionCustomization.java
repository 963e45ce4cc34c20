// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit.api.model.session): what the app adds to the session screens.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

/**
 * The input-panel actions a session screen shows beside its text input, in this order.
 */
public class SessionCustomization {

    public ArrayList<BaseAction> actions;
}
