/*
 * Gives typed XML access to a document whose single root element holds two string elements, a file
 * id and an upload URL, plus a container of name/value string pairs. The types nest four deep,
 * document, then location, then parameter list, then one parameter, and each level's static type
 * constant is resolved from one shared schema type system when that interface is first loaded.
 * Each nested Factory hands its level's type constant to the thread's context type loader to
 * create or parse instances. Only the document level can be parsed from XML. The deeper levels are
 * normally reached through the getters and addNew methods of their parent, or created empty and
 * attached with a setter.
 */
package com.talrolia.schemas.mua.uploadLocation;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one muaUploadLocation element.
 *
 * This is a complex type.
 */
public interface MuaUploadLocationDocument extends XmlObject {

    /**
     * Resolved once, during class initialisation, by finding the type system named by the string
     * through this interface's own class loader and then looking up the document type by its
     * handle. Every Factory method below passes this constant, so the loader knows which schema
     * type to build or expect. The lookup depends on that type system being reachable from this
     * class loader.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(MuaUploadLocationDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("muauploadlocationfef5doctype");



    /**
     * Gets the "muaUploadLocation" element
     */
    com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation getMuaUploadLocation();



    /**
     * Sets the "muaUploadLocation" element
     */
    void setMuaUploadLocation(com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation muaUploadLocation);



    /**
     * Appends and returns a new empty "muaUploadLocation" element
     */
    com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation addNewMuaUploadLocation();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Produces an empty document with no root element yet. Call addNewMuaUploadLocation or
         * setMuaUploadLocation before serialising if a root is needed.
         */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument newInstance() {
          // Uses the context type loader, which follows the current thread's context class loader
          // rather than the loader that resolved type above. Passing null for the options means
          // library defaults apply.
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().newInstance(com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, null);
        }

        /**
         * Same as the no-argument form, except that the caller's options shape the new instance.
         */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument newInstance(XmlOptions options) {
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().newInstance(com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as one document, with type given as the expected document
          // type, and casts the result to this interface. Malformed XML raises XmlException.
          // Parsing alone does not check the content against the schema, so call validate() on the
          // result when that matters.
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, null);
        }

        /**
         * Options travel unchanged to the loader, so parse settings such as a substituted document
         * element or load-time flags apply to this call only.
         */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, options);
        }

        /** @param file the file from which to load an xml document */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file as one document. IOException covers failures to open or read
          // the file, and XmlException covers content that is not well-formed.
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(file, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, null);
        }

        /**
         * Same as the File form, with the caller's options passed through to the loader.
         */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(file, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, options);
        }

        /** @param u the URL from which to load an xml document */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Opens the URL through the loader and parses what it returns. Network or access
            // failures come back as IOException, and bad XML comes back as XmlException.
            return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(u, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, null);
        }

        /**
         * Same as the URL form, but the caller's options control parsing.
         */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(u, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, options);
        }

        /** @param is the InputStream from which to load an xml document */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads raw bytes from the stream, so the character encoding is worked out from the XML
          // itself, from its byte order mark or declaration. The document must be the remaining
          // content of the stream.
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(is, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, null);
        }

        /**
         * Same as the InputStream form, with the caller's options forwarded.
         */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(is, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, options);
        }

        /** @param r the Reader from which to load an xml document */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads already decoded characters, so any encoding named in the XML declaration does
          // not change how the text is read.
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(r, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, null);
        }

        /**
         * Same as the Reader form, with the caller's options forwarded.
         */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(r, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, options);
        }

        /** @param sr an XMLStreamReader to use as the source of events for the parser */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from the events supplied by the given StAX reader, so the caller
          // controls where in a larger stream parsing begins.
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(sr, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, null);
        }

        /**
         * Same as the XMLStreamReader form, but with caller-supplied options.
         */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(sr, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, options);
        }

        /** @param node the Node from which to load an xml document */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds a typed document from an existing DOM node instead of from text. The node
          // passed in is the source, and the result is a separate XmlObject tree.
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(node, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, null);
        }

        /**
         * Same as the Node form, with the caller's options applied to the load.
         */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(node, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, options);
        }

        /**
         * Accepts the library's own XMLInputStream event source. It reports stream failures as
         * XMLStreamException, separately from XmlException.
         */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(xis, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, null);
        }

        /**
         * Same as the XMLInputStream form, but with caller-supplied options.
         */
        public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument) XmlBeans.getContextTypeLoader().parse(xis, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, options);
        }

        /**
         * Returns no parsed object. It wraps the given event stream so that the events passing
         * through are checked against the document type as they are read.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, null);
        }

        /**
         * Same wrapping as above, but the options reach the validating stream, for example to
         * collect errors.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.type, options);
        }

        /**
         * Every member of this Factory is static, so the private constructor leaves the class
         * usable only as a holder for static methods.
         */
        private Factory() { } // No instance of this class allowed
    }

    /**
     * An XML muaUploadLocation element.
     *
     * This is a complex type.
     */
    public interface MuaUploadLocation extends XmlObject {

        /**
         * Resolved from the same type system as the document type, but by a different handle that
         * names the root element's own content type. The nested Factory uses it to build
         * stand-alone location elements.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(MuaUploadLocation.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("muauploadlocation9dbaelemtype");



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
         * Gets the "uploadUrl" element
         */
        java.lang.String getUploadUrl();



        /**
         * Gets (as xml) the "uploadUrl" element
         */
        org.apache.xmlbeans.XmlString xgetUploadUrl();



        /**
         * Sets the "uploadUrl" element
         */
        void setUploadUrl(java.lang.String uploadUrl);



        /**
         * Sets (as xml) the "uploadUrl" element
         */
        void xsetUploadUrl(org.apache.xmlbeans.XmlString uploadUrl);



        /**
         * Gets the "uploadUrlParameters" element
         */
        com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters getUploadUrlParameters();



        /**
         * Sets the "uploadUrlParameters" element
         */
        void setUploadUrlParameters(com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters uploadUrlParameters);



        /**
         * Appends and returns a new empty "uploadUrlParameters" element
         */
        com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters addNewUploadUrlParameters();

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */

        public static final class Factory {
            /**
             * Creates a location element that belongs to no document. Use
             * MuaUploadLocationDocument.addNewMuaUploadLocation instead to create one already
             * placed under a root.
             */
            public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation newInstance() {
              // The null options mean defaults, and the cast holds because the loader is asked for
              // exactly MuaUploadLocation.type.
              return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation) XmlBeans.getContextTypeLoader().newInstance(com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.type, null);
            }

            /**
             * Same as the no-argument form, but the caller's options apply to the new instance.
             */
            public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation newInstance(XmlOptions options) {
              // The loader builds an instance of MuaUploadLocation.type using the options given.
              return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation) XmlBeans.getContextTypeLoader().newInstance(com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.type, options);
            }

            /**
             * A private constructor means this Factory, like the others, offers only static
             * creation methods.
             */
            private Factory() { } // No instance of this class allowed
        }

        /**
         * An XML uploadUrlParameters element.
         *
         * This is a complex type.
         */
        public interface UploadUrlParameters extends XmlObject {

            /**
             * Names the schema type of the parameter container, whose only content is a repeated
             * uploadUrlParameter element. The indexed getters, setters, insert and remove methods
             * on this interface all work on that one repeated sequence, in document order.
             */
            public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(UploadUrlParameters.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("uploadurlparametersb496elemtype");



            /**
             * Gets array of all "uploadUrlParameter" elements
             */
            com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter[] getUploadUrlParameterArray();



            /**
             * Gets ith "uploadUrlParameter" element
             */
            com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter getUploadUrlParameterArray(int i);



            /**
             * Returns number of "uploadUrlParameter" element
             */
            int sizeOfUploadUrlParameterArray();



            /**
             * Sets array of all "uploadUrlParameter" element
             */
            void setUploadUrlParameterArray(com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter[] uploadUrlParameterArray);



            /**
             * Sets ith "uploadUrlParameter" element
             */
            void setUploadUrlParameterArray(int i, com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter uploadUrlParameter);



            /**
             * Inserts and returns a new empty value (as xml) as the ith "uploadUrlParameter" element
             */
            com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter insertNewUploadUrlParameter(int i);



            /**
             * Appends and returns a new empty value (as xml) as the last "uploadUrlParameter" element
             */
            com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter addNewUploadUrlParameter();



            /**
             * Removes the ith "uploadUrlParameter" element
             */
            void removeUploadUrlParameter(int i);

            /**
             * A factory class with static methods for creating instances
             * of this type.
             */

            public static final class Factory {
                /**
                 * Creates an empty, detached parameter container. The addNewUploadUrlParameters
                 * method on a location creates one already in place, which is usually what callers
                 * want before adding name/value pairs with addNewUploadUrlParameter.
                 */
                public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters newInstance() {
                  // Creates the instance from the UploadUrlParameters.type constant, with default
                  // options because null is passed.
                  return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters) XmlBeans.getContextTypeLoader().newInstance(com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.type, null);
                }

                /**
                 * Same as the no-argument form, with the caller's options passed through.
                 */
                public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters newInstance(XmlOptions options) {
                  // The loader builds an instance of UploadUrlParameters.type using the caller's
                  // options.
                  return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters) XmlBeans.getContextTypeLoader().newInstance(com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.type, options);
                }

                /**
                 * A private constructor keeps this holder from being instantiated, so it can only
                 * be used through its static methods.
                 */
                private Factory() { } // No instance of this class allowed
            }

            /**
             * An XML uploadUrlParameter element.
             *
             * This is a complex type.
             */
            public interface UploadUrlParameter extends XmlObject {

                /**
                 * Names the type of one parameter entry, which holds a name element and a value
                 * element, both strings. Both get the typed getter, the XmlString getter and a
                 * setter for each form, like fileId and uploadUrl on the location.
                 */
                public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(UploadUrlParameter.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26").resolveHandle("uploadurlparametere3bfelemtype");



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

                public static final class Factory {
                    /**
                     * Creates one detached parameter entry. To put an entry into a list at a given
                     * position, use insertNewUploadUrlParameter(i) on the container, and to put
                     * one at the end, use addNewUploadUrlParameter.
                     */
                    public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter newInstance() {
                      // Creates the instance from the UploadUrlParameter.type constant, with
                      // default options because null is passed.
                      return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter) XmlBeans.getContextTypeLoader().newInstance(com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter.type, null);
                    }

                    /**
                     * Same as the no-argument form, with the caller's options passed through.
                     */
                    public static com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter newInstance(XmlOptions options) {
                      // The loader builds an instance of UploadUrlParameter.type using the
                      // caller's options.
                      return (com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter) XmlBeans.getContextTypeLoader().newInstance(com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter.type, options);
                    }

                    /**
                     * A private constructor leaves this innermost Factory usable only through its
                     * two static newInstance methods.
                     */
                    private Factory() { } // No instance of this class allowed
                }
            }
        }
    }
}
