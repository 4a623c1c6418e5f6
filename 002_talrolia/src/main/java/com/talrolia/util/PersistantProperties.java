package com.talrolia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EventListener;
import java.util.Properties;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A class that represents properties persisted to disk, optionally
 * committed automatically when changed. 
 */
public class PersistantProperties extends ImmutableProperties {   
   private static final long serialVersionUID = 5030310341357080336L;
   private static final Log log = LogFactory.getLog(PersistantProperties.class);
   private final EventListenerList listeners = new EventListenerList();
   private final boolean autoCommit;
   protected final File file;
   protected final String comment;
   
   /**
    * Load a properties file.
    * 
    * @param dir The directory containing the properties file.
    * @param filename The name of the properties file.
    * @param comment An optional comment for the properties file.
    * @param initialProperties Optional initial values.
    * @param autoCommit True to write the file on every change.
    * 
    * @throws IOException If the file cannot be read.
    */
   public PersistantProperties(File dir, 
                           String filename, 
                           String comment, 
                           Properties initialProperties,
                           boolean autoCommit) throws IOException, FileNotFoundException {
      // Initial values are copied first and the file is loaded over them, so file entries win when
      // a key appears in both.
      super(initialProperties);
      // Only the last path component is created. If the parent is missing, dir stays absent and
      // opening the file below throws FileNotFoundException.
      if (!(dir.exists())) { 
         try {
            dir.mkdir();
         }
         catch(Throwable err) {
            final String message = String.format("Could not create directory '%s' for properties file '%s'", dir.toString(), filename);
            throw new IOException(message, err);
         }
      }
      file = new File(dir, filename);
      // Without a comment, a file named app.properties gets the header "app.properties
      // properties".
      this.comment = (comment == null) ? file.getName() + " properties" : comment;
      this.autoCommit = autoCommit;
      InputStream in = null;
      // The file must already exist. A missing file is rethrown as FileNotFoundException, not
      // created.
      try {
    	 in = new FileInputStream(file);
         super.load(in);
      }
      catch(FileNotFoundException e) {
         throw e;
      } finally {
    	  if (in != null) {
    		  in.close();
    	  }
      }
   }
   
   /**
    * Write the properties to the file.
    * 
    * @throws IOException If the file cannot be written.
    */
   public synchronized void commit() throws IOException {
      // Rewrites the whole file. Properties.store writes the comment line, then a timestamp line,
      // then the entries.
      OutputStream out = new FileOutputStream(file);
      try {
         properties.store(out, comment);
      }
      finally {
         out.close();
      }
   }
   
   /**
    * Get a snapshot of these properties as a new ImmutableProperties.
    * 
    * @return The snapshot.
    */
   public synchronized ImmutableProperties snapshot() {
      // Shares the lock with commit. The returned copy is independent of later set and unset
      // calls.
      return new ImmutableProperties(properties);
   }
   
   /**
    * Set the value of a property. If the value changed, the properties are
    * committed when auto commit is on and changed event listsners are called if registered.
    * 
    * @param key The key
    * @param value The value
    * 
    * @return The old value if any or null
    */
   public String set(String key, String value) {
      // value must not be null. It is trimmed before it is stored and before the change test, so
      // replacing "a" with "a " counts as no change.
      String trimmed = value.trim();
      String old = (String)properties.setProperty(key, trimmed);
      if (changed(old, trimmed)) {
    	 // With auto commit on, the file is written before listeners are called, so they see it
    	 // already updated. A commit error is logged, not thrown.
    	 autoCommit();
	     PersistantProperties.Listener[] supported = listeners.getListeners(PersistantProperties.Listener.class);
	     for (PersistantProperties.Listener l : supported) {
	        l.valueChanged(key, old, trimmed);
	     }
      }
      return old;
   }
   
   /**
    * Set the value of a property. If the value changed, the properties are
    * committed when auto commit is on and changed event listsners are called if registered.
    * 
    * @param key The key
    * @param value The value
    * 
    * @return The old value if any or null
    */
   public <E extends Enum<?>> String set(E key, String value) {
      return set(key.name(), value);
   }
   
   private void autoCommit() {
      if (autoCommit) {
         try {
            commit();
         }
         catch(java.io.IOException e) {
            log.error("Could not write the properties to '" + file + "'; the change is kept in memory only.", e);
         }
      }
      
   }
   
   private boolean changed(String old, String current) {
	   // The reference check covers both values being null. Otherwise, equal strings mean no
	   // change.
	   if (old == current) {
		   return false;
	   }
	   else if (current == null) {
		   return old != null;
	   }
	   else {
	   	return !(current.equals(old));
	   }
   }
   
   /**
    * Unset a property. If it was set, the properties are committed when
    * auto commit is on and changed event listsners are called if registered.
    * 
    * @param key The key
    * 
    * @return The old value if any or null
    */
   public String unset(String key) {
      String old = (String)properties.remove(key);
      // Nothing is committed or notified when the key was absent.
      if (changed(old, null)) {
		   autoCommit();
		   
		   PersistantProperties.Listener[] supported = listeners.getListeners(PersistantProperties.Listener.class);
		   for (PersistantProperties.Listener l : supported) {
				l.valueChanged(key, old, null);
		   }
      }
      return old;
   }
   
   /**
    * Unset a property. If it was set, the properties are committed when
    * auto commit is on and changed event listsners are called if registered.
    * 
    * @param key The key
    * 
    * @return The old value if any or null
    */
   public <E extends Enum<?>> String unset(E key) {
      return unset(key.name());
   }
   
   /**
    * Copy a 'sparse' set of items. Any enum keys that are in the properties are 
    * set in this properties.
    * 
    * @param src The property source.
    * @param updateable The keys to copy.
    */
   public <E extends Enum<?>> void update(Properties src, E[] updateable) {
      // Only keys present in src are copied; keys absent from src are never unset. Each changed
      // key may trigger its own commit, so n changes can write the file n times.
      for (E k : updateable) {
    	 String nv = src.getProperty(k.name());
         if (nv != null) {
            set(k, nv);
         }
      }
   }
   
   /**
    * Add a listener for value changed events.
    * 
    * @param listener The listener.
    */
   public void addListener(PersistantProperties.Listener listener) {
      listeners.add(PersistantProperties.Listener.class, listener);
   }
   
   /**
    * Remove a listener for value changed events.
    * 
    * @param listener The listener.
    */
   public void removeListener(PersistantProperties.Listener listener) {
      listeners.remove(PersistantProperties.Listener.class,listener);
   }   

   /**
    * Called on the thread that made the change, after any auto commit, with current null when a
    * key is unset.
    */
   public interface Listener  extends EventListener {
      void valueChanged(String key, String old, String current);
   }

   @Override
   public String toString() {
      return String.format("PersistantProperties(file='%s', autoCommit=%s, comment='%s', listeners=%s, properties=%s)",
          file.toString(), autoCommit, comment, listeners, properties);
   }
}
