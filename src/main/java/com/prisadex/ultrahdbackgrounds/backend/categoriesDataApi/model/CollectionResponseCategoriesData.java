package com.prisadex.ultrahdbackgrounds.backend.categoriesDataApi.model;

import java.util.List;

/**
 * Model definition for CollectionResponseCategoriesData.
 */
public final class CollectionResponseCategoriesData {

  /**
   * The value may be {@code null}.
   */
  private List<CategoriesData> items;

  /**
   * The value may be {@code null}.
   */
  private String nextPageToken;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<CategoriesData> getItems() {
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public CollectionResponseCategoriesData setItems(java.util.List<CategoriesData> items) {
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
  public CollectionResponseCategoriesData setNextPageToken(java.lang.String nextPageToken) {
    // Returns this for chaining. A null token is stored as is.
    this.nextPageToken = nextPageToken;
    return this;
  }

}
