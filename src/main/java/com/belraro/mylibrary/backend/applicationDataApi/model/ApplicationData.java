/*
 * Holds one promoted app's record: package name, display name, a new flag and two image URLs. The
 * fields are private with no setters or constructor, so only reflective parsing can fill them, and
 * the getters only read.
 */
package com.belraro.mylibrary.backend.applicationDataApi.model;

/**
 * Model definition for ApplicationData: one promoted app.
 */
public final class ApplicationData {

  private String packageName;

  private String appName;

  /**
   * 1 marks the app as new.
   */
  private int isNew;

  private String bannerImage;

  private String iconImage;

  public java.lang.String getPackageName() {
    return packageName;
  }

  public java.lang.String getAppName() {
    return appName;
  }

  public int getIsNew() {
    return isNew;
  }

  public java.lang.String getBannerImage() {
    return bannerImage;
  }

  public java.lang.String getIconImage() {
    return iconImage;
  }

}
