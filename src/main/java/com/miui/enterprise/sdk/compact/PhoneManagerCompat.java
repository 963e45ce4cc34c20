/*
 * Adapts PhoneManager calls for SMS, calls, cellular data, call recording, and the SMS and call
 * black, white and contact-restriction lists across SDK versions. Each method re-runs
 * VersionUtil.isMiui10Version. If it is true, the method calls the overload with fewer arguments,
 * dropping slot and option values; otherwise it forwards all arguments in the order given. A
 * single lazily created instance owns one PhoneManager built at construction.
 */
package com.miui.enterprise.sdk.compact;

import com.miui.enterprise.sdk.PhoneManager;

import java.util.List;

/**
 * 适配不同版本 Phone SDK的实现差异
 */
public class PhoneManagerCompat {
    /**
     * Shared instance, set once by getInstantce under the class lock.
     */
    private static PhoneManagerCompat sInstantce;
    private PhoneManager mPhoneManager;

    /**
     * Synchronized so that the null check and the assignment happen together; every later call
     * returns the same object.
     */
    public static synchronized PhoneManagerCompat getInstantce() {
        if (sInstantce == null) {
            sInstantce = new PhoneManagerCompat();
        }
        return sInstantce;
    }

    private PhoneManagerCompat() {
        // Created with new rather than fetched through a getInstance call as the APN wrapper does,
        // so this wrapper holds its own PhoneManager object.
        mPhoneManager = new PhoneManager();
    }

    /**
     * The argument order is simIndex, slotId, optionValue; when the version check is true only
     * simIndex is sent, so slotId and optionValue have no effect. Example: controlSMS(1, 0, 2)
     * becomes controlSMS(1) on that path.
     */
    public void controlSMS(int simIndex, int slotId, int optionValue) {
        if (VersionUtil.isMiui10Version()) {
            mPhoneManager.controlSMS(simIndex);
        }else {
            mPhoneManager.controlSMS(simIndex, slotId, optionValue);
        }
    }

    public void controlPhoneCall(int simIndex, int slotId, int optionValue) {
        if (VersionUtil.isMiui10Version()) {
            mPhoneManager.controlPhoneCall(simIndex);
        } else {
            mPhoneManager.controlPhoneCall(simIndex, slotId, optionValue);
        }
    }

    public void controlCellular(int simIndex, int slotId, int optionValue) {
        if (VersionUtil.isMiui10Version()) {
            mPhoneManager.controlCellular(simIndex);
        } else {
            mPhoneManager.controlCellular(simIndex, slotId, optionValue);
        }
    }

    /**
     * Getters take slotId first, then simIndex, the reverse of the control methods. Both are
     * forwarded in that order, and when the version check is true both are dropped and the
     * no-argument status is returned.
     */
    public int getSMSStatus(int slotId, int simIndex) {
        if (VersionUtil.isMiui10Version()) {
            return mPhoneManager.getSMSStatus();
        }
        return mPhoneManager.getSMSStatus(slotId, simIndex);
    }

    public int getPhoneCallStatus(int slotId, int simIndex) {
        if (VersionUtil.isMiui10Version()) {
            return mPhoneManager.getPhoneCallStatus();
        }
        return mPhoneManager.getPhoneCallStatus(slotId, simIndex);
    }

    public int getCellularStatus(int slotId, int simIndex) {
        if (VersionUtil.isMiui10Version()) {
            return mPhoneManager.getCellularStatus();
        }
        return mPhoneManager.getCellularStatus(slotId, simIndex);
    }

    /**
     * On the slot-less path slotId is dropped and only the enabled flag is passed;
     * isAutoRecordPhoneCall reads back through the same rule.
     */
    public void setPhoneCallAutoRecord(boolean enabled, int slotId) {
        if (VersionUtil.isMiui10Version()) {
            mPhoneManager.setPhoneCallAutoRecord(enabled);
        } else {
            mPhoneManager.setPhoneCallAutoRecord(enabled, slotId);
        }
    }

    public boolean isAutoRecordPhoneCall(int slotId) {
        if (VersionUtil.isMiui10Version()) {
            return mPhoneManager.isAutoRecordPhoneCall();
        }
        return mPhoneManager.isAutoRecordPhoneCall(slotId);
    }

    /**
     * The list is handed over as given; on the slot-less path it is set without slotId, and
     * getSMSBlackList reads it through the matching slot-less overload.
     */
    public void setSMSBlackList(List<String> list, int slotId) {
        if (VersionUtil.isMiui10Version()) {
            mPhoneManager.setSMSBlackList(list);
        } else {
            mPhoneManager.setSMSBlackList(list, slotId);
        }
    }

    public List<String> getSMSBlackList(int slotId) {
        if (VersionUtil.isMiui10Version()) {
            return mPhoneManager.getSMSBlackList();
        }
        return mPhoneManager.getSMSBlackList(slotId);
    }

    public void setSMSWhiteList(List<String> list, int slotId) {
        if (VersionUtil.isMiui10Version()) {
            mPhoneManager.setSMSWhiteList(list);
        } else {
            mPhoneManager.setSMSWhiteList(list, slotId);
        }
    }

    public List<String> getSMSWhiteList(int slotId) {
        if (VersionUtil.isMiui10Version()) {
            return mPhoneManager.getSMSWhiteList();
        }
        return mPhoneManager.getSMSWhiteList(slotId);
    }

    /**
     * The control value is passed as given; getSMSContactRestriction reads it with the same slot
     * rule, dropping slotId when the version check is true.
     */
    public void setSMSContactRestriction(int control, int slotId) {
        if (VersionUtil.isMiui10Version()) {
            mPhoneManager.setSMSContactRestriction(control);
        }else {
            mPhoneManager.setSMSContactRestriction(control, slotId);
        }
    }

    public int getSMSContactRestriction(int slotId) {
        if (VersionUtil.isMiui10Version()) {
            return mPhoneManager.getSMSContactRestriction();
        }
        return mPhoneManager.getSMSContactRestriction(slotId);
    }

    /**
     * Same pattern as the SMS lists: the call black and white lists are forwarded with slotId
     * except on the slot-less path.
     */
    public void setCallBlackList(List<String> list, int slotId) {
        if (VersionUtil.isMiui10Version()) {
            mPhoneManager.setCallBlackList(list);
        } else {
            mPhoneManager.setCallBlackList(list, slotId);
        }
    }

    public List<String> getCallBlackList(int slotId) {
        if (VersionUtil.isMiui10Version()) {
            return mPhoneManager.getCallBlackList();
        }
        return mPhoneManager.getCallBlackList(slotId);
    }

    public void setCallWhiteList(List<String> list, int slotId) {
        if (VersionUtil.isMiui10Version()) {
            mPhoneManager.setCallWhiteList(list);
        } else {
            mPhoneManager.setCallWhiteList(list, slotId);
        }
    }

    public List<String> getCallWhiteList(int slotId) {
        if (VersionUtil.isMiui10Version()) {
            return mPhoneManager.getCallWhiteList();
        }
        return mPhoneManager.getCallWhiteList(slotId);
    }

    public void setCallContactRestriction(int control, int slotId) {
        if (VersionUtil.isMiui10Version()) {
            mPhoneManager.setCallContactRestriction(control);
        } else {
            mPhoneManager.setCallContactRestriction(control, slotId);
        }
    }

    /**
     * Returns whatever PhoneManager reports; no default or caching is applied here.
     */
    public int getCallContactRestriction(int slotId) {
        if (VersionUtil.isMiui10Version()) {
            return mPhoneManager.getCallContactRestriction();
        }
        return mPhoneManager.getCallContactRestriction(slotId);
    }
}
