package com.talrolia.schemas.mua.integrationUploadFiles;

/**
 * An XML document.
 */
public interface IntegrationUploadFilesDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, through this interface's own class
     * loader. The type-system name and the handle must both stay in step with the compiled schema
     * resources shipped beside this class. Every factory method and nested type below depends on
     * this constant. The cast narrows the resolved schema component to a SchemaType.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(IntegrationUploadFilesDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("integrationuploadfilese73cdoctype");
    
    /**
     * Gets the "IntegrationUploadFiles" element
     */
    com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles getIntegrationUploadFiles();
    
    /**
     * Sets the "IntegrationUploadFiles" element
     */
    void setIntegrationUploadFiles(com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles integrationUploadFiles);
    
    /**
     * Appends and returns a new empty "IntegrationUploadFiles" element
     */
    com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles addNewIntegrationUploadFiles();
    
    /**
     * An XML IntegrationUploadFiles.
     *
     * This is a complex type.
     */
    public interface IntegrationUploadFiles extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Uses the same type system as the document type, but with the handle for the content of
         * the IntegrationUploadFiles element. Regenerating from a changed schema changes these
         * handles together, so they are never edited one by one.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(IntegrationUploadFiles.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("integrationuploadfilesc87aelemtype");
        
        /**
         * Gets array of all "IntegrationFile" elements
         */
        com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile[] getIntegrationFileArray();
        
        /**
         * Gets ith "IntegrationFile" element
         */
        com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile getIntegrationFileArray(int i);
        
        /**
         * Returns number of "IntegrationFile" element
         */
        int sizeOfIntegrationFileArray();
        
        /**
         * Sets array of all "IntegrationFile" element
         */
        void setIntegrationFileArray(com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile[] integrationFileArray);
        
        /**
         * Sets ith "IntegrationFile" element
         */
        void setIntegrationFileArray(int i, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile integrationFile);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "IntegrationFile" element
         */
        com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile insertNewIntegrationFile(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "IntegrationFile" element
         */
        com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile addNewIntegrationFile();
        
        /**
         * Removes the ith "IntegrationFile" element
         */
        void removeIntegrationFile(int i);
        
        /**
         * An XML IntegrationFile.
         *
         * This is a complex type.
         */
        public interface IntegrationFile extends org.apache.xmlbeans.XmlObject
        {
            /**
             * Handle for a single IntegrationFile entry. Entries normally come from the parent's
             * getIntegrationFileArray or addNewIntegrationFile, or they are built on their own
             * through the Factory below.
             */
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(IntegrationFile.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("integrationfile8a3eelemtype");
            
            /**
             * Gets the "FileId" element
             */
            java.lang.String getFileId();
            
            /**
             * Gets (as xml) the "FileId" element
             */
            org.apache.xmlbeans.XmlString xgetFileId();
            
            /**
             * Sets the "FileId" element
             */
            void setFileId(java.lang.String fileId);
            
            /**
             * Sets (as xml) the "FileId" element
             */
            void xsetFileId(org.apache.xmlbeans.XmlString fileId);
            
            /**
             * Gets the "UploadUrl" element
             */
            java.lang.String getUploadUrl();
            
            /**
             * Gets (as xml) the "UploadUrl" element
             */
            org.apache.xmlbeans.XmlString xgetUploadUrl();
            
            /**
             * Sets the "UploadUrl" element
             */
            void setUploadUrl(java.lang.String uploadUrl);
            
            /**
             * Sets (as xml) the "UploadUrl" element
             */
            void xsetUploadUrl(org.apache.xmlbeans.XmlString uploadUrl);
            
            /**
             * Gets the "UploadUrlParameters" element
             */
            com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters getUploadUrlParameters();
            
            /**
             * Sets the "UploadUrlParameters" element
             */
            void setUploadUrlParameters(com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters uploadUrlParameters);
            
            /**
             * Appends and returns a new empty "UploadUrlParameters" element
             */
            com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters addNewUploadUrlParameters();
            
            /**
             * Gets the "FileName" element
             */
            java.lang.String getFileName();
            
            /**
             * Gets (as xml) the "FileName" element
             */
            org.apache.xmlbeans.XmlString xgetFileName();
            
            /**
             * Sets the "FileName" element
             */
            void setFileName(java.lang.String fileName);
            
            /**
             * Sets (as xml) the "FileName" element
             */
            void xsetFileName(org.apache.xmlbeans.XmlString fileName);
            
            /**
             * Gets the "IntegrationAuditId" element
             */
            java.lang.String getIntegrationAuditId();
            
            /**
             * Gets (as xml) the "IntegrationAuditId" element
             */
            org.apache.xmlbeans.XmlString xgetIntegrationAuditId();
            
            /**
             * Sets the "IntegrationAuditId" element
             */
            void setIntegrationAuditId(java.lang.String integrationAuditId);
            
            /**
             * Sets (as xml) the "IntegrationAuditId" element
             */
            void xsetIntegrationAuditId(org.apache.xmlbeans.XmlString integrationAuditId);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Creates an IntegrationFile that belongs to no IntegrationUploadFiles element. It
                 * becomes part of a document only after it is handed to one of the parent's
                 * setters.
                 */
                public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile newInstance() {
                  // Null options means library defaults, so this form behaves exactly like the
                  // overload below called with null.
                  return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.type, null );
                }
                
                /**
                 * Same as the no-argument form, except that the caller's options reach the type
                 * loader unchanged.
                 */
                public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile newInstance(org.apache.xmlbeans.XmlOptions options) {
                  return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.type, options );
                }
                
                private Factory() { } // No instance of this class allowed
            }
            
            /**
             * An XML UploadUrlParameters.
             *
             * This is a complex type.
             */
            public interface UploadUrlParameters extends org.apache.xmlbeans.XmlObject
            {
                /**
                 * Handle for the wrapper that holds the repeated UploadUrlParameter entries of one
                 * IntegrationFile.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(UploadUrlParameters.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("uploadurlparameters2f3aelemtype");
                
                /**
                 * Gets array of all "UploadUrlParameter" elements
                 */
                com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter[] getUploadUrlParameterArray();
                
                /**
                 * Gets ith "UploadUrlParameter" element
                 */
                com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter getUploadUrlParameterArray(int i);
                
                /**
                 * Returns number of "UploadUrlParameter" element
                 */
                int sizeOfUploadUrlParameterArray();
                
                /**
                 * Sets array of all "UploadUrlParameter" element
                 */
                void setUploadUrlParameterArray(com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter[] uploadUrlParameterArray);
                
                /**
                 * Sets ith "UploadUrlParameter" element
                 */
                void setUploadUrlParameterArray(int i, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter uploadUrlParameter);
                
                /**
                 * Inserts and returns a new empty value (as xml) as the ith "UploadUrlParameter" element
                 */
                com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter insertNewUploadUrlParameter(int i);
                
                /**
                 * Appends and returns a new empty value (as xml) as the last "UploadUrlParameter" element
                 */
                com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter addNewUploadUrlParameter();
                
                /**
                 * Removes the ith "UploadUrlParameter" element
                 */
                void removeUploadUrlParameter(int i);
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Creates a parameter list that belongs to no IntegrationFile. It becomes part
                     * of a document only after it is passed to setUploadUrlParameters on an entry.
                     * The parent's addNewUploadUrlParameters creates one that is already attached.
                     */
                    public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters newInstance() {
                      // Null options gives library defaults, the same as calling the overload
                      // below with null.
                      return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.type, null );
                    }
                    
                    /**
                     * Same as the no-argument form, with the caller's options passed straight
                     * through.
                     */
                    public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters newInstance(org.apache.xmlbeans.XmlOptions options) {
                      return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.type, options );
                    }
                    
                    private Factory() { } // No instance of this class allowed
                }
                
                /**
                 * An XML UploadUrlParameter.
                 *
                 * This is a complex type.
                 */
                public interface UploadUrlParameter extends org.apache.xmlbeans.XmlObject
                {
                    /**
                     * Handle for one Name and Value pair inside UploadUrlParameters.
                     */
                    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(UploadUrlParameter.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("uploadurlparameterc5c3elemtype");
                    
                    /**
                     * Gets the "Name" element
                     */
                    java.lang.String getName();
                    
                    /**
                     * Gets (as xml) the "Name" element
                     */
                    org.apache.xmlbeans.XmlString xgetName();
                    
                    /**
                     * Sets the "Name" element
                     */
                    void setName(java.lang.String name);
                    
                    /**
                     * Sets (as xml) the "Name" element
                     */
                    void xsetName(org.apache.xmlbeans.XmlString name);
                    
                    /**
                     * Gets the "Value" element
                     */
                    java.lang.String getValue();
                    
                    /**
                     * Gets (as xml) the "Value" element
                     */
                    org.apache.xmlbeans.XmlString xgetValue();
                    
                    /**
                     * Sets the "Value" element
                     */
                    void setValue(java.lang.String value);
                    
                    /**
                     * Sets (as xml) the "Value" element
                     */
                    void xsetValue(org.apache.xmlbeans.XmlString value);
                    
                    /**
                     * A factory class with static methods for creating instances
                     * of this type.
                     */
                    
                    public static final class Factory
                    {
                        /**
                         * Creates a single parameter that is not attached to any
                         * UploadUrlParameters. addNewUploadUrlParameter on the parent is the form
                         * that creates one already in place.
                         */
                        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter newInstance() {
                          // Null options gives library defaults, the same as the overload below
                          // called with null.
                          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter.type, null );
                        }
                        
                        /**
                         * Same as the no-argument form, with the caller's options passed through
                         * unchanged.
                         */
                        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter newInstance(org.apache.xmlbeans.XmlOptions options) {
                          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter.type, options );
                        }
                        
                        private Factory() { } // No instance of this class allowed
                    }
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
         * Uses the context type loader, which follows the current thread's context class loader,
         * while the type constant above resolves through this interface's own loader. Where those
         * two loaders differ, the context loader must still be able to reach this schema for
         * creation and parsing to work.
         */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument newInstance() {
          // Starts an empty document of this type with default options. The root
          // IntegrationUploadFiles element still has to be created, for instance through
          // addNewIntegrationUploadFiles, before any IntegrationFile can be appended.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, null );
        }
        
        /**
         * Same as the no-argument form. The caller's options go straight to the type loader, and
         * null behaves like the no-argument call.
         */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses against the document type, so the result is cast to
          // IntegrationUploadFilesDocument. The cast assumes the loader returns an instance of
          // that type for this input. XmlException signals input that could not be parsed as XML
          // for this type.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Same as the single-argument string form, with the caller's options handed to the
          // loader.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the whole file and parses it against this document type. A file that cannot be
          // read surfaces as IOException. Content that cannot be parsed for this type surfaces as
          // XmlException.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, null );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Same as the single-argument file form, with the caller's options passed through.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Loads the document from the given URL and parses it against this document type.
          // Failures while reading surface as IOException, and parse failures surface as
          // XmlException.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, null );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Same as the single-argument URL form, with the caller's options passed through.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the document from a byte stream, so the character encoding is worked out from
          // the XML content itself. Read failures surface as IOException.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, null );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Same as the single-argument stream form, with the caller's options passed through.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads already decoded characters, so any encoding declared inside the XML does not
          // change how the characters are read. Read failures surface as IOException.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, null );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Same as the single-argument reader form, with the caller's options passed through.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, options );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from a StAX reader. Only XmlException is declared here, unlike the
          // stream and reader forms, which also declare IOException.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, null );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Same as the single-argument StAX form, with the caller's options passed through.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, options );
        }
        
        /** @param node a Node from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the document from an existing DOM node and returns it typed as this document.
          // Only XmlException is declared.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, null );
        }
        
        /** @param node a Node from which to load an xml document */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Same as the single-argument DOM form, with the caller's options passed through.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the deprecated XmlBeans XMLInputStream. Failures from that stream surface
          // as its own XMLStreamException, alongside XmlException.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same as the single-argument XMLInputStream form, with the caller's options passed
          // through.
          return (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that wraps the given XMLInputStream and validates it against this
          // document type. No document object is built, unlike the parse methods.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same as the single-argument validating form, with the caller's options passed through.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
