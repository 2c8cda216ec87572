/*
 * Immutable event record built from JSON, exposed through the DataItem methods and ordered by
 * start time. The start is kept in seconds and turned into a Date only when first requested.
 */
package com.quavaren.satori.data;

import java.util.Date;

public class Event implements DataItem, Comparable<Event> {
  private final String _name;
  private final String _eventSubtitle;
  private final String _locationName;
  private final long _start;
  private final String _imageUrl;
  private final String _learnmoreLink;
  /**
   * Transient, so Gson skips it; it stays null until getStartDate fills it.
   */
  private transient Date _startDate;

  public Event(String name, String eventSubtitle, String locationName, long start, String imageUrl, String learnmoreLink) {
    _name = name;
    _eventSubtitle = eventSubtitle;
    _locationName = locationName;
    _start = start;
    _imageUrl = imageUrl;
    _learnmoreLink = learnmoreLink;
  }

  @Override
  public int compareTo(Event o) {
    // Ascending by start, using explicit comparisons rather than a subtraction narrowed to int.
    return _start == o._start ? 0 : _start < o._start ? -1 : 1;
  }

  @Override
  public String getContent() {
    return null;
  }

  @Override
  public int getDataType() {
    return DataManager.TYPE_EVENT;
  }

  public String getEventSubtitle() {
    return _eventSubtitle;
  }

  public String getImageUrl() {
    return _imageUrl;
  }

  public String getLearnmoreLink() {
    return _learnmoreLink;
  }

  public String getLocationName() {
    return _locationName;
  }

  public String getName() {
    return _name;
  }

  @Override
  public String getShareLink() {
    return _learnmoreLink;
  }

  public long getStart() {
    return _start;
  }

  public Date getStartDate() {
    if (_startDate == null) {
      // Start is in seconds, so 1500 becomes a Date 1500000 ms after the epoch.
      _startDate = new Date(_start * 1000);
    }

    return _startDate;
  }

  @Override
  public String getTitle() {
    return _name;
  }

  @Override
  public boolean matches(String text) {
    // Case-sensitive substring test over name, subtitle and location that skips null fields; &&
    // binds before ||, so the unbracketed first clause is still null-guarded.
    return _name != null &&_name.contains(text)
        || (_eventSubtitle != null && _eventSubtitle.contains(text))
        || (_locationName != null && _locationName.contains(text));
  }
}
