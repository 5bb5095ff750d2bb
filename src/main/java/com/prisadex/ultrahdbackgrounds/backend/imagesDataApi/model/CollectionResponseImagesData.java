package com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model;

import java.util.List;

/**
 * Model definition for CollectionResponseImagesData.
 */
public final class CollectionResponseImagesData {

  /**
   * The value may be {@code null}.
   */
  private List<ImagesData> items;

  /**
   * The value may be {@code null}.
   */
  private String nextPageToken;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ImagesData> getItems() {
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public CollectionResponseImagesData setItems(java.util.List<ImagesData> items) {
    // Stores the given list itself, not a copy, so later changes to that list show through
    // getItems.
    this.items = items;
    // Returns this so that setters can be chained in one expression.
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getNextPageToken() {
    return nextPageToken;
  }

  /**
   * @param nextPageToken nextPageToken or {@code null} for none
   */
  public CollectionResponseImagesData setNextPageToken(java.lang.String nextPageToken) {
    // Returns this for chaining. A null token is stored as is.
    this.nextPageToken = nextPageToken;
    return this;
  }

}
