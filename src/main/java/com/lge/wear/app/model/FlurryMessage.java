/*
 * Holds an event name with a single key and value as three mutable strings, each null until its
 * setter runs, with no checks applied.
 */
package com.lge.wear.app.model;

public final class FlurryMessage {
  private String mMessageEvent;
  private String mMessageKey;
  private String mMessageValue;

  public String getMessageValue() {
    return mMessageValue;
  }

  public String getMessageKey() {
    return mMessageKey;
  }

  public void setMessageKey(String mMessageKey) {
    this.mMessageKey = mMessageKey;
  }

  public void setMessageValue(String mMessageValue) {
    this.mMessageValue = mMessageValue;
  }

  public String getMessageEvent() {
    return mMessageEvent;
  }

  public void setMessageEvent(String mMessageEvent) {
    this.mMessageEvent = mMessageEvent;
  }
}
