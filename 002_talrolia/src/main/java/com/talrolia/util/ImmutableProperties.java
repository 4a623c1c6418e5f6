package com.talrolia.util;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Properties;

/**
 * A read-only view over its own copy of the entries. Values are trimmed when read, and typed
 * getters convert them through Convertor. Subclasses may change the copy through the protected
 * field.
 */
public class ImmutableProperties {
   protected final Properties properties;
   
   public ImmutableProperties(Properties props) {
      // Entries are copied, so later changes to props are not seen here. putAll takes only direct
      // entries, not the defaults chained inside props.
      properties = new Properties();
      if (props != null) {
         properties.putAll(props);
      }
   }
   
   public ImmutableProperties(InputStream in) throws IOException {
      properties = new Properties();
      // load is overridable and is called from this constructor, so an override runs before the
      // subclass's own fields are initialised.
      load(in);
   }
   
   /**
    * protected default load method, sub classes may override this to
    * customize the load method. Do not call this unless you know what you
    * are doing.
    * 
    * @param in
    * @throws IOException
    */
   protected void load(InputStream in) throws IOException {
      properties.load(in);
   }
   
   /**
    * Get the property without a default value.
    * @param key
    * @return The string value or null of not set.
    */
   public String get(String key) {
      return get(key, null);
   }
   
   /**
    * Get the property with a default value.
    * 
    * @param key
    * @param dflt
    * @return The trimmed value, the default if not set.
    */
   public String get(String key, String dflt) {
      String value = properties.getProperty(key, dflt);
      // The default is trimmed as well: get("k", " 5 ") returns "5" when k is unset.
      return (value == null) ? null : value.trim();
   }
   
   /**
    * Get the property without a default value.
    * 
    * @param key
    * @return The string value or null if not set.
    */
   public <E extends Enum<?>> String get(E key) {
      // Enum keys are looked up by name(), not toString(), so key FOO reads property "FOO".
      return get(key.name());
   }

   /**
    * Get the property with a default value.
    * 
    * @param key
    * @param dflt
    * @return The trimmed value, the default if not set.
    */
   public <E extends Enum<?>> String get(E key, String dflt) {
      return get(key.name(), dflt);
   }
   
   /**
    * Get the value as an integer.
    * 
    * @param key
    */
   public Integer getInteger(String key) {        
      return Convertor.INTEGER.valueOf(get(key));        
   }   

   /**
    * Get the value as an integer. Use the default value if the
    * property is not set.
    * 
    * @param key
    * @param dflt
    */
   public Integer getInteger(String key, int dflt) {        
      // The default is rendered to text and parsed back, so it goes through the same trimming and
      // conversion as a stored value. For example, 42 becomes "42", then 42 again.
      return Convertor.INTEGER.valueOf(get(key,Convertor.INTEGER.toString(dflt)));        
   }   

   /**
    * Get the value as an integer.
    * 
    * @param key
    */
   public <E extends Enum<?>> Integer getInteger(E key) {        
      return Convertor.INTEGER.valueOf(get(key));        
   }   

   /**
    * Get the value as an integer. Use the default value if the
    * property is not set.
    * 
    * @param key
    * @param dflt
    */
   public <E extends Enum<?>> Integer getInteger(E key,  int dflt) {        
      return Convertor.INTEGER.valueOf(get(key, Convertor.INTEGER.toString(dflt)));
   }   
   
   /**
    * Get the value as a long.
    * 
    * @param key
    */
   public Long getLong(String key) {        
      return Convertor.LONG.valueOf(get(key));        
   }   

   /**
    * Get the value as a long. Use the default value if the
    * property is not set.
    * 
    * @param key
    * @param dflt
    */
   public Long getLong(String key, long dflt) {        
      return Convertor.LONG.valueOf(get(key,Convertor.LONG.toString(dflt)));        
   }   

   /**
    * Get the value as a long.
    * 
    * @param key
    */
   public <E extends Enum<?>> Long getLong(E key) {        
      return Convertor.LONG.valueOf(get(key));        
   }   

   /**
    * Get the value as a long. Use the default value if the
    * property is not set.
    * 
    * @param key
    * @param dflt
    */
   public <E extends Enum<?>> Long getLong(E key,  long dflt) {        
      return Convertor.LONG.valueOf(get(key, Convertor.LONG.toString(dflt)));
   }   
   
   /**
    * Get the value as a boolean.
    * 
    * @param key
    */
   public Boolean getBoolean(String key) {
      return Convertor.BOOLEAN.valueOf(get(key));
   }
   
   /**
    * Get the value as a boolean. Use the default value if the
    * property is not set.
    * 
    * @param key
    * @param dflt
    */
   public Boolean getBoolean(String key, boolean dflt) {
      return Convertor.BOOLEAN.valueOf(get(key, Convertor.BOOLEAN.toString(dflt)));   
   }
   
   /**
    * Get the value as a boolean.
    * 
    * @param key
    */
   public <E extends Enum<?>> Boolean getBoolean(E key) {
      return Convertor.BOOLEAN.valueOf(get(key));
   }
   
   /**
    * Get the value as a boolean. Use the default value if the
    * property is not set.
    * 
    * @param key
    * @param dflt
    */
   public <E extends Enum<?>> Boolean getBoolean(E key, boolean dflt) {
      return Convertor.BOOLEAN.valueOf(get(key, Convertor.BOOLEAN.toString(dflt)));   
   }   

   /**
    * Get the value as a BigDecimal.
    * 
    * @param key
    */
   public BigDecimal getBigDecimal(String key) {        
      return Convertor.BIG_DECIMAL.valueOf(get(key));        
   }   

   /**
    * Get the value as a BigDecimal. Use the default value if the
    * property is not set.
    * 
    * @param key
    * @param dflt
    */
   public BigDecimal getBigDecimal(String key, BigDecimal dflt) {        
      return Convertor.BIG_DECIMAL.valueOf(get(key,Convertor.BIG_DECIMAL.toString(dflt)));        
   }   

   /**
    * Get the value as a BigDecimal.
    * 
    * @param key
    */
   public <E extends Enum<?>> BigDecimal getBigDecimal(E key) {        
      return Convertor.BIG_DECIMAL.valueOf(get(key));        
   }   

   /**
    * Get the value as a BigDecimal. Use the default value if the
    * property is not set.
    * 
    * @param key
    * @param dflt
    */
   public <E extends Enum<?>> BigDecimal getBigDecimal(E key,  BigDecimal dflt) {        
      return Convertor.BIG_DECIMAL.valueOf(get(key, Convertor.BIG_DECIMAL.toString(dflt)));
   }   
      
   
    @Override
    public String toString() {
        return String.format("ImmutableProperties(properties=%s)", properties.toString());
    }
}
