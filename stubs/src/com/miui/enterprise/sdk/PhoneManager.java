// Stand-in for the MIUI enterprise SDK (com.miui.enterprise.sdk): phone, SMS and data policies of an in-memory device.
package com.miui.enterprise.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Phone, SMS and cellular-data policies, kept in fields and read back by the getters. Every
 * setting exists once for the whole device (the calls without a slot) and once per SIM slot
 * (the calls with one); the SMS/call/cellular status is kept per (slot, SIM index).
 */
public class PhoneManager {

    /** The key of the settings made without a slot. */
    private static final int ALL_SLOTS = -1;

    private final Map<String, Integer> smsStatus = new HashMap<>();
    private final Map<String, Integer> phoneCallStatus = new HashMap<>();
    private final Map<String, Integer> cellularStatus = new HashMap<>();
    private final Map<Integer, Boolean> autoRecord = new HashMap<>();
    private final Map<Integer, List<String>> smsBlackList = new HashMap<>();
    private final Map<Integer, List<String>> smsWhiteList = new HashMap<>();
    private final Map<Integer, Integer> smsContactRestriction = new HashMap<>();
    private final Map<Integer, List<String>> callBlackList = new HashMap<>();
    private final Map<Integer, List<String>> callWhiteList = new HashMap<>();
    private final Map<Integer, Integer> callContactRestriction = new HashMap<>();

    private static String key(int slotId, int simIndex) {
        return slotId + ":" + simIndex;
    }

    private static <K, V> V get(Map<K, V> map, K key, V unset) {
        V value = map.get(key);
        return value == null ? unset : value;
    }

    private static List<String> copy(List<String> list) {
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    // SMS, phone call and cellular data: on/off status

    public void controlSMS(int flags) {
        smsStatus.put(key(ALL_SLOTS, ALL_SLOTS), flags);
    }

    public void controlSMS(int simIndex, int slotId, int optionValue) {
        smsStatus.put(key(slotId, simIndex), optionValue);
    }

    public int getSMSStatus() {
        return get(smsStatus, key(ALL_SLOTS, ALL_SLOTS), 0);
    }

    public int getSMSStatus(int slotId, int simIndex) {
        return get(smsStatus, key(slotId, simIndex), 0);
    }

    public void controlPhoneCall(int flags) {
        phoneCallStatus.put(key(ALL_SLOTS, ALL_SLOTS), flags);
    }

    public void controlPhoneCall(int simIndex, int slotId, int optionValue) {
        phoneCallStatus.put(key(slotId, simIndex), optionValue);
    }

    public int getPhoneCallStatus() {
        return get(phoneCallStatus, key(ALL_SLOTS, ALL_SLOTS), 0);
    }

    public int getPhoneCallStatus(int slotId, int simIndex) {
        return get(phoneCallStatus, key(slotId, simIndex), 0);
    }

    public void controlCellular(int flags) {
        cellularStatus.put(key(ALL_SLOTS, ALL_SLOTS), flags);
    }

    public void controlCellular(int simIndex, int slotId, int optionValue) {
        cellularStatus.put(key(slotId, simIndex), optionValue);
    }

    public int getCellularStatus() {
        return get(cellularStatus, key(ALL_SLOTS, ALL_SLOTS), 0);
    }

    public int getCellularStatus(int slotId, int simIndex) {
        return get(cellularStatus, key(slotId, simIndex), 0);
    }

    // call recording

    public void setPhoneCallAutoRecord(boolean enabled) {
        setPhoneCallAutoRecord(enabled, ALL_SLOTS);
    }

    public void setPhoneCallAutoRecord(boolean enabled, int slotId) {
        autoRecord.put(slotId, enabled);
    }

    public boolean isAutoRecordPhoneCall() {
        return isAutoRecordPhoneCall(ALL_SLOTS);
    }

    public boolean isAutoRecordPhoneCall(int slotId) {
        return Boolean.TRUE.equals(autoRecord.get(slotId));
    }

    // SMS black/white lists and contact restriction

    public void setSMSBlackList(List<String> list) {
        setSMSBlackList(list, ALL_SLOTS);
    }

    public void setSMSBlackList(List<String> list, int slotId) {
        smsBlackList.put(slotId, copy(list));
    }

    public List<String> getSMSBlackList() {
        return getSMSBlackList(ALL_SLOTS);
    }

    public List<String> getSMSBlackList(int slotId) {
        return copy(smsBlackList.get(slotId));
    }

    public void setSMSWhiteList(List<String> list) {
        setSMSWhiteList(list, ALL_SLOTS);
    }

    public void setSMSWhiteList(List<String> list, int slotId) {
        smsWhiteList.put(slotId, copy(list));
    }

    public List<String> getSMSWhiteList() {
        return getSMSWhiteList(ALL_SLOTS);
    }

    public List<String> getSMSWhiteList(int slotId) {
        return copy(smsWhiteList.get(slotId));
    }

    public void setSMSContactRestriction(int control) {
        setSMSContactRestriction(control, ALL_SLOTS);
    }

    public void setSMSContactRestriction(int control, int slotId) {
        smsContactRestriction.put(slotId, control);
    }

    public int getSMSContactRestriction() {
        return getSMSContactRestriction(ALL_SLOTS);
    }

    public int getSMSContactRestriction(int slotId) {
        return get(smsContactRestriction, slotId, 0);
    }

    // call black/white lists and contact restriction

    public void setCallBlackList(List<String> list) {
        setCallBlackList(list, ALL_SLOTS);
    }

    public void setCallBlackList(List<String> list, int slotId) {
        callBlackList.put(slotId, copy(list));
    }

    public List<String> getCallBlackList() {
        return getCallBlackList(ALL_SLOTS);
    }

    public List<String> getCallBlackList(int slotId) {
        return copy(callBlackList.get(slotId));
    }

    public void setCallWhiteList(List<String> list) {
        setCallWhiteList(list, ALL_SLOTS);
    }

    public void setCallWhiteList(List<String> list, int slotId) {
        callWhiteList.put(slotId, copy(list));
    }

    public List<String> getCallWhiteList() {
        return getCallWhiteList(ALL_SLOTS);
    }

    public List<String> getCallWhiteList(int slotId) {
        return copy(callWhiteList.get(slotId));
    }

    public void setCallContactRestriction(int control) {
        setCallContactRestriction(control, ALL_SLOTS);
    }

    public void setCallContactRestriction(int control, int slotId) {
        callContactRestriction.put(slotId, control);
    }

    public int getCallContactRestriction() {
        return getCallContactRestriction(ALL_SLOTS);
    }

    public int getCallContactRestriction(int slotId) {
        return get(callContactRestriction, slotId, 0);
    }
}
