package com.talrolia.schemas.mua.manifest;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML document type.
 * Localname: MuaManifest
 * Java type: com.talrolia.schemas.mua.manifest.MuaManifestDocument
 */
public interface MuaManifestDocument extends XmlObject
{
    /**
     * Resolved once, when this interface is first initialized, from a compiled schema type system
     * looked up through this interface's own class loader. If that loader cannot find the type
     * system, or the handle no longer names an entry in it, initialization fails and every later
     * use of the interface fails with it. Every nested type below names the same type system, so
     * they must all come from one schema compilation.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(MuaManifestDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("muamanifestfe75doctype");
    
    /**
     * Gets the "MuaManifest" element
     */
    MuaManifestDocument.MuaManifest getMuaManifest();
    
    /**
     * Sets the "MuaManifest" element
     */
    void setMuaManifest(MuaManifestDocument.MuaManifest muaManifest);
    
    /**
     * Appends and returns a new empty "MuaManifest" element
     */
    MuaManifestDocument.MuaManifest addNewMuaManifest();
    
    /**
     * An XML MuaManifest.
     *
     * This is a complex type.
     */
    public interface MuaManifest extends XmlObject
    {
        /**
         * This is the content type of the MuaManifest element. It is distinct from
         * MuaManifestDocument.type, which describes a document whose single root child is this
         * element.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(MuaManifest.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("muamanifestcea1elemtype");
        
        /**
         * Gets the "Properties" element
         */
        MuaManifestDocument.MuaManifest.Properties getProperties();
        
        /**
         * Sets the "Properties" element
         */
        void setProperties(MuaManifestDocument.MuaManifest.Properties properties);
        
        /**
         * Appends and returns a new empty "Properties" element
         */
        MuaManifestDocument.MuaManifest.Properties addNewProperties();
        
        /**
         * Gets the "UploadFiles" element
         */
        MuaManifestDocument.MuaManifest.UploadFiles getUploadFiles();
        
        /**
         * Sets the "UploadFiles" element
         */
        void setUploadFiles(MuaManifestDocument.MuaManifest.UploadFiles uploadFiles);
        
        /**
         * Appends and returns a new empty "UploadFiles" element
         */
        MuaManifestDocument.MuaManifest.UploadFiles addNewUploadFiles();
        
        /**
         * Gets the "IntegrationProfiles" element
         */
        MuaManifestDocument.MuaManifest.IntegrationProfiles getIntegrationProfiles();
        
        /**
         * Sets the "IntegrationProfiles" element
         */
        void setIntegrationProfiles(MuaManifestDocument.MuaManifest.IntegrationProfiles integrationProfiles);
        
        /**
         * Appends and returns a new empty "IntegrationProfiles" element
         */
        MuaManifestDocument.MuaManifest.IntegrationProfiles addNewIntegrationProfiles();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a detached MuaManifest with no enclosing element name, so serialized alone
             * it is a fragment, not a document with a MuaManifest root. To build a whole manifest,
             * start from MuaManifestDocument.Factory.newInstance() and call addNewMuaManifest().
             */
            public static MuaManifestDocument.MuaManifest newInstance() {
              return (MuaManifestDocument.MuaManifest) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.type, null );
            }
            
            public static MuaManifestDocument.MuaManifest newInstance(XmlOptions options) {
              return (MuaManifestDocument.MuaManifest) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
        
        /**
         * An XML IntegrationProfiles.
         *
         * This is a complex type.
         */
        public interface IntegrationProfiles extends XmlObject
        {
            /**
             * Holds the repeating IntegrationProfile list. The indexed get, set and remove methods
             * take positions from 0 to size minus one. insertNewIntegrationProfile(0) on a list of
             * 2 puts the new profile first and moves the existing ones to positions 1 and 2.
             */
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(IntegrationProfiles.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("integrationprofiles6eb7elemtype");
            
            /**
             * Gets array of all "IntegrationProfile" elements
             */
            MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile[] getIntegrationProfileArray();
            
            /**
             * Gets ith "IntegrationProfile" element
             */
            MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile getIntegrationProfileArray(int i);
            
            /**
             * Returns number of "IntegrationProfile" element
             */
            int sizeOfIntegrationProfileArray();
            
            /**
             * Sets array of all "IntegrationProfile" element
             */
            void setIntegrationProfileArray(MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile[] integrationProfileArray);
            
            /**
             * Sets ith "IntegrationProfile" element
             */
            void setIntegrationProfileArray(int i, MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile integrationProfile);
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "IntegrationProfile" element
             */
            MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile insertNewIntegrationProfile(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "IntegrationProfile" element
             */
            MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile addNewIntegrationProfile();
            
            /**
             * Removes the ith "IntegrationProfile" element
             */
            void removeIntegrationProfile(int i);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Like MuaManifest.Factory, this creates a detached fragment. To place one inside
                 * a manifest, call addNewIntegrationProfiles() on the parent instead.
                 */
                public static MuaManifestDocument.MuaManifest.IntegrationProfiles newInstance() {
                  return (MuaManifestDocument.MuaManifest.IntegrationProfiles) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.IntegrationProfiles.type, null );
                }
                
                public static MuaManifestDocument.MuaManifest.IntegrationProfiles newInstance(XmlOptions options) {
                  return (MuaManifestDocument.MuaManifest.IntegrationProfiles) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.IntegrationProfiles.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
            
            /**
             * An XML IntegrationProfile.
             *
             * This is a complex type.
             */
            public interface IntegrationProfile extends XmlObject
            {
                /**
                 * Each profile has an int IntegrationProfileId and two strings, MonitorFolder and
                 * FileMask, and none of them has an isSet or unset method. A missing
                 * IntegrationProfileId still reads back as an int, so use validate() rather than
                 * the value to detect it.
                 */
                public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(IntegrationProfile.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("integrationprofile8426elemtype");
                
                /**
                 * Gets the "IntegrationProfileId" attribute
                 */
                int getIntegrationProfileId();
                
                /**
                 * Gets (as xml) the "IntegrationProfileId" attribute
                 */
                org.apache.xmlbeans.XmlInt xgetIntegrationProfileId();
                
                /**
                 * Sets the "IntegrationProfileId" attribute
                 */
                void setIntegrationProfileId(int integrationProfileId);
                
                /**
                 * Sets (as xml) the "IntegrationProfileId" attribute
                 */
                void xsetIntegrationProfileId(org.apache.xmlbeans.XmlInt integrationProfileId);
                
                /**
                 * Gets the "MonitorFolder" attribute
                 */
                java.lang.String getMonitorFolder();
                
                /**
                 * Gets (as xml) the "MonitorFolder" attribute
                 */
                org.apache.xmlbeans.XmlString xgetMonitorFolder();
                
                /**
                 * Sets the "MonitorFolder" attribute
                 */
                void setMonitorFolder(java.lang.String monitorFolder);
                
                /**
                 * Sets (as xml) the "MonitorFolder" attribute
                 */
                void xsetMonitorFolder(org.apache.xmlbeans.XmlString monitorFolder);
                
                /**
                 * Gets the "FileMask" attribute
                 */
                java.lang.String getFileMask();
                
                /**
                 * Gets (as xml) the "FileMask" attribute
                 */
                org.apache.xmlbeans.XmlString xgetFileMask();
                
                /**
                 * Sets the "FileMask" attribute
                 */
                void setFileMask(java.lang.String fileMask);
                
                /**
                 * Sets (as xml) the "FileMask" attribute
                 */
                void xsetFileMask(org.apache.xmlbeans.XmlString fileMask);
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Creates a detached profile. To add one to a manifest, call
                     * addNewIntegrationProfile() or insertNewIntegrationProfile(i) on the
                     * IntegrationProfiles parent.
                     */
                    public static MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile newInstance() {
                      return (MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile.type, null );
                    }
                    
                    public static MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile newInstance(XmlOptions options) {
                      return (MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile.type, options );
                    }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
        }
        
        /**
         * An XML UploadFiles.
         *
         * This is a complex type.
         */
        public interface UploadFiles extends XmlObject
        {
            /**
             * Holds the repeating UploadFile list and follows the same indexing rules as
             * IntegrationProfiles: indexed access runs from 0 to sizeOfUploadFileArray() minus
             * one.
             */
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(UploadFiles.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("uploadfilesb29felemtype");
            
            /**
             * Gets array of all "UploadFile" elements
             */
            MuaManifestDocument.MuaManifest.UploadFiles.UploadFile[] getUploadFileArray();
            
            /**
             * Gets ith "UploadFile" element
             */
            MuaManifestDocument.MuaManifest.UploadFiles.UploadFile getUploadFileArray(int i);
            
            /**
             * Returns number of "UploadFile" element
             */
            int sizeOfUploadFileArray();
            
            /**
             * Sets array of all "UploadFile" element
             */
            void setUploadFileArray(MuaManifestDocument.MuaManifest.UploadFiles.UploadFile[] uploadFileArray);
            
            /**
             * Sets ith "UploadFile" element
             */
            void setUploadFileArray(int i, MuaManifestDocument.MuaManifest.UploadFiles.UploadFile uploadFile);
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "UploadFile" element
             */
            MuaManifestDocument.MuaManifest.UploadFiles.UploadFile insertNewUploadFile(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "UploadFile" element
             */
            MuaManifestDocument.MuaManifest.UploadFiles.UploadFile addNewUploadFile();
            
            /**
             * Removes the ith "UploadFile" element
             */
            void removeUploadFile(int i);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates a detached fragment. To place one inside a manifest, call
                 * addNewUploadFiles() on the parent instead.
                 */
                public static MuaManifestDocument.MuaManifest.UploadFiles newInstance() {
                  return (MuaManifestDocument.MuaManifest.UploadFiles) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.UploadFiles.type, null );
                }
                
                public static MuaManifestDocument.MuaManifest.UploadFiles newInstance(XmlOptions options) {
                  return (MuaManifestDocument.MuaManifest.UploadFiles) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.UploadFiles.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
            
            /**
             * An XML UploadFile.
             *
             * This is a complex type.
             */
            public interface UploadFile extends XmlObject
            {
                /**
                 * Priority and MediaInfo are optional, unlike FileNamePrefix and FileId, which
                 * have no isSet or unset methods. Because getPriority() returns a plain int, call
                 * isSetPriority() first; the getter alone cannot tell an absent Priority from a
                 * stored one. unsetPriority() and unsetMediaInfo() remove the attribute instead of
                 * leaving it empty.
                 */
                public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(UploadFile.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("uploadfilefc26elemtype");
                
                /**
                 * Gets the "FileNamePrefix" attribute
                 */
                java.lang.String getFileNamePrefix();
                
                /**
                 * Gets (as xml) the "FileNamePrefix" attribute
                 */
                org.apache.xmlbeans.XmlString xgetFileNamePrefix();
                
                /**
                 * Sets the "FileNamePrefix" attribute
                 */
                void setFileNamePrefix(java.lang.String fileNamePrefix);
                
                /**
                 * Sets (as xml) the "FileNamePrefix" attribute
                 */
                void xsetFileNamePrefix(org.apache.xmlbeans.XmlString fileNamePrefix);
                
                /**
                 * Gets the "FileId" attribute
                 */
                java.lang.String getFileId();
                
                /**
                 * Gets (as xml) the "FileId" attribute
                 */
                org.apache.xmlbeans.XmlString xgetFileId();
                
                /**
                 * Sets the "FileId" attribute
                 */
                void setFileId(java.lang.String fileId);
                
                /**
                 * Sets (as xml) the "FileId" attribute
                 */
                void xsetFileId(org.apache.xmlbeans.XmlString fileId);
                
                /**
                 * Gets the "Priority" attribute
                 */
                int getPriority();
                
                /**
                 * Gets (as xml) the "Priority" attribute
                 */
                org.apache.xmlbeans.XmlInt xgetPriority();
                
                /**
                 * True if has "Priority" attribute
                 */
                boolean isSetPriority();
                
                /**
                 * Sets the "Priority" attribute
                 */
                void setPriority(int priority);
                
                /**
                 * Sets (as xml) the "Priority" attribute
                 */
                void xsetPriority(org.apache.xmlbeans.XmlInt priority);
                
                /**
                 * Unsets the "Priority" attribute
                 */
                void unsetPriority();
                
                /**
                 * Gets the "MediaInfo" attribute
                 */
                java.lang.String getMediaInfo();
                
                /**
                 * Gets (as xml) the "MediaInfo" attribute
                 */
                org.apache.xmlbeans.XmlString xgetMediaInfo();
                
                /**
                 * True if has "MediaInfo" attribute
                 */
                boolean isSetMediaInfo();
                
                /**
                 * Sets the "MediaInfo" attribute
                 */
                void setMediaInfo(java.lang.String mediaInfo);
                
                /**
                 * Sets (as xml) the "MediaInfo" attribute
                 */
                void xsetMediaInfo(org.apache.xmlbeans.XmlString mediaInfo);
                
                /**
                 * Unsets the "MediaInfo" attribute
                 */
                void unsetMediaInfo();
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Creates a detached UploadFile. To add one to a manifest, call
                     * addNewUploadFile() or insertNewUploadFile(i) on the UploadFiles parent.
                     */
                    public static MuaManifestDocument.MuaManifest.UploadFiles.UploadFile newInstance() {
                      return (MuaManifestDocument.MuaManifest.UploadFiles.UploadFile) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.UploadFiles.UploadFile.type, null );
                    }
                    
                    public static MuaManifestDocument.MuaManifest.UploadFiles.UploadFile newInstance(XmlOptions options) {
                      return (MuaManifestDocument.MuaManifest.UploadFiles.UploadFile) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.UploadFiles.UploadFile.type, options );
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
             * Holds the repeating Property list and follows the same indexing rules as the other
             * lists: indexed access runs from 0 to sizeOfPropertyArray() minus one.
             */
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(Properties.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("properties5012elemtype");
            
            /**
             * Gets array of all "Property" elements
             */
            MuaManifestDocument.MuaManifest.Properties.Property[] getPropertyArray();
            
            /**
             * Gets ith "Property" element
             */
            MuaManifestDocument.MuaManifest.Properties.Property getPropertyArray(int i);
            
            /**
             * Returns number of "Property" element
             */
            int sizeOfPropertyArray();
            
            /**
             * Sets array of all "Property" element
             */
            void setPropertyArray(MuaManifestDocument.MuaManifest.Properties.Property[] propertyArray);
            
            /**
             * Sets ith "Property" element
             */
            void setPropertyArray(int i, MuaManifestDocument.MuaManifest.Properties.Property property);
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "Property" element
             */
            MuaManifestDocument.MuaManifest.Properties.Property insertNewProperty(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "Property" element
             */
            MuaManifestDocument.MuaManifest.Properties.Property addNewProperty();
            
            /**
             * Removes the ith "Property" element
             */
            void removeProperty(int i);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates a detached fragment. To place one inside a manifest, call
                 * addNewProperties() on the parent instead.
                 */
                public static MuaManifestDocument.MuaManifest.Properties newInstance() {
                  return (MuaManifestDocument.MuaManifest.Properties) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.Properties.type, null );
                }
                
                public static MuaManifestDocument.MuaManifest.Properties newInstance(XmlOptions options) {
                  return (MuaManifestDocument.MuaManifest.Properties) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.Properties.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
            
            /**
             * An XML Property.
             */
            public interface Property extends XmlObject
            {
                /**
                 * Name and Value are attributes on the Property element, not child elements.
                 * Properties is only a list of these pairs, and nothing in this interface stops
                 * two entries from sharing the same Name.
                 */
                public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(Property.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("property5863elemtype");
                
                /**
                 * Gets the "Name" attribute
                 */
                java.lang.String getName();
                
                /**
                 * Gets (as xml) the "Name" attribute
                 */
                org.apache.xmlbeans.XmlString xgetName();
                
                /**
                 * Sets the "Name" attribute
                 */
                void setName(java.lang.String name);
                
                /**
                 * Sets (as xml) the "Name" attribute
                 */
                void xsetName(org.apache.xmlbeans.XmlString name);
                
                /**
                 * Gets the "Value" attribute
                 */
                java.lang.String getValue();
                
                /**
                 * Gets (as xml) the "Value" attribute
                 */
                org.apache.xmlbeans.XmlString xgetValue();
                
                /**
                 * Sets the "Value" attribute
                 */
                void setValue(java.lang.String value);
                
                /**
                 * Sets (as xml) the "Value" attribute
                 */
                void xsetValue(org.apache.xmlbeans.XmlString value);
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Creates a detached Property. To add one to a manifest, call addNewProperty()
                     * or insertNewProperty(i) on the Properties parent.
                     */
                    public static MuaManifestDocument.MuaManifest.Properties.Property newInstance() {
                      return (MuaManifestDocument.MuaManifest.Properties.Property) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.Properties.Property.type, null );
                    }
                    
                    public static MuaManifestDocument.MuaManifest.Properties.Property newInstance(XmlOptions options) {
                      return (MuaManifestDocument.MuaManifest.Properties.Property) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.MuaManifest.Properties.Property.type, options );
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
         * Creates an empty document. Its MuaManifest root does not exist until addNewMuaManifest()
         * or setMuaManifest() is called, so getMuaManifest() on a fresh document returns null.
         */
        public static MuaManifestDocument newInstance() {
          return (MuaManifestDocument) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.type, null );
        }
        
        /**
         * Passing null options behaves the same as the no-argument form.
         */
        public static MuaManifestDocument newInstance(XmlOptions options) {
          return (MuaManifestDocument) XmlBeans.getContextTypeLoader().newInstance( MuaManifestDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static MuaManifestDocument parse(java.lang.String xmlAsString) throws XmlException {
            // Parsing throws XmlException for malformed XML and also when the root element is not
            // MuaManifest. It does not check the content against the schema, so a missing or
            // wrongly typed child is only reported by calling validate() on the result.
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, MuaManifestDocument.type, null );
        }
        
        public static MuaManifestDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, MuaManifestDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static MuaManifestDocument parse(java.io.File file) throws XmlException, java.io.IOException {
            // The File, URL, InputStream and Reader forms also throw IOException when the source
            // cannot be read. That is separate from XmlException, which is thrown for content that
            // is not a MuaManifest document.
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( file, MuaManifestDocument.type, null );
        }
        
        public static MuaManifestDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( file, MuaManifestDocument.type, options );
        }
        
        public static MuaManifestDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( u, MuaManifestDocument.type, null );
        }
        
        public static MuaManifestDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( u, MuaManifestDocument.type, options );
        }
        
        public static MuaManifestDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( is, MuaManifestDocument.type, null );
        }
        
        public static MuaManifestDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( is, MuaManifestDocument.type, options );
        }
        
        public static MuaManifestDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( r, MuaManifestDocument.type, null );
        }
        
        public static MuaManifestDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( r, MuaManifestDocument.type, options );
        }
        
        public static MuaManifestDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( sr, MuaManifestDocument.type, null );
        }
        
        public static MuaManifestDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( sr, MuaManifestDocument.type, options );
        }
        
        public static MuaManifestDocument parse(org.w3c.dom.Node node) throws XmlException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( node, MuaManifestDocument.type, null );
        }
        
        public static MuaManifestDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( node, MuaManifestDocument.type, options );
        }
        
        public static MuaManifestDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( xis, MuaManifestDocument.type, null );
        }
        
        public static MuaManifestDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (MuaManifestDocument) XmlBeans.getContextTypeLoader().parse( xis, MuaManifestDocument.type, options );
        }
        
        /**
         * Wraps the stream so that events read through it are checked against the MuaManifest
         * document type as they pass, without first building an object tree.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, MuaManifestDocument.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, MuaManifestDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
