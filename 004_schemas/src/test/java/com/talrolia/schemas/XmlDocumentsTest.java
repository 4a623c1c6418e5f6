/*
 * Parses one sample of each of the seven XmlBeans document types (SessionKey, StatusResult, mds,
 * mua, upload location, integration upload files, tms) through its generated Factory and reads
 * typed values back. The SessionKey document is built with newInstance and reparsed from its
 * xmlText; the other six are parsed from literal XML. Each literal uses the namespace its type
 * expects. The second test shows that a Factory refuses a document whose root element belongs to
 * another type.
 */
package com.talrolia.schemas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.apache.xmlbeans.XmlException;
import org.junit.Test;

import com.talrolia.schemas.mds.manifest.MdsManifestDocument;
import com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument;
import com.talrolia.schemas.mua.manifest.MuaManifestDocument;
import com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument;
import com.talrolia.schemas.tms.manifest.TmsManifestDocument;

/**
 * The seven documents parse through their compiled type system and read back.
 */
public class XmlDocumentsTest {
  @Test
  public void parsesEachDocumentAndReadsValuesBack() throws Exception {
    // SessionKeyDocument and StatusResultDocument are used without an import, so they live in this
    // package. Their samples carry no namespace.
    SessionKeyDocument key = SessionKeyDocument.Factory.newInstance();
    key.setSessionKey( "k1" );
    assertEquals( "k1", SessionKeyDocument.Factory.parse( key.xmlText() ).getSessionKey() );
    assertEquals( "OK", StatusResultDocument.Factory.parse( "<StatusResult>OK</StatusResult>" ).getStatusResult() );

    // Within downloadPackage, downloadFile comes before channelId. Inside downloadFile, the plural
    // targetDirectories element is used.
    MdsManifestDocument.MdsManifest mds = MdsManifestDocument.Factory.parse(
        "<mdsManifest xmlns='http://talrolia.com/schemas/mds/Manifest'>"
      + "<properties><property><name>PollingInterval</name><value>30</value></property></properties>"
      + "<downloadPackages><downloadPackage><downloadFile>"
      + "<targetDirectories><targetDirectory><destinationId>4</destinationId><directoryName>in</directoryName></targetDirectory></targetDirectories>"
      + "<fileId>f1</fileId><fileUri>http://127.0.0.1/a.zip</fileUri><fileName>a.zip</fileName><extractZipArchive>true</extractZipArchive>"
      + "</downloadFile><channelId>7</channelId></downloadPackage></downloadPackages></mdsManifest>" ).getMdsManifest();
    // Property values come back as strings, here "30", while channelId and destinationId below are
    // read as int.
    assertEquals( "30", mds.getProperties().getPropertyArray( 0 ).getValue() );
    MdsManifestDocument.MdsManifest.DownloadPackages.DownloadPackage pkg = mds.getDownloadPackages().getDownloadPackageArray( 0 );
    assertEquals( 7, pkg.getChannelId() );
    assertEquals( "a.zip", pkg.getDownloadFileArray( 0 ).getFileName() );
    assertEquals( true, pkg.getDownloadFileArray( 0 ).getExtractZipArchive() );
    // The singular targetDirectory element is optional and absent here, so isSet reports false
    // even though targetDirectories is present.
    assertFalse( pkg.getDownloadFileArray( 0 ).isSetTargetDirectory() );
    assertEquals( 4, pkg.getDownloadFileArray( 0 ).getTargetDirectories().getTargetDirectoryArray( 0 ).getDestinationId() );

    // Unlike the mds manifest, the mua manifest carries its values in attributes such as Name,
    // Value and FileId.
    MuaManifestDocument.MuaManifest mua = MuaManifestDocument.Factory.parse(
        "<MuaManifest xmlns='http://talrolia.com/schemas/mua/Manifest'><Properties><Property Name='n' Value='v'/></Properties>"
      + "<UploadFiles><UploadFile FileNamePrefix='log' FileId='u1'/></UploadFiles>"
      + "<IntegrationProfiles><IntegrationProfile IntegrationProfileId='3' MonitorFolder='/in' FileMask='*.xml'/></IntegrationProfiles>"
      + "</MuaManifest>" ).getMuaManifest();
    assertEquals( "v", mua.getProperties().getPropertyArray( 0 ).getValue() );
    assertEquals( "u1", mua.getUploadFiles().getUploadFileArray( 0 ).getFileId() );
    // Priority is an optional attribute of UploadFile; the sample leaves it out.
    assertFalse( mua.getUploadFiles().getUploadFileArray( 0 ).isSetPriority() );
    assertEquals( 3, mua.getIntegrationProfiles().getIntegrationProfileArray( 0 ).getIntegrationProfileId() );

    MuaUploadLocationDocument.MuaUploadLocation location = MuaUploadLocationDocument.Factory.parse(
        "<muaUploadLocation xmlns='http://talrolia.com/schemas/mua/UploadLocation'><fileId>u1</fileId><uploadUrl>http://127.0.0.1/up</uploadUrl>"
      + "<uploadUrlParameters><uploadUrlParameter><name>key</name><value>k1</value></uploadUrlParameter></uploadUrlParameters>"
      + "</muaUploadLocation>" ).getMuaUploadLocation();
    assertEquals( "http://127.0.0.1/up", location.getUploadUrl() );
    assertEquals( "k1", location.getUploadUrlParameters().getUploadUrlParameterArray( 0 ).getValue() );

    // The chain goes straight from the document to the first IntegrationFile; this element uses
    // capitalised child element names.
    IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile file = IntegrationUploadFilesDocument.Factory.parse(
        "<IntegrationUploadFiles xmlns='http://talrolia.com/schemas/mua/IntegrationUploadFiles'><IntegrationFile>"
      + "<FileId>i1</FileId><UploadUrl>http://127.0.0.1/up</UploadUrl>"
      + "<UploadUrlParameters><UploadUrlParameter><Name>key</Name><Value>k2</Value></UploadUrlParameter></UploadUrlParameters>"
      + "<FileName>r.xml</FileName><IntegrationAuditId>9</IntegrationAuditId></IntegrationFile></IntegrationUploadFiles>" )
      .getIntegrationUploadFiles().getIntegrationFileArray( 0 );
    assertEquals( "k2", file.getUploadUrlParameters().getUploadUrlParameterArray( 0 ).getValue() );
    // IntegrationAuditId is read as the string "9", not as a number.
    assertEquals( "9", file.getIntegrationAuditId() );

    // A tms Property mixes a lowercase value attribute with a Name child element.
    TmsManifestDocument.TmsManifest tms = TmsManifestDocument.Factory.parse(
        "<TmsManifest xmlns='http://talrolia.com/schemas/tms/Manifest'><Properties><Property value='v'><Name>n</Name></Property></Properties>"
      + "<MonitoredChannels><MonitoredChannel><MonitoredChannelId>1</MonitoredChannelId><TunerId>2</TunerId><ChannelName>c</ChannelName>"
      + "<ChannelNumber>5</ChannelNumber><IsFrameCaptureEnabled>true</IsFrameCaptureEnabled><FrameUploadFileName>f.jpg</FrameUploadFileName>"
      + "<SendVideoFiles>false</SendVideoFiles><IsHighDefinition>true</IsHighDefinition></MonitoredChannel></MonitoredChannels>"
      + "</TmsManifest>" ).getTmsManifest();
    assertEquals( "n", tms.getProperties().getPropertyArray( 0 ).getName() );
    // ChannelNumber comes back as an int.
    assertEquals( 5, tms.getMonitoredChannels().getMonitoredChannelArray( 0 ).getChannelNumber() );
  }

  @Test( expected = XmlException.class )
  public void refusesWrongRootElement() throws Exception {
    // The root is a MuaManifest in the mua namespace, so the mds Factory throws XmlException
    // instead of returning a document.
    MdsManifestDocument.Factory.parse( "<MuaManifest xmlns='http://talrolia.com/schemas/mua/Manifest'/>" );
  }
}
