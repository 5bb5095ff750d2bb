/*
 * Holds one category as read from the categories API: an id, a display name, an image count and
 * two optional URLs. Values are exposed through getters only and there are no setters, so they
 * come from reflective filling.
 */
package com.prisadex.ultrahdbackgrounds.backend.categoriesDataApi.model;

/**
 * Model definition for CategoriesData: one category of the categories API, filled by Gson.
 */
public final class CategoriesData {

  /**
   * Stays 0 when the input never supplied it, because a primitive field keeps its default.
   */
  private long catId;

  private java.lang.String catName;

  private int count;

  /**
   * The value may be {@code null}.
   */
  private java.lang.String catImageUrl;

  /**
   * The value may be {@code null}.
   */
  private java.lang.String backUrl;

  public long getCatId() {
    return catId;
  }

  public java.lang.String getCatName() {
    return catName;
  }

  /**
   * @return how many images the category holds
   */
  public int getCount() {
    return count;
  }

  /**
   * @return the icon's image URL, to which a size such as "=s80" is appended
   */
  public java.lang.String getCatImageUrl() {
    return catImageUrl;
  }

  public java.lang.String getBackUrl() {
    return backUrl;
  }

}
