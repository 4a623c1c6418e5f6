package com.talrolia.schemas.tms.manifest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * TmsManifestDocument is the document level. It holds exactly one TmsManifest root element,
 * reached through getTmsManifest and created with addNewTmsManifest.
 */
public interface TmsManifestDocument extends XmlObject
{
    /**
     * Resolved once, when this field is first read, through this interface's own class loader. The
     * type system name and the handle must both be found on that loader, or no TmsManifestDocument
     * can be created or parsed. Every nested type below repeats the lookup with the same type
     * system name, so they must all be packaged together.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(TmsManifestDocument.class.getClassLoader(),
                                          "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
            resolveHandle("tmsmanifestdaf3doctype");
    
    /**
     * Gets the "TmsManifest" element
     */
    TmsManifest getTmsManifest();
    
    /**
     * Sets the "TmsManifest" element
     */
    void setTmsManifest(TmsManifest tmsManifest);
    
    /**
     * Appends and returns a new empty "TmsManifest" element
     */
    TmsManifest addNewTmsManifest();
    
    /**
     * An XML TmsManifest.
     *
     * This is a complex type.
     */
    public interface TmsManifest extends XmlObject
    {
        /**
         * The manifest groups two child elements: Properties, a list of named values, and
         * MonitoredChannels, a list of per-channel settings. Each child has its own Factory for
         * creating a detached instance.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(TmsManifest.class.getClassLoader(),
                                              "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                resolveHandle("tmsmanifeste99eelemtype");
        
        /**
         * Gets the "Properties" element
         */
        Properties getProperties();
        
        /**
         * Sets the "Properties" element
         */
        void setProperties(Properties properties);
        
        /**
         * Appends and returns a new empty "Properties" element
         */
        Properties addNewProperties();
        
        /**
         * Gets the "MonitoredChannels" element
         */
        MonitoredChannels getMonitoredChannels();
        
        /**
         * Sets the "MonitoredChannels" element
         */
        void setMonitoredChannels(MonitoredChannels monitoredChannels);
        
        /**
         * Appends and returns a new empty "MonitoredChannels" element
         */
        MonitoredChannels addNewMonitoredChannels();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a detached TmsManifest that belongs to no document. Use setTmsManifest on a
             * document to place a copy of it there.
             */
            public static TmsManifest newInstance()
            {
              // The type is looked up with the thread's context type loader, while the field above
              // used this interface's class loader. Both loaders must be able to see the same type
              // system. A null options argument means the loader's defaults are used.
              return (TmsManifest) XmlBeans.getContextTypeLoader().newInstance( TmsManifest.type, null );
            }
            
            /**
             * This is the same as the no-argument form, but the given options control how the new
             * instance is created.
             */
            public static TmsManifest newInstance( XmlOptions options )
            {
              return (TmsManifest) XmlBeans.getContextTypeLoader().newInstance( TmsManifest.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
        
        /**
         * An XML MonitoredChannels.
         *
         * This is a complex type.
         */
        public interface MonitoredChannels extends XmlObject
        {
            /**
             * MonitoredChannel entries form an ordered, zero-based sequence.
             * insertNewMonitoredChannel(i) shifts later entries up by one. For example, inserting
             * at 0 into a list of 3 moves the old entry 0 to index 1, and the size becomes 4.
             * removeMonitoredChannel(i) shifts later entries down by one. Hold an index only until
             * the next insert or remove. The array setter replaces the whole sequence.
             */
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(MonitoredChannels.class.getClassLoader(),
                                                  "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                    resolveHandle("monitoredchannels6609elemtype");
            
            /**
             * Gets array of all "MonitoredChannel" elements
             */
            MonitoredChannel[] getMonitoredChannelArray();
            
            /**
             * Gets ith "MonitoredChannel" element
             */
            MonitoredChannel getMonitoredChannelArray( int i );
            
            /**
             * Returns number of "MonitoredChannel" element
             */
            int sizeOfMonitoredChannelArray();
            
            /**
             * Sets array of all "MonitoredChannel" element
             */
            void setMonitoredChannelArray( MonitoredChannel[] monitoredChannelArray );
            
            /**
             * Sets ith "MonitoredChannel" element
             */
            void setMonitoredChannelArray( int i, MonitoredChannel monitoredChannel );
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "MonitoredChannel" element
             */
            MonitoredChannel insertNewMonitoredChannel( int i );
            
            /**
             * Appends and returns a new empty value (as xml) as the last "MonitoredChannel" element
             */
            MonitoredChannel addNewMonitoredChannel();
            
            /**
             * Removes the ith "MonitoredChannel" element
             */
            void removeMonitoredChannel( int i );
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates an empty MonitoredChannels list with no entries, so
                 * sizeOfMonitoredChannelArray returns 0 until entries are added.
                 */
                public static MonitoredChannels newInstance()
                {
                  return (MonitoredChannels) XmlBeans.getContextTypeLoader().newInstance( MonitoredChannels.type, null );
                }
                
                public static MonitoredChannels newInstance( XmlOptions options )
                {
                  return (MonitoredChannels) XmlBeans.getContextTypeLoader().newInstance( MonitoredChannels.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
            
            /**
             * An XML MonitoredChannel.
             *
             * This is a complex type.
             */
            public interface MonitoredChannel extends XmlObject
            {
                /**
                 * Each numeric or boolean field has two getters. The primitive form returns a
                 * plain int or boolean and cannot show that the element is missing. The x form
                 * returns the typed XML value, so callers can inspect it before converting. The
                 * setters come in the same two forms.
                 */
                public static final SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(MonitoredChannel.class.getClassLoader(),
                                                      "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                        resolveHandle("monitoredchanneldcc3elemtype");
                
                /**
                 * Gets the "MonitoredChannelId" element
                 */
                int getMonitoredChannelId();
                
                /**
                 * Gets (as xml) the "MonitoredChannelId" element
                 */
                XmlInt xgetMonitoredChannelId();
                
                /**
                 * Sets the "MonitoredChannelId" element
                 */
                void setMonitoredChannelId( int monitoredChannelId );
                
                /**
                 * Sets (as xml) the "MonitoredChannelId" element
                 */
                void xsetMonitoredChannelId( XmlInt monitoredChannelId );
                
                /**
                 * Gets the "TunerId" element
                 */
                int getTunerId();
                
                /**
                 * Gets (as xml) the "TunerId" element
                 */
                XmlInt xgetTunerId();
                
                /**
                 * Sets the "TunerId" element
                 */
                void setTunerId( int tunerId );
                
                /**
                 * Sets (as xml) the "TunerId" element
                 */
                void xsetTunerId( XmlInt tunerId );
                
                /**
                 * Gets the "ChannelName" element
                 */
                String getChannelName();
                
                /**
                 * Gets (as xml) the "ChannelName" element
                 */
                XmlString xgetChannelName();
                
                /**
                 * Sets the "ChannelName" element
                 */
                void setChannelName( String channelName );
                
                /**
                 * Sets (as xml) the "ChannelName" element
                 */
                void xsetChannelName( XmlString channelName );
                
                /**
                 * Gets the "ChannelNumber" element
                 */
                int getChannelNumber();
                
                /**
                 * Gets (as xml) the "ChannelNumber" element
                 */
                XmlInt xgetChannelNumber();
                
                /**
                 * Sets the "ChannelNumber" element
                 */
                void setChannelNumber( int channelNumber );
                
                /**
                 * Sets (as xml) the "ChannelNumber" element
                 */
                void xsetChannelNumber( XmlInt channelNumber );
                
                /**
                 * Gets the "IsFrameCaptureEnabled" element
                 */
                boolean getIsFrameCaptureEnabled();
                
                /**
                 * Gets (as xml) the "IsFrameCaptureEnabled" element
                 */
                XmlBoolean xgetIsFrameCaptureEnabled();
                
                /**
                 * Sets the "IsFrameCaptureEnabled" element
                 */
                void setIsFrameCaptureEnabled( boolean isFrameCaptureEnabled );
                
                /**
                 * Sets (as xml) the "IsFrameCaptureEnabled" element
                 */
                void xsetIsFrameCaptureEnabled( XmlBoolean isFrameCaptureEnabled );
                
                /**
                 * Gets the "FrameUploadFileName" element
                 */
                String getFrameUploadFileName();
                
                /**
                 * Gets (as xml) the "FrameUploadFileName" element
                 */
                XmlString xgetFrameUploadFileName();
                
                /**
                 * Sets the "FrameUploadFileName" element
                 */
                void setFrameUploadFileName( String frameUploadFileName );
                
                /**
                 * Sets (as xml) the "FrameUploadFileName" element
                 */
                void xsetFrameUploadFileName( XmlString frameUploadFileName );
                
                /**
                 * Gets the "SendVideoFiles" element
                 */
                boolean getSendVideoFiles();
                
                /**
                 * Gets (as xml) the "SendVideoFiles" element
                 */
                XmlBoolean xgetSendVideoFiles();
                
                /**
                 * Sets the "SendVideoFiles" element
                 */
                void setSendVideoFiles( boolean sendVideoFiles );
                
                /**
                 * Sets (as xml) the "SendVideoFiles" element
                 */
                void xsetSendVideoFiles( XmlBoolean sendVideoFiles );
                
                /**
                 * Gets the "IsHighDefinition" element
                 */
                boolean getIsHighDefinition();
                
                /**
                 * Gets (as xml) the "IsHighDefinition" element
                 */
                XmlBoolean xgetIsHighDefinition();
                
                /**
                 * Sets the "IsHighDefinition" element
                 */
                void setIsHighDefinition( boolean isHighDefinition );
                
                /**
                 * Sets (as xml) the "IsHighDefinition" element
                 */
                void xsetIsHighDefinition( XmlBoolean isHighDefinition );
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Creates a detached MonitoredChannel with none of its fields set yet.
                     */
                    public static MonitoredChannel newInstance()
                    {
                      return (MonitoredChannel) XmlBeans.getContextTypeLoader().newInstance( MonitoredChannel.type, null );
                    }
                    
                    public static MonitoredChannel newInstance( XmlOptions options )
                    {
                      return (MonitoredChannel) XmlBeans.getContextTypeLoader().newInstance( MonitoredChannel.type, options );
                    }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
        }
        
        /**
         * An XML Properties.
         *
         * This is a complex type.
         */
        public interface Properties extends XmlObject
        {
            /**
             * Property entries use the same zero-based ordered list rules as MonitoredChannels. An
             * insert or remove at i renumbers every later entry. Duplicate names are not checked
             * by any method here, so lookups by name must decide which match wins.
             */
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Properties.class.getClassLoader(),
                                                  "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                    resolveHandle("properties6b0felemtype");
            
            /**
             * Gets array of all "Property" elements
             */
            Property[] getPropertyArray();
            
            /**
             * Gets ith "Property" element
             */
            Property getPropertyArray( int i );
            
            /**
             * Returns number of "Property" element
             */
            int sizeOfPropertyArray();
            
            /**
             * Sets array of all "Property" element
             */
            void setPropertyArray( Property[] propertyArray );
            
            /**
             * Sets ith "Property" element
             */
            void setPropertyArray( int i, Property property );
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "Property" element
             */
            Property insertNewProperty( int i );
            
            /**
             * Appends and returns a new empty value (as xml) as the last "Property" element
             */
            Property addNewProperty();
            
            /**
             * Removes the ith "Property" element
             */
            void removeProperty( int i );
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates an empty Properties list, so sizeOfPropertyArray returns 0 until entries
                 * are added.
                 */
                public static Properties newInstance()
                {
                  return (Properties) XmlBeans.getContextTypeLoader().newInstance( Properties.type, null );
                }
                
                public static Properties newInstance( XmlOptions options )
                {
                  return (Properties) XmlBeans.getContextTypeLoader().newInstance( Properties.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
            
            /**
             * An XML Property.
             *
             * This is a complex type.
             */
            public interface Property extends XmlObject
            {
                /**
                 * Name is a child element, while value is an attribute on the Property element.
                 * Both are plain strings with no typed conversion, so any text round-trips
                 * unchanged.
                 */
                public static final SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(Property.class.getClassLoader(),
                                                      "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                        resolveHandle("property7360elemtype");
                
                /**
                 * Gets the "Name" element
                 */
                String getName();
                
                /**
                 * Gets (as xml) the "Name" element
                 */
                XmlString xgetName();
                
                /**
                 * Sets the "Name" element
                 */
                void setName( String name );
                
                /**
                 * Sets (as xml) the "Name" element
                 */
                void xsetName( XmlString name );
                
                /**
                 * Gets the "value" attribute
                 */
                String getValue();
                
                /**
                 * Gets (as xml) the "value" attribute
                 */
                XmlString xgetValue();
                
                /**
                 * Sets the "value" attribute
                 */
                void setValue( String value );
                
                /**
                 * Sets (as xml) the "value" attribute
                 */
                void xsetValue( XmlString value );
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Creates a detached Property with neither the Name element nor the value
                     * attribute set.
                     */
                    public static Property newInstance()
                    {
                      return (Property) XmlBeans.getContextTypeLoader().newInstance( Property.type, null );
                    }
                    
                    public static Property newInstance( XmlOptions options )
                    {
                      return (Property) XmlBeans.getContextTypeLoader().newInstance( Property.type, options );
                    }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document with no root element. Call addNewTmsManifest before filling in
         * any fields.
         */
        public static TmsManifestDocument newInstance()
        {
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().newInstance( TmsManifestDocument.type, null );
        }
        
        /**
         * The options apply only to creating this instance; they are not stored for later parse
         * calls.
         */
        public static TmsManifestDocument newInstance( XmlOptions options )
        {
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().newInstance( TmsManifestDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static TmsManifestDocument parse( String xmlAsString )
            throws XmlException
        {
          // The argument is XML text, not a path; use the File or URL overloads to read from a
          // location. Naming TmsManifestDocument.type means the result is typed as this document
          // rather than worked out from the root element. XmlException reports text that cannot be
          // parsed.
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, TmsManifestDocument.type, null );
        }
        
        public static TmsManifestDocument parse( String xmlAsString, XmlOptions options )
            throws XmlException
        {
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, TmsManifestDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static TmsManifestDocument parse( File file )
            throws XmlException, IOException
        {
          // IOException covers failures to read the file. XmlException covers content that cannot
          // be parsed as XML.
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( file, TmsManifestDocument.type, null );
        }
        
        public static TmsManifestDocument parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( file, TmsManifestDocument.type, options );
        }
        
        /** @param u the url from which to load an xml document */
        public static TmsManifestDocument parse( URL u )
            throws XmlException, IOException
        {
          // The loader opens the URL itself, so failures to connect or fetch surface as
          // IOException.
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( u, TmsManifestDocument.type, null );
        }
        
        public static TmsManifestDocument parse( URL u, XmlOptions options )
            throws XmlException, IOException
        {
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( u, TmsManifestDocument.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static TmsManifestDocument parse( InputStream is )
            throws XmlException, IOException
        {
          // Bytes are decoded by the parser, so the encoding declared in the XML prolog is
          // honoured.
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( is, TmsManifestDocument.type, null );
        }
        
        public static TmsManifestDocument parse( InputStream is, XmlOptions options )
            throws XmlException, IOException
        {
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( is, TmsManifestDocument.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static TmsManifestDocument parse( Reader r )
            throws XmlException, IOException
        {
          // The characters are already decoded by the Reader. Any encoding declared in the XML
          // prolog does not change how they are read.
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( r, TmsManifestDocument.type, null );
        }
        
        public static TmsManifestDocument parse( Reader r, XmlOptions options )
            throws XmlException, IOException
        {
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( r, TmsManifestDocument.type, options );
        }
        
        /** @param sr the XMLStreamReader to use as the source of events for the parser */
        public static TmsManifestDocument parse( XMLStreamReader sr )
            throws XmlException
        {
          // Parsing starts from the reader's current position. Events the caller has already
          // consumed are not seen.
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( sr, TmsManifestDocument.type, null );
        }
        
        public static TmsManifestDocument parse( XMLStreamReader sr, XmlOptions options )
            throws XmlException
        {
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( sr, TmsManifestDocument.type, options );
        }
        
        /** @param node the Node to use as the source of events for the parser */
        public static TmsManifestDocument parse( Node node )
            throws XmlException
        {
          // Builds a new typed document from the DOM node's content.
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( node, TmsManifestDocument.type, null );
        }
        
        public static TmsManifestDocument parse( Node node, XmlOptions options )
            throws XmlException
        {
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( node, TmsManifestDocument.type, options );
        }
        
        /**
         * This overload reads the XmlBeans XMLInputStream event type. XMLStreamException reports
         * errors raised by that stream, separate from parse errors in XmlException.
         */
        public static TmsManifestDocument parse( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( xis, TmsManifestDocument.type, null );
        }
        
        public static TmsManifestDocument parse( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return (TmsManifestDocument) XmlBeans.getContextTypeLoader().parse( xis, TmsManifestDocument.type, options );
        }
        
        /**
         * Wraps an XMLInputStream so that its events are checked against TmsManifestDocument.type
         * as they are read. Reading from the returned stream can then raise XMLStreamException for
         * content that does not fit the type.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TmsManifestDocument.type, null );
        }
        
        /**
         * This is the same as the overload above, with options passed through to the validating
         * stream. A null value means the defaults are used.
         */
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TmsManifestDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
