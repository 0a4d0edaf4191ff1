package com.rallatix.notepad.Model;

import java.io.Serializable;

/**
 * The details of the last call, filled by CallEvent and handed to AfterCallActivity as the
 * "INFO_CALL" extra. hasIncomingNumber tells a real number from the placeholder label.
 */
public class InfoCall implements Serializable {
    private String incomingNumber;
    private String typeCall;
    private String startTime;
    private String durationTime;
    private boolean hasIncomingNumber;

    public String getIncomingNumber() {
        return incomingNumber;
    }

    public void setIncomingNumber(String incomingNumber) {
        this.incomingNumber = incomingNumber;
    }

    public String getTypeCall() {
        return typeCall;
    }

    public void setTypeCall(String typeCall) {
        this.typeCall = typeCall;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public boolean getHasIncomingNumber() {
        return hasIncomingNumber;
    }

    public void setHasIncomingNumber(boolean hasIncomingNumber) {
        this.hasIncomingNumber = hasIncomingNumber;
    }
}
