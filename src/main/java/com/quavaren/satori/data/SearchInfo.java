/*
 * Immutable value that pairs a data type and a search string with the list of results they
 * produced.
 */
package com.quavaren.satori.data;

import java.util.List;

public final class SearchInfo {
  private final int _dataType;
  private final String _searchString;
  private final List<DataItem> _results;

  public SearchInfo(int dataType, String searchString, List<DataItem> results) {
    _dataType = dataType;
    _searchString = searchString;
    _results = results;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SearchInfo that = (SearchInfo) o;

    if (_dataType != that._dataType) return false;
    return _searchString != null ? _searchString.equals(that._searchString) : that._searchString == null;

  }

  public int getDataType() {
    return _dataType;
  }

  public List<DataItem> getResults() {
    return _results;
  }

  public String getSearchString() {
    return _searchString;
  }

  @Override
  public int hashCode() {
    int result = _dataType;
    result = 31 * result + (_searchString != null ? _searchString.hashCode() : 0);
    return result;
  }
}
