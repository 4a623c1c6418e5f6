package com.talrolia.schemas.impl;

import com.talrolia.schemas.SessionKeyDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class SessionKeyDocumentImpl extends XmlComplexContentImpl implements SessionKeyDocument {
  private static final long serialVersionUID = 1L;

  /**
   * With an empty namespace, only an unqualified SessionKey element matches. One in any namespace
   * is not found.
   */
  private static final QName SESSIONKEY$0 = new QName( "", "SessionKey" );

  public SessionKeyDocumentImpl( SchemaType sType ) {
    super( sType );
  }

  /**
     * Gets the "SessionKey" element
     */
  public String getSessionKey() {
    // Locking the store's monitor keeps reads and writes on the same document from interleaving.
    // check_orphaned then fails if this object was detached from its document.
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // Index 0 reads only the first SessionKey element, and duplicates are ignored. A missing
      // element yields null.
      target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user( SESSIONKEY$0, 0 );
      if( target == null ) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
     * Gets (as xml) the "SessionKey" element
     */
  public org.apache.xmlbeans.XmlString xgetSessionKey() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString)get_store().find_element_user( SESSIONKEY$0, 0 );
      return target;
    }
  }

  /**
     * Sets the "SessionKey" element
     */
  public void setSessionKey( String sessionKey ) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user( SESSIONKEY$0, 0 );
      // Adds the element only when none exists, so repeated sets overwrite the first and never
      // create a second.
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user( SESSIONKEY$0 );
      }
      target.setStringValue( sessionKey );
    }
  }

  /**
     * Sets (as xml) the "SessionKey" element
     */
  public void xsetSessionKey( org.apache.xmlbeans.XmlString sessionKey ) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString)get_store().find_element_user( SESSIONKEY$0, 0 );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlString)get_store().add_element_user( SESSIONKEY$0 );
      }
      target.set( sessionKey );
    }
  }
}
