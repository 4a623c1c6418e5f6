package com.talrolia.schemas.impl;

import com.talrolia.schemas.StatusResultDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class StatusResultDocumentImpl extends XmlComplexContentImpl implements StatusResultDocument {
  private static final long serialVersionUID = 1L;

  /**
   * With an empty namespace, only an unqualified StatusResult element matches. A namespaced one is
   * not found.
   */
  private static final QName STATUSRESULT$0 = new QName( "", "StatusResult" );

  public StatusResultDocumentImpl( SchemaType sType ) {
    super( sType );
  }

  /**
     * Gets the "StatusResult" element
     */
  public String getStatusResult() {
    // Locking the store's monitor serialises access to the same document. check_orphaned then
    // fails if this object no longer belongs to one.
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      // Index 0 reads only the first StatusResult element, and duplicates are ignored. A missing
      // element gives null.
      target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user( STATUSRESULT$0, 0 );
      if( target == null ) {
        return null;
      }
      return target.getStringValue();
    }
  }

  /**
     * Gets (as xml) the "StatusResult" element
     */
  public org.apache.xmlbeans.XmlString xgetStatusResult() {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      // Returns null when no StatusResult element is present.
      target = (org.apache.xmlbeans.XmlString)get_store().find_element_user( STATUSRESULT$0, 0 );
      return target;
    }
  }

  /**
     * Sets the "StatusResult" element
     */
  public void setStatusResult( String statusResult ) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.SimpleValue target = null;
      target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user( STATUSRESULT$0, 0 );
      // Adds the element only when absent, so later sets overwrite the first one instead of
      // appending another.
      if( target == null ) {
        target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user( STATUSRESULT$0 );
      }
      target.setStringValue( statusResult );
    }
  }

  /**
     * Sets (as xml) the "StatusResult" element
     */
  public void xsetStatusResult( org.apache.xmlbeans.XmlString statusResult ) {
    synchronized( monitor() ) {
      check_orphaned();
      org.apache.xmlbeans.XmlString target = null;
      target = (org.apache.xmlbeans.XmlString)get_store().find_element_user( STATUSRESULT$0, 0 );
      if( target == null ) {
        target = (org.apache.xmlbeans.XmlString)get_store().add_element_user( STATUSRESULT$0 );
      }
      target.set( statusResult );
    }
  }
}
