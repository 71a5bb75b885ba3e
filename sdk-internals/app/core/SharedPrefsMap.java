/*
 * Serves lookups from one SharedPreferences file through a snapshot of getAll that is taken on the
 * first lookup and guarded by lock. The constructor also registers a PrefsChangeListener. The
 * static instances map holds tracked maps, and unregisterAll detaches the listener of each map in
 * it and then empties it.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.StrictMode;

import collections.IndexedMap;
import collections.IndexedMapValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class SharedPrefsMap implements ValueSource {
   public static final IndexedMap instances = new IndexedMap();
   public volatile Map values;
   public final SharedPreferences prefs;
   public final PrefsChangeListener listener;
   public final Runnable changeCallback;
   public final Object lock;
   public final ArrayList listeners;

   public SharedPrefsMap(SharedPreferences prefs, PrefsChangeTask changeCallback) {
      this.prefs = prefs;
      this.changeCallback = changeCallback;
      this.listener = new PrefsChangeListener(0, this);
      this.lock = new Object();
      this.listeners = new ArrayList<>();
      // The listener is attached at construction, and unregisterAll detaches it only for maps that
      // are present in instances.
      prefs.registerOnSharedPreferenceChangeListener(this.listener);
   }

   // Loads all preferences once, allowing the disk read on the calling thread.
   @Override
   public final Object getValue(String key) {
      // The volatile read lets later lookups skip the lock once the snapshot exists.
      Map currentValues = this.values;
      if (currentValues == null) {
         synchronized(this.lock) {
            currentValues = this.values;
            if (currentValues == null) {
               // Permits the getAll disk read under StrictMode, and the finally restores the
               // caller's previous policy even if getAll throws.
               StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
               try {
                  currentValues = this.values = this.prefs.getAll();
               } finally {
                  StrictMode.setThreadPolicy(oldPolicy);
               }
            }
         }
      }

      // A key that is missing from the snapshot yields null.
      return currentValues != null ? currentValues.get(key) : null;
   }

   /**
    * Static synchronized, so calls serialize on the class while iterating and clearing instances.
    */
   public static synchronized void unregisterAll() {
      Iterator iterator = ((Iterable<SharedPrefsMap>)(IndexedMapValues)instances.values()).iterator();

      while(iterator.hasNext()) {
         SharedPrefsMap it = (SharedPrefsMap)iterator.next();
         it.prefs.unregisterOnSharedPreferenceChangeListener(it.listener);
      }

      instances.clear();
   }
}
