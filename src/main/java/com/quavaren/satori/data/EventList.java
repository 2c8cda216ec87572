/*
 * Holds a list of events and supplies the Gson deserializer that builds it from a response whose
 * "events" object maps keys to event objects.
 */
package com.quavaren.satori.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventList implements DataList<Event> {
  private final List<Event> _items;

  public EventList(List<Event> items) {
    _items = items;
  }

  @Override
  public List<Event> getItems() {
    return _items;
  }

  public static class EventListDeserializer implements JsonDeserializer<EventList> {

    @Override
    public EventList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      JsonObject all = json.getAsJsonObject();
      // The keys of the events object are dropped, and Gson turns each value into an Event in the
      // object's iteration order. A response without an events object leaves adm null, and the
      // size call then throws.
      JsonObject adm = all.getAsJsonObject("events");
      List<Event> items = new ArrayList<>(adm.size());

      for (Map.Entry<String, JsonElement> entry : adm.entrySet()) {
        items.add(context.<Event>deserialize(entry.getValue(), Event.class));
      }

      return new EventList(items);
    }
  }
}
