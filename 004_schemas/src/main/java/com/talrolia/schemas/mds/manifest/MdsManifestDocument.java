package com.talrolia.schemas.mds.manifest;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one mdsManifest element.
 *
 * This is a complex type.
 */
public interface MdsManifestDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, from the class loader that loaded
     * this interface. The type system name must be found on that loader, and the handle must name
     * a type inside it, or the first use of this interface fails. Every nested type below names
     * the same type system, so if it is renamed, every one of these constants must change
     * together.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(MdsManifestDocument.class.getClassLoader(), 
                                          "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
            resolveHandle("mdsmanifest140fdoctype");
    
    /**
     * Gets the "mdsManifest" element
     */
    com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest getMdsManifest();
    
    /**
     * Sets the "mdsManifest" element
     */
    void setMdsManifest(com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest mdsManifest);
    
    /**
     * Appends and returns a new empty "mdsManifest" element
     */
    com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest addNewMdsManifest();
    
    /**
     * An XML mdsManifest.
     *
     * This is a complex type.
     */
    public interface MdsManifest extends XmlObject
    {
        /**
         * The manifest element holds one properties child and one downloadPackages child. Neither
         * has an isSet or unset accessor, so absence shows up only as null from getProperties or
         * getDownloadPackages. addNewProperties and addNewDownloadPackages append, so calling
         * either of them when the child already exists produces a second child rather than
         * replacing the first; to change an existing child, use the getter or the setter instead.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(MdsManifest.class.getClassLoader(), 
                                              "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                resolveHandle("mdsmanifest35b8elemtype");
        
        /**
         * Gets the "properties" element
         */
        com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties getProperties();
        
        /**
         * Sets the "properties" element
         */
        void setProperties(com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties properties);
        
        /**
         * Appends and returns a new empty "properties" element
         */
        com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties addNewProperties();
        
        /**
         * Gets the "downloadPackages" element
         */
        com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages getDownloadPackages();
        
        /**
         * Sets the "downloadPackages" element
         */
        void setDownloadPackages(com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages downloadPackages);
        
        /**
         * Appends and returns a new empty "downloadPackages" element
         */
        com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages addNewDownloadPackages();
        
        /**
         * An XML properties.
         *
         * This is a complex type.
         */
        public interface Properties extends XmlObject
        {
            /**
             * Properties keeps its property entries in document order, and indexes 0 to
             * sizeOfPropertyArray() - 1 address them. insertNewProperty(i) shifts the entry at i
             * and every later entry up by one; for example, inserting at 1 in a list of 3 moves
             * entries 1 and 2 to 2 and 3. removeProperty(i) shifts the later entries down.
             * Duplicate names are not detected, so a lookup by name must choose between matches
             * itself.
             */
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(Properties.class.getClassLoader(), 
                                                  "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                    resolveHandle("propertiesff49elemtype");
            
            /**
             * Gets array of all "property" elements
             */
            com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property[] getPropertyArray();
            
            /**
             * Gets ith "property" element
             */
            com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property getPropertyArray(int i);
            
            /**
             * Returns number of "property" element
             */
            int sizeOfPropertyArray();
            
            /**
             * Sets array of all "property" element
             */
            void setPropertyArray(com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property[] propertyArray);
            
            /**
             * Sets ith "property" element
             */
            void setPropertyArray(int i, com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property property);
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "property" element
             */
            com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property insertNewProperty(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "property" element
             */
            com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property addNewProperty();
            
            /**
             * Removes the ith "property" element
             */
            void removeProperty(int i);
            
            /**
             * An XML property.
             *
             * This is a complex type.
             */
            public interface Property extends XmlObject
            {
                /**
                 * A property is a name and value pair of plain strings, with no isSet accessors.
                 * getName and getValue return null when their element is absent and an empty
                 * string when the element is present but empty, so null and empty mean different
                 * things here.
                 */
                public static final SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(Property.class.getClassLoader(), 
                                                      "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                        resolveHandle("property6b7aelemtype");
                
                /**
                 * Gets the "name" element
                 */
                java.lang.String getName();
                
                /**
                 * Gets (as xml) the "name" element
                 */
                org.apache.xmlbeans.XmlString xgetName();
                
                /**
                 * Sets the "name" element
                 */
                void setName(java.lang.String name);
                
                /**
                 * Sets (as xml) the "name" element
                 */
                void xsetName(org.apache.xmlbeans.XmlString name);
                
                /**
                 * Gets the "value" element
                 */
                java.lang.String getValue();
                
                /**
                 * Gets (as xml) the "value" element
                 */
                org.apache.xmlbeans.XmlString xgetValue();
                
                /**
                 * Sets the "value" element
                 */
                void setValue(java.lang.String value);
                
                /**
                 * Sets (as xml) the "value" element
                 */
                void xsetValue(org.apache.xmlbeans.XmlString value);
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                public static final class Factory
                {
                    public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property newInstance() {
                      // Creates an empty property that has no parent. Calling addNewProperty or
                      // insertNewProperty on Properties instead creates the entry already in place
                      // in the list.
                      return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property.type, null );
                    }
                    
                    public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property newInstance(XmlOptions options) {
                      return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property.type, options );
                    }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties newInstance() {
                  // Creates an empty properties element that has no parent. A null options
                  // argument means the default options.
                  return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.type, null );
                }
                
                public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties newInstance(XmlOptions options) {
                  return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * An XML downloadPackages.
         *
         * This is a complex type.
         */
        public interface DownloadPackages extends XmlObject
        {
            /**
             * The list of downloadPackage entries, kept in document order. Indexes run from 0 to
             * sizeOfDownloadPackageArray() - 1. setDownloadPackageArray(array) replaces the whole
             * list, so entries not present in the new array are removed.
             */
            public static final SchemaType type = (SchemaType)
                XmlBeans.typeSystemForClassLoader(DownloadPackages.class.getClassLoader(), 
                                                  "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                    resolveHandle("downloadpackagesa227elemtype");
            
            /**
             * Gets array of all "downloadPackage" elements
             */
            com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage[] getDownloadPackageArray();
            
            /**
             * Gets ith "downloadPackage" element
             */
            com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage getDownloadPackageArray(int i);
            
            /**
             * Returns number of "downloadPackage" element
             */
            int sizeOfDownloadPackageArray();
            
            /**
             * Sets array of all "downloadPackage" element
             */
            void setDownloadPackageArray(com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage[] downloadPackageArray);
            
            /**
             * Sets ith "downloadPackage" element
             */
            void setDownloadPackageArray(int i, com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage downloadPackage);
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "downloadPackage" element
             */
            com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage insertNewDownloadPackage(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "downloadPackage" element
             */
            com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage addNewDownloadPackage();
            
            /**
             * Removes the ith "downloadPackage" element
             */
            void removeDownloadPackage(int i);
            
            /**
             * An XML downloadPackage.
             *
             * This is a complex type.
             */
            public interface DownloadPackage extends XmlObject
            {
                /**
                 * A package pairs a list of downloadFile entries with a single channelId.
                 * getChannelId returns a Java int, and xs:int has the same range, from -2147483648
                 * to 2147483647, so no value is narrowed. When the element is absent, getChannelId
                 * reads 0, the same as an explicit 0; xgetChannelId returns null in that case, so
                 * use it to tell the two apart. The file list may be empty, and the index taken by
                 * getDownloadFileArray(int), setDownloadFileArray(int, ...), insertNewDownloadFile
                 * and removeDownloadFile must lie within the current size.
                 */
                public static final SchemaType type = (SchemaType)
                    XmlBeans.typeSystemForClassLoader(DownloadPackage.class.getClassLoader(), 
                                                      "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                        resolveHandle("downloadpackagee331elemtype");
                
                /**
                 * Gets array of all "downloadFile" elements
                 */
                com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile[] getDownloadFileArray();
                
                /**
                 * Gets ith "downloadFile" element
                 */
                com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile getDownloadFileArray(int i);
                
                /**
                 * Returns number of "downloadFile" element
                 */
                int sizeOfDownloadFileArray();
                
                /**
                 * Sets array of all "downloadFile" element
                 */
                void setDownloadFileArray(com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile[] downloadFileArray);
                
                /**
                 * Sets ith "downloadFile" element
                 */
                void setDownloadFileArray(int i, com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile downloadFile);
                
                /**
                 * Inserts and returns a new empty value (as xml) as the ith "downloadFile" element
                 */
                com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile insertNewDownloadFile(int i);
                
                /**
                 * Appends and returns a new empty value (as xml) as the last "downloadFile" element
                 */
                com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile addNewDownloadFile();
                
                /**
                 * Removes the ith "downloadFile" element
                 */
                void removeDownloadFile(int i);
                
                /**
                 * Gets the "channelId" element
                 */
                int getChannelId();
                
                /**
                 * Gets (as xml) the "channelId" element
                 */
                org.apache.xmlbeans.XmlInt xgetChannelId();
                
                /**
                 * Sets the "channelId" element
                 */
                void setChannelId(int channelId);
                
                /**
                 * Sets (as xml) the "channelId" element
                 */
                void xsetChannelId(org.apache.xmlbeans.XmlInt channelId);
                
                /**
                 * An XML downloadFile.
                 *
                 * This is a complex type.
                 */
                public interface DownloadFile extends XmlObject
                {
                    /**
                     * A file carries fileId, fileUri and fileName, which have no isSet, and five
                     * optional members that do. targetDirectory, a single string, and
                     * targetDirectories, a list, are separate elements. Nothing here stops both
                     * from being set, or neither, so readers must decide which one wins.
                     * getExtractZipArchive and getIsCancelDeliveryRequest read false when their
                     * element is absent, so call isSetExtractZipArchive or
                     * isSetIsCancelDeliveryRequest first when an absent flag must be told apart
                     * from an explicit false. unset removes the element entirely, while setting
                     * false writes it explicitly.
                     */
                    public static final SchemaType type = (SchemaType)
                        XmlBeans.typeSystemForClassLoader(DownloadFile.class.getClassLoader(), 
                                                          "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                            resolveHandle("downloadfile05f1elemtype");
                    
                    /**
                     * Gets the "targetDirectories" element
                     */
                    com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories getTargetDirectories();
                    
                    /**
                     * True if has "targetDirectories" element
                     */
                    boolean isSetTargetDirectories();
                    
                    /**
                     * Sets the "targetDirectories" element
                     */
                    void setTargetDirectories(com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories targetDirectories);
                    
                    /**
                     * Appends and returns a new empty "targetDirectories" element
                     */
                    com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories addNewTargetDirectories();
                    
                    /**
                     * Unsets the "targetDirectories" element
                     */
                    void unsetTargetDirectories();
                    
                    /**
                     * Gets the "fileId" element
                     */
                    java.lang.String getFileId();
                    
                    /**
                     * Gets (as xml) the "fileId" element
                     */
                    org.apache.xmlbeans.XmlString xgetFileId();
                    
                    /**
                     * Sets the "fileId" element
                     */
                    void setFileId(java.lang.String fileId);
                    
                    /**
                     * Sets (as xml) the "fileId" element
                     */
                    void xsetFileId(org.apache.xmlbeans.XmlString fileId);
                    
                    /**
                     * Gets the "fileUri" element
                     */
                    java.lang.String getFileUri();
                    
                    /**
                     * Gets (as xml) the "fileUri" element
                     */
                    org.apache.xmlbeans.XmlString xgetFileUri();
                    
                    /**
                     * Sets the "fileUri" element
                     */
                    void setFileUri(java.lang.String fileUri);
                    
                    /**
                     * Sets (as xml) the "fileUri" element
                     */
                    void xsetFileUri(org.apache.xmlbeans.XmlString fileUri);
                    
                    /**
                     * Gets the "fileName" element
                     */
                    java.lang.String getFileName();
                    
                    /**
                     * Gets (as xml) the "fileName" element
                     */
                    org.apache.xmlbeans.XmlString xgetFileName();
                    
                    /**
                     * Sets the "fileName" element
                     */
                    void setFileName(java.lang.String fileName);
                    
                    /**
                     * Sets (as xml) the "fileName" element
                     */
                    void xsetFileName(org.apache.xmlbeans.XmlString fileName);
                    
                    /**
                     * Gets the "targetDirectory" element
                     */
                    java.lang.String getTargetDirectory();
                    
                    /**
                     * Gets (as xml) the "targetDirectory" element
                     */
                    org.apache.xmlbeans.XmlString xgetTargetDirectory();
                    
                    /**
                     * True if has "targetDirectory" element
                     */
                    boolean isSetTargetDirectory();
                    
                    /**
                     * Sets the "targetDirectory" element
                     */
                    void setTargetDirectory(java.lang.String targetDirectory);
                    
                    /**
                     * Sets (as xml) the "targetDirectory" element
                     */
                    void xsetTargetDirectory(org.apache.xmlbeans.XmlString targetDirectory);
                    
                    /**
                     * Unsets the "targetDirectory" element
                     */
                    void unsetTargetDirectory();
                    
                    /**
                     * Gets the "extractZipArchive" element
                     */
                    boolean getExtractZipArchive();
                    
                    /**
                     * Gets (as xml) the "extractZipArchive" element
                     */
                    org.apache.xmlbeans.XmlBoolean xgetExtractZipArchive();
                    
                    /**
                     * True if has "extractZipArchive" element
                     */
                    boolean isSetExtractZipArchive();
                    
                    /**
                     * Sets the "extractZipArchive" element
                     */
                    void setExtractZipArchive(boolean extractZipArchive);
                    
                    /**
                     * Sets (as xml) the "extractZipArchive" element
                     */
                    void xsetExtractZipArchive(org.apache.xmlbeans.XmlBoolean extractZipArchive);
                    
                    /**
                     * Unsets the "extractZipArchive" element
                     */
                    void unsetExtractZipArchive();
                    
                    /**
                     * Gets the "extractZipFolderName" element
                     */
                    java.lang.String getExtractZipFolderName();
                    
                    /**
                     * Gets (as xml) the "extractZipFolderName" element
                     */
                    org.apache.xmlbeans.XmlString xgetExtractZipFolderName();
                    
                    /**
                     * True if has "extractZipFolderName" element
                     */
                    boolean isSetExtractZipFolderName();
                    
                    /**
                     * Sets the "extractZipFolderName" element
                     */
                    void setExtractZipFolderName(java.lang.String extractZipFolderName);
                    
                    /**
                     * Sets (as xml) the "extractZipFolderName" element
                     */
                    void xsetExtractZipFolderName(org.apache.xmlbeans.XmlString extractZipFolderName);
                    
                    /**
                     * Unsets the "extractZipFolderName" element
                     */
                    void unsetExtractZipFolderName();
                    
                    /**
                     * Gets the "isCancelDeliveryRequest" element
                     */
                    boolean getIsCancelDeliveryRequest();
                    
                    /**
                     * Gets (as xml) the "isCancelDeliveryRequest" element
                     */
                    org.apache.xmlbeans.XmlBoolean xgetIsCancelDeliveryRequest();
                    
                    /**
                     * True if has "isCancelDeliveryRequest" element
                     */
                    boolean isSetIsCancelDeliveryRequest();
                    
                    /**
                     * Sets the "isCancelDeliveryRequest" element
                     */
                    void setIsCancelDeliveryRequest(boolean isCancelDeliveryRequest);
                    
                    /**
                     * Sets (as xml) the "isCancelDeliveryRequest" element
                     */
                    void xsetIsCancelDeliveryRequest(org.apache.xmlbeans.XmlBoolean isCancelDeliveryRequest);
                    
                    /**
                     * Unsets the "isCancelDeliveryRequest" element
                     */
                    void unsetIsCancelDeliveryRequest();
                    
                    /**
                     * A factory class with static methods for creating instances
                     * of this type.
                     */
                    public static final class Factory
                    {
                        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile newInstance() {
                          // Creates an empty downloadFile that has no parent. Every optional
                          // member starts unset, so every isSet method returns false until a value
                          // is written.
                          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.type, null );
                        }
                        
                        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile newInstance(XmlOptions options) {
                          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.type, options );
                        }
                        
                        private Factory() { } // No instance of this class allowed
                    }
                    
                    /**
                     * An XML targetDirectories.
                     *
                     * This is a complex type.
                     */
                    public interface TargetDirectories extends XmlObject
                    {
                        /**
                         * The list of targetDirectory entries for one file, kept in document
                         * order. An empty list is allowed by these accessors. Removing the last
                         * entry leaves an empty targetDirectories element in place; call
                         * unsetTargetDirectories on the file to drop the element itself.
                         */
                        public static final SchemaType type = (SchemaType)
                            XmlBeans.typeSystemForClassLoader(TargetDirectories.class.getClassLoader(), 
                                                              "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                                resolveHandle("targetdirectoriesd8cbelemtype");
                        
                        /**
                         * Gets array of all "targetDirectory" elements
                         */
                        com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory[] getTargetDirectoryArray();
                        
                        /**
                         * Gets ith "targetDirectory" element
                         */
                        com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory getTargetDirectoryArray(int i);
                        
                        /**
                         * Returns number of "targetDirectory" element
                         */
                        int sizeOfTargetDirectoryArray();
                        
                        /**
                         * Sets array of all "targetDirectory" element
                         */
                        void setTargetDirectoryArray(com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory[] targetDirectoryArray);
                        
                        /**
                         * Sets ith "targetDirectory" element
                         */
                        void setTargetDirectoryArray(int i, com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory targetDirectory);
                        
                        /**
                         * Inserts and returns a new empty value (as xml) as the ith "targetDirectory" element
                         */
                        com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory insertNewTargetDirectory(int i);
                        
                        /**
                         * Appends and returns a new empty value (as xml) as the last "targetDirectory" element
                         */
                        com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory addNewTargetDirectory();
                        
                        /**
                         * Removes the ith "targetDirectory" element
                         */
                        void removeTargetDirectory(int i);
                        
                        /**
                         * An XML targetDirectory.
                         *
                         * This is a complex type.
                         */
                        public interface TargetDirectory extends XmlObject
                        {
                            /**
                             * A target pairs an int destinationId with a directoryName. An absent
                             * destinationId reads as 0 through getDestinationId; check
                             * xgetDestinationId for null to see whether the element is really
                             * there. Nothing here checks that destinationId values are unique
                             * across one targetDirectories list.
                             */
                            public static final SchemaType type = (SchemaType)
                                XmlBeans.typeSystemForClassLoader(TargetDirectory.class.getClassLoader(), 
                                                                  "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").
                                    resolveHandle("targetdirectoryd983elemtype");
                            
                            /**
                             * Gets the "destinationId" element
                             */
                            int getDestinationId();
                            
                            /**
                             * Gets (as xml) the "destinationId" element
                             */
                            org.apache.xmlbeans.XmlInt xgetDestinationId();
                            
                            /**
                             * Sets the "destinationId" element
                             */
                            void setDestinationId(int destinationId);
                            
                            /**
                             * Sets (as xml) the "destinationId" element
                             */
                            void xsetDestinationId(org.apache.xmlbeans.XmlInt destinationId);
                            
                            /**
                             * Gets the "directoryName" element
                             */
                            java.lang.String getDirectoryName();
                            
                            /**
                             * Gets (as xml) the "directoryName" element
                             */
                            org.apache.xmlbeans.XmlString xgetDirectoryName();
                            
                            /**
                             * Sets the "directoryName" element
                             */
                            void setDirectoryName(java.lang.String directoryName);
                            
                            /**
                             * Sets (as xml) the "directoryName" element
                             */
                            void xsetDirectoryName(org.apache.xmlbeans.XmlString directoryName);
                            
                            /**
                             * A factory class with static methods for creating instances
                             * of this type.
                             */
                            public static final class Factory
                            {
                                public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory newInstance() {
                                  // Creates an empty targetDirectory that has no parent. Its
                                  // destinationId reads as 0 until it is set.
                                  return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory.type, null );
                                }
                                
                                public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory newInstance(XmlOptions options) {
                                  return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory.type, options );
                                }
                                
                                private Factory() { } // No instance of this class allowed
                            }
                        }
                        
                        /**
                         * A factory class with static methods for creating instances
                         * of this type.
                         */
                        public static final class Factory
                        {
                            public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories newInstance() {
                              // Creates an empty targetDirectories list that has no parent and
                              // holds no entries.
                              return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.type, null );
                            }
                            
                            public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories newInstance(XmlOptions options) {
                              return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.type, options );
                            }
                            
                            private Factory() { } // No instance of this class allowed
                        }
                    }
                }
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                public static final class Factory
                {
                    public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage newInstance() {
                      // Creates an empty downloadPackage that has no parent. Its channelId reads
                      // as 0 and its file list is empty until they are filled.
                      return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.type, null );
                    }
                    
                    public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage newInstance(XmlOptions options) {
                      return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.type, options );
                    }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            public static final class Factory
            {
                public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages newInstance() {
                  // Creates an empty downloadPackages list that has no parent and holds no
                  // entries.
                  return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.type, null );
                }
                
                public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages newInstance(XmlOptions options) {
                  return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest newInstance() {
              // Creates an empty mdsManifest element that has no parent and no children; both
              // properties and downloadPackages still need to be added.
              return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.type, null );
            }
            
            public static com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest newInstance(XmlOptions options) {
              return (com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creation goes through the thread's context type loader, while type above is resolved
         * from this interface's own class loader. Where the two loaders differ, both must be able
         * to reach this schema. The result is an empty document with no mdsManifest element; call
         * addNewMdsManifest once to give it one.
         */
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument newInstance() {
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, null );
        }
        
        /**
         * Like newInstance() above, with caller options; a null options argument behaves the same
         * as the no-argument overload.
         */
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument newInstance(XmlOptions options) {
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(java.lang.String xmlAsString) throws XmlException {
          // The root element of the text must be mdsManifest, or the call fails with XmlException;
          // malformed XML fails the same way. Parsing does not check the content against the
          // schema: missing or extra children are accepted here and are caught only by calling
          // validate() on the result.
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, null );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Like the single-argument overload, with caller options applied while parsing; a null
          // options argument gives the defaults.
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads and parses the whole file. A file that cannot be opened or read fails with
          // IOException; a file that reads but does not hold an mdsManifest document fails with
          // XmlException.
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( file, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, null );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( file, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, options );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Fetches the content of the URL before parsing it, so network failures surface as
          // IOException, just as read failures do for a local file.
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( u, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, null );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( u, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, options );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // The character encoding is taken from the byte stream itself, through a byte order mark
          // or the XML declaration, so the bytes must be passed as they were received.
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( is, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, null );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( is, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, options );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // The characters are already decoded by the Reader, so any encoding named in the XML
          // declaration plays no part; a wrong charset on the Reader shows up as altered text, not
          // as an error.
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( r, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, null );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( r, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, options );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // This overload declares no IOException; every failure, including a problem in the
          // underlying stream, reaches the caller as XmlException.
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( sr, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, null );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( sr, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, options );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the document from an existing DOM node. The node's root element must be
          // mdsManifest, exactly as for text input.
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( node, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, null );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( node, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, options );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Takes the XMLInputStream from the XmlBeans stream package, not a StAX stream, and may
          // also fail with XMLStreamException from that stream.
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( xis, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, null );
        }
        
        public static com.talrolia.schemas.mds.manifest.MdsManifestDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.talrolia.schemas.mds.manifest.MdsManifestDocument) XmlBeans.getContextTypeLoader().parse( xis, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, options );
        }
        
        /**
         * Wraps the stream so that each event is checked against the mdsManifest document type as
         * it is read. A schema error therefore surfaces partway through reading, not when this
         * call returns.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, null );
        }
        
        /**
         * The same as above with caller options. For example, the options can carry an error
         * listener to collect the problems found during reading.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.talrolia.schemas.mds.manifest.MdsManifestDocument.type, options );
        }
        
        /**
         * This class only groups the static creation and parse methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
