/*
 * Mutable holder for one skin record: id, name, description and status. The constructor sets all
 * four, and each can be changed through its setter with no validation.
 */
package com.lge.wear.app.model;

public final class Skin {
  private int    mIdSkin;
  private String mName;
  private String mDesc;
  private int    mStatus;

  public Skin(int idSkin, String name, String desc, int status) {
    this.mIdSkin = idSkin;
    this.mName = name;
    this.mDesc = desc;
    this.mStatus = status;
  }

  public String getDesc() {
    return mDesc;
  }

  public void setDesc(String desc) {
    this.mDesc = desc;
  }

  public int getIdSkin() {
    return mIdSkin;
  }

  public void setIdSkin(int idSkin) {
    this.mIdSkin = idSkin;
  }

  public String getName() {
    return mName;
  }

  public void setName(String name) {
    this.mName = name;
  }

  public int getStatus() {
    return mStatus;
  }

  public void setStatus(int status) {
    this.mStatus = status;
  }

}
