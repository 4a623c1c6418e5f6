/*
 * Turns the manifest XML read from the polling URL into two collections: a Properties map of the
 * manifest's name/value settings and a list of its download packages. All parsing happens in the
 * constructor. Afterwards the getters return those collections, and toString renders the packages,
 * files and target directories as nested text for logging.
 */
package com.talrolia.agents.mediadownload;

import com.talrolia.schemas.mds.manifest.MdsManifestDocument;
import com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest;
import com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage;
import com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile;
import com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories;
import com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage.DownloadFile.TargetDirectories.TargetDirectory;
import com.talrolia.schemas.mds.manifest.MdsManifestDocument.MdsManifest.Properties.Property;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xmlbeans.XmlException;

/**
 * Holds Manifest object
 * 
 */
public class Manifest
{
    private final static Log log = LogFactory.getLog(Manifest.class);
    /**
     * Packages are kept in document order, and getPackageRequests hands out this same list, so a
     * caller changing it changes the manifest.
     */
    final List<DownloadPackage> packageRequests = new ArrayList<DownloadPackage>();
    /**
     * Manifest-level name/value settings; a repeated name keeps its last value because setProperty
     * overwrites.
     */
    final Properties properties = new Properties();

    /**
     * Populates the Manifest.packageRequests list from the input stream from 
     * the polling URL.
     * @param inputStream
     * @throws IOException 
     * @throws XmlException 
     */
    public Manifest(InputStream inputStream) throws XmlException, IOException
    {
        // A malformed document throws XmlException here and no Manifest is created; the stream is
        // read but not closed by this class.
        MdsManifestDocument document = MdsManifestDocument.Factory.parse(inputStream);
       
        MdsManifest mdsManifest = document.getMdsManifest();
        Property[] propertyArray = mdsManifest.getProperties().getPropertyArray();
        for (Property property : Arrays.asList(propertyArray)) {
            this.properties.setProperty(property.getName(), property.getValue());
        }

        // add all the download packages together
        DownloadPackage[] downloadPackageArray = mdsManifest.getDownloadPackages().getDownloadPackageArray();
        for (DownloadPackage downloadPackage : Arrays.asList(downloadPackageArray)) { 
                packageRequests.add(downloadPackage);
        }        
    }
    
    /**
     * Get packageRequests
     * 
     * @return
     */
    public List<DownloadPackage> getPackageRequests()
    {
        return this.packageRequests;
    }

    /**
     * Get properties for this manifest
     * 
     * @return
     */
    public Properties getProperties()
    {
        // Returns the live Properties object, so changes made by a caller are seen by every other
        // holder of this manifest.
        return this.properties;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Manifest(")
          .append("packageRequests=").append(packageRequestsToString())
          .append(" properties=").append(this.properties)
          .append(")");
        return sb.toString();
    }

    /**
     * Walks the same package and file arrays the parser produced, writing each file's identity,
     * URI, extraction settings and targets inside its package's parentheses.
     */
    private String packageRequestsToString()
    {
        StringBuilder sb = new StringBuilder("[");

        for (DownloadPackage packageRequest : this.packageRequests) {
            sb.append(" DownloadPackage(");
            DownloadFile[] downloadFileArray = packageRequest.getDownloadFileArray();
            for (DownloadFile downloadFile : Arrays.asList(downloadFileArray)) {
                sb.append(" DownloadFile(");
                sb.append("fileId=").append(downloadFile.getFileId()).append(" ");
                sb.append("fileName=").append(downloadFile.getFileName()).append(" ");
                sb.append("fileUri=").append(downloadFile.getFileUri()).append(" ");
                sb.append("targetDirectory=").append(downloadFile.getTargetDirectory()).append(" ");
                sb.append("extractZipArchive=").append(downloadFile.getExtractZipArchive()).append(" ");
                sb.append("extractZipFolderName=").append(downloadFile.getExtractZipFolderName()).append(" ");
                sb.append("targets=").append(targetsToString(downloadFile)).append(")");
            }
            sb.append(")");
        }
        sb.append(" ]");

        return sb.toString();
    }

    /**
     * Lists each target's destination id and directory name; for FTP targets the directory name is
     * the full FTP URI that FtpJob parses.
     */
    private String targetsToString(DownloadFile downloadFile)
    {
        StringBuilder sb = new StringBuilder("[");
        TargetDirectories targetDirectories = downloadFile.getTargetDirectories();
        TargetDirectory[] targetDirectoryArray = targetDirectories.getTargetDirectoryArray();
        for(TargetDirectory targetDirectory : Arrays.asList(targetDirectoryArray)) {
            sb.append(" TargetDirectory(");
            sb.append("destinationId=").append(targetDirectory.getDestinationId()).append(" ");
            sb.append("directoryName=").append(targetDirectory.getDirectoryName()).append(")");
        }
        sb.append("] ");
        return sb.toString();
    }
}
