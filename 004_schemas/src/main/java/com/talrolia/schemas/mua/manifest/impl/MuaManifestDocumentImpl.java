package com.talrolia.schemas.mua.manifest.impl;

import com.talrolia.schemas.mua.manifest.MuaManifestDocument;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * A document containing one MuaManifest(@http://talrolia.com/schemas/mua/Manifest) element.
 */
public class MuaManifestDocumentImpl extends XmlComplexContentImpl
    implements MuaManifestDocument {
    /**
     * Fixed at 1, so serialized forms stay compatible only while this value does not change.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Element lookup matches both the namespace and the local name. Changing either stops every
     * accessor in this class from finding the root that parsed documents contain.
     */
    private static final QName MUAMANIFEST$0 = 
        new QName("http://talrolia.com/schemas/mua/Manifest", "MuaManifest");

    /**
     * Constructor
     * Constructs an instance of {@code MuaManifestDocumentImpl}.
     *
     * @param sType that represents the type definition is constructed by the respective methods of org.apache.xmlbeans.SchemaTypeLoader API
     * @see org.apache.xmlbeans.SchemaTypeLoader
     */
    public MuaManifestDocumentImpl(SchemaType sType) {
        // The schema type passed in determines which element and attribute names this instance
        // expects, so it must be the type generated for this element.
        super(sType);
    }

    /**
     * Java property accessor method
     * Gets the java {@code MuaManifest} property.
     *
     * @return the value of the java {@code MuaManifest} property
     * @see #setMuaManifest
     * @see #addNewMuaManifest
     */
    @Override
    public MuaManifestDocument.MuaManifest getMuaManifest() {
        // Every accessor holds the store's monitor for the whole read or write, so one call never
        // sees a half-updated element. Sequences of calls are not atomic as a group.
        synchronized (monitor()) {
            // Runs before any store access, so a call on an object no longer attached to a store
            // fails here rather than reading detached data.
            check_orphaned();
            MuaManifestDocument.MuaManifest target = null;
            // Only the first MuaManifest child is considered. Null means the document has no root
            // element yet.
            target = (MuaManifestDocument.MuaManifest)get_store().find_element_user(MUAMANIFEST$0, 0);
            return (target == null)?null:target;
        }
    }

    /**
     * Java property setter method
     * Sets (as xml) the java {@code MuaManifest} property.
     *
     * @param muaManifest a value to set the java {@code MuaManifest} property
     * @see #getMuaManifest
     * @see #addNewMuaManifest
     */
    @Override
    public void setMuaManifest(MuaManifestDocument.MuaManifest muaManifest) {
        synchronized (monitor()) {
            check_orphaned();
            MuaManifestDocument.MuaManifest target = null;
            // Looks for the existing first root so that repeated setMuaManifest calls overwrite it
            // instead of adding more roots.
            target = (MuaManifestDocument.MuaManifest)get_store().find_element_user(MUAMANIFEST$0, 0);
            if (target == null) {
                // The root element is created only when none exists. This is the difference from
                // addNewMuaManifest, which always appends.
                target = (MuaManifestDocument.MuaManifest)get_store().add_element_user(MUAMANIFEST$0);
            }
            // The content of the argument is written into the element held by this document, not
            // attached by reference.
            target.set(muaManifest);
        }
    }

    /**
     * Java property add accessor method
     * Appends and returns a new empty value (as xml) as the value of the java {@code MuaManifest} property.
     *
     * @return the added empty instance of the java {@code MuaManifest} property
     * @see #getMuaManifest
     * @see #setMuaManifest
     */
    @Override
    public MuaManifestDocument.MuaManifest addNewMuaManifest() {
        synchronized (monitor()) {
            check_orphaned();
            MuaManifestDocument.MuaManifest target = null;
            // Appends unconditionally. Calling this when a root already exists gives a second
            // MuaManifest element, and getMuaManifest still returns only the first.
            target = (MuaManifestDocument.MuaManifest)get_store().add_element_user(MUAMANIFEST$0);
            return target;
        }
    }

    /**
     * An XML MuaManifest(@http://talrolia.com/schemas/mua/Manifest).
     *
     * This is a complex type.
     */
    public static class MuaManifestImpl extends XmlComplexContentImpl
        implements MuaManifestDocument.MuaManifest {
        private static final long serialVersionUID = 1L;
        /**
         * Child elements of the manifest are qualified with the manifest namespace, unlike the
         * attributes further down, which use the empty namespace.
         */
        private static final QName PROPERTIES$0 = 
            new QName("http://talrolia.com/schemas/mua/Manifest", "Properties");
        /**
         * Qualified with the same namespace as Properties, and must match the element name in
         * parsed documents exactly.
         */
        private static final QName UPLOADFILES$2 = 
            new QName("http://talrolia.com/schemas/mua/Manifest", "UploadFiles");
        /**
         * Like the other manifest children, found only by this exact namespace and local name.
         */
        private static final QName INTEGRATIONPROFILES$4 = 
            new QName("http://talrolia.com/schemas/mua/Manifest", "IntegrationProfiles");

        /**
         * Constructor
         * Constructs an instance of {@code MuaManifestImpl}.
         *
         * @param sType that represents the type definition is constructed by the respective methods of org.apache.xmlbeans.SchemaTypeLoader API
         * @see org.apache.xmlbeans.SchemaTypeLoader
         */
        public MuaManifestImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Java property accessor method
         * Gets the java {@code Properties} property.
         *
         * @return the value of the java {@code Properties} property
         * @see #setProperties
         * @see #addNewProperties
         */
        @Override
        public MuaManifestDocument.MuaManifest.Properties getProperties() {
            synchronized (monitor()) {
                check_orphaned();
                MuaManifestDocument.MuaManifest.Properties target = null;
                // Null means no Properties element is present. Only the first occurrence is
                // returned even if several exist.
                target = (MuaManifestDocument.MuaManifest.Properties)get_store().find_element_user(PROPERTIES$0, 0);
                return (target == null)?null:target;
            }
        }

        /**
         * Java property setter method
         * Sets (as xml) the java {@code Properties} property.
         *
         * @param properties a value to set the java {@code Properties} property
         * @see #getProperties
         * @see #addNewProperties
         */
        @Override
        public void setProperties(MuaManifestDocument.MuaManifest.Properties properties) {
            synchronized (monitor()) {
                check_orphaned();
                MuaManifestDocument.MuaManifest.Properties target = null;
                // Reusing the first existing Properties keeps repeated setProperties calls from
                // adding duplicate elements.
                target = (MuaManifestDocument.MuaManifest.Properties)get_store().find_element_user(PROPERTIES$0, 0);
                if (target == null) {
                    // A Properties element is created only when none is present yet.
                    target = (MuaManifestDocument.MuaManifest.Properties)get_store().add_element_user(PROPERTIES$0);
                }
                target.set(properties);
            }
        }

        /**
         * Java property add accessor method
         * Appends and returns a new empty value (as xml) as the value of the java {@code Properties} property.
         * 
         * @return the added empty instance of the java {@code Properties} property
         * @see #getProperties
         * @see #setProperties
         */
        @Override
        public MuaManifestDocument.MuaManifest.Properties addNewProperties() {
            synchronized (monitor()) {
                check_orphaned();
                MuaManifestDocument.MuaManifest.Properties target = null;
                // Always appends. Calling this twice leaves two Properties elements, and
                // getProperties keeps returning the first.
                target = (MuaManifestDocument.MuaManifest.Properties)get_store().add_element_user(PROPERTIES$0);
                return target;
            }
        }

        /**
         * Java property accessor method
         * Gets the java {@code UploadFiles} property.
         *
         * @return the value of the java {@code UploadFiles} property
         * @see #setUploadFiles
         * @see #addNewUploadFiles
         */
        @Override
        public MuaManifestDocument.MuaManifest.UploadFiles getUploadFiles() {
            synchronized (monitor()) {
                check_orphaned();
                MuaManifestDocument.MuaManifest.UploadFiles target = null;
                // Returns the first UploadFiles element, or null when there is none.
                target = (MuaManifestDocument.MuaManifest.UploadFiles)get_store().find_element_user(UPLOADFILES$2, 0);
                return (target == null)?null:target;
            }
        }

        /**
         * Java property setter method
         * Sets (as xml) the java {@code UploadFiles} property.
         *
         * @param uploadFiles a value to set the java {@code UploadFiles} property
         * @see #getUploadFiles
         * @see #addNewUploadFiles
         */
        @Override
        public void setUploadFiles(MuaManifestDocument.MuaManifest.UploadFiles uploadFiles) {
            synchronized (monitor()) {
                check_orphaned();
                MuaManifestDocument.MuaManifest.UploadFiles target = null;
                // Finding the existing element first means setUploadFiles replaces content in
                // place rather than appending.
                target = (MuaManifestDocument.MuaManifest.UploadFiles)get_store().find_element_user(UPLOADFILES$2, 0);
                if (target == null) {
                    // Created only on first set.
                    target = (MuaManifestDocument.MuaManifest.UploadFiles)get_store().add_element_user(UPLOADFILES$2);
                }
                target.set(uploadFiles);
            }
        }

        /**
         * Java property add accessor method
         * Appends and returns a new empty value (as xml) as the value of the java {@code UploadFiles} property.
         * 
         * @return the added empty instance of the java {@code UploadFiles} property
         * @see #getUploadFiles
         * @see #setUploadFiles
         */
        @Override
        public MuaManifestDocument.MuaManifest.UploadFiles addNewUploadFiles() {
            synchronized (monitor()) {
                check_orphaned();
                MuaManifestDocument.MuaManifest.UploadFiles target = null;
                // Appends a new UploadFiles element even if one already exists, and only the first
                // is visible through getUploadFiles.
                target = (MuaManifestDocument.MuaManifest.UploadFiles)get_store().add_element_user(UPLOADFILES$2);
                return target;
            }
        }

        /**
         * Java property accessor method
         * Gets the java {@code IntegrationProfiles} property.
         *
         * @return the value of the java {@code IntegrationProfiles} property
         * @see #setIntegrationProfiles
         * @see #addNewIntegrationProfiles
         */
        @Override
        public MuaManifestDocument.MuaManifest.IntegrationProfiles getIntegrationProfiles() {
            synchronized (monitor()) {
                check_orphaned();
                MuaManifestDocument.MuaManifest.IntegrationProfiles target = null;
                // Null when the manifest has no IntegrationProfiles element, and only the first is
                // returned.
                target = (MuaManifestDocument.MuaManifest.IntegrationProfiles)get_store().find_element_user(INTEGRATIONPROFILES$4, 0);
                return (target == null)?null:target;
            }
        }

        /**
         * Java property setter method
         * Sets (as xml) the java {@code IntegrationProfiles} property.
         *
         * @param integrationProfiles a value to set the java {@code IntegrationProfiles} property
         * @see #getIntegrationProfiles
         * @see #addNewIntegrationProfiles
         */
        @Override
        public void setIntegrationProfiles(MuaManifestDocument.MuaManifest.IntegrationProfiles integrationProfiles) {
            synchronized (monitor()) {
                check_orphaned();
                MuaManifestDocument.MuaManifest.IntegrationProfiles target = null;
                // The existing first element is reused so the set stays idempotent in element
                // count.
                target = (MuaManifestDocument.MuaManifest.IntegrationProfiles)get_store().find_element_user(INTEGRATIONPROFILES$4, 0);
                if (target == null) {
                    // Created only when missing, so the element count never exceeds what addNew
                    // calls created.
                    target = (MuaManifestDocument.MuaManifest.IntegrationProfiles)get_store().add_element_user(INTEGRATIONPROFILES$4);
                }
                target.set(integrationProfiles);
            }
        }

        /**
         * Java property add accessor method
         * Appends and returns a new empty value (as xml) as the value of the java {@code IntegrationProfiles} property.
         * 
         * @return the added empty instance of the java {@code IntegrationProfiles} property
         * @see #getIntegrationProfiles
         * @see #setIntegrationProfiles
         */
        @Override
        public MuaManifestDocument.MuaManifest.IntegrationProfiles addNewIntegrationProfiles() {
            synchronized (monitor()) {
                check_orphaned();
                MuaManifestDocument.MuaManifest.IntegrationProfiles target = null;
                // Always appends. A second IntegrationProfiles element would be invisible to
                // getIntegrationProfiles.
                target = (MuaManifestDocument.MuaManifest.IntegrationProfiles)get_store().add_element_user(INTEGRATIONPROFILES$4);
                return target;
            }
        }

        /**
         * An XML IntegrationProfiles(@http://talrolia.com/schemas/mua/Manifest).
         *
         * This is a complex type.
         */
        public static class IntegrationProfilesImpl extends XmlComplexContentImpl
            implements MuaManifestDocument.MuaManifest.IntegrationProfiles {
            private static final long serialVersionUID = 1L;
            /**
             * Profile elements are qualified with the manifest namespace, while their fields are
             * unqualified attributes.
             */
            private static final QName INTEGRATIONPROFILE$0 = 
                new QName("http://talrolia.com/schemas/mua/Manifest", "IntegrationProfile");

            /**
             * Constructor
             * Constructs an instance of {@code IntegrationProfilesImpl}.
             *
             * @param sType that represents the type definition is constructed by the respective methods of org.apache.xmlbeans.SchemaTypeLoader API
             * @see org.apache.xmlbeans.SchemaTypeLoader
             */
            public IntegrationProfilesImpl(SchemaType sType) {
                super(sType);
            }

            /**
             * Java property array accessor method
             * Gets the whole java {@code IntegrationProfile} array property.
             *
             * @return the variable-length indexed (as xml) array of the java {@code IntegrationProfile} property
             * @see #setIntegrationProfileArray(IntegrationProfile[])
             * @see #setIntegrationProfileArray(int, IntegrationProfile)
             * @see #insertNewIntegrationProfile
             * @see #addNewIntegrationProfile
             * @see #removeIntegrationProfile
             * @see #sizeOfIntegrationProfileArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile[] getIntegrationProfileArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    List<MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile> targetList = new java.util.ArrayList<MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile>();
                    // Collects every IntegrationProfile child in document order into a fresh list
                    // on each call.
                    get_store().find_all_element_users(INTEGRATIONPROFILE$0, targetList);
                    MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile[] result = new MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile[targetList.size()];
                    // The returned array is a snapshot of which elements existed at the time of
                    // the call. Later adds or removes do not change its length, and an element
                    // list with no profiles yields a zero-length array, not null.
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Java property accessor method
             * Gets the indexed (as xml) value from the java {@code IntegrationProfile} array property.
             *
             * @param i an index of the target instance of the java {@code IntegrationProfile} property
             * @return the value of the i-th instance of the java {@code IntegrationProfile} property
             * @see #setIntegrationProfileArray(int, IntegrationProfile)
             * @see #setIntegrationProfileArray(IntegrationProfile[])
             * @see #insertNewIntegrationProfile
             * @see #addNewIntegrationProfile
             * @see #removeIntegrationProfile
             * @see #sizeOfIntegrationProfileArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile getIntegrationProfileArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile target = null;
                    target = (MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile)get_store().find_element_user(INTEGRATIONPROFILE$0, i);
                    if (target == null) {
                        // A missing element at index i surfaces as IndexOutOfBoundsException,
                        // never as a null return. Valid indices run from 0 to
                        // sizeOfIntegrationProfileArray() - 1.
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Java property array query method
             * Returns the number of {@code IntegrationProfile} java-properties set in the document.
             * 
             * @return the number of the java {@code IntegrationProfile} properties
             * @see #getIntegrationProfileArray
             * @see #setIntegrationProfileArray(int, IntegrationProfile)
             * @see #setIntegrationProfileArray(IntegrationProfile[])
             * @see #insertNewIntegrationProfile
             * @see #addNewIntegrationProfile
             * @see #removeIntegrationProfile
             */
            @Override
            public int sizeOfIntegrationProfileArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    // The count is read under the lock, but the lock is released on return. A
                    // later indexed call can see a different size if another thread changes the
                    // list in between, so callers needing size-then-get consistency must hold
                    // monitor() themselves.
                    return get_store().count_elements(INTEGRATIONPROFILE$0);
                }
            }

            /**
             * Java property array setter method
             * Sets an array of (as xml) values to the java {@code IntegrationProfile} property.
             *
             * @param integrationProfileArray an array of the {@code IntegrationProfile} property that has to be (re)set
             * @see #getIntegrationProfileArray
             * @see #setIntegrationProfileArray(int, IntegrationProfile)
             * @see #insertNewIntegrationProfile
             * @see #addNewIntegrationProfile
             * @see #removeIntegrationProfile
             * @see #sizeOfIntegrationProfileArray
             */
            @Override
            public void setIntegrationProfileArray(MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile[] integrationProfileArray) {
                synchronized (monitor()) {
                    check_orphaned();
                    // Makes the whole IntegrationProfile sequence match the given array in one
                    // call, rather than editing the existing entries by index.
                    arraySetterHelper(integrationProfileArray, INTEGRATIONPROFILE$0);
                }
            }

            /**
             * Java property indexed setter method
             * Sets (as xml) a value to the {@code i}-th {@code IntegrationProfile} java-property.
             *
             * @param i an index of the {@code IntegrationProfile} property that has to changed
             * @param integrationProfile a value to be set to the {@code i}-th {@code IntegrationProfile} java-property
             * @see #getIntegrationProfileArray
             * @see #setIntegrationProfileArray(IntegrationProfile[])
             * @see #insertNewIntegrationProfile
             * @see #addNewIntegrationProfile
             * @see #removeIntegrationProfile
             * @see #sizeOfIntegrationProfileArray
             */
            @Override
            public void setIntegrationProfileArray(int i, MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile integrationProfile) {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile target = null;
                    target = (MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile)get_store().find_element_user(INTEGRATIONPROFILE$0, i);
                    if (target == null) {
                        // Replaces only an existing element and never appends. An index equal to
                        // the current size throws, so use addNewIntegrationProfile to grow the
                        // list.
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(integrationProfile);
                }
            }

            /**
             * Java property indexed insert-novel-prop method
             * Inserts (inmemory) and returns a novel value as the {@code i}-th java property.
             *
             * @param i an index of the {@code IntegrationProfile} property that has to inserted
             * @return the novelly inserted (inmemory) property
             * @see #getIntegrationProfileArray
             * @see #setIntegrationProfileArray(int, IntegrationProfile)
             * @see #setIntegrationProfileArray(IntegrationProfile[])
             * @see #addNewIntegrationProfile
             * @see #removeIntegrationProfile
             * @see #sizeOfIntegrationProfileArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile insertNewIntegrationProfile(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile target = null;
                    // The new element goes in at position i and every later element moves up one.
                    // Example: with three profiles, insertNewIntegrationProfile(1) leaves four,
                    // and the former index 1 is now at index 2.
                    target = (MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile)get_store().insert_element_user(INTEGRATIONPROFILE$0, i);
                    return target;
                }
            }

            /**
             * Java property add-novel-prop method
             * Appends and returns a novel empty value (as xml) as the last "{@code IntegrationProfile}" java-property.
             * 
             * @return the added novel {@code IntegrationProfile} property
             * @see #getIntegrationProfileArray
             * @see #setIntegrationProfileArray(int, IntegrationProfile)
             * @see #setIntegrationProfileArray(IntegrationProfile[])
             * @see #insertNewIntegrationProfile
             * @see #removeIntegrationProfile
             * @see #sizeOfIntegrationProfileArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile addNewIntegrationProfile() {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile target = null;
                    target = (MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile)get_store().add_element_user(INTEGRATIONPROFILE$0);
                    return target;
                }
            }

            /**
             * Java property indexed remove method
             * Removes the {@code i}-th java-property in the document.
             *
             * @param i an index of the {@code IntegrationProfile} property that has to be removed
             * @see #getIntegrationProfileArray
             * @see #setIntegrationProfileArray(int, IntegrationProfile)
             * @see #setIntegrationProfileArray(IntegrationProfile[])
             * @see #insertNewIntegrationProfile
             * @see #addNewIntegrationProfile
             * @see #sizeOfIntegrationProfileArray
             */
            @Override
            public void removeIntegrationProfile(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    // Later elements shift down by one. Example: removing index 0 from three
                    // profiles leaves two, and the former index 1 becomes index 0. To remove
                    // several in a loop, go from the highest index down, or elements get skipped.
                    get_store().remove_element(INTEGRATIONPROFILE$0, i);
                }
            }

            /**
             * An XML IntegrationProfile(@http://talrolia.com/schemas/mua/Manifest).
             *
             * This is a complex type.
             */
            public static class IntegrationProfileImpl extends XmlComplexContentImpl
                implements MuaManifestDocument.MuaManifest.IntegrationProfiles.IntegrationProfile {
                private static final long serialVersionUID = 1L;
                /**
                 * These are attributes in the empty namespace. Giving them the manifest namespace
                 * would make every lookup miss and every getter return its absent value.
                 */
                private static final QName INTEGRATIONPROFILEID$0 = 
                    new QName("", "IntegrationProfileId");
                private static final QName MONITORFOLDER$2 = 
                    new QName("", "MonitorFolder");
                private static final QName FILEMASK$4 = 
                    new QName("", "FileMask");

                /**
                 * Constructor
                 * Constructs an instance of {@code IntegrationProfileImpl}.
                 *
                 * @param sType that represents the type definition is constructed by the respective methods of org.apache.xmlbeans.SchemaTypeLoader API
                 * @see org.apache.xmlbeans.SchemaTypeLoader
                 */
                public IntegrationProfileImpl(SchemaType sType) {
                    super(sType);
                }

                /**
                 * Java property accessor method
                 * Gets the java {@code IntegrationProfileId} property.
                 *
                 * @return the value of the java {@code IntegrationProfileId} property
                 * @see #setIntegrationProfileId
                 * @see #xgetIntegrationProfileId
                 * @see #xsetIntegrationProfileId
                 */
                @Override
                public int getIntegrationProfileId() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(INTEGRATIONPROFILEID$0);
                        // A missing attribute reads as 0, so an explicit 0 cannot be told apart
                        // from absence here. Use xgetIntegrationProfileId, which returns null when
                        // the attribute is absent.
                        return (target == null)?0:target.getIntValue();
                    }
                }

                /**
                 * Java property accessor method
                 * Gets (as xml) the java {@code IntegrationProfileId} property.
                 *
                 * @return the (as xml) value of the java {@code IntegrationProfileId} property
                 * @see #getIntegrationProfileId
                 * @see #setIntegrationProfileId
                 * @see #xsetIntegrationProfileId
                 */
                @Override
                public XmlInt xgetIntegrationProfileId() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlInt target = null;
                        target = (XmlInt)get_store().find_attribute_user(INTEGRATIONPROFILEID$0);
                        // No default fallback applies to this attribute in the code. Null means
                        // the attribute is not on this element.
                        return target;
                    }
                }

                /**
                 * Java property setter method
                 * Sets the java {@code IntegrationProfileId} property.
                 *
                 * @param integrationProfileId a value to set the java {@code IntegrationProfileId} property
                 * @see #getIntegrationProfileId
                 * @see #xsetIntegrationProfileId
                 * @see #xgetIntegrationProfileId
                 */
                @Override
                public void setIntegrationProfileId(int integrationProfileId) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(INTEGRATIONPROFILEID$0);
                        if (target == null) {
                            // The attribute is created on first write, after which later writes
                            // reuse it, so the element never carries it twice.
                            target = (SimpleValue)get_store().add_attribute_user(INTEGRATIONPROFILEID$0);
                        }
                        // The int is stored as attribute text and read back by
                        // getIntegrationProfileId through getIntValue.
                        target.setIntValue(integrationProfileId);
                    }
                }

                /**
                 * Java property setter method
                 * Sets (as xml) the java {@code IntegrationProfileId} property.
                 *
                 * @param integrationProfileId a value to set the java {@code IntegrationProfileId} property
                 * @see #getIntegrationProfileId
                 * @see #xgetIntegrationProfileId
                 * @see #setIntegrationProfileId
                 */
                @Override
                public void xsetIntegrationProfileId(XmlInt integrationProfileId) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlInt target = null;
                        // Looking up first keeps xset and set writing the same single attribute.
                        target = (XmlInt)get_store().find_attribute_user(INTEGRATIONPROFILEID$0);
                        if (target == null) {
                            target = (XmlInt)get_store().add_attribute_user(INTEGRATIONPROFILEID$0);
                        }
                        // Writes the value of the given XmlInt into this element's attribute.
                        target.set(integrationProfileId);
                    }
                }

                /**
                 * Java property accessor method
                 * Gets the java {@code MonitorFolder} property.
                 *
                 * @return the value of the java {@code MonitorFolder} property
                 * @see #setMonitorFolder
                 * @see #xgetMonitorFolder
                 * @see #xsetMonitorFolder
                 */
                @Override
                public String getMonitorFolder() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(MONITORFOLDER$2);
                        // Null when the attribute is absent. Empty attribute text comes back as an
                        // empty string, so null and "" mean different things.
                        return (target == null)?null:target.getStringValue();
                    }
                }

                /**
                 * Java property accessor method
                 * Gets (as xml) the java {@code MonitorFolder} property.
                 *
                 * @return the (as xml) value of the java {@code MonitorFolder} property
                 * @see #getMonitorFolder
                 * @see #setMonitorFolder
                 * @see #xsetMonitorFolder
                 */
                @Override
                public XmlString xgetMonitorFolder() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(MONITORFOLDER$2);
                        // Null exactly when the attribute is missing, and there is no default
                        // fallback for this attribute.
                        return target;
                    }
                }

                /**
                 * Java property setter method
                 * Sets the java {@code MonitorFolder} property.
                 *
                 * @param monitorFolder a value to set the java {@code MonitorFolder} property
                 * @see #getMonitorFolder
                 * @see #xsetMonitorFolder
                 * @see #xgetMonitorFolder
                 */
                @Override
                public void setMonitorFolder(String monitorFolder) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(MONITORFOLDER$2);
                        if (target == null) {
                            // First write creates the attribute, and later writes overwrite it in
                            // place.
                            target = (SimpleValue)get_store().add_attribute_user(MONITORFOLDER$2);
                        }
                        target.setStringValue(monitorFolder);
                    }
                }

                /**
                 * Java property setter method
                 * Sets (as xml) the java {@code MonitorFolder} property.
                 *
                 * @param monitorFolder a value to set the java {@code MonitorFolder} property
                 * @see #getMonitorFolder
                 * @see #xgetMonitorFolder
                 * @see #setMonitorFolder
                 */
                @Override
                public void xsetMonitorFolder(XmlString monitorFolder) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(MONITORFOLDER$2);
                        if (target == null) {
                            target = (XmlString)get_store().add_attribute_user(MONITORFOLDER$2);
                        }
                        target.set(monitorFolder);
                    }
                }

                /**
                 * Java property accessor method
                 * Gets the java {@code FileMask} property.
                 *
                 * @return the value of the java {@code FileMask} property
                 * @see #setFileMask
                 * @see #xgetFileMask
                 * @see #xsetFileMask
                 */
                @Override
                public String getFileMask() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(FILEMASK$4);
                        // Null signals an absent attribute, and an empty mask comes back as "".
                        return (target == null)?null:target.getStringValue();
                    }
                }

                /**
                 * Java property accessor method
                 * Gets (as xml) the java {@code FileMask} property.
                 *
                 * @return the (as xml) value of the java {@code FileMask} property
                 * @see #getFileMask
                 * @see #setFileMask
                 * @see #xsetFileMask
                 */
                @Override
                public XmlString xgetFileMask() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(FILEMASK$4);
                        // Returns null when absent, with no schema-default fallback in this
                        // accessor.
                        return target;
                    }
                }

                /**
                 * Java property setter method
                 * Sets the java {@code FileMask} property.
                 *
                 * @param fileMask a value to set the java {@code FileMask} property
                 * @see #getFileMask
                 * @see #xsetFileMask
                 * @see #xgetFileMask
                 */
                @Override
                public void setFileMask(String fileMask) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(FILEMASK$4);
                        if (target == null) {
                            // Created on first write only.
                            target = (SimpleValue)get_store().add_attribute_user(FILEMASK$4);
                        }
                        target.setStringValue(fileMask);
                    }
                }

                /**
                 * Java property setter method
                 * Sets (as xml) the java {@code FileMask} property.
                 *
                 * @param fileMask a value to set the java {@code FileMask} property
                 * @see #getFileMask
                 * @see #xgetFileMask
                 * @see #setFileMask
                 */
                @Override
                public void xsetFileMask(XmlString fileMask) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(FILEMASK$4);
                        if (target == null) {
                            target = (XmlString)get_store().add_attribute_user(FILEMASK$4);
                        }
                        target.set(fileMask);
                    }
                }
            }
        }

        /**
         * An XML UploadFiles(@http://talrolia.com/schemas/mua/Manifest).
         *
         * This is a complex type.
         */
        public static class UploadFilesImpl extends XmlComplexContentImpl
            implements MuaManifestDocument.MuaManifest.UploadFiles {
            private static final long serialVersionUID = 1L;
            /**
             * UploadFile elements use the manifest namespace. Their fields below are unqualified
             * attributes.
             */
            private static final QName UPLOADFILE$0 = 
                new QName("http://talrolia.com/schemas/mua/Manifest", "UploadFile");

            /**
             * Constructor
             * Constructs an instance of {@code UploadFilesImpl}.
             *
             * @param sType that represents the type definition is constructed by the respective methods of org.apache.xmlbeans.SchemaTypeLoader API
             * @see org.apache.xmlbeans.SchemaTypeLoader
             */
            public UploadFilesImpl(SchemaType sType) {
                super(sType);
            }

            /**
             * Java property array accessor method
             * Gets the whole java {@code UploadFile} array property.
             *
             * @return the variable-length indexed (as xml) array of the java {@code UploadFile} property
             * @see #setUploadFileArray(UploadFile[])
             * @see #setUploadFileArray(int, UploadFile)
             * @see #insertNewUploadFile
             * @see #addNewUploadFile
             * @see #removeUploadFile
             * @see #sizeOfUploadFileArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.UploadFiles.UploadFile[] getUploadFileArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    List<MuaManifestDocument.MuaManifest.UploadFiles.UploadFile> targetList = new java.util.ArrayList<MuaManifestDocument.MuaManifest.UploadFiles.UploadFile>();
                    // Collects every UploadFile child in document order into a fresh list.
                    get_store().find_all_element_users(UPLOADFILE$0, targetList);
                    MuaManifestDocument.MuaManifest.UploadFiles.UploadFile[] result = new MuaManifestDocument.MuaManifest.UploadFiles.UploadFile[targetList.size()];
                    // The array reflects the element count at this moment. Adding or removing
                    // files afterwards leaves it stale, and no files gives a zero-length array
                    // rather than null.
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Java property accessor method
             * Gets the indexed (as xml) value from the java {@code UploadFile} array property.
             *
             * @param i an index of the target instance of the java {@code UploadFile} property
             * @return the value of the i-th instance of the java {@code UploadFile} property
             * @see #setUploadFileArray(int, UploadFile)
             * @see #setUploadFileArray(UploadFile[])
             * @see #insertNewUploadFile
             * @see #addNewUploadFile
             * @see #removeUploadFile
             * @see #sizeOfUploadFileArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.UploadFiles.UploadFile getUploadFileArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.UploadFiles.UploadFile target = null;
                    target = (MuaManifestDocument.MuaManifest.UploadFiles.UploadFile)get_store().find_element_user(UPLOADFILE$0, i);
                    if (target == null) {
                        // Index i must address an existing UploadFile. When fewer elements exist,
                        // this throws rather than returning null.
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Java property array query method
             * Returns the number of {@code UploadFile} java-properties set in the document.
             * 
             * @return the number of the java {@code UploadFile} properties
             * @see #getUploadFileArray
             * @see #setUploadFileArray(int, UploadFile)
             * @see #setUploadFileArray(UploadFile[])
             * @see #insertNewUploadFile
             * @see #addNewUploadFile
             * @see #removeUploadFile
             */
            @Override
            public int sizeOfUploadFileArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    // Same caveat as the other size methods: the count can be outdated by the time
                    // the next call takes the lock again.
                    return get_store().count_elements(UPLOADFILE$0);
                }
            }

            /**
             * Java property array setter method
             * Sets an array of (as xml) values to the java {@code UploadFile} property.
             *
             * @param uploadFileArray an array of the {@code UploadFile} property that has to be (re)set
             * @see #getUploadFileArray
             * @see #setUploadFileArray(int, UploadFile)
             * @see #insertNewUploadFile
             * @see #addNewUploadFile
             * @see #removeUploadFile
             * @see #sizeOfUploadFileArray
             */
            @Override
            public void setUploadFileArray(MuaManifestDocument.MuaManifest.UploadFiles.UploadFile[] uploadFileArray) {
                synchronized (monitor()) {
                    check_orphaned();
                    // Resets the entire UploadFile sequence to the array's contents, so entries
                    // not in the array do not survive.
                    arraySetterHelper(uploadFileArray, UPLOADFILE$0);
                }
            }

            /**
             * Java property indexed setter method
             * Sets (as xml) a value to the {@code i}-th {@code UploadFile} java-property.
             *
             * @param i an index of the {@code UploadFile} property that has to changed
             * @param uploadFile a value to be set to the {@code i}-th {@code UploadFile} java-property
             * @see #getUploadFileArray
             * @see #setUploadFileArray(UploadFile[])
             * @see #insertNewUploadFile
             * @see #addNewUploadFile
             * @see #removeUploadFile
             * @see #sizeOfUploadFileArray
             */
            @Override
            public void setUploadFileArray(int i, MuaManifestDocument.MuaManifest.UploadFiles.UploadFile uploadFile) {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.UploadFiles.UploadFile target = null;
                    target = (MuaManifestDocument.MuaManifest.UploadFiles.UploadFile)get_store().find_element_user(UPLOADFILE$0, i);
                    if (target == null) {
                        // The indexed setter cannot grow the sequence. Example: with two files,
                        // index 2 throws, while addNewUploadFile appends a third.
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(uploadFile);
                }
            }

            /**
             * Java property indexed insert-novel-prop method
             * Inserts (inmemory) and returns a novel value as the {@code i}-th java property.
             *
             * @param i an index of the {@code UploadFile} property that has to inserted
             * @return the novelly inserted (inmemory) property
             * @see #getUploadFileArray
             * @see #setUploadFileArray(int, UploadFile)
             * @see #setUploadFileArray(UploadFile[])
             * @see #addNewUploadFile
             * @see #removeUploadFile
             * @see #sizeOfUploadFileArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.UploadFiles.UploadFile insertNewUploadFile(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.UploadFiles.UploadFile target = null;
                    // The new element takes position i and later elements shift up by one. Indices
                    // saved before this call point one element too early for anything at or after
                    // i.
                    target = (MuaManifestDocument.MuaManifest.UploadFiles.UploadFile)get_store().insert_element_user(UPLOADFILE$0, i);
                    return target;
                }
            }

            /**
             * Java property add-novel-prop method
             * Appends and returns a novel empty value (as xml) as the last "{@code UploadFile}" java-property.
             * 
             * @return the added novel {@code UploadFile} property
             * @see #getUploadFileArray
             * @see #setUploadFileArray(int, UploadFile)
             * @see #setUploadFileArray(UploadFile[])
             * @see #insertNewUploadFile
             * @see #removeUploadFile
             * @see #sizeOfUploadFileArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.UploadFiles.UploadFile addNewUploadFile() {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.UploadFiles.UploadFile target = null;
                    target = (MuaManifestDocument.MuaManifest.UploadFiles.UploadFile)get_store().add_element_user(UPLOADFILE$0);
                    return target;
                }
            }

            /**
             * Java property indexed remove method
             * Removes the {@code i}-th java-property in the document.
             *
             * @param i an index of the {@code UploadFile} property that has to be removed
             * @see #getUploadFileArray
             * @see #setUploadFileArray(int, UploadFile)
             * @see #setUploadFileArray(UploadFile[])
             * @see #insertNewUploadFile
             * @see #addNewUploadFile
             * @see #sizeOfUploadFileArray
             */
            @Override
            public void removeUploadFile(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    // Indices above i shift down by one after this. When removing several files,
                    // go from the end toward index 0 so the remaining indices stay valid.
                    get_store().remove_element(UPLOADFILE$0, i);
                }
            }

            /**
             * An XML UploadFile(@http://talrolia.com/schemas/mua/Manifest).
             *
             * This is a complex type.
             */
            public static class UploadFileImpl extends XmlComplexContentImpl
                implements MuaManifestDocument.MuaManifest.UploadFiles.UploadFile {
                private static final long serialVersionUID = 1L;
                /**
                 * FileNamePrefix, FileId, Priority and MediaInfo are attributes with no namespace.
                 * Only Priority and MediaInfo have unset methods and default fallbacks.
                 */
                private static final QName FILENAMEPREFIX$0 = 
                    new QName("", "FileNamePrefix");
                private static final QName FILEID$2 = 
                    new QName("", "FileId");
                private static final QName PRIORITY$4 = 
                    new QName("", "Priority");
                private static final QName MEDIAINFO$6 = 
                    new QName("", "MediaInfo");

                /**
                 * Constructor
                 * Constructs an instance of {@code UploadFileImpl}.
                 *
                 * @param sType that represents the type definition is constructed by the respective methods of org.apache.xmlbeans.SchemaTypeLoader API
                 * @see org.apache.xmlbeans.SchemaTypeLoader
                 */
                public UploadFileImpl(SchemaType sType) {
                    super(sType);
                }

                /**
                 * Java property accessor method
                 * Gets the java {@code FileNamePrefix} property.
                 *
                 * @return the value of the java {@code FileNamePrefix} property
                 * @see #setFileNamePrefix
                 * @see #xgetFileNamePrefix
                 * @see #xsetFileNamePrefix
                 */
                @Override
                public String getFileNamePrefix() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(FILENAMEPREFIX$0);
                        // Null when absent, "" when present but empty.
                        return (target == null)?null:target.getStringValue();
                    }
                }

                /**
                 * Java property accessor method
                 * Gets (as xml) the java {@code FileNamePrefix} property.
                 *
                 * @return the (as xml) value of the java {@code FileNamePrefix} property
                 * @see #getFileNamePrefix
                 * @see #setFileNamePrefix
                 * @see #xsetFileNamePrefix
                 */
                @Override
                public XmlString xgetFileNamePrefix() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(FILENAMEPREFIX$0);
                        // Null exactly when the attribute is missing.
                        return target;
                    }
                }

                /**
                 * Java property setter method
                 * Sets the java {@code FileNamePrefix} property.
                 *
                 * @param fileNamePrefix a value to set the java {@code FileNamePrefix} property
                 * @see #getFileNamePrefix
                 * @see #xsetFileNamePrefix
                 * @see #xgetFileNamePrefix
                 */
                @Override
                public void setFileNamePrefix(String fileNamePrefix) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(FILENAMEPREFIX$0);
                        if (target == null) {
                            // Created on first write, then reused.
                            target = (SimpleValue)get_store().add_attribute_user(FILENAMEPREFIX$0);
                        }
                        target.setStringValue(fileNamePrefix);
                    }
                }

                /**
                 * Java property setter method
                 * Sets (as xml) the java {@code FileNamePrefix} property.
                 *
                 * @param fileNamePrefix a value to set the java {@code FileNamePrefix} property
                 * @see #getFileNamePrefix
                 * @see #xgetFileNamePrefix
                 * @see #setFileNamePrefix
                 */
                @Override
                public void xsetFileNamePrefix(XmlString fileNamePrefix) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(FILENAMEPREFIX$0);
                        if (target == null) {
                            target = (XmlString)get_store().add_attribute_user(FILENAMEPREFIX$0);
                        }
                        target.set(fileNamePrefix);
                    }
                }

                /**
                 * Java property accessor method
                 * Gets the java {@code FileId} property.
                 *
                 * @return the value of the java {@code FileId} property
                 * @see #setFileId
                 * @see #xgetFileId
                 * @see #xsetFileId
                 */
                @Override
                public String getFileId() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(FILEID$2);
                        // FileId is read as a string even though it is called an id. No numeric
                        // conversion is applied here.
                        return (target == null)?null:target.getStringValue();
                    }
                }

                /**
                 * Java property accessor method
                 * Gets (as xml) the java {@code FileId} property.
                 *
                 * @return the (as xml) value of the java {@code FileId} property
                 * @see #getFileId
                 * @see #setFileId
                 * @see #xsetFileId
                 */
                @Override
                public XmlString xgetFileId() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(FILEID$2);
                        // Null when the attribute is missing, with no default fallback.
                        return target;
                    }
                }

                /**
                 * Java property setter method
                 * Sets the java {@code FileId} property.
                 *
                 * @param fileId a value to set the java {@code FileId} property
                 * @see #getFileId
                 * @see #xsetFileId
                 * @see #xgetFileId
                 */
                @Override
                public void setFileId(String fileId) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(FILEID$2);
                        if (target == null) {
                            // First write creates the attribute, and later ones overwrite it.
                            target = (SimpleValue)get_store().add_attribute_user(FILEID$2);
                        }
                        target.setStringValue(fileId);
                    }
                }

                /**
                 * Java property setter method
                 * Sets (as xml) the java {@code FileId} property.
                 *
                 * @param fileId a value to set the java {@code FileId} property
                 * @see #getFileId
                 * @see #xgetFileId
                 * @see #setFileId
                 */
                @Override
                public void xsetFileId(XmlString fileId) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(FILEID$2);
                        if (target == null) {
                            target = (XmlString)get_store().add_attribute_user(FILEID$2);
                        }
                        target.set(fileId);
                    }
                }

                /**
                 * Java property accessor method
                 * Gets the java {@code Priority} property.
                 * If the property is not set in the document, returns the default value.
                 *
                 * @return the value of the java {@code Priority} property or the default value of the property
                 * @see #setPriority
                 * @see #xgetPriority
                 * @see #xsetPriority
                 * @see #isSetPriority
                 * @see #unsetPriority
                 */
                @Override
                public int getPriority() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(PRIORITY$4);
                        if (target == null) {
                            // This fallback is why getPriority can return a value while
                            // isSetPriority is false. Reading a default never adds the attribute
                            // to this element.
                            target = (SimpleValue)get_default_attribute_value(PRIORITY$4);
                        }
                        // Resolution order for a missing attribute: first the attribute in this
                        // element, then the schema default, then 0. So 0 can mean an explicit "0",
                        // a schema default of 0, or no default at all. Only isSetPriority tells
                        // these cases apart.
                        return (target == null)?0:target.getIntValue();
                    }
                }

                /**
                 * Java property accessor method
                 * Gets (as xml) the java {@code Priority} property.
                 * If the property is not set in the document, returns the default value.
                 *
                 * @return the (as xml) value or the default value of the java {@code Priority} property
                 * @see #getPriority
                 * @see #setPriority
                 * @see #xsetPriority
                 * @see #isSetPriority
                 * @see #unsetPriority
                 */
                @Override
                public XmlInt xgetPriority() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlInt target = null;
                        target = (XmlInt)get_store().find_attribute_user(PRIORITY$4);
                        if (target == null) {
                            // This may hand back the schema default rather than an attribute of
                            // this element. Check isSetPriority before treating the result as part
                            // of the document.
                            target = (XmlInt)get_default_attribute_value(PRIORITY$4);
                        }
                        return target;
                    }
                }

                /**
                 * Java property detection method
                 * Checks if the java {@code Priority} property is in the document.
                 *
                 * @return true if the java {@code Priority} property is in the document, false otherwise
                 * @see #getPriority
                 * @see #setPriority
                 * @see #xgetPriority
                 * @see #xsetPriority
                 * @see #unsetPriority
                 */
                @Override
                public boolean isSetPriority() {
                    synchronized (monitor()) {
                        check_orphaned();
                        // This tests presence only and ignores any schema default. An attribute
                        // written with the default value still counts as set.
                        return get_store().find_attribute_user(PRIORITY$4) != null;
                    }
                }

                /**
                 * Java property setter method
                 * Sets the java {@code Priority} property.
                 *
                 * @param priority a value to set the java {@code Priority} property
                 * @see #getPriority
                 * @see #xsetPriority
                 * @see #xgetPriority
                 * @see #isSetPriority
                 * @see #unsetPriority
                 */
                @Override
                public void setPriority(int priority) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(PRIORITY$4);
                        if (target == null) {
                            // Writing even the default value makes isSetPriority true from then
                            // on.
                            target = (SimpleValue)get_store().add_attribute_user(PRIORITY$4);
                        }
                        // Stored as attribute text. getPriority reads it back with getIntValue.
                        target.setIntValue(priority);
                    }
                }

                /**
                 * Java property setter method
                 * Sets (as xml) the java {@code Priority} property.
                 *
                 * @param priority a value to set the java {@code Priority} property
                 * @see #getPriority
                 * @see #xgetPriority
                 * @see #setPriority
                 * @see #isSetPriority
                 * @see #unsetPriority
                 */
                @Override
                public void xsetPriority(XmlInt priority) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlInt target = null;
                        target = (XmlInt)get_store().find_attribute_user(PRIORITY$4);
                        if (target == null) {
                            // Like setPriority, this marks the attribute as present, so
                            // isSetPriority becomes true.
                            target = (XmlInt)get_store().add_attribute_user(PRIORITY$4);
                        }
                        target.set(priority);
                    }
                }

                /**
                 * Java property delete method
                 * Removes an attributed-instance of the java {@code Priority} property.
                 *
                 * @see #getPriority
                 * @see #setPriority
                 * @see #xgetPriority
                 * @see #xsetPriority
                 * @see #isSetPriority
                 */
                @Override
                public void unsetPriority() {
                    synchronized (monitor()) {
                        check_orphaned();
                        // After removal, getPriority falls back to the schema default again, or 0
                        // without one. It does not keep the last written value.
                        get_store().remove_attribute(PRIORITY$4);
                    }
                }

                /**
                 * Java property accessor method
                 * Gets the java {@code MediaInfo} property.
                 * If the property is not set in the document, returns the default value.
                 *
                 * @return the value of the java {@code MediaInfo} property or the default value of the property
                 * @see #setMediaInfo
                 * @see #xgetMediaInfo
                 * @see #xsetMediaInfo
                 * @see #isSetMediaInfo
                 * @see #unsetMediaInfo
                 */
                @Override
                public String getMediaInfo() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(MEDIAINFO$6);
                        if (target == null) {
                            // As with Priority, a missing attribute falls back to the schema
                            // default. So getMediaInfo can be non-null while isSetMediaInfo is
                            // false.
                            target = (SimpleValue)get_default_attribute_value(MEDIAINFO$6);
                        }
                        // Returns null only when the attribute is absent and the schema supplies
                        // no default. An attribute present with empty text returns an empty
                        // string, not null.
                        return (target == null)?null:target.getStringValue();
                    }
                }

                /**
                 * Java property accessor method
                 * Gets (as xml) the java {@code MediaInfo} property.
                 * If the property is not set in the document, returns the default value.
                 *
                 * @return the (as xml) value or the default value of the java {@code MediaInfo} property
                 * @see #getMediaInfo
                 * @see #setMediaInfo
                 * @see #xsetMediaInfo
                 * @see #isSetMediaInfo
                 * @see #unsetMediaInfo
                 */
                @Override
                public XmlString xgetMediaInfo() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(MEDIAINFO$6);
                        if (target == null) {
                            // The result may be a schema default rather than an attribute of this
                            // element. Use isSetMediaInfo to know which one was returned.
                            target = (XmlString)get_default_attribute_value(MEDIAINFO$6);
                        }
                        return target;
                    }
                }

                /**
                 * Java property detection method
                 * Checks if the java {@code MediaInfo} property is in the document.
                 *
                 * @return true if the java {@code MediaInfo} property is in the document, false otherwise
                 * @see #getMediaInfo
                 * @see #setMediaInfo
                 * @see #xgetMediaInfo
                 * @see #xsetMediaInfo
                 * @see #unsetMediaInfo
                 */
                @Override
                public boolean isSetMediaInfo() {
                    synchronized (monitor()) {
                        check_orphaned();
                        // Presence only. A default-backed value from getMediaInfo does not make
                        // this true.
                        return get_store().find_attribute_user(MEDIAINFO$6) != null;
                    }
                }

                /**
                 * Java property setter method
                 * Sets the java {@code MediaInfo} property.
                 *
                 * @param mediaInfo a value to set the java {@code MediaInfo} property
                 * @see #getMediaInfo
                 * @see #xsetMediaInfo
                 * @see #xgetMediaInfo
                 * @see #isSetMediaInfo
                 * @see #unsetMediaInfo
                 */
                @Override
                public void setMediaInfo(String mediaInfo) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(MEDIAINFO$6);
                        if (target == null) {
                            // Once written, the attribute exists, and getMediaInfo stops
                            // consulting the schema default.
                            target = (SimpleValue)get_store().add_attribute_user(MEDIAINFO$6);
                        }
                        target.setStringValue(mediaInfo);
                    }
                }

                /**
                 * Java property setter method
                 * Sets (as xml) the java {@code MediaInfo} property.
                 *
                 * @param mediaInfo a value to set the java {@code MediaInfo} property
                 * @see #getMediaInfo
                 * @see #xgetMediaInfo
                 * @see #setMediaInfo
                 * @see #isSetMediaInfo
                 * @see #unsetMediaInfo
                 */
                @Override
                public void xsetMediaInfo(XmlString mediaInfo) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(MEDIAINFO$6);
                        if (target == null) {
                            // Makes the attribute present on this element, even if the value
                            // equals the default.
                            target = (XmlString)get_store().add_attribute_user(MEDIAINFO$6);
                        }
                        target.set(mediaInfo);
                    }
                }

                /**
                 * Java property delete method
                 * Removes an attributed-instance of the java {@code MediaInfo} property.
                 *
                 * @see #getMediaInfo
                 * @see #setMediaInfo
                 * @see #xgetMediaInfo
                 * @see #xsetMediaInfo
                 * @see #isSetMediaInfo
                 */
                @Override
                public void unsetMediaInfo() {
                    synchronized (monitor()) {
                        check_orphaned();
                        // After removal, getMediaInfo returns the schema default again, or null if
                        // there is none.
                        get_store().remove_attribute(MEDIAINFO$6);
                    }
                }
            }
        }

        /**
         * An XML Properties(@http://talrolia.com/schemas/mua/Manifest).
         *
         * This is a complex type.
         */
        public static class PropertiesImpl extends XmlComplexContentImpl
            implements MuaManifestDocument.MuaManifest.Properties {
            private static final long serialVersionUID = 1L;
            /**
             * Property elements are namespace-qualified, while their Name and Value are
             * unqualified attributes.
             */
            private static final QName PROPERTY$0 = 
                new QName("http://talrolia.com/schemas/mua/Manifest", "Property");

            /**
             * Constructor
             * Constructs an instance of {@code PropertiesImpl}.
             *
             * @param sType that represents the type definition is constructed by the respective methods of org.apache.xmlbeans.SchemaTypeLoader API
             * @see org.apache.xmlbeans.SchemaTypeLoader
             */
            public PropertiesImpl(SchemaType sType) {
                super(sType);
            }

            /**
             * Java property array accessor method
             * Gets the whole java {@code Property} array property.
             *
             * @return the variable-length indexed (as xml) array of the java {@code Property} property
             * @see #setPropertyArray(Property[])
             * @see #setPropertyArray(int, Property)
             * @see #insertNewProperty
             * @see #addNewProperty
             * @see #removeProperty
             * @see #sizeOfPropertyArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.Properties.Property[] getPropertyArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    List<MuaManifestDocument.MuaManifest.Properties.Property> targetList = new java.util.ArrayList<MuaManifestDocument.MuaManifest.Properties.Property>();
                    // Gathers all Property children in document order.
                    get_store().find_all_element_users(PROPERTY$0, targetList);
                    MuaManifestDocument.MuaManifest.Properties.Property[] result = new MuaManifestDocument.MuaManifest.Properties.Property[targetList.size()];
                    // Fresh array per call, sized to the count at the time of the call. Zero
                    // properties give an empty array, never null.
                    targetList.toArray(result);
                    return result;
                }
            }

            /**
             * Java property accessor method
             * Gets the indexed (as xml) value from the java {@code Property} array property.
             *
             * @param i an index of the target instance of the java {@code Property} property
             * @return the value of the i-th instance of the java {@code Property} property
             * @see #setPropertyArray(int, Property)
             * @see #setPropertyArray(Property[])
             * @see #insertNewProperty
             * @see #addNewProperty
             * @see #removeProperty
             * @see #sizeOfPropertyArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.Properties.Property getPropertyArray(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.Properties.Property target = null;
                    target = (MuaManifestDocument.MuaManifest.Properties.Property)get_store().find_element_user(PROPERTY$0, i);
                    if (target == null) {
                        // An out-of-range index throws instead of returning null. Callers should
                        // bound i by sizeOfPropertyArray().
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }

            /**
             * Java property array query method
             * Returns the number of {@code Property} java-properties set in the document.
             * 
             * @return the number of the java {@code Property} properties
             * @see #getPropertyArray
             * @see #setPropertyArray(int, Property)
             * @see #setPropertyArray(Property[])
             * @see #insertNewProperty
             * @see #addNewProperty
             * @see #removeProperty
             */
            @Override
            public int sizeOfPropertyArray() {
                synchronized (monitor()) {
                    check_orphaned();
                    // Each call locks on its own. Combining this with getPropertyArray(int) is
                    // only consistent if the caller synchronizes on monitor() across both calls.
                    return get_store().count_elements(PROPERTY$0);
                }
            }

            /**
             * Java property array setter method
             * Sets an array of (as xml) values to the java {@code Property} property.
             *
             * @param propertyArray an array of the {@code Property} property that has to be (re)set
             * @see #getPropertyArray
             * @see #setPropertyArray(int, Property)
             * @see #insertNewProperty
             * @see #addNewProperty
             * @see #removeProperty
             * @see #sizeOfPropertyArray
             */
            @Override
            public void setPropertyArray(MuaManifestDocument.MuaManifest.Properties.Property[] propertyArray) {
                synchronized (monitor()) {
                    check_orphaned();
                    // Replaces the whole Property sequence with the array's contents in a single
                    // call.
                    arraySetterHelper(propertyArray, PROPERTY$0);
                }
            }

            /**
             * Java property indexed setter method
             * Sets (as xml) a value to the {@code i}-th {@code Property} java-property.
             *
             * @param i an index of the {@code Property} property that has to changed
             * @param property a value to be set to the {@code i}-th {@code Property} java-property
             * @see #getPropertyArray
             * @see #setPropertyArray(Property[])
             * @see #insertNewProperty
             * @see #addNewProperty
             * @see #removeProperty
             * @see #sizeOfPropertyArray
             */
            @Override
            public void setPropertyArray(int i, MuaManifestDocument.MuaManifest.Properties.Property property) {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.Properties.Property target = null;
                    target = (MuaManifestDocument.MuaManifest.Properties.Property)get_store().find_element_user(PROPERTY$0, i);
                    if (target == null) {
                        // Overwrites the content of an existing Property only. A missing index
                        // throws rather than creating the element.
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(property);
                }
            }

            /**
             * Java property indexed insert-novel-prop method
             * Inserts (inmemory) and returns a novel value as the {@code i}-th java property.
             *
             * @param i an index of the {@code Property} property that has to inserted
             * @return the novelly inserted (inmemory) property
             * @see #getPropertyArray
             * @see #setPropertyArray(int, Property)
             * @see #setPropertyArray(Property[])
             * @see #addNewProperty
             * @see #removeProperty
             * @see #sizeOfPropertyArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.Properties.Property insertNewProperty(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.Properties.Property target = null;
                    // Later properties shift up by one. Example: with two properties, inserting at
                    // 0 moves the former first property to index 1, and the size becomes 3.
                    target = (MuaManifestDocument.MuaManifest.Properties.Property)get_store().insert_element_user(PROPERTY$0, i);
                    return target;
                }
            }

            /**
             * Java property add-novel-prop method
             * Appends and returns a novel empty value (as xml) as the last "{@code Property}" java-property.
             * 
             * @return the added novel {@code Property} property
             * @see #getPropertyArray
             * @see #setPropertyArray(int, Property)
             * @see #setPropertyArray(Property[])
             * @see #insertNewProperty
             * @see #removeProperty
             * @see #sizeOfPropertyArray
             */
            @Override
            public MuaManifestDocument.MuaManifest.Properties.Property addNewProperty() {
                synchronized (monitor()) {
                    check_orphaned();
                    MuaManifestDocument.MuaManifest.Properties.Property target = null;
                    target = (MuaManifestDocument.MuaManifest.Properties.Property)get_store().add_element_user(PROPERTY$0);
                    return target;
                }
            }

            /**
             * Java property indexed remove method
             * Removes the {@code i}-th java-property in the document.
             *
             * @param i an index of the {@code Property} property that has to be removed
             * @see #getPropertyArray
             * @see #setPropertyArray(int, Property)
             * @see #setPropertyArray(Property[])
             * @see #insertNewProperty
             * @see #addNewProperty
             * @see #sizeOfPropertyArray
             */
            @Override
            public void removeProperty(int i) {
                synchronized (monitor()) {
                    check_orphaned();
                    // Later properties move down one place. Removing in ascending index order
                    // skips every element that slides into a just-freed index.
                    get_store().remove_element(PROPERTY$0, i);
                }
            }

            /**
             * An XML Property(@http://talrolia.com/schemas/mua/Manifest).
             *
             * This is a complex type.
             */
            public static class PropertyImpl extends XmlComplexContentImpl
                implements MuaManifestDocument.MuaManifest.Properties.Property {
                private static final long serialVersionUID = 1L;
                /**
                 * Name and Value are attributes in the empty namespace and have no unset methods.
                 * An absent one reads as null.
                 */
                private static final QName NAME$0 = 
                    new QName("", "Name");
                private static final QName VALUE$2 = 
                    new QName("", "Value");

                /**
                 * Constructor
                 * Constructs an instance of {@code PropertyImpl}.
                 *
                 * @param sType that represents the type definition is constructed by the respective methods of org.apache.xmlbeans.SchemaTypeLoader API
                 * @see org.apache.xmlbeans.SchemaTypeLoader
                 */
                public PropertyImpl(SchemaType sType) {
                    super(sType);
                }

                /**
                 * Java property accessor method
                 * Gets the java {@code Name} property.
                 *
                 * @return the value of the java {@code Name} property
                 * @see #setName
                 * @see #xgetName
                 * @see #xsetName
                 */
                @Override
                public String getName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(NAME$0);
                        // Null when the attribute is missing, "" when present but empty.
                        return (target == null)?null:target.getStringValue();
                    }
                }

                /**
                 * Java property accessor method
                 * Gets (as xml) the java {@code Name} property.
                 *
                 * @return the (as xml) value of the java {@code Name} property
                 * @see #getName
                 * @see #setName
                 * @see #xsetName
                 */
                @Override
                public XmlString xgetName() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(NAME$0);
                        // Null exactly when Name is absent.
                        return target;
                    }
                }

                /**
                 * Java property setter method
                 * Sets the java {@code Name} property.
                 *
                 * @param name a value to set the java {@code Name} property
                 * @see #getName
                 * @see #xsetName
                 * @see #xgetName
                 */
                @Override
                public void setName(String name) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(NAME$0);
                        if (target == null) {
                            // Created on first write only, so a Property never holds two Name
                            // attributes.
                            target = (SimpleValue)get_store().add_attribute_user(NAME$0);
                        }
                        target.setStringValue(name);
                    }
                }

                /**
                 * Java property setter method
                 * Sets (as xml) the java {@code Name} property.
                 *
                 * @param name a value to set the java {@code Name} property
                 * @see #getName
                 * @see #xgetName
                 * @see #setName
                 */
                @Override
                public void xsetName(XmlString name) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(NAME$0);
                        if (target == null) {
                            target = (XmlString)get_store().add_attribute_user(NAME$0);
                        }
                        target.set(name);
                    }
                }

                /**
                 * Java property accessor method
                 * Gets the java {@code Value} property.
                 *
                 * @return the value of the java {@code Value} property
                 * @see #setValue
                 * @see #xgetValue
                 * @see #xsetValue
                 */
                @Override
                public String getValue() {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(VALUE$2);
                        // Null for a missing Value, distinct from an empty string.
                        return (target == null)?null:target.getStringValue();
                    }
                }

                /**
                 * Java property accessor method
                 * Gets (as xml) the java {@code Value} property.
                 *
                 * @return the (as xml) value of the java {@code Value} property
                 * @see #getValue
                 * @see #setValue
                 * @see #xsetValue
                 */
                @Override
                public XmlString xgetValue() {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(VALUE$2);
                        // Null when Value is absent, with no default applied.
                        return target;
                    }
                }

                /**
                 * Java property setter method
                 * Sets the java {@code Value} property.
                 *
                 * @param value a value to set the java {@code Value} property
                 * @see #getValue
                 * @see #xsetValue
                 * @see #xgetValue
                 */
                @Override
                public void setValue(String value) {
                    synchronized (monitor()) {
                        check_orphaned();
                        SimpleValue target = null;
                        target = (SimpleValue)get_store().find_attribute_user(VALUE$2);
                        if (target == null) {
                            // Created on first write and reused afterwards.
                            target = (SimpleValue)get_store().add_attribute_user(VALUE$2);
                        }
                        target.setStringValue(value);
                    }
                }

                /**
                 * Java property setter method
                 * Sets (as xml) the java {@code Value} property.
                 *
                 * @param value a value to set the java {@code Value} property
                 * @see #getValue
                 * @see #xgetValue
                 * @see #setValue
                 */
                @Override
                public void xsetValue(XmlString value) {
                    synchronized (monitor()) {
                        check_orphaned();
                        XmlString target = null;
                        target = (XmlString)get_store().find_attribute_user(VALUE$2);
                        if (target == null) {
                            target = (XmlString)get_store().add_attribute_user(VALUE$2);
                        }
                        target.set(value);
                    }
                }
            }
        }
    }
}
