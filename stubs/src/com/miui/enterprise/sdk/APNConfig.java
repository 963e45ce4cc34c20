// Stand-in for the MIUI enterprise SDK (com.miui.enterprise.sdk): the settings of one APN.
package com.miui.enterprise.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one APN, by column name as in the telephony carriers table (e.g. "name",
 * "apn", "mcc", "mnc", "type").
 */
public class APNConfig {

    public final Map<String, String> values = new HashMap<>();
}
