/*
 * Wraps one page of promoted apps: the items and the token for the next page, either of which may
 * be null. Like ApplicationData it has no setters, so reflective parsing fills it, and callers
 * must null-check both fields before iterating or paging.
 */
package com.belraro.mylibrary.backend.applicationDataApi.model;

import java.util.List;

/**
 * Model definition for CollectionResponseApplicationData.
 */
public final class CollectionResponseApplicationData {

  /**
   * The value may be {@code null}.
   */
  private List<ApplicationData> items;

  /**
   * The value may be {@code null}.
   */
  private String nextPageToken;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ApplicationData> getItems() {
    return items;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getNextPageToken() {
    return nextPageToken;
  }

}
