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
 * An XML SessionKey(@).
 *
 * This is a complex type.
 */
public interface SessionKeyDocument extends XmlObject {
  /**
     * A factory class with static methods for creating instances
     * of this type.
     */

  public static final class Factory {
    /**
     * Creates an empty SessionKey document, so getSessionKey returns null on it until
     * setSessionKey is called. Passing null options, as the one-argument form does, leaves the
     * loader's defaults in place.
     */
    public static com.talrolia.schemas.SessionKeyDocument newInstance() {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().newInstance( type, null );
    }

    public static com.talrolia.schemas.SessionKeyDocument newInstance( XmlOptions options ) {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().newInstance( type, options );
    }

    /** @param xmlAsString the string value to parse */
    public static com.talrolia.schemas.SessionKeyDocument parse( String xmlAsString ) throws XmlException {
      // Parses against this type, so a root element other than SessionKey raises XmlException
      // instead of returning some other document. The cast relies on that check.
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( String xmlAsString, XmlOptions options ) throws XmlException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
    }

    /** @param file the file from which to load an xml document */
    public static com.talrolia.schemas.SessionKeyDocument parse( File file ) throws XmlException, IOException {
      // The File and URL forms open the source themselves and also throw IOException when it
      // cannot be read.
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( file, type, null );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( File file, XmlOptions options ) throws XmlException, IOException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( file, type, options );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( URL u ) throws XmlException, IOException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( u, type, null );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( URL u, XmlOptions options ) throws XmlException, IOException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( u, type, options );
    }

    /**
     * The InputStream and Reader forms read from an object the caller supplies, and also throw
     * IOException on read failure.
     */
    public static com.talrolia.schemas.SessionKeyDocument parse( InputStream is ) throws XmlException, IOException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( is, type, null );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( is, type, options );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( Reader r ) throws XmlException, IOException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( r, type, null );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( Reader r, XmlOptions options ) throws XmlException, IOException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( r, type, options );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( XMLStreamReader sr ) throws XmlException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( sr, type, null );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( sr, type, options );
    }

    /**
     * Builds the document from a DOM node that already exists, without reparsing text.
     */
    public static com.talrolia.schemas.SessionKeyDocument parse( Node node ) throws XmlException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( node, type, null );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( Node node, XmlOptions options ) throws XmlException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( node, type, options );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( xis, type, null );
    }

    public static com.talrolia.schemas.SessionKeyDocument parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
      return (com.talrolia.schemas.SessionKeyDocument)XmlBeans.getContextTypeLoader().parse( xis, type, options );
    }

    /**
     * Wraps the given stream so its events are checked against this type as they are read. No
     * document object is built here.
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
     * Gets the "SessionKey" element
     */
  String getSessionKey();

  /**
     * Gets (as xml) the "SessionKey" element
     */
  org.apache.xmlbeans.XmlString xgetSessionKey();

  /**
     * Sets the "SessionKey" element
     */
  void setSessionKey( String sessionKey );

  /**
     * Sets (as xml) the "SessionKey" element
     */
  void xsetSessionKey( org.apache.xmlbeans.XmlString sessionKey );

  /**
   * Resolved once, when the interface is initialised, from the class loader that loaded this
   * interface. Every Factory method passes this value, so each depends on that type system being
   * found. StatusResultDocument names the same type system and differs only in the handle.
   */
  public static final SchemaType type = (SchemaType)
                                        XmlBeans.typeSystemForClassLoader( SessionKeyDocument.class.getClassLoader(),
                                                                           "schemaorg_apache_xmlbeans.system.sCA902B6A01B9D9B49A8B7E8AA37E1A26" ).resolveHandle( "sessionkeyf542doctype" );
}
