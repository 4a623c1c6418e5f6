package com.talrolia.schemas;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML StatusResult(@).
 *
 * This is a complex type.
 */
public interface StatusResultDocument extends XmlObject {
  /**
     * A factory class with static methods for creating instances
     * of this type.
     */

  public static final class Factory {
    /**
     * Creates an empty StatusResult document, so getStatusResult returns null on it until
     * setStatusResult is called. Null options, as in the one-argument form, keep the loader's
     * defaults.
     */
    public static com.talrolia.schemas.StatusResultDocument newInstance() {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().newInstance( type, null );
    }

    public static com.talrolia.schemas.StatusResultDocument newInstance( XmlOptions options ) {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().newInstance( type, options );
    }

    /** @param xmlAsString the string value to parse */
    public static com.talrolia.schemas.StatusResultDocument parse( String xmlAsString ) throws XmlException {
      // Parses against this type, so a root element other than StatusResult raises XmlException
      // rather than yielding a document of another type. The cast relies on that.
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( String xmlAsString, XmlOptions options ) throws XmlException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
    }

    /** @param file the file from which to load an xml document */
    public static com.talrolia.schemas.StatusResultDocument parse( File file ) throws XmlException, IOException {
      // The File and URL forms open the source themselves and additionally throw IOException when
      // it cannot be read.
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( file, type, null );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( File file, XmlOptions options ) throws XmlException, IOException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( file, type, options );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( URL u ) throws XmlException, IOException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( u, type, null );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( URL u, XmlOptions options ) throws XmlException, IOException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( u, type, options );
    }

    /**
     * The InputStream and Reader forms read from the caller's object and throw IOException on read
     * failure.
     */
    public static com.talrolia.schemas.StatusResultDocument parse( InputStream is ) throws XmlException, IOException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( is, type, null );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( is, type, options );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( Reader r ) throws XmlException, IOException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( r, type, null );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( Reader r, XmlOptions options ) throws XmlException, IOException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( r, type, options );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( XMLStreamReader sr ) throws XmlException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( sr, type, null );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( sr, type, options );
    }

    /**
     * Builds the document from an existing DOM node, without reparsing text.
     */
    public static com.talrolia.schemas.StatusResultDocument parse( Node node ) throws XmlException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( node, type, null );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( Node node, XmlOptions options ) throws XmlException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( node, type, options );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( xis, type, null );
    }

    public static com.talrolia.schemas.StatusResultDocument parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
      return (com.talrolia.schemas.StatusResultDocument)XmlBeans.getContextTypeLoader().parse( xis, type, options );
    }

    /**
     * Wraps the stream so its events are validated against this type while being read. No document
     * object is produced.
     */
    public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
    }

    public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
    }

    private Factory() { } // No instance of this class allowed
  }

  /**
     * Gets the "StatusResult" element
     */
  String getStatusResult();

  /**
     * Gets (as xml) the "StatusResult" element
     */
  org.apache.xmlbeans.XmlString xgetStatusResult();

  /**
     * Sets the "StatusResult" element
     */
  void setStatusResult( String statusResult );

  /**
     * Sets (as xml) the "StatusResult" element
     */
  void xsetStatusResult( org.apache.xmlbeans.XmlString statusResult );

  /**
   * Resolved once, at interface initialisation, through the class loader of this interface. All
   * Factory methods pass it, so each depends on it resolving. It shares its type system name with
   * SessionKeyDocument, and only the handle differs.
   */
  public static final SchemaType type = (SchemaType)
                                        XmlBeans.typeSystemForClassLoader( StatusResultDocument.class.getClassLoader(),
                                                                           "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26" ).resolveHandle( "statusresultb5c8doctype" );
}
